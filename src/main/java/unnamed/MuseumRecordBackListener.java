/*
 * Back-button listener for the record screen that finishes the activity and replaces the exit
 * transition with the record_back_in and record_back_out animations.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MuseumRecordActivity;

/**
 * “返回”监听器
 */

public class MuseumRecordBackListener implements View.OnClickListener {

	final MuseumRecordActivity activity;
	
	public MuseumRecordBackListener(MuseumRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(
				R.anim.record_back_in, R.anim.record_back_out);
	}

}
