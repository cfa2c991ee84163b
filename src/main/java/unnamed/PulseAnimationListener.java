/*
 * Listener of IndexActivity's pulsing hint: its start shows the call to action, and each repeat
 * makes sure the background is visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.eltetec.ranran.activity.IndexActivity;

/**
 * The call to action shows when the hint starts pulsing; from the first repeat on, the background
 * that opens the app is shown and can be tapped.
 */
public class PulseAnimationListener implements Animation.AnimationListener {
    final IndexActivity activity;
    /**
     * The background view that the first repeat reveals.
     */
    final View bgView;

    public PulseAnimationListener(IndexActivity activity, View bgView) {
        this.activity = activity;
        this.bgView = bgView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        IndexActivity.getCtaView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Switches only while the view is not yet visible, so repeats after the first leave it
        // untouched.
        if (bgView.getVisibility() != View.VISIBLE) {
            bgView.setVisibility(View.VISIBLE);
        }
    }
}
