/*
 * Reuses all of EducationFragment's behavior unchanged and gives only its own TAG.
 */
package cn.brilelix.partybuild.fragment.education;

import cn.brilelix.partybuild.R;

import org.androidannotations.annotations.EFragment;

/**
 * 学习园地（主界面的学习园地页）
 */
@EFragment(R.layout.toolbar_xrecycleview)
public class EducationFragment2 extends EducationFragment {

    public static String TAG = EducationFragment2.class.getName();
}
