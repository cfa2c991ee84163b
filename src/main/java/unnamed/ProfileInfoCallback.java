package unnamed;

import java.io.IOException;

/**
 * Forwards user-info replies to the fragment; network failures are ignored.
 */
final class ProfileInfoCallback implements HttpCallback{
	final UserProfileFragment profile;

	ProfileInfoCallback(UserProfileFragment profile) {
		this.profile = profile;
	}

	@Override
	public void onFailure(IOException e) {

	}

	@Override
	public void onSuccess(String response) {
		// parseUserInfo uses getActivity(), so replies are dropped while it is null.
		if (profile.getActivity() != null)
			profile.parseUserInfo(response);

	}
	
}
