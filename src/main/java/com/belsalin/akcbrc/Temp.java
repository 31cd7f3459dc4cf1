package com.belsalin.akcbrc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the packages screen (fragment_package's viewpager2); a plain ViewPager.
 */
public class Temp extends ViewPager {

    public Temp(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor lets the layout inflater build the pager from XML.
     */
    public Temp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
