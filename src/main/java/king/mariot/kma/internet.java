/*
 * Screen with a single retry button that opens the main activity once a network connection is
 * available. Chk_net asks ConnectivityManager whether the mobile or Wi-Fi network is connected,
 * and the back key is consumed so this screen cannot be dismissed with it.
 */
package king.mariot.kma;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class internet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);


        Button btnret = findViewById(R.id.btnret);
        btnret.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When offline the tap does nothing and no message is shown.
                if (Chk_net() == true) {

                    Intent myIntent = new Intent(getBaseContext(), main.class);

                    startActivity(myIntent);

                }

            }

        });

    }

    public Boolean Chk_net(){
        boolean status = false;

        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when mobile network info exists and is connected, or when the Wi-Fi network reports
        // connected; any other state, such as connecting, counts as offline.
        if ((ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==  NetworkInfo.State.CONNECTED) || ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        NetworkInfo.State.CONNECTED) {
            status = true;
        }
        else
        {
            status = false;
        }
        return status;

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }





}
