/*
 * Robolectric tests that drive the gallery activity as a user would and check what it starts,
 * writes or shows. open() builds the activity through setup() and then idles the main looper, so
 * work posted during start has run before any assertion. tile(), pick() and inner() reach a grid
 * item, choose an entry from its long-press menu by its label text, and unwrap the chooser the
 * activity started. The wallpaper tests look for exported files in DIR, and those that call
 * grant() before picking skip the permission request.
 */
package com.mivorio.dev658979.app749527;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery129628Test {
    /**
     * Asset folder of the gallery photos; tests join a file name to it to build the expected share
     * URI and to open the source asset.
     */
    private static final String ASSETS = "Gallery129628/gallery_749527_658979_129628/";
    /**
     * Folder under the public Pictures directory where the wallpaper tests expect exported files.
     */
    private static final File DIR = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Cars3 Wallpaper");

    /**
     * setup() runs create, start, resume and the first layout; the idle after it lets tasks posted
     * during that start finish, so the grid's view holders exist when tests look them up.
     */
    private static Gallery129628 open() {
        Gallery129628 a = Robolectric.buildActivity(Gallery129628.class).setup().get();
        idle();
        return a;
    }

    /**
     * Grants the permission at application level, so the activity's permission check passes and no
     * request is made.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Only positions that are laid out work: an unbound position gives a null holder, and reading
     * itemView then throws.
     */
    private static View tile(Gallery129628 a, int pos) {
        return a.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Long-presses the tile and clicks the context menu entry with that label. */
    private static void pick(Gallery129628 a, int pos, int label) {
        // The long click must be handled, or no menu dialog exists; the latest dialog is then
        // taken to be the context menu, shown as an AlertDialog list.
        assertTrue(tile(a, pos).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Items are matched by their text against the resource string; if none matches, nothing is
        // clicked and the test's later assertions fail.
        for (int i = 0; i < items.getCount(); i++)
            if (a.getString(label).equals(items.getItemAtPosition(i).toString())) shadowOf(menu).clickOnItem(i);
        // Lets work that the chosen action posted run before the caller checks results.
        idle();
    }

    /**
     * Asserts the intent is a chooser and returns the target intent wrapped in it, which the tests
     * then inspect.
     */
    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Resources whose first photo_files entry is empty, a new string as Resources reads it. */
    static Resources emptyFirstPhoto(Resources base) {
        // The copy shares the base's assets, metrics and configuration, so every lookup resolves
        // as before except the array patched below.
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] items = super.getStringArray(id);
                // Only entry 0 changes; entry 1 keeps its file, which emptyPhotoEntrySharesNothing
                // uses as the control.
                if (id == R.array.Gallery129628_photo_files) items[0] = new String();
                return items;
            }
        };
    }

    /**
     * Activity that swaps in the patched Resources; it is started like the real one through
     * buildActivity.
     */
    public static class EmptyFirstPhoto extends Gallery129628 {
        private Resources res;

        @Override
        public Resources getResources() {
            // Built on the first call and cached, so every lookup during and after onCreate sees
            // the same patched instance.
            return res != null ? res : (res = emptyFirstPhoto(super.getResources()));
        }
    }

    @Test
    public void startsWithTitleGridAndBanner() {
        Gallery129628 a = open();
        assertEquals(a.getString(R.string.Gallery129628_activity_title), a.getTitle().toString());
        assertTrue(a.recyclerView.isShown());
        assertTrue(((ViewGroup) a.findViewById(R.id.contentAdLayout)).getChildAt(0) instanceof adservice.BannerAd);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi") // 1920x1080: cell 360, 5.33 columns rounded up to 6
    public void gridTilesGetPicturesColumnsFromScreen() throws Exception {
        Gallery129628 a = open();
        assertEquals(6, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        // Every entry must have a laid-out tile, so the grid's child count equals the number of
        // index files.
        int n = a.getResources().getStringArray(R.array.Gallery129628_photo_index_files).length;
        assertEquals(n, a.recyclerView.getChildCount());
        for (int i = 0; i < n; i++) { // red, green, blue
            ImageView thumb = tile(a, i).findViewById(R.id.thumbnail);
            // Glide decodes off the main thread and delivers on the main looper, so the loop
            // sleeps and idles up to 250 times, about five seconds, until the drawable arrives.
            for (int t = 0; t < 250 && thumb.getDrawable() == null; t++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(320, thumb.getLayoutParams().width);
            int px = ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(48, 48);
            // A shift of 16 takes red for c = 0, 8 takes green for c = 1 and 0 takes blue for c =
            // 2. A channel must be above 128 exactly when c equals the tile index, so tile 1 needs
            // green over 128 and red and blue at 128 or less.
            for (int c = 0; c < 3; c++)
                assertEquals(c == i, (px >> (16 - 8 * c) & 0xff) > 128);
        }
    }

    @Test
    public void tapOpensPagerAtPosition() {
        Gallery129628 a = open();
        // Clears earlier logs, so the check below sees only logs written during the tap.
        ShadowLog.clear();
        tile(a, 2).performClick();
        // Through the interstitial's show(): no ad was ready, so it ran the action, then asked for the next ad.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Gallery129628_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than pass as position 0.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void shareChooserCarriesContentUri() {
        Gallery129628 a = open();
        // Tile 1 is the green photo, as the expected URI below names.
        pick(a, 1, R.string.photo_context_menu_share);
        Intent send = inner(shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Expected URI: content scheme, the provider authority, then the asset path and file name.
        assertEquals("content://com.mivorio.dev658979.app749527.provider.FileAssetProvider/"
                + ASSETS + "photo_green.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void emptyPhotoEntrySharesNothing() {
        Gallery129628 a = Robolectric.buildActivity(EmptyFirstPhoto.class).setup().get();
        // Entry 0 is empty and gives no intent, while entry 1 still does, so the check is made per
        // entry and not for the whole list.
        assertNull(a.prepareShareIntent(0));
        assertNotNull(a.prepareShareIntent(1));
    }

    @Test
    public void wallpaperExportsFileAndStartsSetAsChooser() throws Exception {
        grant();
        Gallery129628 a = open();
        pick(a, 0, R.string.photo_context_menu_wallpaper);
        // Compares the exported file's length with the asset's length from its file descriptor, so
        // tile 0's red photo was copied whole.
        assertEquals(a.getAssets().openFd(ASSETS + "photo_red.jpg").getLength(), new File(DIR, "wallpaper.jpg").length());
        Intent attach = inner(shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The set-as chooser gets a content URI, not a file path.
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void wallpaperAsksPermissionGrantExportsSecondIsWallpaper1() {
        // No grant() here, so picking wallpaper asks for the permission first.
        Gallery129628 a = open();
        pick(a, 2, R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(new File(DIR, "wallpaper.jpg").exists());
        grant();
        // The test grants the permission and calls the callback itself with the same request code
        // and a granted result; only then is the file written.
        a.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(DIR, "wallpaper.jpg").exists());
        pick(a, 2, R.string.photo_context_menu_wallpaper);
        // A second export of the same tile writes wallpaper1.jpg while wallpaper.jpg is still
        // there.
        assertTrue(new File(DIR, "wallpaper1.jpg").exists());
    }

    @Test
    public void noChooserSetsWallpaperFromAssetToastOnce() {
        grant();
        // With activity checks on, a startActivity whose intent has no matching activity throws,
        // so the set-as chooser cannot start and the activity sets the wallpaper itself from the
        // asset.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery129628 a = open();
        pick(a, 0, R.string.photo_context_menu_wallpaper);
        // The shadow WallpaperManager keeps the bitmap set for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts are sent but only one toast is expected, so the success message
        // shows once however often the broadcast arrives.
        for (int i = 0; i < 2; i++) {
            a.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
