/*
 * Runs the image picker against a content provider registered under the media authority that
 * answers every query with the same two picture rows. The test picks both pictures and checks that
 * they come back in the mSelItems extra. It then passes that list straight into the preview
 * screen's localPicItem extra, deletes the first picture there and checks that only the second
 * comes back. The picker and the preview are joined only through these extras.
 */
package cn.brilelix.partybuild.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pick images from the media store, preview them, remove one, hand the rest back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {

    /** The device's media store: two pictures in two folders. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes its columns from the caller's projection, and addRow requires one
            // value per column, so the query has to ask for exactly two columns, path then folder;
            // selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/b.jpg", "Pictures"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert returns null, and delete and update report zero rows, so writes change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksThenDropsWhatThePreviewRemoved() throws Exception {
        // Registers the provider under the media authority, the authority used by media store
        // content URIs.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        PhotoFolderSelectActivity_ picker = Robolectric.buildActivity(PhotoFolderSelectActivity_.class,
                PhotoFolderSelectActivity_.intent(Robolectric.setupActivity(Activity.class)).get()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_grid);
        // Waits until both pictures from the provider are shown in the grid.
        Tests.idleUntil(() -> grid.getChildCount() == 2);
        // Selects both cells in grid order; the preview check below expects a.jpg first and b.jpg
        // second.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        picker.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PicItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("mSelItems");
        assertEquals(2, picked.size());

        Intent intent = new Intent(picker, SelectPreviewActivity_.class)
                .putParcelableArrayListExtra("localPicItem", picked).putExtra("index", 0);
        SelectPreviewActivity_ preview = Robolectric.buildActivity(SelectPreviewActivity_.class, intent).setup().get();
        // The preview opened at index 0, so the delete removes a.jpg and only b.jpg is handed
        // back.
        preview.findViewById(R.id.delete).performClick();
        preview.findViewById(R.id.confirm).performClick();
        ArrayList<PicItem> kept = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("localPicItem");
        assertEquals(1, kept.size());
        assertEquals("/sdcard/Pictures/b.jpg", kept.get(0).getPath());
    }
}
