/*
 * Shows a gallery of bundled asset photos as swipeable pages, each a PhotoViewerFragment built
 * from three parallel string arrays: files, titles and captions. The options menu and context menu
 * let the user toggle captions on every page, share the current photo through a content URI, or
 * set it as wallpaper. Setting wallpaper always goes through requestStoragePermission first, and
 * then setWallpaper, which either streams the asset straight into WallpaperManager or exports it
 * with exportImage, finds or adds a MediaStore row and launches a "set as" chooser. The caption
 * flag is shared by the activity, the adapter and the live fragments, and it is kept across
 * recreation under "CaptionState". A direct wallpaper set raises wallpaperPending, which the
 * registered wallpaper-changed receiver turns into a success toast.
 */
package com.mivorio.dev658979.app749527;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery129628_Content
extends MivorioActivity
implements ViewPager.OnPageChangeListener {
    int selectedIndex;
    /**
     * Static checker created in the static initializer; isParentReachable hands it this activity
     * and a fixed key.
     */
    private static MivorioActivity.ParentNavigation parentChecker;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 on every permission request, before the rationale dialog's listener reads it later
     * on.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate applies the "index_position" extra on a fresh start; nothing in this
     * class sets it to false.
     */
    private boolean restoreIndex;
    /**
     * Fixed at construction; it gates the wallpaper menu item, the context-menu entry and
     * setWallpaper itself.
     */
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsAllowed;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Raised just before a direct WallpaperManager.setStream. It is cleared by the receiver when
     * the wallpaper-changed broadcast arrives, or by the IOException handler.
     */
    private boolean wallpaperPending;
    /**
     * Current caption visibility. getItem passes it to new fragments and updateFragment pushes it
     * to existing ones.
     */
    private boolean captionsShown;
    /**
     * Created in onCreate before the adapter, so every fragment that getItem builds receives a
     * loader instead of null.
     */
    private ImageLoader imageLoader;

    public Gallery129628_Content() {
        this.selectedIndex = -1;
        this.restoreIndex = true;
        this.wallpaperEnabled = !AppUtils.isWallpaperDisabled();
        this.shareEnabled = true;
        this.captionsAllowed = true;
        this.wallpaperReceiver = new WallpaperChangedReceiver();
        this.wallpaperPending = false;
        this.captionsShown = this.captionsAllowed;
        this.imageLoader = null;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each of the two unpinned detail styles for its pinned counterpart; any other style
        // id passes through unchanged.
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery129628_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Gallery129628_activity_title);
        if (savedInstanceState != null) {
            // A missing key falls back to true, not to captionsAllowed.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsAllowed;
        }
        this.imageLoader = ImageLoader.create(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // Converts a 16dp gap to pixels for the current screen: at density 2.0 applyDimension
        // gives 32.0, and the cast truncates it to 32.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        // The listener must be set after the adapter, because its callbacks call updateFragment,
        // which reads the adapter's count.
        this.pager.setOnPageChangeListener(this);
        // On a fresh start the page comes from the "index_position" extra (on recreation the pager
        // restores its own). When there are no extras or the value is -1, the pager stays on page
        // 0. There is no smooth scroll, so the screen opens directly on the page.
        if (this.restoreIndex && savedInstanceState == null) {
            int startPosition;
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                startPosition = bundle.getInt("index_position", -1);
            } else {
                startPosition = -1;
            }
            if (startPosition != -1) {
                this.pager.setCurrentItem(startPosition, false);
            }
        }
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstance) {
        if (savedInstance != null) {
            // Reads the same key and default as onCreate.
            this.captionsShown = savedInstance.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstance);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page on the left and the page entering from the right take the
        // current caption state without animation. updateFragment ignores position + 1 when it is
        // past the last page.
        this.updateFragment(position, this.captionsShown, false);
        this.updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Drops the pager's cached page view before the newly selected fragment is updated.
        this.pager.currentPageView = null;
        this.updateFragment(position, this.captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Ignores positions outside 0..count-1. FragmentStatePagerAdapter.instantiateItem returns the
     * fragment already attached at that position, or builds one through getItem. The overridden
     * instantiateItem also records that fragment in fragmentRefs.
     */
    private void updateFragment(int position, boolean captionsShown, boolean animated) {
        if (position < 0 || position >= this.pagerAdapter.getCount()) {
            return;
        }
        PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
        if (fragment != null) {
            fragment.setCaptionShown(captionsShown, animated);
        }
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than from the menu resource; it always sits in the toolbar
        // with the share icon.
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                // Wallpaper never starts here directly: setWallpaper runs only once storage
                // permission is held or granted.
                this.requestStoragePermission();
                break;
            }
            case R.id.share: {
                Intent intent = this.createShareIntent(this.pager.getCurrentItem());
                // createShareIntent returns null when sharing is off or the page has no file, and
                // then nothing starts.
                if (intent != null) this.startActivity(intent);
                break;
            }
            case R.id.captions: {
                // The current page is updated with animation first. The loop then reaches the
                // other live fragments without animation, skipping the current index so it is not
                // updated twice. Fragments whose weak reference has been cleared are skipped;
                // getItem gives them the new state when they are rebuilt.
                this.captionsShown = !this.captionsShown;
                int selectedIndex = this.pager.getCurrentItem();
                this.updateFragment(selectedIndex, this.captionsShown, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    PhotoViewerFragment photoFragment;
                    WeakReference<Fragment> weakRef = this.pagerAdapter.fragmentRefs.get(i);
                    Fragment fragment = weakRef != null ? weakRef.get() : null;
                    if (i == selectedIndex || (photoFragment = (PhotoViewerFragment)fragment) == null) continue;
                    photoFragment.setCaptionShown(this.captionsShown, false);
                }
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    private Uri exportImage(int index, boolean isWallpaper) {
        Uri uri = null;
        File generatedFile = null;
        String assetName = this.getPhotoPath(index);
        if ("".equals(assetName)) {
            return null;
        }
        Uri assetUri = Uri.parse(assetName);
        if (assetUri == null) {
            return null;
        }
        // The extension keeps its dot, for example "red.png" gives ".png".
        String sourceName = assetUri.getLastPathSegment();
        int dot = sourceName.lastIndexOf(".");
        String extension = sourceName.substring(dot);
        String baseName = sourceName;
        // For wallpaper the base name is always "wallpaper" with the source extension: "red.png"
        // is exported as "wallpaper.png", or as "wallpaper1.png" if that name is taken.
        if (isWallpaper) {
            if (sourceName == null || "".equals(sourceName)) {
                baseName = "wallpaper";
                extension = ".jpg";
            } else {
                dot = sourceName.lastIndexOf(".");
                extension = sourceName.substring(dot);
                baseName = "wallpaper";
            }
        } else if (sourceName == null || "".equals(sourceName)) {
            baseName = "image";
            extension = ".jpg";
        }
        File dir = null;
        // From API 8 the public Pictures directory comes from the platform; before that, the path
        // is built by hand from the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cars3 Wallpaper");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cars3 Wallpaper");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        if (path != null) {
            path = Gallery129628_Content.uniqueFileUri(path, baseName, extension);
        }
        if (path != null) {
            uri = Uri.parse(path);
            if (uri != null) {
                generatedFile = new File(uri.getPath());
            }
        }
        if (generatedFile != null) {
            try {
                AssetManager assetManager = this.getResources().getAssets();
                Gallery129628_Content.copyStream(assetManager.openFd(assetName), generatedFile);
                // The scan broadcast asks the media scanner to index the new file, so that it can
                // appear in MediaStore queries.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                this.sendBroadcast(mediaScanIntent);
            }
            catch (IOException ex) {
                ex.printStackTrace();
                generatedFile.delete();
            }
        }
        return uri;
    }

    private static String uniqueFileUri(String folder, String prefix, String extension) {
        int id = 0;
        String filename = prefix + extension;
        File file = new File(folder, filename);
        while (file.exists()) {
            filename = prefix + ++id + extension;
            file = new File(folder, filename);
        }
        return "file://" + folder + File.separator + filename;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Closing the buffered output in the finally
     * block flushes its last partial buffer to the file, so skipping the close would truncate the
     * copy. Every IOException is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor fdescriptor, File destFile) throws IOException {
        FileOutputStream foutput = null;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            try {
                int count;
                byte[] data = new byte[8192];
                input = new BufferedInputStream(fdescriptor.createInputStream());
                foutput = new FileOutputStream(destFile);
                output = new BufferedOutputStream(foutput);
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
            catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
    }

    /**
     * Builds an ACTION_SEND for image/jpeg. Its stream Uri is the app's asset provider authority
     * followed by the asset path from getPhotoPath, and it is wrapped in a titled chooser.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if (this.shareEnabled) {
            Intent sendIntent = null;
            if (this.shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String photoUri = this.getPhotoPath(index);
                if (!"".equals(photoUri)) {
                    Uri contentUri = Uri.parse("content://com.mivorio.dev658979.app749527.provider.FileAssetProvider/" + photoUri);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                intent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Reads the file array again on every call. An index out of range, or an empty entry, gives
     * "". Otherwise the entry is prefixed with the gallery's asset folder, so an entry "a.jpg"
     * gives that folder path plus "/a.jpg".
     */
    private String getPhotoPath(int index) {
        String result = "";
        String[] photos = this.getResources().getStringArray(R.array.Gallery129628_photo_files);
        if (index >= 0 && index < photos.length && !photos[index].equals("")) {
            result = "Gallery129628/gallery_749527_658979_129628/" + photos[index];
        }
        return result;
    }

    /**
     * Uses one of two routes. Before API 9, unless WallpaperUtils prefers the chooser, the asset
     * is streamed straight into WallpaperManager. Otherwise it is exported and offered to a "set
     * as" chooser.
     */
    private void setWallpaper(int index) {
        Uri contentUri = null;
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.prefersSetAsChooser()) {
            String assetName = this.getPhotoPath(index);
            if ("".equals(assetName)) return;
            try {
                // Raised before setStream so the wallpaper-changed receiver knows to show the
                // success toast.
                this.wallpaperPending = true;
                InputStream stream = this.getResources().getAssets().open(assetName);
                try {
                    WallpaperManager.getInstance(this).setStream(stream);
                }
                finally {
                    stream.close();
                }
                this.getActivityTitleForAnalytics();
            }
            catch (IOException e) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (!this.wallpaperEnabled) return;
        String assetName = this.getPhotoPath(index);
        if ("".equals(assetName)) return;
        Uri photoUri = this.exportImage(index, this.wallpaperEnabled);
        File file = new File(photoUri.getPath());
        String absFilePath = file.getAbsolutePath();
        // Looks up the exported file in MediaStore by its absolute path in the _data column. A
        // matching row's _ID becomes the content Uri.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absFilePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else if (file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = WallpaperUtils.insertImage(this, file);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absFilePath);
            contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (contentUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The receiving app gets read and write access to the MediaStore Uri; the chooser runs
            // as a new task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getActivityTitleForAnalytics();
            try {
                this.startActivity(chooser);
            }
            catch (ActivityNotFoundException ex) {
                // If no activity handles the chooser, the system wallpaper picker is opened when
                // one exists; otherwise the asset is set directly, as in the old-version route.
                if (WallpaperUtils.hasWallpaperPicker()) {
                    WallpaperUtils.openWallpaperPicker(this);
                } else {
                    // No activity handles the chooser: set the wallpaper directly
                    try {
                        if (!"".equals(assetName)) {
                            try {
                                this.wallpaperPending = true;
                                InputStream stream = this.getResources().getAssets().open(assetName);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                }
                                finally {
                                    stream.close();
                                }
                                this.getActivityTitleForAnalytics();
                            }
                            catch (IOException e) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException exception) {
                    }
                }
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The two entries share item id 0 and differ only by group: group 1 is wallpaper and group
        // 3 is share. onContextItemSelected dispatches on the group id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int photoIndex = this.pager.getCurrentItem();
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    handled = true;
                    if (!this.wallpaperEnabled) break;
                    this.requestStoragePermission();
                    break;
                }
                case 2: {
                    // Group 2 is consumed without any action; no entry in that group is added
                    // here.
                    handled = true;
                    break;
                }
                case 3: {
                    handled = true;
                    if (!this.shareEnabled) break;
                    Intent sendIntent = this.createShareIntent(photoIndex);
                    if (sendIntent == null) break;
                    this.startActivity(sendIntent);
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return handled;
    }

    /**
     * Write permission is needed because the export writes to public external storage. Both
     * request paths use request code 2, which onRequestPermissionsResult matches. In the rationale
     * dialog, only the positive button makes the request; the other button just closes it.
     */
    private void requestStoragePermission() {
        DialogInterface.OnClickListener listener;
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = this.getString(R.string.file_save_permission_request);
                listener = new DialogInterface.OnClickListener(){

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery129628_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery129628_Content.this.permissionRequestCode);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            }
        } else {
            // Permission is already held, so the wallpaper is set for the page now showing.
            this.setWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only the first result is checked, since a single permission was requested. An
                // empty result array, or a denial, does nothing.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) break;
                this.setWallpaper(this.pager.getCurrentItem());
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    static {
        parentChecker = new MivorioActivity.ParentNavigation();
    }

    /**
     * Builds each page's fragment from the three parallel resource arrays and records the live
     * fragments by position. The weak references let the caption toggle reach fragments without
     * keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment result = null;
            Resources res = Gallery129628_Content.this.getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery129628_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery129628_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery129628_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Titles and captions are indexed by the same position, so each must be at
                    // least as long as the file array, which sets the count.
                    String photoPath = "Gallery129628/gallery_749527_658979_129628/" + photoFiles[position];
                    result = PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], Gallery129628_Content.this.captionsShown, Gallery129628_Content.this.imageLoader);
                }
            }
            return result;
        }

        @Override
        public final int getCount() {
            Resources res = Gallery129628_Content.this.getResources();
            // The page count is the number of entries in the file array, read from resources on
            // every call.
            return res.getStringArray(R.array.Gallery129628_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The old reference for the position is cleared and replaced, so the map always points
            // at the fragment most recently attached there.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> oldRef = this.fragmentRefs.get(position);
                if (oldRef != null) {
                    oldRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The key stays in the map with a cleared reference, so the caption loop gets null for
            // it and skips it.
            WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }
    }

    private final class WallpaperChangedReceiver
    extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a direct set raises wallpaperPending, so wallpaper changes made through the
            // chooser or by other apps show no toast.
            if (Gallery129628_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery129628_Content.this.wallpaperPending = false;
            }
        }
    }

}
