/*
 * Checks the login form without the database. Clicking enter with an empty field shows a prompt
 * and opens nothing. A login already saved in the loginSaved preferences fills the form and opens
 * the portal at once. Back on the login screen finishes it.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    @Test
    public void emptyUserNameThenEmptyPasswordAreAskedFor() {
        logain screen = Robolectric.buildActivity(logain.class).setup().get();

        screen.findViewById(R.id.btnenter).performClick();
        assertEquals("أدخل اسم المستخدم", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.txtusername)).setText("1001");
        screen.findViewById(R.id.btnenter).performClick();
        assertEquals("أدخل كلمة السر", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void savedLoginFillsTheFormAndOpensThePortalAndBackCloses() {
        // commit writes synchronously, so the values are in place before the activity is built and
        // fills the form from them.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginSaved", Context.MODE_PRIVATE).edit()
                .putString("username", "1001").putString("password", "secret").commit();

        logain screen = Robolectric.buildActivity(logain.class).setup().get();

        assertEquals("1001", ((EditText) screen.findViewById(R.id.txtusername)).getText().toString());
        assertEquals("secret", ((EditText) screen.findViewById(R.id.txtpassword)).getText().toString());
        assertEquals(main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
