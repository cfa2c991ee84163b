package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Takes the taps on a screen's header (the chat title bar, a plan's list header), so they neither
 * reach the views below nor count as a tap on a list row.
 */
public class HeaderClickListener implements View.OnClickListener {

	final Activity activity;

	public HeaderClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
