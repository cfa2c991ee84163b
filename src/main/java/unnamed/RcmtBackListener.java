/*
 * Click handler whose only effect is to finish RcmtPlanListActivity, which shows the screen below
 * it.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.RcmtPlanListActivity;

/**
 * Closes RcmtPlanListActivity from its title bar's back button.
 */
public class RcmtBackListener implements View.OnClickListener {
    private final RcmtPlanListActivity activity;

    public RcmtBackListener(RcmtPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
