/*
 * Click listener for WebViewActivity's back button. It asks isCustomViewShowing first, so one tap
 * leaves a full-screen view and a second tap finishes the activity.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.WebViewActivity;

/**
 * The title bar's back button: closes a showing full-screen view, otherwise the screen.
 */
public class WebViewBackListener implements View.OnClickListener {

	final WebViewActivity activity;

	public WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isCustomViewShowing()) {
			activity.hideCustomView();
		} else {
			activity.finish();
		}
	}
}
