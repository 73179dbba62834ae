/*
 * Shows a grid of photo thumbnails loaded from bundled assets and lets the user open one, share it
 * or set it as wallpaper. onCreate sizes square cells from the screen and hands them to
 * IndexAdapter, whose view holders start the detail screen on tap and add context-menu entries
 * keyed by adapter position. onContextItemSelected routes those entries: sharing builds a content
 * URI for the asset, while setting a wallpaper first secures storage permission and stores the
 * position in pendingItemId for onRequestPermissionsResult. setAsWallpaper either streams the
 * asset to WallpaperManager or exports it to public Pictures and offers it through a chooser, and
 * WallpaperReceiver shows a toast only after a direct set.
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
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery129628 extends MivorioActivity {

	/**
	 * Static, so every instance shares it; isParentReachable asks it whether the parent screen for
	 * the "material" key can be reached.
	 */
	private static MivorioActivity.ParentNavigation parentChecker = new MivorioActivity.ParentNavigation();
	
	protected RecyclerView recyclerView;
   	protected RecyclerView.LayoutManager layoutManager;
   	IndexAdapter adapter;
   	/**
   	 * -1 means the theme is not yet resolved, so onCreate reads it from ThemeColors once.
   	 */
   	int colorTheme = -1;
   	private int lastIndex = -1;

   	/**
   	 * Read once when the activity object is built; together with shareEnabled it decides whether
   	 * item views get a context menu and which entries it holds.
   	 */
   	private boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
   	private boolean shareEnabled = true;
   	
   	/**
   	 * Set only just before WallpaperManager.setStream and cleared if that throws, so the change
   	 * broadcast shows the success toast only for a direct set, not for the export-and-chooser
   	 * path.
   	 */
   	private boolean wallpaperSetPending = false;
   	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();
   	
   	/**
   	 * Both values are computed in onCreate from the display size; every cell's ImageView is
   	 * thumbnailSize square.
   	 */
   	private int thumbnailSize = 0;
   	private int spanCount = 0;
   	/**
   	 * 1 selects the grid with spacing; 0 or any other value gives a single-column list.
   	 */
   	private int layoutType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity lifetime.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, filter);

		if (colorTheme == -1)
			colorTheme = ThemeColors.getColorTheme(this);

		setToolbarTitle(R.string.Gallery129628_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Cells aim at a third of the shorter screen side, then spanCount is rounded up so
			// whole cells cover the width, and the size is recomputed to fill it exactly. Example:
			// 1000x2000 gives min(333, 666)=333, 1000/333=3, but 3 < 3.003 so spanCount becomes 4
			// and thumbnailSize 1000/4=250. On 1080x1920 it stays 3 columns of 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			if (spanCount < (double)display.getWidth() / thumbnailSize)
				spanCount++;
			thumbnailSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new IndexAdapter(this);
			// The spacing decoration suits only the grid, so the list layout skips it.
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));

			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAds(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery129628_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity(){
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Binds one cell per entry of the thumbnail asset array; each cell's image comes from
	 * imageLoader, which returns a cached drawable or null.
	 */
	public final class IndexAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private Context context;
        private ImageLoader imageLoader = null;
        /**
         * Thumbnail names come from a different array than the full-size names used by
         * getAssetPath; the same position indexes both.
         */
        String[] photoFiles = getResources().getStringArray(R.array.Gallery129628_photo_index_files);

		public IndexAdapter(Context itemContext) {
			context = itemContext;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.create(itemContext);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View linearLayout = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new IndexViewHolder(linearLayout);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			IndexViewHolder viewHolder = (IndexViewHolder)holder;
			if (viewHolder == null || viewHolder.thumbnailView == null)
				return;
			// Asset paths are relative to the assets folder, and all entries share this subfolder
			// prefix.
			String photoFile = "Gallery129628/gallery_749527_658979_129628/" + photoFiles[position];

            ThumbnailLoadTask task = new ThumbnailLoadTask(viewHolder.thumbnailView, photoFile);
            // The tag records which asset the view is waiting for; it is cleared when a cached
            // drawable is applied at once, so a non-null tag remains only when the load went to
            // the task.
            viewHolder.thumbnailView.setTag(photoFile);

			BitmapDrawable cachedImage = imageLoader.load(photoFile, task);
			if (cachedImage != null) {
				viewHolder.thumbnailView.setImageDrawable(cachedImage);
				viewHolder.thumbnailView.setTag(null);
			}
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		public final class IndexViewHolder
				extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnailView = null;

			public IndexViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu is attached only if at least one of its entries would appear.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				thumbnailView = itemView.findViewById(R.id.thumbnail);
				if (thumbnailView != null)
					thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}

			@Override
			public void onClick(View v) {
				// getAdapterPosition returns -1 when the holder is no longer bound to an item;
				// that value is passed on unchanged in the extra.
				final int position = getAdapterPosition();
				try {
					// The detail screen is looked up by name at run time; if the class is absent
					// the exception is swallowed and the tap does nothing. CLEAR_TOP reuses an
					// instance already on the back stack, and index_position tells it which photo
					// to show.
					Class<?> activityClass = Class.forName("com.mivorio.dev658979.app749527.Gallery129628_Content");
					Intent intent = new Intent(Gallery129628.this, activityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);

					ActivityLauncher.start(Gallery129628.this, intent);
				} catch (ClassNotFoundException ignore) {
				}
			}

			/*----------| View.OnCreateContextMenuListener |----------*/

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

				// The item id carries the adapter position and the group id the action (1
				// wallpaper, 3 share); onContextItemSelected decodes both and treats -1 as no
				// position.
				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/*--| WallpaperReceiver class |-------------------------------*/

	private final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a set made by setAsWallpaper's direct stream path raises the flag, so changes
			// from elsewhere show no toast; the flag is cleared so one set yields one toast.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Passed to requestPermissions; onRequestPermissionsResult handles code 2 as the wallpaper
	 * request.
	 */
	int permissionRequestCode;

	/// This is the handler for the various context menu actions (wallpaper, share)
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Group ids must match those added in onCreateContextMenu; group 2 is accepted but does
		// nothing.
		final int MENU_ITEM_NONE = -1;
		final int MENU_GROUP_WALLPAPERS_FOR_2_0 = 1;
		final int MENU_GROUP_WALLPAPERS_FOR_2_1 = 2;
		final int MENU_GROUP_SHARE = 3;

		boolean handled = true;
		int menuItemPosition = item.getItemId();

		// An id of -1 comes from an unbound holder position and is given to the superclass instead
		// of being used as an array index.
		if (menuItemPosition != MENU_ITEM_NONE) {
			switch(item.getGroupId()) {
				case MENU_GROUP_WALLPAPERS_FOR_2_0:

					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						// Saved because the permission callback gets no menu item and needs to
						// know which photo to use.
						pendingItemId = menuItemPosition;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								// Show an explanation to the user; after confirming it,
								// the permission is requested again.
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												// Uses the field so the answer reaches case 2 of
												// onRequestPermissionsResult, as the direct request
												// below does.
												ActivityCompat.requestPermissions(Gallery129628.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;

											default:
												break;
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(message)
										.setPositiveButton(android.R.string.ok, dialogClickListener)
										.setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

							} else {

								// No explanation needed, we can request the permission.

								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);

								// The result is delivered to onRequestPermissionsResult().

							}
						} else {

							// Proceed directly to writing the file if permission to write files is granted
							setAsWallpaper(pendingItemId);
						}
					}
					break;

				case MENU_GROUP_WALLPAPERS_FOR_2_1:
					break;

				case MENU_GROUP_SHARE:

					if (shareEnabled) {
						Intent shareIntent = prepareShareIntent(menuItemPosition);
						if (shareIntent != null)
							startActivity(shareIntent);
					}
					break;

				default:
					handled = super.onContextItemSelected(item);
					break;
			}
		}
		else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	private int pendingItemId;

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// grantResults is empty when the user dismisses the request; then, as on denial,
			// nothing happens and pendingItemId keeps its value.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// permission was granted
					setAsWallpaper(pendingItemId);
				}
				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Returns a chooser wrapping an ACTION_SEND of the full-size asset, or null when sharing is
	 * off or the position has no asset path; the caller starts it only if non-null.
	 */
	Intent prepareShareIntent(int menuItemPosition) {
		Intent shareIntent = null;
		if (shareEnabled) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");

			// Add a specific media item
            String filePath = getAssetPath(menuItemPosition);
            if (!"".equals(filePath)) {
                // The stream URI is the provider authority with the asset path appended, so
                // sharing copies no file to storage.
                Uri uri = Uri.parse("content://com.mivorio.dev658979.app749527.provider.FileAssetProvider/" + filePath);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using)); 
            }
		}
		return shareIntent;
	}

	private Uri exportImageUri(int menuItemPosition, boolean isWallpaper) {
		File destFile = null;
		String filePath = getAssetPath(menuItemPosition);
		if (!"".equals(filePath)) {
			Uri uri = Uri.parse(filePath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				// Wallpaper exports are renamed "wallpaper" with the asset's extension, e.g.
				// sunset.png becomes wallpaper.png, or wallpaper1.png if that exists; other
				// exports keep the asset's own name.
				if (isWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				File dest;
				// From Froyo on the public Pictures directory is asked for directly; older
				// versions build the same location from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cars3 Wallpaper");
				} else {
					dest = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cars3 Wallpaper");
				}
				if (!dest.exists()) {
					// Missing parents are created too; the result is not checked, so a failure
					// surfaces later as an IOException from the copy.
					dest.mkdirs();
				}

				String destPath = dest.getAbsolutePath();
				if (destPath != null)
					destPath = uniqueFilePath(destPath, fileName, fileExtension);

				Uri fileUri = null;
				if (destPath != null) {
					fileUri = Uri.parse(destPath);
					if (fileUri != null)
						destFile = new File(fileUri.getPath());
				}

				if (destFile != null)
					try {
						// openFd works only for assets stored uncompressed in the package;
						// otherwise it throws an IOException, which lands in the catch below.
						AssetFileDescriptor srcFile = getResources().getAssets().openFd(filePath);
						copyAssetToFile(srcFile, destFile);

						// The scan lets the media store index the new file, which setAsWallpaper
						// then looks up by its path.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException ioe) {
						ioe.printStackTrace();
						// Deletes the partial file so it is neither scanned nor found by the path
						// lookup later.
						destFile.delete();
					}
				// The URI is returned even when the copy threw; the failed copy is deleted, so the
				// caller's dest.exists() check inserts no MediaStore row for it.
				return fileUri;
			}
		}
		return null;
	}

    /**
     * Does nothing when wallpapers are disabled; otherwise picks the direct stream path or the
     * export-and-chooser path described below.
     */
    private void setAsWallpaper(int menuItemPosition) {

        if (wallpaperEnabled) {
            // Set the wallpaper directly from the asset
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.prefersSetAsChooser()) {
                String filePath = getAssetPath(menuItemPosition);
                if (!"".equals(filePath)) {
                    try {
                        // Set before the call so the change broadcast finds it true; reset on
                        // failure so a later unrelated change shows no toast.
                        wallpaperSetPending = true;
                        InputStream srcFile = getResources().getAssets().open(filePath);
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                        try {
                            wpManager.setStream(srcFile);
                        } finally {
                            // Closed in finally so the asset stream is released whether or not
                            // setStream throws.
                            srcFile.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Export the image and let the user choose an app to set it with
            else if (wallpaperEnabled) {
                // The do/while(false) runs once and lets an empty asset path leave the block
                // through break.
                do {
                    String filePath = getAssetPath(menuItemPosition);
                    if ("".equals(filePath))
                        break;

                    // isWallpaper receives wallpaperEnabled, which is true on this path, so the
                    // export is named "wallpaper".
                    Uri fileUri = exportImageUri(menuItemPosition, wallpaperEnabled);
                    File dest = new File(fileUri.getPath());
                    String imagePath = dest.getAbsolutePath();

                    // Looks up the exported file in MediaStore by its absolute path to get a
                    // content URI other apps can open.
                    Cursor cursor =
                            getContentResolver()
                                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            new String[]{MediaStore.Images.Media._ID},
                                            MediaStore.Images.Media.DATA + "=? ",
                                            new String[]{imagePath},
                                            null);

                    // Use cursor to query the media database for the inserted file
                    // or fallback to look it up and insert it if necessary
                    Uri fileMediaUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        int id = cursor.getInt(idIndex);
                        fileMediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (dest.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        fileMediaUri = WallpaperUtils.insertImage(this, dest);
                    } else if (dest.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        fileMediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                        cursor.close();

                    if (fileMediaUri != null) {
                        // ATTACH_DATA with an image URI lets the user pick an app to use the image
                        // with; the grants let that app open the URI, and the chooser itself gets
                        // NEW_TASK.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(fileMediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // Fallback order when no app handles the chooser: the wallpaper
                            // picker if there is one, else the direct asset stream.
                            if (WallpaperUtils.hasWallpaperPicker()) {
								WallpaperUtils.openWallpaperPicker(this);
                            } else {
                                // No chooser available: set the wallpaper directly from the asset
                                try {
                                    // filePath was already checked non-empty at the top of the
                                    // loop, so this repeats that check.
                                    if (!"".equals(filePath)) {
                                        try {
                                            wallpaperSetPending = true;
                                            InputStream srcFile = getResources().getAssets().open(filePath);
                                            WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                            try {
                                                wpManager.setStream(srcFile);
                                            } finally {
                                                srcFile.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException ioe) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignore) {
                                }
                            }
                        }
                    }
                } while (false);
            }
        }

    }

    /**
     * Maps a position to the full-size asset path under the gallery folder, or "" when that entry
     * is empty; callers treat "" as nothing to share or set. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        String[] imageFiles = getResources().getStringArray(R.array.Gallery129628_photo_files);
        if (!imageFiles[index].equals(""))
            return "Gallery129628/gallery_749527_658979_129628/" + imageFiles[index];
        else
            return "";
    }

    private static String uniqueFilePath(String path, String baseFilename, String ext) {
        String filename = baseFilename + ext;
        File file = new File(path, filename);
        int index = 0;
        while (file.exists()) {
            index++;
            filename = baseFilename + index + ext;
            file = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Streams the asset through an 8192-byte buffer into dest, overwriting it; an IOException is
     * logged and rethrown so exportImageUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceDescriptor, File dest) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        BufferedInputStream bufferedIs = null;
        BufferedOutputStream bufferedOs = null;
        try {
            bufferedIs = new BufferedInputStream(sourceDescriptor.createInputStream());
            bufferedOs = new BufferedOutputStream(new FileOutputStream(dest));
            while ((read = bufferedIs.read(buffer)) != -1) {
                bufferedOs.write(buffer, 0, read);
            }
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            throw ioEx;
        } finally {
            try {
                if (bufferedIs != null) bufferedIs.close();
                // Closing the buffered output flushes its last bytes to the file, so the copy is
                // complete only once this close succeeds.
                if (bufferedOs != null) bufferedOs.close();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                throw ioEx;
            }
        }
    }
}
