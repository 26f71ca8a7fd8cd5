/*
 * Dictionary entry for a picker. getPickerViewText gives text to the pickerview library for
 * display, while getValue returns the separate value field.
 */
package cn.brilelix.partybuild.data.contactor;

import com.bigkoo.pickerview.model.IPickerViewData;

//问题类型字典项
public class QuestionBean implements IPickerViewData {
    private String text;
    private String value;

    @Override
    public String getPickerViewText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
