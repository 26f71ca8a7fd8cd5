/*
 * Hosts the password-change fragment under a centered title, adding it to the container only when
 * the container is empty.
 */
package cn.brilelix.partybuild.activity.personal;

import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.personal.UserInfoPwdFragment;
import cn.brilelix.partybuild.fragment.personal.UserInfoPwdFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_fragment_activity)
public class UserChangePassActivity extends ToolBarBaseActivity{

    @AfterViews
    void setUpViews(){
        setBarTitle("修改密码",Gravity.CENTER);
        // When the activity is recreated, the fragment manager restores the fragment already in
        // the container. Adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        UserInfoPwdFragment userInfoPwdFragment=new UserInfoPwdFragment_();
        transaction.add(R.id.container,userInfoPwdFragment);
        transaction.commit();
    }

}
