/*
 * Replacement for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), which is not
 * served: the dialog of BasePickerView with one wheel (a NumberPicker, view tag "options1") of the
 * options given to setPicker, each shown by IPickerViewData.getPickerViewText() or toString().
 * 确定 calls OnOptionsSelectListener.onOptionsSelect with the picked index (second and third 0).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker wheel;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        // Passes a fixed false, so the picker always opens at the bottom of the screen; the
        // library's Builder also offers isDialog to show it as a centred dialog.
        super(builder.context, false);
        optionsSelectListener = builder.optionsSelectListener;
        wheel = new NumberPicker(context);
        wheel.setTag("options1");
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        contentContainer.addView(wheel);
    }

    public void setPicker(List<T> optionsItems) {
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = optionsItems.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(0);
    }

    @Override
    protected void returnData(View clickView) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
