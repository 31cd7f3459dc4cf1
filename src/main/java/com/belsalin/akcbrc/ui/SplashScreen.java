/*
 * Shows a full-screen splash with animated logo and caption, then after a fixed delay opens
 * HomeActivity and finishes itself. A single Handler holds the pending switch, and onDestroy
 * clears it.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds before the home screen opens.
     */
    static private int SPLASH_SCREEN = 5000;
    /**
     * Animation length in milliseconds. It is shorter than SPLASH_SCREEN, so both animations
     * finish before the screen switches.
     */
    static private int SPLASH_DELAY = 3000;

    private ImageView imageView;
    private TextView name;
    /**
     * Kept as a field so onDestroy can cancel the same pending post that gotoMainActivity queued.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, so the layout is drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        imageView = findViewById(R.id.splashlogo);
        name = findViewById(R.id.managedby);
        initializeView();
        animateLogo();
        gotoMainActivity();
    }

    private void gotoMainActivity() {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Start the home activity once the splash time is over
                Intent mainActivity = new Intent(SplashScreen.this, HomeActivity.class);
                startActivity(mainActivity);
                // close this activity
                finish();
            }
        }, SPLASH_SCREEN);

    }

    @Override
    protected void onDestroy() {
        // Leaving before the splash time is over opens no home activity
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initializeView() {

    }

    private void animateLogo() {
        Animation faceIn = AnimationUtils.loadAnimation(this, R.anim.face_in);
        faceIn.setDuration(SPLASH_DELAY);
        Animation side = AnimationUtils.loadAnimation(this, R.anim.side_anim);
        side.setDuration(SPLASH_DELAY);
        Animation top = AnimationUtils.loadAnimation(this, R.anim.top_anim);
        top.setDuration(SPLASH_DELAY);
        // Only the top and side animations are started: the top one on the logo, the side one on
        // the caption.
        imageView.startAnimation(top);
        name.startAnimation(side);
    }

    private void splashTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                redirect();
            }
        }, 3000);
    }

    private void redirect() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


}
