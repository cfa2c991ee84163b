/*
 * Finishes a supervision-list load. A failure only signals the refresh callback; a success signals
 * it and then parses the list into the fragment.
 */
package unnamed;

import java.io.IOException;

class ReloadCallback implements HttpCallback {
    final UserSupervisionFragment2 fragment;
    final RefreshCallback cb;
    ReloadCallback(UserSupervisionFragment2 fragment, RefreshCallback cb) {
        this.fragment = fragment;
        this.cb = cb;
    }

    @Override
    public void onFailure(IOException e) {
        // cb may be null; the fragment's first refresh passes null.
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onSuccess(String responseContent) {
        // While getActivity() is null neither cb nor parsing runs.
        if (fragment.getActivity() != null) {
            if (cb != null) {
                cb.onComplete();
            }
            fragment.parseSupervisionList(responseContent);
        }

    }

}
