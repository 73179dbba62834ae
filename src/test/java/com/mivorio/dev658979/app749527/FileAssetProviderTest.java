/*
 * Exercises FileAssetProvider only through the ContentResolver, using URIs made of the provider
 * authority plus an asset path. Bytes, length and type must match the bundled asset. A missing
 * asset, or a URI with no path, must fail with the app's unable_to_open_file message. A query
 * describes the file and leaves out the size column when the size is unknown. insert, update and
 * delete are refused, and the asset stays unchanged.
 */
package com.mivorio.dev658979.app749527;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Job 8: FileAssetProvider, reached through the app's ContentResolver as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The trailing slash lets an asset path be appended directly.
     */
    private static final String BASE = "content://com.mivorio.dev658979.app749527.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery129628/gallery_749527_658979_129628/photo_red.jpg";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void sharedPhotoReadsBackAsTheAsset() throws Exception {
        // The expected bytes come straight from AssetManager, independent of the provider.
        byte[] expected = read(app.getAssets().open(PHOTO));
        Uri uri = Uri.parse(BASE + PHOTO);
        assertArrayEquals(expected, read(resolver.openInputStream(uri)));
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r")) {
            // The descriptor must report the real byte count, not an unknown length.
            assertEquals(expected.length, afd.getLength());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetOrNoPathFailsWithItsMessage() {
        // Two cases: an asset that does not exist, and the bare authority with its trailing slash
        // removed, so the URI has no path at all.
        for (String s : new String[] {BASE + "Gallery129628/none.jpg", BASE.substring(0, BASE.length() - 1)}) {
            Uri uri = Uri.parse(s);
            try {
                resolver.openInputStream(uri);
                // Only reached when opening succeeded, which is itself a failure.
                fail("opened " + uri);
            } catch (FileNotFoundException e) {
                // The message is the string resource formatted with the full URI.
                assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
            }
        }
    }

    @Test
    public void queryGivesSizeOnlyWhenKnownAndWritesChangeNothing() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO);
        long size = read(app.getAssets().open(PHOTO)).length;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            // Column order matters: name, size, MIME type, data, read by index below.
            assertEquals(Arrays.asList(MediaColumns.DISPLAY_NAME, MediaColumns.SIZE, MediaColumns.MIME_TYPE, MediaColumns.DATA),
                    Arrays.asList(c.getColumnNames()));
            assertTrue(c.moveToFirst());
            assertEquals("photo_red.jpg", c.getString(0));
            assertEquals(size, c.getLong(1));
            assertEquals("image/jpeg", c.getString(2));
            // The DATA column holds the bare file name, not a path.
            assertEquals("photo_red.jpg", c.getString(3));
        }
        // For a missing asset, SIZE is left out, so only three columns remain and MIME_TYPE moves
        // to index 1.
        try (Cursor c = resolver.query(Uri.parse(BASE + "Gallery129628/none.jpg"), null, null, null, null)) {
            assertEquals(Arrays.asList(MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.DATA),
                    Arrays.asList(c.getColumnNames()));
            assertTrue(c.moveToFirst());
            assertEquals("none.jpg", c.getString(0));
            assertEquals("image/jpeg", c.getString(1));
        }
        // Writes are refused: insert gives null, and update and delete count zero rows.
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri, null, null));
        // Reading again after the refused writes must still give the original bytes.
        assertArrayEquals(read(app.getAssets().open(PHOTO)), read(resolver.openInputStream(uri)));
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream that was passed in, even when reading fails.
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}
