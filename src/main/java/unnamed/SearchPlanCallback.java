package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.eltetec.ranran.R;

import java.io.IOException;

class SearchPlanCallback implements HttpCallback {
    final SearchPlanFragment host;

    SearchPlanCallback(SearchPlanFragment host) {
        this.host = host;
    }

    /**
     * Both outcomes hide the loading bar and end the load-more. Success logs the raw body, then hands
     * it to parseResult; a failed load-more steps the page back.
     */
    @Override
    public void onFailure(IOException exception) {
        host.loadingBar.setVisibility(View.GONE);
        host.listView.stopLoadMore();
        if (host.page > 0) {
            host.page--;
        }
        Toast.makeText(host.getActivity(), R.string.non_connect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        Log.i(host.tag, result);
        host.loadingBar.setVisibility(View.GONE);
        host.parseResult(result);
        host.listView.stopLoadMore();
    }
}
