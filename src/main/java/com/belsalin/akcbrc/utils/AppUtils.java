package com.belsalin.akcbrc.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.akcbrc.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for string checks, toasts, snackbars, dates and screen size.
 */
public class AppUtils {
    private static String TAG = "AppUtils";
    /*
        method name : isStrNotNull
        description : this method is used for checking string is null or not .
    */
    public static boolean isStrNotNull(String string) {

        // The literal text "null" in any case counts as absent too, as well as a null or empty
        // string.
        return string != null && !string.isEmpty() && !string.equalsIgnoreCase("null");
    }

    /*
       method name : isValidEmail
       description : this method is used for checking email is valid format or not .
   */
    public static boolean isValidEmail(CharSequence target) {
        // A null target would throw here, since the matcher is built straight from it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /*
        method name : isValidPhone
        description : this method is used for checking phone number is 10 characters long or not.
    */
    public static boolean isValidPhone(String number) {
        // Only the length is checked, so ten letters or spaces also pass.
        if (number != null && number.length() == 10) {
            return true;
        } else {
            return false;
        }
    }

    /*
        method name : isValidAmount
        description : this method is used for checking amount is a plain decimal number or not.
    */
    public static boolean isValidAmount(String amount) {
        return amount.matches("\\d+(\\.\\d*)?|\\.\\d+");
    }

    /*
          method name : preventTwoClick
          description : this method is used for disable double click on button.
      */
    public static void preventTwoClick(final View view) {
        // The view stays disabled for 750 ms, so a second tap inside that window is ignored.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            public void run() {
                view.setEnabled(true);
            }
        }, 750);
    }

    /*
        method name : properString
        description : this method is used for return proper string.
    */
    public static String properString(String str) {
        String properStr = "";
        // Returns the trimmed text, or "" for null, empty, or "null" in any case after trimming.
        if (str != null && !str.isEmpty() && !str.trim().equalsIgnoreCase("null")) {
            properStr = str.trim();
        }
        return properStr;
    }

    /*
        method name : zipLengthValidation
        description : this method is used for zip length validation.
    */
    public static boolean zipLengthValidation(String zip) {
        boolean isValid = false;
        // A null zip throws; only lengths 5 and 6 are accepted, content is not checked.
        if (zip.length() == 5 || zip.length() == 6) {
            isValid = true;
        }
        return isValid;
    }

    /*
        method name : deviceHeight
        description : this method is used for get device height in pixel.
    */
    public static int deviceHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        return height;
    }

    /*
        method name : deviceWidth
        description : this method is used for get device width in pixel.
    */
    public static int deviceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * Returns "" when the date cannot be parsed; e.g. "yyyy-MM-dd" to "dd/MM/yyyy" turns
     * "2020-01-31" into "31/01/2020".
     */
    public static String changeDateFormat(String inputFormat, String outPutFormat, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat formatter = new SimpleDateFormat(outPutFormat, Locale.getDefault());
        Date dateInput = null;
        try {
            dateInput = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String finalDate = "";
        if (dateInput != null) {
            finalDate = formatter.format(dateInput);
        }
        return finalDate;
    }

    public static void showToast(Context context, String msg) {
        // The layout is inflated and filled even when the message is empty; the check below only
        // decides whether it shows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_custom,
                null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        // Messages that isStrNotNull rejects, including the text "null", are silently dropped.
        if (isStrNotNull(msg))
            toast.show();
    }


    public static void CustomToastFont(Context context, LinearLayout first, String msg) {
        // The snackbar is anchored to the given layout; a blank or null message is not shown.
        Snackbar snackbar = Snackbar.make(first, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        // The font is loaded from the app assets on every call; the file must exist under fonts.
        Typeface custom_font = Typeface.
                createFromAsset(context.getAssets(), "fonts/Quicksand-Regular.ttf");
        textView.setTypeface(custom_font);
        if (msg != null && !msg.trim().isEmpty())
            snackbar.show();
    }
    public static void hideSoftKeyBoard(EditText mEtSearch, Context context) {
        if (mEtSearch != null) {
            // Nothing happens for a null field.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }
}
