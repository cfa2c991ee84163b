/*
 * A click handler that closes the talent list screen by finishing the activity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.TalentListActivity;

public class TalentListCloseListener implements View.OnClickListener {

    final TalentListActivity activity;

    public TalentListCloseListener(TalentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
