/*
 * Click listener that finishes LikeActivity without setting a result.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.LikeActivity;

/**
 * Closes LikeActivity from its title bar's back button.
 */
public class LikeBackListener implements View.OnClickListener {
    private final LikeActivity activity;

    public LikeBackListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
