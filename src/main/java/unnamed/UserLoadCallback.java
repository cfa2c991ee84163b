package unnamed;

import android.view.View;

import java.io.IOException;

/**
 * Routes network results to the user list. A success is ignored when owner.getActivity() is null; a failure
 * resets the loading UI and steps a load-more's page back.
 */
class UserLoadCallback implements HttpCallback {
    final UserListFragment owner;

    UserLoadCallback(UserListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onFailure(IOException e) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.listView.stopLoading();
        if (owner.page > 0) {
            owner.page--;
        }
    }

    @Override
    public void onSuccess(String response) {
        if (owner.getActivity() != null) {
            owner.handleResponse(response);
            owner.listView.stopLoading();
        }
    }
}
