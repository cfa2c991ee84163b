/*
 * Animates the login logo when the watched view gains or loses focus. Each change plays a 900 ms
 * fade from half to full opacity.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.eltetec.ranran.activity.UserLoginActivity;

public class UserLoginFocusListener implements View.OnFocusChangeListener {

    final UserLoginActivity activity;

    public UserLoginFocusListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

		// Both branches build the same animation. They differ only in the listener attached:
		// FadeInListener on gaining focus and FadeOutListener on losing it.
		if (hasFocus) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
			alphaAnimation.setDuration(900);
			alphaAnimation.setAnimationListener(new FadeInListener(this));
			UserLoginActivity.getLogoView(activity).startAnimation(alphaAnimation);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
			alphaAnimation.setDuration(900);
			alphaAnimation.setAnimationListener(new FadeOutListener(this));
			UserLoginActivity.getLogoView(activity).startAnimation(alphaAnimation);
		}

    }

}
