package com.belsalin.akcbrc.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.belsalin.akcbrc.R;

/**
 * Untitled dialog showing only a spinning progress indicator while a screen waits for the web
 * service.
 */
public class CustomProgressDialoge extends Dialog {

    public CustomProgressDialoge(Context context) {
        super(context);
        // A window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialoge);
        // The transparent window background leaves only the layout's spinner visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
