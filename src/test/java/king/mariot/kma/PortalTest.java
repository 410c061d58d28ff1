/*
 * Opens the portal with a saved student login, then a staff one. It checks the login URL loaded
 * with JavaScript on and the firebase-messaging topics each login queues. It also checks that the
 * internet screen opens only when no network is connected.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    @Test
    public void loadsTheSavedLoginAndSubscribesByUserKindAndGoesOfflineToTheInternetScreen() throws Exception {
        main student = Portal.open("1001", "secret", "7");
        assertEquals("http://school.example/frmLogIn.aspx?u=1001&p=secret&mob=ok",
                shadowOf(Portal.web(student)).getLastLoadedUrl());
        assertTrue(Portal.web(student).getSettings().getJavaScriptEnabled());
        assertEquals("S!kma,S!u1001,S!i1,S!i1f7,", Portal.topics("S!i1f7,"));
        assertNull(shadowOf(student).getNextStartedActivity());

        Portal.open("857", "staffpass", "");
        // Both opens share one queue, so the staff topics kma, u857 and emp come after the
        // student's.
        assertEquals("S!kma,S!u1001,S!i1,S!i1f7,S!kma,S!u857,S!emp,", Portal.topics("S!emp,"));

        Connectivity.setWifiOnly();
        // With no mobile network at all, Wi-Fi alone still counts as online.
        assertNull(shadowOf(Portal.open("1001", "secret", "7")).getNextStartedActivity());

        Connectivity.setOnline(false);
        main offline = Portal.open("1001", "secret", "7");
        assertEquals(internet.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }
}
