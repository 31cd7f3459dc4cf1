/*
 * Shows the receipt navigation screen by inflating its layout, with no behaviour beyond the
 * standard activity setup.
 */
package com.belsalin.akcbrc.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;

public class NavigationReceiptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_receipt);
    }
}
