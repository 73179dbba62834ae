/*
 * Base class of every screen. onCreate applies the detail style overrides before any view is
 * inflated, lets the subclass set its content, then shows the action bar with Up enabled when
 * isParentReachable says so. onStart records a page view every time the screen comes to the front.
 * onDestroy ends the analytics session when a finishing screen has no reachable parent. The Home
 * item resolves the parent through ParentNavigation and starts it with CLEAR_TOP, so returning
 * lands on the existing parent instead of a new copy.
 */
package com.mivorio.dev658979.app749527;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme overrides, action bar, Up navigation and page-view analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * A screen's parent is reachable when one of its parent class names loads and is not the
     * screen's own class.
     */
    public static class ParentNavigation {
        /**
         * Reachable exactly when parentClass finds a class. Nothing is cached, so every call tries
         * to load the names again.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            return parentClass(activity) != null;
        }

        static Class<?> parentClass(MivorioActivity activity) {
            // Names are tried in array order. The first one that loads and is not this screen
            // wins, and a name that fails to load is skipped.
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    // Comparing with the exact runtime class skips a name that points back at the
                    // screen itself, so Up never restarts the same screen.
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignore) {
                }
            }
            // Null when the array is empty or no name qualifies. onOptionsItemSelected then leaves
            // Home to the superclass.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // force=true lets the override style replace values the base theme already set.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // The theme may provide no action bar, and in that case the toolbar setup is skipped
        // entirely.
        if (actionBar != null && isToolbarEnabled()) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real finish from a destroy caused by a configuration change.
        // Only a screen without a reachable parent, the root, ends the session.
        if (isFinishing() && !isParentReachable()) {
            AnalyticsHelper.endSession();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentNavigation.parentClass(this);
            if (parent != null) {
                // CLEAR_TOP removes the screens above an existing parent instance instead of
                // stacking a new one.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The unpinned detail style, with or without a background image as the window has one.
     */
    protected int getDetailOverridesResId() {
        TypedArray attrs = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        // A bitmap window background picks the with-image variant; a colour or any other drawable
        // picks the no-image one.
        boolean hasImage = attrs.getDrawable(0) instanceof BitmapDrawable;
        // TypedArrays come from a shared pool, so this one is handed back before returning.
        attrs.recycle();
        return hasImage ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract void setContentView();
}
