/*
 * Application-wide holder for the signed-in user's session strings: user name, customer number,
 * name, telephone and Captin, each read and written through its own getter and setter.
 */
package king.mariot.kma;

import android.app.Application;

public class Pub extends Application {

    /**
     * Each field starts as an empty string, so getters return "" rather than null until a setter
     * runs.
     */
    private String UserName ="";
    private String CustNo ="";
    private String Name= "";
    private String Tel= "";
    private String Captin= "";


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String username) {
        this.UserName = username;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        this.Tel = tel;
    }

    public String getCaptin() {
        return Captin;
    }

    public void setCaptin(String captin) {
        this.Captin = captin;
    }
    public String getCustNo() {
        return CustNo;
    }

    public void setCustNo(String custno) {
        this.CustNo = custno;
    }







}
