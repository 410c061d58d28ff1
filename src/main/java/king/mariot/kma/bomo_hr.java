/*
 * Same table-access helper as Bomo, differing only in the default database name it connects to.
 * Callers construct it with a table name, call ConectDb, run queries or writes against that table
 * through the shared connection cn, and call CloseConnection. Every helper swallows its exceptions
 * and reports failure through a fallback value or a log line.
 */
package king.mariot.kma;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class bomo_hr {


    public String Table ="";


    /**
     * Connection settings read only when ConectDb builds the jTDS URL; they are public, so a
     * caller can change them before connecting.
     */
    public String _UserName="sa";
    public String _pass = "DB_PASSWORD_PLACEHOLDER";
    public String _DB = "kma";
    public String _server ="203.0.113.10";

    public Connection cn = null;

    /**
     * Package-visible result set shared by Find and FillRs; whichever of them last succeeded
     * determines what it holds.
     */
    ResultSet Rs = null;

    public Context mcontext;

    public bomo_hr(String TableName)
    {
        Table = TableName;
    }
    public  Boolean ConectDb() {

        StrictMode.ThreadPolicy Policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(Policy);


        String constr = "jdbc:jtds:sqlserver://" + _server+ ";" + "databaseName="+ _DB+ ";user=" + _UserName+ ";password=" + _pass+ ";";

        try {

            // Loads the driver class so DriverManager can resolve the jdbc:jtds URL; a missing
            // driver or a refused login both end in the catch and return false.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");

            cn = DriverManager.getConnection(constr);

        }
        catch(Exception e){
            return false;
        }
        return true;
    }

    public Boolean Find(String sqlWhere)
    {
        try{
            Statement statement=cn.createStatement();
            ResultSet rs=statement.executeQuery("SELECT * FROM  "+Table+"  where "+ sqlWhere);

            if (rs.next()==true){
                Rs=rs;
                return true;
            }
            else {
                return false;
            }
        }
        catch(Exception e){
            return false;
        }
    }

    /**
     * Unlike Find, stores the result set in Rs before its first row, even when it is empty; on
     * error Rs keeps its earlier value and nothing is reported.
     */
    public Void FillRs(String sqlWhere)
    {
        try{
            Statement statement=cn.createStatement();
            Rs=statement.executeQuery("SELECT * FROM  "+Table+"  where "+ sqlWhere);
        }
        catch(Exception e){

        }
        return null;
    }

    public Void CloseConnection(){
        try{
            // A null cn, when ConectDb was never called or failed, throws here and is silently
            // ignored.
            cn.close();
        }
        catch(Exception e){

        }
        return null;
    }
    public String GetValue(String FieldName,String sqlWhere){
        try{
            Statement statement=cn.createStatement();
            ResultSet rs=statement.executeQuery("SELECT "+ FieldName+" as ["+FieldName+"] FROM  "+Table+"  where "+ sqlWhere);
            if (rs.next()==true){
                return rs.getString(FieldName);
            }
            else{
                return "";
            }

        }
        catch(Exception e){
            return "";
        }
    }
    public Integer GetValueInt(String FieldName,String sqlWhere){
        try{
            Statement statement=cn.createStatement();
            ResultSet rs=statement.executeQuery("SELECT "+ FieldName+" as ["+FieldName+"] FROM  "+Table+"  where "+ sqlWhere);
            if (rs.next()==true){
                return Integer.parseInt(rs.getString(FieldName));
            }
            else{
                return 0;
            }

        }
        catch(Exception e){
            return 0;
        }
    }

    public Void InsertInto(String FildName,String FildValue){
        try {
            Statement st = cn.createStatement();
            // Both arguments go in verbatim: FildName is a comma-separated column list and
            // FildValue the matching SQL literals, e.g. ("a,b", "'x',1") runs INSERT INTO T (a,b)
            // values ('x',1).
            st.execute("INSERT INTO " + Table + " (" + FildName +") values  ("+FildValue+")");
        }
        catch(Exception e){
            Log.e("ERROR", e.getMessage());
        }
        return null;
    }
    public Void Delete(String sqlWhere){
        try {
            Statement st = cn.createStatement();
            st.execute(" delete from  " + Table + " where  " + sqlWhere);
        }
        catch(Exception e){
            Log.e("ERROR", e.getMessage());
        }
        return null;
    }

    public Void Update(String fildvalue,String sqlWhere){

        try {
            Statement st = cn.createStatement();
            // fildvalue is a raw SET clause such as name='x', n=1; a where clause that matches no
            // rows is not an error and logs nothing.
            st.execute("update " + Table + " set " + fildvalue + " where  " + sqlWhere);
        }
        catch(Exception e){
            Log.e("ERROR", e.getMessage());
        }
        return null;
    }




}
