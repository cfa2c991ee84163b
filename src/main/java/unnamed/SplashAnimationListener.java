/*
 * Animation listener of the splash fade; start and repeat do nothing, and the end hands over to
 * the main screen.
 */
package unnamed;

import android.view.animation.Animation;

import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.SplashActivity;

/**
 * When the splash fade-in ends, opens the main screen and closes the splash.
 */
public class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A splash already finished in onCreate (first run: the intro opened instead) is never
        // drawn on a device, so its animation does not end there; the same holds here.
        if (activity.isFinishing()) {
            return;
        }
        // The main screen starts before the splash finishes, so leaving it does not come back to
        // the splash.
        activity.startActivity(MainActivity.createIntent(activity));
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
