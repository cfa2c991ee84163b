package unnamed;

import java.io.IOException;

class SupervisionCallback implements HttpCallback {
    final UserSupervisionFragment host;
    final OnLoadFinishedListener callback;

    SupervisionCallback(UserSupervisionFragment host, OnLoadFinishedListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onFailure(IOException exception) {
        // On both outcomes the listener runs only while host.getActivity() is non-null. On success it runs
        // before parsing.
        if (host.getActivity() != null && callback != null) {
            callback.onLoadFinished();
        }
    }

    @Override
    public void onSuccess(String result) {

        if (host.getActivity() != null) {

            if (callback != null) {
                callback.onLoadFinished();
            }

            host.parseSupervisors(result);
        }
    }
}
