/*
 * Logs in through the form against rows inserted into the in-memory databases, with one test per
 * kind of account: student, staff reached through bomo_hr, and Users. Success shows the success
 * toast, opens the portal and saves the login in loginSaved. A wrong password or an unreachable
 * database shows an error toast and opens nothing.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.sql.Driver;
import java.sql.DriverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private logain screen;

    /**
     * Builds a fresh screen on every call, so a second logIn starts from an empty form and its own
     * record of started activities.
     */
    private void logIn(String user, String password) {
        screen = Robolectric.buildActivity(logain.class).setup().get();
        ((EditText) screen.findViewById(R.id.txtusername)).setText(user);
        ((EditText) screen.findViewById(R.id.txtpassword)).setText(password);
        screen.findViewById(R.id.btnenter).performClick();
    }

    private SharedPreferences saved() {
        return screen.getSharedPreferences("loginSaved", Context.MODE_PRIVATE);
    }

    private void assertPortalOpened() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        assertEquals("عملية دخول صحيحة", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void studentLogsInWithTheRightPasswordOnly() {
        Bomo students = new Bomo("Student");
        students.ConectDb();
        students.InsertInto("usename, password, frno", "'2001', 'secret', 7");
        // The row outlives this connection because the database is opened with DB_CLOSE_DELAY=-1.
        students.CloseConnection();

        logIn("2001", "wrong");
        assertEquals("خطا فى اسم المستخدم او كلمة السر", ShadowToast.getTextOfLatestToast().trim());
        assertNull(saved().getString("username", null));
        assertNull(shadowOf(screen).getNextStartedActivity());

        logIn("2001", "secret");
        assertPortalOpened();
        assertEquals("2001", saved().getString("username", ""));
        assertEquals("secret", saved().getString("password", ""));
        assertEquals("7", saved().getString("frno", ""));
    }

    @Test
    public void staffLogsInWithEightAndTheEmployeeNumber() {
        bomo_hr staff = new bomo_hr("emp");
        staff.ConectDb();
        staff.InsertInto("empno, passapp", "57, 'staffpass'");
        staff.CloseConnection();

        // The user types 8 before the employee number, so empno 57 is entered as 857, and the
        // saved user name keeps the 8.
        logIn("857", "staffpass");
        assertPortalOpened();
        assertEquals("857", saved().getString("username", ""));
    }

    @Test
    public void otherUserLogsInFromTheUsersTable() {
        Bomo users = new Bomo("Users");
        users.ConectDb();
        users.InsertInto("UserName, password", "'5005', 'userpass'");
        users.CloseConnection();

        logIn("5005", "userpass");
        assertPortalOpened();
        assertEquals("5005", saved().getString("username", ""));
    }

    @Test
    public void unreachableDatabaseIsReported() throws Exception {
        // Loading the class runs its static block, which registers the driver so that getDriver
        // finds it. Deregistering it then leaves no driver for the login's URL.
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        Driver server = DriverManager.getDriver("jdbc:jtds:sqlserver://");
        DriverManager.deregisterDriver(server);
        try {
            logIn("2001", "secret");
        } finally {
            // Registered again in finally, so later tests in the same JVM still have the driver
            // even if logIn throws.
            DriverManager.registerDriver(server);
        }
        assertEquals("خطا فى الاتصال", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
