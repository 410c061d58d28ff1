/*
 * Starts the app as a launcher would and checks that the login form comes up.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: does the Android host's part, opens the launcher that the manifest names and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensTheLoginForm() throws Exception {
        // Firebase's provider is created first, before the application is used.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The cast fails if the manifest names an application class other than Pub.
        Pub app = (Pub) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher comes from the manifest's launch intent, not from a fixed class. asSubclass
        // fails at once if it is not an Activity, and the first assertion then checks that it is
        // logain.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        EditText user = screen.findViewById(R.id.txtusername);
        EditText pass = screen.findViewById(R.id.txtpassword);
        Button enter = screen.findViewById(R.id.btnenter);
        // The printed lines only show the screen. Only the two assertions below decide whether the
        // test passes.
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + launcher.getName());
        System.out.println("  field [" + user.getHint() + "]: \"" + user.getText() + "\"");
        System.out.println("  field [" + pass.getHint() + "]: \"" + pass.getText() + "\"");
        System.out.println("  button: " + enter.getText());

        assertEquals(logain.class, launcher);
        assertTrue(enter.isShown());
    }
}
