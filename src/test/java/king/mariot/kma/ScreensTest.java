/*
 * Checks the two plain screens. The internet screen's retry button opens the portal only when a
 * network is connected, and Wi-Fi alone is enough; the back key does not close the screen. The
 * player screen plays the url saved in loginSaved full screen, with media controls.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void noInternetRetryOpensThePortalOnlyOnlineAndIgnoresBack() {
        // The screen is built before the network state is set, so each click must read
        // connectivity at the moment it happens.
        internet screen = Robolectric.buildActivity(internet.class).setup().get();

        Connectivity.setOnline(false);
        screen.findViewById(R.id.btnret).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        Connectivity.setOnline(true);
        screen.findViewById(R.id.btnret).performClick();
        assertEquals(main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Connectivity.setWifiOnly();
        screen.findViewById(R.id.btnret).performClick();
        assertEquals(main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void playerPlaysTheSavedUrlFullScreenWithControls() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginSaved", Context.MODE_PRIVATE).edit()
                .putString("url", "http://school.example/lesson.mp4").commit();

        player screen = Robolectric.buildActivity(player.class).setup().get();

        VideoView video = screen.findViewById(R.id.videoview);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://school.example/lesson.mp4", shadow.getVideoPath());
        // START shows that playback was started, not only that the path was set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // A non-null mMediaController field shows that a controller was attached to the VideoView.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        // FLAG_FULLSCREEN is tested as a single bit, because other window flags may be set as
        // well.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
