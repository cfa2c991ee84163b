package unnamed;

import java.io.IOException;

/**
 * Banner failures are ignored. The request is repeated by onResume() while the banner has no data.
 */
class BannerLoadCallback implements HttpCallback {
    final ClassListFragment owner;

    BannerLoadCallback(ClassListFragment classListFragment) {
        owner = classListFragment;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onSuccess(String response) {
        if (owner.getActivity() != null) {
            owner.parseBanner(response);
        }
    }
}
