package com.belsalin.akcbrc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;

/**
 * About us screen opened from Home's drawer: a short text about the service and a back button.
 */
public class AboutUsActivity extends AppCompatActivity {
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        backBtn = findViewById(R.id.aboutBackBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to the one that opened it, just like the
                // system back button.
                finish();
            }
        });
    }
}
