/*
 * Focusable popup around a supplied content view that closes on a touch outside it.
 */
package cn.brilelix.partybuild.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选弹窗：可获得焦点，点击弹窗外部或返回键即关闭。背景透明，外观由内容布局决定。
 */
public class ViewPopupWindow extends PopupWindow {

    public ViewPopupWindow(View contentView, int width, int height) {
        // The true argument makes the window focusable, so it receives the back key.
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
