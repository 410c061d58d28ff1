/*
 * Wraps a school web portal in a WebView and logs in automatically with the username and password
 * saved in the "loginSaved" preferences. It also subscribes the device to Firebase Cloud Messaging
 * topics built from that username and the stored "frno" value. The WebViewClient routes each
 * navigation: video-site and PDF links go to outside apps, ".mp4" links go to the player activity
 * through the shared "url" preference, and an exit link clears the saved credentials before ending
 * the process. Chk_net decides whether a reload on error or on Back goes ahead or the internet
 * activity is shown instead.
 */
package king.mariot.kma;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;

public class main extends AppCompatActivity {

    /**
     * The activity itself, kept as a Context so the anonymous WebViewClient below can read and
     * write the "loginSaved" preferences.
     */
    final Context mcontext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



          // When offline, the internet activity is started on top, but the setup below still runs,
          // so the WebView is built and the login URL is requested either way.
          if (Chk_net()==true){

      }else{
          Intent noInternet = new Intent( getBaseContext(), internet.class);
          startActivity(noInternet);
      }
        WebView myWebView = findViewById(R.id.webview);

        WebSettings webSettings = myWebView.getSettings();

        getSupportActionBar().hide();

        SharedPreferences pref = mcontext .getSharedPreferences("loginSaved", MODE_PRIVATE);
        // Uri.encode percent-encodes each credential, so a password holding "&" or a space does
        // not split the query parameters; a missing key gives an empty value.
        String url = "http://school.example/frmLogIn.aspx?u="+Uri.encode(pref.getString("username", ""))+"&p="+Uri.encode(pref.getString("password", ""))+"&mob=ok";
        String rno = pref.getString("username", "");
        String frno = pref.getString("frno", "");
        // Every device joins "kma"; the per-user topic is "u" plus the username, e.g. username
        // "20345" gives "u20345".
        FirebaseMessaging.getInstance().subscribeToTopic("kma");
        FirebaseMessaging.getInstance().subscribeToTopic("u"+rno);

        // The first digit of the user number selects the notification topics
        String firstDigit = rno.substring(0, 1);
        // E.g. username "20345" with frno "7" joins "i2" and "i2f7"; the ifs all test the same
        // character, so at most one matches, and other leading digits add no topic.
        if(firstDigit.equals("1"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("i1");
            FirebaseMessaging.getInstance().subscribeToTopic("i1f"+frno);
        }
        if(firstDigit.equals("2"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("i2");
            FirebaseMessaging.getInstance().subscribeToTopic("i2f"+frno);
        }
        if(firstDigit.equals("3"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("i3");
            FirebaseMessaging.getInstance().subscribeToTopic("i3f"+frno);
        }
        if(firstDigit.equals("4"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("i4");
            FirebaseMessaging.getInstance().subscribeToTopic("i4f"+frno);
        }
        if(firstDigit.equals("8"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("emp");
        }


        webSettings.setJavaScriptEnabled(true);
        myWebView.loadUrl(url);
        myWebView.setWebViewClient(new WebViewClient() {


            public void onPageFinished(WebView view, String url) {
                // Ending up on the login page means the saved login was rejected
                String login = myWebView.getUrl();
                if(login.contains("frmLogIn"))
                {
                    // Only the "u" topic is dropped, and commit writes synchronously, so the
                    // blanked credentials are on disk before System.exit kills the process and the
                    // next launch sends empty u and p.
                    SharedPreferences pref = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    String rno = pref.getString("username", "");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("u"+rno);
                    editor.putString("username","");
                    editor.putString("password","");
                    editor.commit();
                    System.exit(0);
                    finish();
                }

            }


            // This older error callback retries with a connection by rebuilding the login URL from
            // the current preferences; without one it shows the internet activity.
            public  void onReceivedError(WebView view, int errorCode, String description, String failingUrl){

                if(Chk_net()==true){
                    SharedPreferences pref = mcontext .getSharedPreferences("loginSaved", MODE_PRIVATE);
                    String url = "http://school.example/frmLogIn.aspx?u="+Uri.encode(pref.getString("username", ""))+"&p="+Uri.encode(pref.getString("password", ""))+"&mob=ok";
                    myWebView.loadUrl(url);
                }else{
                    Intent noInternet = new Intent( getBaseContext(), internet.class);
                    startActivity(noInternet);
                }

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)  {


                // An "?exit=" link logs out the same way as a rejected login: drop the user topic,
                // blank both credentials, commit synchronously, then terminate.
                if(request.getUrl().toString().contains("?exit=")){
                    SharedPreferences pref = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    String rno = pref.getString("username", "");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("u"+rno);
                    editor.putString("username","");
                    editor.putString("password","");
                    editor.commit();
                    System.exit(0);
                    finish();
                }

                // The checks run in order and the first match wins, so a URL containing both
                // "youtu" and ".pdf" goes to the YouTube app, which setPackage names as the
                // handler.
                if(request.getUrl().toString().contains("youtu")){
                    Intent youtube = new Intent(Intent.ACTION_VIEW);
                    youtube.setPackage("com.google.android.youtube");
                    youtube.setData(Uri.parse(request.getUrl().toString()));
                    startActivity(youtube);
                }else if(request.getUrl().toString().contains(".pdf")){
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(browser);
                }else if(request.getUrl().toString().contains(".mp4")){

                    // The video address reaches player through the "url" preference, not an intent
                    // extra; player reads it in its onCreate.
                    SharedPreferences pref = mcontext.getSharedPreferences("loginSaved", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("url", request.getUrl().toString());
                    editor.commit();

                    Intent urlload = new Intent( getBaseContext(), player.class);
                    startActivity(urlload);

                }else if(request.getUrl().toString().contains("frmLogIn")){
                    System.exit(0);
                    finish();
                }
                else {
                    // Any other link loads in this same WebView; returning true tells the WebView
                    // that this method has handled the navigation.
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
                }

        });

    }

    public Boolean Chk_net (){

        // Reports connected when either the mobile or the Wi-Fi network is in the CONNECTED state.
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never steps through WebView history: it reloads the login URL built from the saved
        // credentials, or opens the internet activity when offline, and returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(Chk_net()==true){
                WebView mWebView = findViewById(R.id.webview);
                SharedPreferences pref = mcontext .getSharedPreferences("loginSaved", MODE_PRIVATE);
                String url = "http://school.example/frmLogIn.aspx?u="+Uri.encode(pref.getString("username", ""))+"&p="+Uri.encode(pref.getString("password", ""))+"&mob=ok";
                mWebView.loadUrl(url);

            }else{
                Intent noInternet = new Intent( getBaseContext(), internet.class);
                startActivity(noInternet);
            }
            return true;
        }

        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
