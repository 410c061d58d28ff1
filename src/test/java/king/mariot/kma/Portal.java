package king.mariot.kma;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.provider.FirebaseInitProvider;

import java.security.Permission;
import java.util.Collections;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the Android host does around the portal in the portal tests: it creates Firebase's content provider at
 * process start, plays the WebView's part and stops the app's System.exit so that the test JVM goes on.
 * firebase-messaging keeps its topic queue in the first application it sees, so each portal test class
 * (one fork each) runs a single test.
 */
final class Portal {

    private Portal() {
    }

    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginSaved", Context.MODE_PRIVATE);
    }

    static main open(String user, String password, String frno) {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        saved().edit().putString("username", user).putString("password", password).putString("frno", frno).commit();
        return Robolectric.buildActivity(main.class).setup().get();
    }

    static WebView web(main portal) {
        return portal.findViewById(R.id.webview);
    }

    static WebViewClient client(main portal) {
        return shadowOf(web(portal)).getWebViewClient();
    }

    /** firebase-messaging's own queue of topic operations, once it ends as expected or after five seconds. */
    static String topics(String expectedEnd) throws InterruptedException {
        SharedPreferences queue = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", 0);
        String operations = "";
        for (int i = 0; i < 100 && !operations.endsWith(expectedEnd); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            operations = queue.getString("topic_operation_queue", "");
        }
        return operations;
    }

    /** Runs the action and tells whether it called System.exit, which is stopped. */
    static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            if (!e.getMessage().startsWith("exit ")) {
                throw e;
            }
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    static boolean follow(main portal, String url) {
        return client(portal).shouldOverrideUrlLoading(web(portal), new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }
}
