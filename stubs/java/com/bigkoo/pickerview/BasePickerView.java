/*
 * Replacement for Android-PickerView 3.x's BasePickerView (com.bigkoo.pickerview), which is not
 * served: a dialog holding the picker's content under a bar with 取消 and 确定. 确定 (view tag
 * "submit") calls returnData() and closes the dialog; 取消 (tag "cancel") only closes it. Not as a
 * dialog (the default) it opens at the bottom of the screen.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView implements View.OnClickListener {
    protected final Context context;
    protected final LinearLayout contentContainer;
    private final Dialog mDialog;

    protected BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", "cancel"));
        View space = new View(context);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", "submit"));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(contentContainer);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        if (!isDialog) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private Button button(String text, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            returnData(v);
        }
        dismiss();
    }

    /** Hands the current choice to the listener, as 确定 does. */
    protected abstract void returnData(View clickView);

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
