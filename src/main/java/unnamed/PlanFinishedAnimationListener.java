/*
 * Chains the finished-screen animations. When the first animation ends, it makes the second bonus
 * image visible and starts the activity's rotate animation on it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanFinishedActivity;

/**
 * 完成后第一个动画监听器
 */

public class PlanFinishedAnimationListener extends PlanFinishedAnimationBase {

	final PlanFinishedActivity activity;
	
	public PlanFinishedAnimationListener(PlanFinishedActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// 第二个图片
		ImageView second = (ImageView) activity.findViewById(R.id.finish_bonus_2);
		// Visibility must be set before startAnimation, or the rotation would run on a view that
		// is not shown.
		second.setVisibility(View.VISIBLE);
		second.startAnimation(PlanFinishedActivity.getRotateAnimation(activity));
	}

}
