/*
 * Dictionary entry for one meeting type: text is the label shown in the picker and returned by
 * getText, and value is the string carried with it.
 */
package cn.brilelix.partybuild.admin.data;

import com.bigkoo.pickerview.model.IPickerViewData;

//会议类型字典项
public class MetType implements IPickerViewData {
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
