/*
 * Pages through a caller's list of images, one ViewPager page each, and lets the user drop the
 * current one. setViews chooses the list and the key it came under, then builds an adapter that
 * creates a view per page. The title tracks the position as n/count. delete edits that same list
 * and refreshes the pager. back is the one exit, used by confirm, the back key and the deletion
 * that empties the list.
 */
package cn.brilelix.partybuild.picture.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 大图预览，可左右翻看、删除当前图。收到的列表在 "miniPicItem" 或 "localPicItem"（先看前者）里，
 * 从第 index 张开始；“完成”或返回时都以 RESULT_OK 把剩下的列表放回同一个键里；删光了立即返回。
 */
@EActivity(R.layout.activity_select_preview)
public class SelectPreviewActivity extends ToolBarBaseActivity {

    @Extra
    ArrayList<PicItem> miniPicItem;
    @Extra
    ArrayList<PicItem> localPicItem;
    @Extra
    int index;
    @ViewById(R.id.preview_pager)
    ViewPager previewPager;

    /**
     * Kept so the result goes back under the key the list arrived in.
     */
    private String key;
    /**
     * delete removes entries from this list directly, and the page count and title read it on each
     * call.
     */
    private ArrayList<PicItem> mItems;
    private PagerAdapter mPagerAdapter;

    @AfterViews
    void setViews() {
        // One of the two extras must be present. When miniPicItem is, localPicItem is ignored.
        if (miniPicItem != null) {
            key = "miniPicItem";
            mItems = miniPicItem;
        } else {
            key = "localPicItem";
            mItems = localPicItem;
        }
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new view that fits the whole image without cropping. The view
                // itself is the key that isViewFromObject compares.
                SimpleDraweeView image = new SimpleDraweeView(SelectPreviewActivity.this);
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                showImage(mItems.get(position).getPath(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * 删除后让每页重新建，页码才对得上列表。
             */
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        previewPager.setAdapter(mPagerAdapter);
        previewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTitle();
            }
        });
        // index is 0-based and ViewPager clamps it into range: for example, 7 with 5 items opens
        // the fifth. refreshTitle is called directly because no page change fires when the start
        // page is already the current one.
        previewPager.setCurrentItem(index);
        refreshTitle();
    }

    /**
     * 本地文件（/ 开头）按 file:// 读，相对路径按列表图片的服务器地址补全；按屏幕大小缩小解码。
     */
    private void showImage(String path, SimpleDraweeView image) {
        Uri uri;
        // A path starting with a slash is a local file. The http check also covers https, and any
        // other text is treated as a relative path under a fixed image host.
        if (path.startsWith("/")) {
            uri = Uri.fromFile(new File(path));
        } else if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.parse("http://images.example/" + path);
        }
        // Requests are resized to the screen's pixel size, so large photos are decoded at about
        // screen size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Passing the current controller as the old one lets the drawee reuse it.
        image.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(dm.widthPixels, dm.heightPixels)).build())
                .setOldController(image.getController())
                .build());
    }

    private void refreshTitle() {
        // For example, the second of five images shows 2/5.
        setBarTitle((previewPager.getCurrentItem() + 1) + "/" + mItems.size(), Gravity.CENTER);
    }

    @Click
    void delete() {
        // The pager keeps its position, so the next image takes the removed one's place. Removing
        // the last page moves back one, because the current item is clamped to the new count.
        mItems.remove(previewPager.getCurrentItem());
        // An emptied list ends the screen at once and returns the empty list.
        if (mItems.isEmpty()) {
            back();
            return;
        }
        mPagerAdapter.notifyDataSetChanged();
        // The title is refreshed by hand because the page index may not change, and then
        // onPageSelected does not fire.
        refreshTitle();
    }

    @Click
    void confirm() {
        back();
    }

    /**
     * super is not called, so the back key also goes through back() and keeps any deletions.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(key, mItems);
        setResult(RESULT_OK, intent);
        finish();
    }
}
