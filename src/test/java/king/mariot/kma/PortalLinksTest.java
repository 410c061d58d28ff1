/*
 * Feeds one link of each kind through the portal's WebViewClient. YouTube links go to the YouTube
 * app, PDFs to any viewer, MP4s to the player screen, and other pages stay in the WebView. The
 * login page and the exit link end the app through System.exit. The exit link also clears the
 * saved login and queues an unsubscribe from the user's topic.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalLinksTest {

    @Test
    public void eachKindOfLinkGoesWhereItBelongs() throws Exception {
        main portal = Portal.open("1001", "secret", "7");

        // true means the WebView does not load the link itself.
        assertTrue(Portal.follow(portal, "https://youtu.be/lesson"));
        Intent youtube = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("https://youtu.be/lesson", youtube.getDataString());

        Portal.follow(portal, "http://school.example/files/plan.pdf");
        Intent pdf = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertNull(pdf.getPackage());
        assertEquals("http://school.example/files/plan.pdf", pdf.getDataString());

        Portal.follow(portal, "http://school.example/files/lesson.mp4");
        assertEquals(player.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        // The player screen reads this url key from loginSaved.
        assertEquals("http://school.example/files/lesson.mp4", Portal.saved().getString("url", ""));

        Portal.follow(portal, "http://school.example/Marks.aspx");
        assertEquals("http://school.example/Marks.aspx", shadowOf(Portal.web(portal)).getLastLoadedUrl());
        assertNull(shadowOf(portal).getNextStartedActivity());

        // Without exit=1, the login page ends the app but keeps the saved login.
        assertTrue(Portal.exits(() -> Portal.follow(portal, "http://school.example/frmLogIn.aspx")));
        assertEquals("1001", Portal.saved().getString("username", ""));

        assertTrue(Portal.exits(() -> Portal.follow(portal, "http://school.example/Home.aspx?exit=1")));
        // The values are overwritten with empty strings, not removed. With null as the default, a
        // removed key would read null.
        assertEquals("", Portal.saved().getString("username", null));
        assertEquals("", Portal.saved().getString("password", null));
        assertTrue(Portal.topics("U!u1001,").endsWith("U!u1001,"));
    }
}
