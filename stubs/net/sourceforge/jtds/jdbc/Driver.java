/*
 * Stand-in for the school's SQL Server, as reached through the jTDS driver that Bomo and bomo_hr load by name.
 * It lies on the test class path only, ahead of the real jTDS, and takes the jdbc:jtds:sqlserver:// URLs that
 * they build: each databaseName opens as an in-memory H2 database in MSSQLServer mode, whose tables come from
 * the file of that name beside this one (StuWeb.sql, kma.sql). The server address in the URL is never opened.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {

    private static final Pattern DATABASE_NAME = Pattern.compile("databaseName=(\\w+)");

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:jtds:sqlserver://");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Matcher database = DATABASE_NAME.matcher(url);
        if (!database.find()) {
            throw new SQLException("No databaseName in " + url);
        }
        String name = database.group(1);
        return new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1"
                + ";INIT=RUNSCRIPT FROM 'classpath:" + name + ".sql'", new Properties());
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
