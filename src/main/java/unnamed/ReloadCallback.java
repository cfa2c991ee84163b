package unnamed;

import java.io.IOException;

class ReloadCallback implements HttpCallback {
    final UserSupervisionFragment2 fragment;
    final RefreshCallback cb;
    ReloadCallback(UserSupervisionFragment2 fragment, RefreshCallback cb) {
        this.fragment = fragment;
        this.cb = cb;
    }

    /**
     * cb is notified on failure too, so the caller's refresh always ends on a network error.
     */
    @Override
    public void onFailure(IOException e) {
        if (cb != null) {
            cb.onRefreshed();
        }
    }

    @Override
    public void onSuccess(String responseContent) {
        // While i() is null neither cb nor parsing runs.
        if (fragment.i() != null) {
            if (cb != null) {
                cb.onRefreshed();
            }
            fragment.parseSupervisionList(responseContent);
        }

    }

}
