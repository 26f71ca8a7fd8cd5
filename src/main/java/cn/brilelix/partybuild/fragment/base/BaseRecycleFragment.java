/*
 * Base for paged list screens built on an XRecyclerView: subclasses supply the adapter and
 * loadData, and this class drives paging through mPageManager. Pull-to-refresh resets to page 0,
 * and load-more steps the index up until it equals the page count. Each load ends in refreshView
 * or loadError, which both choose refreshComplete or loadMoreComplete from the current index.
 * setUpViews shows the buffer view, starts the first load, then attaches the adapter and registers
 * this fragment as the loading and item-click listener.
 */
package cn.brilelix.partybuild.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.net.PageManager;
import cn.brilelix.partybuild.view.MyLoadingMoreFooter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseRecycleFragment extends BaseFragment
        implements BaseAdapter.AdapterItemClickListen, XRecyclerView.LoadingListener {

    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected TextView noData;
    @ViewById
    protected LinearLayout buffer;

    /**
     * Created in onCreate, before the views are set up, so setUpViews and the first loadData can
     * already use it.
     */
    protected PageManager mPageManager;
    protected BaseAdapter mBaseAdapter;

    public BaseRecycleFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @AfterViews
    protected void setUpViews() {

        // loadData starts before the adapter exists. refreshView skips the adapter while
        // mBaseAdapter is still null.
        showView(buffer, View.VISIBLE);
        loadData();

        setAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init() {
        mPageManager = new PageManager(0);
    }

    protected void setAdapter() {
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }


    protected abstract BaseAdapter setBaAdapter();

    @Override
    public void onRefresh() {
        // The list's load state is reset and the index set to 0, so the result arrives as the
        // first page.
        xrecycleview.reset();
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Example: with a pageCount of 3, the index goes 0, 1, 2, 3 with one load each time. The
        // next call, at index 3, marks no more pages instead of loading.
        if (mPageManager.getPageIndex() == mPageManager.getPageCount()) {
            xrecycleview.setIsnomore(true);
        } else {
            int offset = mPageManager.getPageIndex() + 1;
            mPageManager.setPageIndex(offset);
            loadData();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {

    }

    protected void setNoMoreFooter() {
        if (getActivity() != null) {
            MyLoadingMoreFooter footer = new MyLoadingMoreFooter(getActivity());
            // The footer is added only while the fragment is attached, since it needs the activity
            // as its context.
            xrecycleview.addFootView(footer);
        }
    }

    protected void setNoRefresh() {
        xrecycleview.setPullRefreshEnabled(false);

    }

    protected abstract void loadData();

    @UiThread
    @Override
    protected void loadError() {
        if (!isDestroy) {
            showView(noData, View.VISIBLE);
            showView(buffer, View.GONE);
            noData.setText(R.string.serverdata_error);
            // A failed first page ends the refresh animation. A failed later page ends load-more
            // and steps the index back: if index 2 fails it returns to 1, and the next load-more
            // asks for page 2 again.
            if (mPageManager.getPageIndex() == 0) {
                if (xrecycleview != null) xrecycleview.refreshComplete();
            } else {
                if (xrecycleview != null) xrecycleview.loadMoreComplete();
                mPageManager.setPageIndex(mPageManager.getPageIndex() - 1);
            }
        }
    }

    @UiThread
    protected void refreshView() {
        showView(buffer, View.GONE);
        // Once the adapter is gone, as after onDestroy, this only hides the buffer.
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
            if (mPageManager.getPageIndex() == 0) {
                if (xrecycleview != null) xrecycleview.refreshComplete();
            } else {
                if (xrecycleview != null) xrecycleview.loadMoreComplete();
            }
            // The empty view shows only when the adapter reports no items.
            showView(noData, mBaseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        mBaseAdapter = null;
        super.onDestroy();
    }
}
