/*
 * Reuses MicroActionActivity's list and loading with the flag "join" and its own title, both set
 * in an instance initializer.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.action;

import cn.brilelix.partybuild.R;

import org.androidannotations.annotations.EActivity;

/**
 * 我参加的志愿活动
 */
@EActivity(R.layout.activity_xrecycleview)
public class MyActionActivity extends MicroActionActivity {
    {
        flag = "join";
        title = "我参加的活动";
    }
}
