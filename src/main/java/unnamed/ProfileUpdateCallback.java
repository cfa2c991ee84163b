/*
 * Hands the reply of the cover upload started by UserProfileFragment.uploadCover to
 * parseUpdateResponse; failures are ignored.
 */
package unnamed;

import java.io.IOException;

final class ProfileUpdateCallback implements HttpCallback{
	final UserProfileFragment profile;

	ProfileUpdateCallback(UserProfileFragment profile) {
		this.profile = profile;
	}

	@Override
	public void onFailure(IOException e) {

	}

	@Override
	public void onSuccess(String response) {
		profile.parseUpdateResponse(response);
	}
	
}
