/*
 * Back-button listener for the museum screen that finishes the activity and swaps the default exit
 * transition for the back_in and museum_back_out animations.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MuseumActivity;

/**
 * “返回”监听器
 */

public class MuseumBackListener implements View.OnClickListener {
	
	final MuseumActivity activity;
	
	public MuseumBackListener(MuseumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		// This must come right after finish() to replace that exit's transition.
		activity.overridePendingTransition(
				R.anim.back_in, 
				R.anim.museum_back_out);
	}

}
