/*
 * Chains the plan-complete animations. When the first star's animation ends, it shows the second
 * star, starts the activity's rotate animation on it, then starts the activity's icon animations.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanCompleteActivity;

/**
 * 计划完成后第一个星星动画监听器
 */

public class PlanCompleteAnimationListener extends PlanCompleteAnimationBase {

	final PlanCompleteActivity activity;
	
	public PlanCompleteAnimationListener(PlanCompleteActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// 第二颗星星
		ImageView second = (ImageView) activity.findViewById(R.id.complete_star_2);
		// The star is made visible before its animation starts so the rotation can be seen.
		second.setVisibility(View.VISIBLE);
		second.startAnimation(PlanCompleteActivity.getRotateAnimation(activity));
		
		// 星光及动画
		activity.startIconAnimations();
	}

}
