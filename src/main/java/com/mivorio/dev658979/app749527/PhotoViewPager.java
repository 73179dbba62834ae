/*
 * A ViewPager with a package-visible currentPageView field that nothing in this class sets;
 * otherwise it behaves as a plain ViewPager.
 */
package com.mivorio.dev658979.app749527;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
