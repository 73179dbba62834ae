/*
 * Stand-in for an ad network's interstitial, which is not rebuilt here: a load is logged and no
 * ad ever becomes ready to show.
 */
package adservice;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void load() {
        Log.i("InterstitialAd", "load requested for " + context.getPackageName() + "; no ad to show");
    }

    public boolean isLoaded() {
        return false;
    }
}
