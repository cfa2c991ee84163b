package unnamed;

import android.view.View;

import java.io.IOException;

/**
 * Routes network results to the news list. A success is ignored when owner.getActivity() is null; a failure
 * only resets the loading UI.
 */
class NewsLoadCallback implements HttpCallback {
    final NewsListFragment owner;

    NewsLoadCallback(NewsListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onFailure(IOException e) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.listView.stopLoading();
    }

    @Override
    public void onSuccess(String s) {
        if (owner.getActivity() != null) {
            owner.handleResponse(s);
            owner.listView.stopLoading();
        }
    }
}
