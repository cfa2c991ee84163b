/*
 * Click listener for one plan on the museum screen. It opens the record screen for its plan and
 * the activity's user, makes the activity's overlay view visible, and applies the museum_open
 * transition.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.MuseumActivity;
import cn.eltetec.ranran.activity.MuseumRecordActivity;
import cn.eltetec.ranran.entity.Plan;

/**
 * 计划点击监听器
 */

public class MuseumPlanClickListener implements View.OnClickListener {

	final MuseumActivity activity;
	final Plan plan;
	
	public MuseumPlanClickListener(MuseumActivity activity, Plan plan) {
		this.activity = activity;
		this.plan = plan;
	}
	
	@Override
	public void onClick(View view) {
		activity.startActivity(
						MuseumRecordActivity
								.createIntent(activity, 
										plan, 
										MuseumActivity.getUser(activity)));
		// The overlay is shown on this screen as the record screen opens over it; nothing in this
		// listener hides it again.
		MuseumActivity.getOverlayView(activity)
		              .setVisibility(View.VISIBLE);
		activity.overridePendingTransition(
				R.anim.museum_open_in, R.anim.museum_open_out);
	}

}
