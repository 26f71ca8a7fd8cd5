/*
 * Builds a title-less dialog from layout_gift_dialog over a transparent window background, so only
 * the layout's own shapes show. The gift_close view dismisses it.
 */
package cn.brilelix.partybuild.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.brilelix.partybuild.R;

/**
 * 入党纪念日礼物弹窗，内容与 MainActivity 的礼物弹窗同一布局，点右上角关闭。
 */
public class GiftDialog extends Dialog {

    public GiftDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_gift_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout must contain gift_close, or findViewById returns null and this line throws.
        findViewById(R.id.gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
