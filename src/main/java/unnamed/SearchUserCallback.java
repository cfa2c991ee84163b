/*
 * Delivers a user-search response to SearchUserFragment. Both outcomes hide the loading bar and
 * end the load-more.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.eltetec.ranran.R;

import java.io.IOException;

class SearchUserCallback implements HttpCallback {
    final SearchUserFragment host;

    SearchUserCallback(SearchUserFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure(IOException exception) {
        host.loadingBar.setVisibility(View.GONE);
        host.listView.stopLoadMore();
        // A failed load-more steps the page back, so the next load-more requests the same page
        // again.
        if (host.page > 0) {
            host.page--;
        }
        Toast.makeText(host.getActivity(), R.string.non_connect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        host.loadingBar.setVisibility(View.GONE);
        host.parseResult(result);
        host.listView.stopLoadMore();
    }
}
