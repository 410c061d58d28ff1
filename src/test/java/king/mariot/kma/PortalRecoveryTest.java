/*
 * While online, a load error or the back key reloads the login URL built from the saved login.
 * While offline, both open the internet screen. A page that finishes on that login URL counts as a
 * refused login: it ends the app, clears the saved user name and queues an unsubscribe from the
 * user's topic.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalRecoveryTest {

    /**
     * The URL the portal builds from user 1001 and password secret.
     */
    private static final String PORTAL = "http://school.example/frmLogIn.aspx?u=1001&p=secret&mob=ok";

    @Test
    public void errorsAndBackReloadOnlineOrGoOfflineAndARefusedLoginEndsTheApp() throws Exception {
        main portal = Portal.open("1001", "secret", "7");
        WebView web = Portal.web(portal);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        web.loadUrl("http://school.example/Marks.aspx");
        Portal.client(portal).onReceivedError(web, -2, "lost", "http://school.example/Marks.aspx");
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://school.example/Marks.aspx");
        // true shows that the back key was consumed, not passed on to close the portal.
        assertTrue(portal.dispatchKeyEvent(back));
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(portal).getNextStartedActivity());

        Connectivity.setOnline(false);
        Portal.client(portal).onReceivedError(web, -2, "lost", PORTAL);
        assertEquals(internet.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        portal.dispatchKeyEvent(back);
        assertEquals(internet.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        assertFalse(portal.isFinishing());

        // Each URL is loaded first so that the WebView's own URL matches the page reported as
        // finished.
        web.loadUrl("http://school.example/Home.aspx");
        assertFalse(Portal.exits(() -> Portal.client(portal).onPageFinished(web, "http://school.example/Home.aspx")));
        web.loadUrl(PORTAL);
        assertTrue(Portal.exits(() -> Portal.client(portal).onPageFinished(web, PORTAL)));
        assertEquals("", Portal.saved().getString("username", null));
        assertTrue(Portal.topics("U!u1001,").endsWith("U!u1001,"));
    }
}
