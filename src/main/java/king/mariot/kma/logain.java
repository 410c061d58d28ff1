/*
 * Login screen that checks the entered user name and password against one of three database
 * tables, chosen by the user name's first character. On success it saves them to the loginSaved
 * preferences and opens the main activity. Students (leading 1 to 4) and general users go through
 * Bomo, and employees (leading 8) go through bomo_hr. onCreate wires the button handler first,
 * then fills both fields from saved preferences and jumps straight to main when anything was
 * saved, without querying the database again.
 */
package king.mariot.kma;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class logain extends AppCompatActivity {
    /**
     * Activity reference captured for use inside the click listener, where this refers to the
     * listener.
     */
    final Context mcontext = this;
    public void onBackPressed() {
        finish();
    }

    // Escapes single quotes so user input stays inside the SQL string literal
    private static String sqlText(CharSequence value) {
        // Doubling the quote turns O'Neil into O''Neil, which SQL Server reads as one literal
        // quote.
        return value.toString().replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logain);


        getSupportActionBar().hide();

        final EditText txtuser = findViewById(R.id.txtusername);
        final EditText txtpass = findViewById(R.id.txtpassword);

        Button btnlog = findViewById(R.id.btnenter);
        btnlog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The empty-field checks run first; they also guarantee that substring(0,1) below
                // has a character to take.
                if (txtuser.getText().toString().equals("")) {
                    Toast.makeText(getBaseContext(), "أدخل اسم المستخدم", Toast.LENGTH_SHORT).show();

                }
                else {
                    if (txtpass.getText().toString().equals("")) {
                        Toast.makeText(getBaseContext(), "أدخل كلمة السر", Toast.LENGTH_SHORT).show();

                    } else {

                        // The first character picks the account table: e.g. 2005 goes to Student,
                        // 81234 to emp, and anything else, letters or a leading space included, to
                        // Users.
                        String firstDigit = txtuser.getText().toString().substring(0,1);

                        if (firstDigit.equals("1") || firstDigit.equals("2") ||firstDigit.equals("3") || firstDigit.equals("4") )
                        {
                            Bomo Bstd = new Bomo("Student");

                            // A failed connect shows a connection-error toast and stops here; the
                            // query below needs cn to be open.
                            if(Bstd.ConectDb()==false)
                            {
                                Toast.makeText(getBaseContext(), "خطا فى الاتصال", Toast.LENGTH_SHORT).show();
                             }
                             else {

                                                            // Student rows are matched on the usename and
                                                            // password columns, with both inputs quote-escaped.
                                                            if(Bstd.Find("usename ='" + sqlText(txtuser.getText()) + "' and password ='" + sqlText(txtpass.getText()) + "'")==true ){

                                                                        SharedPreferences sp = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);

                                                                        SharedPreferences.Editor e = sp.edit();

                                                                        e.putString("username", txtuser.getText().toString());

                                                                        e.putString("password", txtpass.getText().toString());


                                                                        // Reruns the same where clause to fetch the
                                                                        // student's frno so it is saved with the
                                                                        // credentials; no row or an error stores an empty
                                                                        // string.
                                                                        e.putString("frno", Bstd.GetValue("frno", "usename ='" + sqlText(txtuser.getText()) + "' and password ='" + sqlText(txtpass.getText()) + "'" ));

                                                                        // commit writes synchronously, so the values are
                                                                        // stored before the main activity is started.
                                                                        e.commit();



                                                                        // Closed only after GetValue, which still needs the
                                                                        // open connection.
                                                                        Bstd.CloseConnection();
                                                                        Intent myIntent = new Intent(logain.this.getBaseContext(), main.class);


                                                                        startActivity(myIntent);
                                                                        Toast.makeText(getBaseContext(), "عملية دخول صحيحة ", Toast.LENGTH_SHORT).show();

                                                                    }


                                                                    else {
                                                                        Bstd.CloseConnection();
                                                                        Toast.makeText(getBaseContext(), "خطا فى اسم المستخدم او كلمة السر ", Toast.LENGTH_SHORT).show();

                                                                    }
                                                            }
                        }
                        else {

                            if (firstDigit.equals("8"))
                            {

                                // Employees are looked up in the emp table of the bomo_hr
                                // database.
                                bomo_hr Bemp = new bomo_hr("emp");

                                if (Bemp.ConectDb() == false) {
                                    Toast.makeText(getBaseContext(), "خطا فى الاتصال", Toast.LENGTH_SHORT).show();
                                } else {


                                    // The leading 8 is stripped before matching empno, so 81234 is
                                    // checked as empno '1234' against the passapp column; the
                                    // saved user name keeps the 8.
                                    if (Bemp.Find("empno ='" + sqlText(txtuser.getText().toString().substring(1)) + "' and passapp ='" + sqlText(txtpass.getText()) + "'") == true) {

                                        SharedPreferences sp = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);

                                        SharedPreferences.Editor e = sp.edit();

                                        e.putString("username", txtuser.getText().toString());

                                        e.putString("password", txtpass.getText().toString());


                                        // No frno is written for employees, so any frno left from
                                        // an earlier student login stays in the preferences.
                                        e.commit();
                                        Bemp.CloseConnection();
                                        Intent myIntent = new Intent(logain.this.getBaseContext(), main.class);

                                        startActivity(myIntent);
                                        Toast.makeText(getBaseContext(), "عملية دخول صحيحة ", Toast.LENGTH_SHORT).show();


                                    } else {
                                        Bemp.CloseConnection();
                                        Toast.makeText(getBaseContext(), "خطا فى اسم المستخدم او كلمة السر ", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }

                                                        else {


                                                        // Every other user name is checked against the Users
                                                        // table on the UserName and password columns.
                                                        Bomo Buser = new Bomo("Users");

                                                        if(Buser.ConectDb()==false)
                                                        {
                                                                        Toast.makeText(getBaseContext(), "خطا فى الاتصال", Toast.LENGTH_SHORT).show();
                                                            }
                                                        else {


                                                                    if (Buser.Find("UserName ='" + sqlText(txtuser.getText()) + "' and password ='" + sqlText(txtpass.getText()) + "'") ==true) {

                                                                        SharedPreferences sp = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);

                                                                        SharedPreferences.Editor e = sp.edit();

                                                                        e.putString("username", txtuser.getText().toString());

                                                                        e.putString("password", txtpass.getText().toString());


                                                                        e.commit();
                                                                        Buser.CloseConnection();
                                                                        Intent myIntent = new Intent(logain.this.getBaseContext(), main.class);

                                                                        startActivity(myIntent);
                                                                        Toast.makeText(getBaseContext(), "عملية دخول صحيحة ", Toast.LENGTH_SHORT).show();


                                                                    } else {
                                                                        // Closed on the failure path too, so each Find
                                                                        // outcome after a successful connect releases the
                                                                        // connection.
                                                                        Buser.CloseConnection();
                                                                        Toast.makeText(getBaseContext(), "خطا فى اسم المستخدم او كلمة السر ", Toast.LENGTH_SHORT).show();

                                                                    }
                                                            }
                                                        }
                                                    }



                    }
                }

            }
        });


        //auto login

        SharedPreferences sp = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);
        // Prefills the fields from the last successful login, or leaves them empty when nothing
        // was saved.
        txtuser.setText(sp.getString("username", ""));
        txtpass.setText(sp.getString("password", ""));

        // Auto-login: if either saved value is non-empty, main opens directly without checking the
        // credentials against the database; when both are empty the login screen stays.
        if (sp.getString("username", "").equals("") && sp.getString("password", "").equals("")){}else {

            Intent myIntent = new Intent(logain.this.getBaseContext(), main.class);

            startActivity(myIntent);

        }

    }


    /**
     * Back finishes the activity here as well as in onBackPressed, returning true so the key is
     * marked handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
