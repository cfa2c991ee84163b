/*
 * Click listener for the settings screen's title-bar back button.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.SetActivity;

/**
 * The title bar's back closes settings the way the back key does.
 */
public class TitleBackListener implements View.OnClickListener {
    final SetActivity activity;

    public TitleBackListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish, so that these two animations replace the default exit
        // transition for this close.
        activity.overridePendingTransition(R.anim.display_next2_in, R.anim.display_next2_out);
    }
}
