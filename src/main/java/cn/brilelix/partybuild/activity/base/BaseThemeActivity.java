package cn.brilelix.partybuild.activity.base;

import org.androidannotations.annotations.EActivity;

/**
 * Base of the screens without a toolbar (the splash); the window look comes from the theme.
 */
@EActivity
public abstract class BaseThemeActivity extends BaseActivity {
}
