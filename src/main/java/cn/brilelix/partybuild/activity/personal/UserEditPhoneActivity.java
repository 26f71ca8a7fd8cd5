/*
 * Takes a phone number from the user. When the menu's confirm item is chosen, it returns the
 * trimmed number as the "phone" extra with result code 200. The clear button empties the field.
 */
package cn.brilelix.partybuild.activity.personal;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_userinfo_edit_phone)
@OptionsMenu(R.menu.editphone_menu)
public class UserEditPhoneActivity extends ToolBarBaseActivity {

    @ViewById(R.id.layout_editphone_edittext)
    EditText editText;
    @ViewById(R.id.layout_editphone_clear)
    ImageView clear;

    @AfterViews
    void initView() {
        setBarTitle("基本信息", Gravity.CENTER);
    }

    @Click(R.id.layout_editphone_clear)
    void clear() {
        editText.setText("");
    }

    @OptionsItem(R.id.editphone_confirm)
    void confirm() {
        // Blank or whitespace-only input such as "  " is refused with a toast and the screen stays
        // open. No other format check is made, so "12a" is accepted.
        if (editText.getText() == null || editText.getText().toString().trim().equals("")) {
            ToastUtils.showShort(this, "请输入正确的手机号");
        } else {
            Intent intent = new Intent(this, UserInfoEditActivity.class);
            intent.putExtra("phone", editText.getText().toString().trim());
            // Sends code 200 with the trimmed number to whichever activity started this one for a
            // result, then closes.
            setResult(200, intent);
            finish();
        }
    }

}
