/*
 * Extends the XRecyclerView footer so that its no-more state shows this app's own text.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

/**
 * 列表底部的加载更多提示，没有下一页时显示本应用的文字。XRecyclerView 的 setIsnomore/reset
 * 把底部视图当作 LoadingMoreFooter 使用，所以必须继承它。
 */
public class MyLoadingMoreFooter extends LoadingMoreFooter {

    public MyLoadingMoreFooter(Context context) {
        super(context);
    }

    @Override
    public void setState(int state) {
        // The base call runs first, so the text set below is the last text written for
        // STATE_NOMORE.
        super.setState(state);
        if (state == STATE_NOMORE) {
            mText.setText("没有更多数据了");
        }
    }
}
