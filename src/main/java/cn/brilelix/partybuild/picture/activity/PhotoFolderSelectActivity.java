/*
 * Shows the images in the device media store in a four-column grid and lets the user pick some.
 * loadImages reads paths and folder names, newest first, off the main thread. showImages then
 * installs the full list and the per-folder map and shows all images. showItems is the list handed
 * to the adapter for display; mSelItems holds the picks and is handed to it too. Both are changed
 * in place and followed by notifyDataSetChanged. onDestroy cancels a query that is still running.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.picture.adapter.PhotoSelectAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * 从相册（系统媒体库）选图。底栏左边切换文件夹，点图片选中/取消（singleSelect 时只留最后点的一张），
 * “完成”以 RESULT_OK 把所选图片放在 ParcelableArrayList "mSelItems" 里返回；返回键不带结果。
 */
@EActivity(R.layout.activity_photo_folder_select)
public class PhotoFolderSelectActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * Read from the starting intent. When the extra is absent it stays false and any number of
     * images may be picked.
     */
    @Extra
    boolean singleSelect;
    @ViewById(R.id.photo_grid)
    RecyclerView photoGrid;
    @ViewById
    TextView folder, confirm, noData;

    /**
     * 全部图片，新的在前；folders 按文件夹分组，引用同一批 PicItem。
     */
    private List<PicItem> allItems = new ArrayList<>();
    /**
     * Keyed by folder name, in the order folders first appear in the newest-first scan, so the
     * folder holding the most recent image is listed first.
     */
    private Map<String, List<PicItem>> folders = new LinkedHashMap<>();
    /**
     * showFolder refills this list in place instead of assigning a new one, because this object is
     * what the adapter was given.
     */
    private List<PicItem> showItems = new ArrayList<>();
    /**
     * Must be an ArrayList because putParcelableArrayListExtra takes one. Its order is the order
     * of the taps.
     */
    private ArrayList<PicItem> mSelItems = new ArrayList<>();
    private PhotoSelectAdapter mAdapter;

    @AfterViews
    void setViews() {
        setBarTitle("选择图片", Gravity.CENTER);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new PhotoSelectAdapter(this, showItems, mSelItems);
        photoGrid.setAdapter(mAdapter);
        mAdapter.setAdapterItemClickListen(this);
        confirm.setText("完成(0)");
        // Started last, after mAdapter exists, because its result is applied through the adapter.
        loadImages();
    }

    @Background(id = "PhotoFolderSelectActivity_loadImages")
    void loadImages() {
        List<PicItem> all = new ArrayList<>();
        Map<String, List<PicItem>> map = new LinkedHashMap<>();
        // Only the path and folder name are read, sorted by last-modified time, newest first. A
        // null cursor leaves both collections empty, so the empty view is shown.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // The name is the text after the last slash: for example, /sdcard/DCIM/a.jpg gives
                // a.jpg. With no slash, lastIndexOf returns -1 and the whole path is used.
                PicItem item = new PicItem(path.substring(path.lastIndexOf("/") + 1), path);
                all.add(item);
                // The same PicItem goes into both all and its folder's list, so an image picked
                // under one view is the same object under the other.
                if (!map.containsKey(bucket)) {
                    map.put(bucket, new ArrayList<PicItem>());
                }
                map.get(bucket).add(item);
            }
            cursor.close();
        }
        // Results are built in local collections and handed over in one step, so the fields are
        // only replaced on the main thread.
        showImages(all, map);
    }

    @UiThread
    void showImages(List<PicItem> all, Map<String, List<PicItem>> map) {
        allItems = all;
        folders = map;
        showFolder("全部图片", allItems);
    }

    /**
     * Copies items into showItems, so clearing showItems later never empties allItems or a folder
     * list.
     */
    private void showFolder(String name, List<PicItem> items) {
        folder.setText(name);
        showItems.clear();
        showItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        showView(noData, showItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Click
    void folder() {
        // names is kept for the dialog callback. Entry 0 is all images, so folder i appears at
        // which i+1.
        final List<String> names = new ArrayList<>(folders.keySet());
        String[] items = new String[names.size() + 1];
        // For example, 120 images in folders of 80 and 40 give three entries: all (120), then each
        // folder with its count.
        items[0] = "全部图片（" + allItems.size() + "）";
        for (int i = 0; i < names.size(); i++) {
            items[i + 1] = names.get(i) + "（" + folders.get(names.get(i)).size() + "）";
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    showFolder("全部图片", allItems);
                } else {
                    showFolder(names.get(which - 1), folders.get(names.get(which - 1)));
                }
            }
        }).show();
    }

    /**
     * Tapping a picked image removes it, in both modes. Equality here is PicItem.equals.
     */
    @Override
    public void onAdapterItemClickListen(Object object) {
        PicItem item = (PicItem) object;
        if (mSelItems.contains(item)) {
            mSelItems.remove(item);
        } else {
            // In single-select mode the earlier pick is dropped first, so at most one image is
            // held.
            if (singleSelect) mSelItems.clear();
            mSelItems.add(item);
        }
        // The whole grid is redrawn because in single-select mode one tap can change two cells.
        mAdapter.notifyDataSetChanged();
        confirm.setText("完成(" + mSelItems.size() + ")");
    }

    @Click
    void confirm() {
        // With nothing picked, the screen stays open and shows a toast instead of returning an
        // empty list.
        if (mSelItems.isEmpty()) {
            showToastInUI("请选择图片");
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mSelItems", mSelItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The id matches loadImages' task id. true lets a running query's thread be interrupted.
        BackgroundExecutor.cancelAll("PhotoFolderSelectActivity_loadImages", true);
        super.onDestroy();
    }
}
