/*
 * Plays the video whose address main stored under "url" in the "loginSaved" preferences. Playback
 * is full screen with no title or action bar, in a VideoView with standard MediaController
 * controls.
 */
package king.mariot.kma;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class player extends AppCompatActivity {

    final Context mcontext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_player);
        SharedPreferences pref = mcontext .getSharedPreferences("loginSaved", MODE_PRIVATE);

        String url = pref.getString("url", "");


        // The MediaController supplies play, pause and seek controls attached to the VideoView.
        MediaController mediaController = new MediaController(this);
        VideoView oViewer = findViewById(R.id.videoview);
        oViewer.setMediaController(mediaController);
        oViewer.setVideoPath(url);

        // start is called right after the path is set; the VideoView begins playback once the
        // media is prepared.
        oViewer.start();

    }
}
