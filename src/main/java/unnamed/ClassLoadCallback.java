package unnamed;

import android.view.View;

import java.io.IOException;

/**
 * Hides the spinner and ends the list's loading state on either outcome. A success is dropped when
 * owner.getActivity() is null.
 */
class ClassLoadCallback implements HttpCallback {
    final ClassListFragment owner;

    ClassLoadCallback(ClassListFragment classListFragment) {
        owner = classListFragment;
    }

    @Override
    public void onFailure(IOException e) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.listView.stopLoading();
    }

    @Override
    public void onSuccess(String response) {
        if (owner.getActivity() != null) {
            owner.parseClasses(response);
            owner.progressBar.setVisibility(View.INVISIBLE);
            owner.listView.stopLoading();
        }
    }
}
