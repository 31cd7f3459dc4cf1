/*
 * Shows the connection-status layout, whose one button opens HomeActivity. finish() then removes
 * this screen, so Back from Home does not return here.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;

public class ConnectionStatusActivity extends AppCompatActivity {

    private Button home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_status);

        // The layout must contain btnConnectionHome. If it does not, findViewById returns null and
        // the next line throws.
        home = findViewById(R.id.btnConnectionHome);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectionStatusActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
