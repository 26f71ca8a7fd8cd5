/*
 * Replacement for Android-PickerView 3.x's IPickerViewData (com.bigkoo.pickerview.model), which is
 * not served: an option that gives the text the options picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
