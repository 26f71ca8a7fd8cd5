package cn.brilelix.partybuild.commoninterface;

import android.view.animation.Animation;

/**
 * Animation listener that does nothing, so that users override only the callbacks they need.
 */
public class AnimationListenerImpl implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
