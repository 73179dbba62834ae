/*
 * Tests that Market225486.runIntent starts a VIEW intent with the right store link under different
 * builds. Build replaces chosen string resources through a map, so each test sets market_build,
 * the sublink or the alternate link before calling run(). run() invokes runIntent on the
 * application and returns the data of the activity it started, or null if it started none.
 */
package com.mivorio.dev658979.app749527;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: Market225486.runIntent opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class Market225486Test {
    /**
     * The package name that every expected store URI ends with.
     */
    private static final String PKG = "com.mivorio.dev658979.app749527";

    /** The app with some of the build's store strings replaced, as another build would have them. */
    public static class Build extends MivorioApplication {
        /**
         * Read on every getString call, so a value put after the Resources was created still takes
         * effect on the next run().
         */
        final Map<Integer, String> strings = new HashMap<>();
        private Resources res;

        @Override
        public Resources getResources() {
            if (res == null) {
                Resources base = super.getResources();
                // The copy shares the base's assets and configuration and overrides only
                // getString(int); ids not in the map fall through to the build's own strings.
                res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return strings.containsKey(id) ? strings.get(id) : super.getString(id);
                    }
                };
            }
            return res;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Uri run() {
        new Market225486().runIntent(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Null tells the tests that runIntent started nothing, as in the toast case and the
        // missing-link case.
        if (started == null) return null;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test
    public void defaultBuildOpensTheStoreAppPage() {
        assertEquals(Uri.parse("market://details?id=" + PKG), run());
    }

    @Test
    @Config(application = Build.class)
    public void webLinkWhereNoStoreAppTakesTheLink() {
        // With activity checks on, startActivity throws for intents that nothing resolves, so only
        // the web URL registered below can open.
        shadowOf(app).checkActivities(true);
        // Each pair is a sublink and the web URL expected for it; the scheme differs by form, with
        // http for details and search and https for dev.
        String[][] forms = {
                {"details?id=" + PKG, "http://play.google.com/store/apps/details?id=" + PKG},
                {"dev?id=1", "https://play.google.com/store/apps/dev?id=1"},
                {"search?q=cars", "http://play.google.com/store/search?q=cars"}};
        for (String[] form : forms) {
            ((Build) app).strings.put(R.string.Market225486_sublink, form[0]);
            Uri web = Uri.parse(form[1]);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
            assertEquals(web, run());
        }
    }

    @Test
    @Config(application = Build.class)
    public void amazonBuildOpensAmazonOrToastsWithoutAPath() {
        ((Build) app).strings.put(R.string.market_build, "amazon");
        assertEquals(Uri.parse("amzn://apps/android?p=" + PKG), run());

        ((Build) app).strings.put(R.string.Market225486_sublink, "developer?id=1");
        // Under the amazon build, a developer sublink starts nothing, and the
        // unable_to_open_market_link toast is shown instead.
        assertNull(run());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = Build.class)
    public void alternateBuildOpensItsLinkOrNothing() {
        ((Build) app).strings.put(R.string.market_build, "alternate");
        // The alternate build with its own default link starts nothing and shows no toast.
        assertNull(run());
        assertEquals(0, ShadowToast.shownToastCount());

        ((Build) app).strings.put(R.string.alternate_market_link, "https://store.example/app?");
        assertEquals(Uri.parse("https://store.example/app?details?id=" + PKG), run());
    }
}
