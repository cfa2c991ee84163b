/*
 * Keeps navigation inside the WebView handed in: every link the page follows is loaded into that
 * same view instead of being passed to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.eltetec.ranran.activity.WebViewActivity;

/**
 * Opens the links of the page in the same WebView.
 */
public class CustomWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	public CustomWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true tells the WebView the app has dealt with the URL itself, so it does not start
	 * its own load after loadUrl has begun one.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
