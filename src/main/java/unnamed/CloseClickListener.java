/*
 * Click listener that finishes its ShowPlanInfoActivity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ShowPlanInfoActivity;

/**
 * Closes the plan popup (ShowPlanInfoActivity).
 */
public class CloseClickListener implements View.OnClickListener {
    private final ShowPlanInfoActivity activity;

    public CloseClickListener(ShowPlanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing else is saved or sent before finishing.
        activity.finish();
    }
}
