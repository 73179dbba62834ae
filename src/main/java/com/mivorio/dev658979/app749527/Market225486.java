/*
 * Opens the app-store page named by a string resource, choosing the store link format from the
 * build flavour that AppUtils reports. Every route except the Amazon build's empty-path case
 * passes a store-scheme link and a web fallback to AppUtils.openMarketLink.
 */
package com.mivorio.dev658979.app749527;

import android.content.Context;
import android.widget.Toast;

public class Market225486 {
    public Market225486() {
    }

    public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();
        String sublink = appContext.getResources().getString(R.string.Market225486_sublink);

        if(AppUtils.isAmazonBuild()) {
            // An empty app path means no link can be built, and a short toast is shown instead.
            String appPath = AppUtils.getAmazonAppPath(sublink);
            if(appPath.length() > 0) {
                AppUtils.openMarketLink(context, "amzn://apps/" + appPath, "http://www.amazon.com/gp/mas/dl/" + appPath);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if(AppUtils.isAlternateMarketBuild()) {
            // The link is resolved by AppUtils for the alternate store, and the same value is
            // passed as both the app link and the web fallback; null or empty does nothing.
            sublink = AppUtils.resolveMarketLink(context, sublink);
            if(sublink != null && !sublink.equals("")) {
                AppUtils.openMarketLink(context, sublink, sublink);
            }
        } else {
            String marketUri = "market://" + sublink;
            String webUrl = null;
            if(!sublink.startsWith("details?") && !sublink.startsWith("developer?")) {
                if(sublink.startsWith("dev?")) {
                    webUrl = "https://play.google.com/store/apps/" + sublink;
                } else {
                    webUrl = "http://play.google.com/store/" + sublink;
                }
            } else {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            }

            AppUtils.openMarketLink(context, marketUri, webUrl);
        }
    }
}
