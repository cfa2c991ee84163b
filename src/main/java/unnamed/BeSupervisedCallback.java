/*
 * Passes a successful response body to the host's parseBeSupervisors; failures do nothing, leaving
 * that list as it was.
 */
package unnamed;

import java.io.IOException;

class BeSupervisedCallback implements HttpCallback {
    final UserSupervisionFragment host;

    BeSupervisedCallback(UserSupervisionFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure(IOException exception) {
    }

    @Override
    public void onSuccess(String result) {
        host.parseBeSupervisors(result);
    }
}
