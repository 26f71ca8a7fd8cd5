/*
 * Drives a paged list screen. setUpViews shows the loading panel, asks the subclass for the first
 * page and attaches the adapter. Pull-to-refresh resets mPageManager to page 0, and load-more
 * advances it one page at a time until the page count is reached. The subclass's loadData fetches
 * the page at mPageManager's current index and reports back through refreshView or loadError on
 * the UI thread. Both close the refresh spinner when the index is 0 and the load-more spinner
 * otherwise.
 */
package cn.brilelix.partybuild.activity.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.net.PageManager;
import cn.brilelix.partybuild.view.MyLoadingMoreFooter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Base of the paged list screens (the activity form of BaseRecycleFragment). Subclasses supply
 * the adapter and loadData, then call refreshView on success or loadError on failure.
 */
@EActivity
public abstract class XrecycleviewActivity extends ToolBarBaseActivity
        implements BaseAdapter.AdapterItemClickListen, XRecyclerView.LoadingListener {

    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected LinearLayout buffer;
    @ViewById
    protected TextView noData;

    protected PageManager mPageManager = new PageManager(0);
    protected BaseAdapter mBaseAdapter;

    @AfterViews
    protected void setUpViews() {
        showView(buffer, View.VISIBLE);
        // loadData runs before setAdapter, so a subclass's loadData must not rely on mBaseAdapter
        // being set yet.
        loadData();
        setAdapter();
    }

    protected void setAdapter() {
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }

    protected abstract BaseAdapter setBaAdapter();

    protected abstract void loadData();

    /**
     * Loads again from page 0 (e.g. after a filter changed).
     */
    protected void reload() {
        // Resets the list's footer state, so a no-more marker from an earlier pass is cleared
        // before page 0 loads again.
        xrecycleview.reset();
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        // With a page count of 3, index 3 marks the list as having no more pages; at index 2 the
        // index moves to 3 and that page is requested.
        if (mPageManager.getPageIndex() == mPageManager.getPageCount()) {
            xrecycleview.setIsnomore(true);
        } else {
            mPageManager.setPageIndex(mPageManager.getPageIndex() + 1);
            loadData();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {

    }

    protected void setNoMoreFooter() {
        xrecycleview.addFootView(new MyLoadingMoreFooter(this));
    }

    @UiThread
    @Override
    protected void loadError() {
        // All view work is skipped once isDestroy is set, since the result may arrive after the
        // screen has closed.
        if (!isDestroy) {
            showView(noData, View.VISIBLE);
            showView(buffer, View.GONE);
            noData.setText(R.string.serverdata_error);
            // A failed first load or refresh just closes the refresh spinner. A failed later page
            // steps the index back, so index 2 returns to 1 and the next load-more asks for page 2
            // again.
            if (mPageManager.getPageIndex() == 0) {
                xrecycleview.refreshComplete();
            } else {
                mPageManager.setPageIndex(mPageManager.getPageIndex() - 1);
                xrecycleview.loadMoreComplete();
            }
        }
    }

    @UiThread
    protected void refreshView() {
        showView(buffer, View.GONE);
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
            // Index 0 is a first load or a refresh; otherwise a page was added.
            if (mPageManager.getPageIndex() == 0) {
                xrecycleview.refreshComplete();
            } else {
                xrecycleview.loadMoreComplete();
            }
            // The empty text shows only when the adapter holds no items after the update, e.g. a
            // refresh that returned nothing.
            showView(noData, mBaseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // refreshView checks for null, so a result arriving late skips the list update.
        mBaseAdapter = null;
        super.onDestroy();
    }
}
