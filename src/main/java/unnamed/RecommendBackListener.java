/*
 * Click handler whose only effect is to finish RecommendPlanActivity, which shows the screen below
 * it.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.RecommendPlanActivity;

/**
 * Closes RecommendPlanActivity from its title bar's back button.
 */
public class RecommendBackListener implements View.OnClickListener {
    private final RecommendPlanActivity activity;

    public RecommendBackListener(RecommendPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
