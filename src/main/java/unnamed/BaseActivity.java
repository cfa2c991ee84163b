/*
 * Page reporting is paired: onResume starts a page and onPause ends it, both under the runtime
 * class name.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens. MyApplication turns the analytics SDK's own activity tracking off, so
 * each screen reports its start and end as a page here.
 */
public class BaseActivity extends FragmentActivity {

	/** Log tag of the screen: its class name. */
	protected final String TAG = getClass().getSimpleName();

	/** The screen's fragment manager, as the FragmentHost the app's code calls. */
	public FragmentHost getFragmentHost() {
		// Each call builds a new SupportFragmentHost around the support fragment manager.
		return new SupportFragmentHost(getSupportFragmentManager());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getClass() is the runtime class, so each subclass reports its own name, e.g. a subclass
		// ChatActivity reports "ChatActivity".
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
