package unnamed;

import java.io.IOException;

/**
 * Banner failures are ignored. The request is repeated by r() while the banner has no data.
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
    public void onSuccess(String s) {
        if (owner.getActivity() != null) {
            owner.parseBanner(s);
        }
    }
}
