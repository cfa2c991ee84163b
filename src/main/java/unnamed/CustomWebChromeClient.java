/*
 * Web chrome client that moves a WebViewActivity between page and full-screen views; the shown
 * view and its callback are stored on the activity and read back by onHideCustomView.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.eltetec.ranran.activity.WebViewActivity;

/**
 * Shows the page's loading progress, and a page's full-screen view (such as a video) in the
 * screen's container in place of the title bar and the page.
 */
public class CustomWebChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	public CustomWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		ProgressBar bar = WebViewActivity.getProgressBar(activity);
		bar.setProgress(newProgress);
		// Any progress below 100 shows the bar, e.g. 40; at 100 it is hidden.
		bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (WebViewActivity.getCustomView(activity) != null) {
			// A second request while one view is shown is refused at once by reporting it hidden.
			callback.onCustomViewHidden();
			return;
		}
		WebViewActivity.getFullscreenContainer(activity).addView(view);
		WebViewActivity.getFullscreenContainer(activity).setVisibility(View.VISIBLE);
		WebViewActivity.setCustomView(activity, view);
		// The view and its callback are stored together, so the hide path finds a callback
		// whenever it finds a view.
		WebViewActivity.setCustomViewCallback(activity, callback);
		WebViewActivity.getWebView(activity).setVisibility(View.GONE);
		WebViewActivity.getTitleBar(activity).setVisibility(View.GONE);
	}

	@Override
	public void onHideCustomView() {
		View view = WebViewActivity.getCustomView(activity);
		// Nothing was shown, so there is no callback to call.
		if (view == null) {
			return;
		}
		WebViewActivity.getFullscreenContainer(activity).removeView(view);
		WebViewActivity.getFullscreenContainer(activity).setVisibility(View.GONE);
		WebViewActivity.setCustomView(activity, null);
		// Tells the WebView its full-screen view is gone, after the container is emptied and the
		// stored view cleared.
		WebViewActivity.getCustomViewCallback(activity).onCustomViewHidden();
		WebViewActivity.getWebView(activity).setVisibility(View.VISIBLE);
		WebViewActivity.getTitleBar(activity).setVisibility(View.VISIBLE);
	}
}
