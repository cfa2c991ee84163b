/*
 * Receives the reply to the remote delete started by RemotePlanDeleteListener; both outcomes
 * dismiss the loading dialog, and only success passes the body on to handleDeleteResponse.
 */
package unnamed;

import java.io.IOException;

class RemotePlanDeleteCallback implements HttpCallback {
	final RemotePlanDeleteListener deleteListener;

	RemotePlanDeleteCallback(RemotePlanDeleteListener remotePlanDeleteListener) {
		deleteListener = remotePlanDeleteListener;
	}

	@Override
	public void onFailure(IOException e) {
		deleteListener.fragment.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(String responseBody) {
		deleteListener.fragment.progressDialog.dismiss();
		deleteListener.fragment.handleDeleteResponse(deleteListener.plan, responseBody);
	}
}
