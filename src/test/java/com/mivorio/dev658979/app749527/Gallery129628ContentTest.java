/*
 * Robolectric tests of the photo screen, Gallery129628_Content. They cover opening on the
 * index_position extra, swiping, Up navigation, caption toggling across recreation, sharing from
 * the options and context menus, the empty photo entry, and the set-as-wallpaper flow with and
 * without the storage permission. Pages are reached through the screen's package-visible pager and
 * pagerAdapter.fragmentRefs. The main looper is idled by hand, because image callbacks, posted
 * animations and dialogs all run through it. Shared streams must be FileAssetProvider URIs under
 * the gallery's asset folder.
 */
package com.mivorio.dev658979.app749527;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery129628ContentTest {
    private static final String PHOTOS = "Gallery129628/gallery_749527_658979_129628/";
    /**
     * The photo's file name is appended to get the URI a share or export must carry.
     */
    private static final String STREAM = "content://com.mivorio.dev658979.app749527.provider.FileAssetProvider/" + PHOTOS;
    /**
     * The controller is kept so a test can call recreate on the same screen.
     */
    private ActivityController<Gallery129628_Content> controller;

    private Gallery129628_Content open(int index) {
        // index_position picks the page the pager opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery129628_Content.class).putExtra("index_position", index);
        controller = Robolectric.buildActivity(Gallery129628_Content.class, intent).setup();
        // Idling after setup lets work posted during creation, such as page setup and image
        // delivery, run.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(Gallery129628_Content a) {
        // Dereferences the adapter's stored reference for the current position, which assumes that
        // page's fragment is still alive.
        return a.pagerAdapter.fragmentRefs.get(a.pager.getCurrentItem()).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Intent chooser(Gallery129628_Content a, String action) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // or null.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The action that was chosen sits inside the chooser as EXTRA_INTENT.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    private static int captions(Gallery129628_Content a, int visibility) {
        int live = 0;
        // Only fragments that still have a view count. Each one must show the caption at the given
        // visibility, and the total is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                assertEquals(visibility, f.getView().findViewById(R.id.caption).getVisibility());
                live++;
            }
        }
        return live;
    }

    @Test
    public void opensOnIndexPositionSwipesAndGoesUp() throws Exception {
        Gallery129628_Content a = open(1);
        // Position 1 is the Green page, as its title and caption below show.
        assertEquals(1, a.pager.getCurrentItem());
        assertEquals("Green", text(page(a), R.id.title));
        assertEquals("A green photo", text(page(a), R.id.caption));
        ImageView photo = page(a).findViewById(R.id.photo);
        // The decode finishes asynchronously, so the loop sleeps 20 ms and idles up to 200 times,
        // about four seconds, before the assertion.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(photo.getDrawable());

        a.pager.setCurrentItem(2);
        idle();
        assertEquals("Blue", text(page(a), R.id.title));

        // Home must start Gallery129628 with CLEAR_TOP, as resolved through ParentNavigation.
        shadowOf(a).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(a).getNextStartedActivity();
        assertEquals(Gallery129628.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        Gallery129628_Content a = open(1);
        // Captions start shown, so the first toggle hides them.
        shadowOf(a).clickMenuItem(R.id.captions);
        idle();
        // Three live pages: the current page and one on each side of position 1.
        assertEquals(3, captions(a, View.GONE));

        // After recreation, the pages come back with captions still hidden, because each page
        // keeps the flag in its arguments.
        controller.recreate();
        idle();
        a = controller.get();
        assertEquals(3, captions(a, View.GONE));

        // The second toggle shows captions with the fade, which is checked before the fade's task
        // runs to completion.
        shadowOf(a).clickMenuItem(R.id.captions);
        // The current page's fade starts from a posted AnimationStarter; idle() would run it to its end.
        View caption = page(a).findViewById(R.id.caption);
        // Runs main-loop tasks one at a time, at most 20, until the posted starter has attached
        // the fade.
        for (int i = 0; i < 20 && caption.getAnimation() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(caption.getAnimation() instanceof AlphaAnimation);
        idle();
        assertEquals(3, captions(a, View.VISIBLE));
    }

    @Test
    public void shareFromOptionsAndContextMenuUsesCurrentPage() {
        Gallery129628_Content a = open(2);
        // Opened on position 2, so sharing must send photo_blue.jpg.
        shadowOf(a).clickMenuItem(R.id.share);
        Intent send = chooser(a, Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(STREAM + "photo_blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.pager.setCurrentItem(0);
        idle();
        // The long press opens the context menu registered by the page, which appears as an alert
        // dialog here.
        assertTrue(page(a).findViewById(R.id.photo).performLongClick());
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1); // Share, the last item
        idle();
        send = chooser(a, Intent.ACTION_SEND);
        // After swiping to page 0, the share must follow the current page and send red, not the
        // page the screen opened on.
        assertEquals(Uri.parse(STREAM + "photo_red.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * A screen whose resources come from Gallery129628Test.emptyFirstPhoto, so its first photo
     * entry is empty.
     */
    public static class EmptyFirstPhoto extends Gallery129628_Content {
        private Resources res;

        @Override
        public Resources getResources() {
            // The wrapper is built on first use and cached, so every call returns the same
            // Resources.
            return res != null ? res : (res = Gallery129628Test.emptyFirstPhoto(super.getResources()));
        }
    }

    @Test
    public void emptyPhotoEntrySharesNothing() {
        Gallery129628_Content a = Robolectric.buildActivity(EmptyFirstPhoto.class).setup().get();
        idle();
        shadowOf(a).clickMenuItem(R.id.share);
        // Null means nothing was started: sharing an empty entry opens no chooser.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wallpaperWithPermissionExportsAndStartsChooser() throws Exception {
        // The permission is granted before opening, so the wallpaper item exports at once without
        // any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery129628_Content a = open(0);
        shadowOf(a).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = chooser(a, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        // The chooser's data URI must read back exactly the bytes of the red photo's asset.
        try (InputStream asset = a.getAssets().open(PHOTOS + "photo_red.jpg");
             InputStream shared = a.getContentResolver().openInputStream(attach.getData())) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void rationaleDialogRequestsOnlyOnPositive() {
        Gallery129628_Content a = open(0);
        // With the rationale flag set, the wallpaper item shows an explanation dialog before any
        // request.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(a).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses the dialog: no permission request is made.
        assertNull(shadowOf(a).getLastRequestedPermission());

        shadowOf(a).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
        // The positive button requests WRITE_EXTERNAL_STORAGE alone, with request code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
