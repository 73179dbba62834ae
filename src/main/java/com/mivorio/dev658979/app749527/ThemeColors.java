/*
 * Resolves colorPrimary through the context's theme, following references to the final value, and
 * returns its raw data as a colour int.
 */
package com.mivorio.dev658979.app749527;

import android.content.Context;
import android.util.TypedValue;

final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The theme's colorPrimary.
     */
    static int getColorTheme(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
