/*
 * Handles a talent list request. The list's refresh and load-more indicators are stopped in both
 * outcomes. Then a failure shows a network-error toast, and a success hands the reply to the
 * screen's list handler.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.TalentListActivity;

import java.io.IOException;

public class TalentListCallback implements HttpCallback {

    final TalentListActivity activity;

    public TalentListCallback(TalentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        TalentListActivity.getListView(activity).stopRefresh();
        TalentListActivity.getListView(activity).stopLoadMore();
        Toast.makeText(activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        TalentListActivity.getListView(activity).stopRefresh();
        TalentListActivity.getListView(activity).stopLoadMore();
        TalentListActivity.handleListResult(activity, response);
    }

}
