/*
 * Click listener that finishes its CoverActivity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.CoverActivity;

/**
 * Back button of the cover chooser: closes it with no result.
 */
public class CoverBackClickListener implements View.OnClickListener {

	final CoverActivity activity;

	public CoverBackClickListener(CoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
