package com.mivorio.dev680484.app745432;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The photo screen's pager. */
public class PhotoViewPager extends ViewPager {

    /** A state waiting for the next page; cleared when a page is selected. */
    Object pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * Inflating the pager from a layout calls this constructor, so both constructors must stay.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
