/*
 * A job dictionary entry. getPickerViewText gives the picker the display text, and value is
 * carried alongside it.
 */
package cn.brilelix.partybuild.data.user;

import com.bigkoo.pickerview.model.IPickerViewData;

//职业字典项
public class JobItem implements IPickerViewData {
    private String text;
    private String value;

    @Override
    public String getPickerViewText() {
        return text;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
