/*
 * Stand-in for an ad network's banner, which is not rebuilt here: a plain labelled strip.
 */
package adservice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAd extends TextView {
    public BannerAd(Context context, String placement) {
        super(context);
        setText("Ad");
        setContentDescription(placement);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
