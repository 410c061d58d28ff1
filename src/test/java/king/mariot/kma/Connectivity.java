package king.mariot.kma;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Puts the device's mobile and Wi-Fi networks online or offline, as the tests' Android host. */
final class Connectivity {

    private Connectivity() {
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void setOnline(boolean online) {
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager()).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A Wi-Fi-only device online: no mobile network at all. */
    static void setWifiOnly() {
        setOnline(true);
        shadowOf(manager()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }
}
