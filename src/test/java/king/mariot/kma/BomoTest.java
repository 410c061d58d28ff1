/*
 * Drives Bomo through one round of record calls on the Users table of the in-memory database:
 * connect, insert two rows, read values back, find and list rows, update, delete and close.
 */
package king.mariot.kma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BomoTest {

    @Test
    public void recordCallsOnATable() throws Exception {
        Bomo users = new Bomo("Users");
        assertTrue(users.ConectDb());
        users.InsertInto("UserName, password", "'9001', 'first'");
        users.InsertInto("UserName, password", "'9002', 'second'");

        assertEquals("first", users.GetValue("password", "UserName = '9001'"));
        // A condition that matches no row gives an empty string here, and 0 from GetValueInt
        // below, not null.
        assertEquals("", users.GetValue("password", "UserName = 'nobody'"));
        assertEquals(Integer.valueOf(9002), users.GetValueInt("UserName", "password = 'second'"));
        assertEquals(Integer.valueOf(0), users.GetValueInt("UserName", "password = 'none'"));

        assertTrue(users.Find("UserName = '9002'"));
        assertEquals("second", users.Rs.getString("password"));
        // The condition is passed whole, so an order by clause can follow the where part. The
        // first row read back is then 9001.
        users.FillRs("UserName like '900%' order by UserName");
        assertTrue(users.Rs.next());
        assertEquals("9001", users.Rs.getString("UserName"));

        users.Update("password = 'changed'", "UserName = '9001'");
        assertEquals("changed", users.GetValue("password", "UserName = '9001'"));
        users.Delete("UserName = '9001'");
        assertFalse(users.Find("UserName = '9001'"));

        users.CloseConnection();
        assertTrue(users.cn.isClosed());
    }
}
