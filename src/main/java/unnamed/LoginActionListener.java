package unnamed;

/**
 * Implemented by whatever MineLoginFragment casts getActivity() to.
 */
public interface LoginActionListener {
	void onLoginSuccess();
	void onSignUpSuccess();
}
