/*
 * Click listener that finishes the Activity given to it, whichever view was clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen when its back button is clicked.
 */
public class BackClickListener implements View.OnClickListener {

	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
