/*
 * Chains IndexActivity's intro animations. The icon view turns visible as its animation begins,
 * and the end of that animation starts the login animation, so the two play one after the other.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;

/**
 * Shows the icon when its animation starts; its end starts the login and register buttons.
 */
public class IconAnimationListener implements Animation.AnimationListener {
    final IndexActivity activity;

    public IconAnimationListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at start, not before, so the icon stays hidden until its animation runs.
        IndexActivity.getIconView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IndexActivity.playLoginAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
