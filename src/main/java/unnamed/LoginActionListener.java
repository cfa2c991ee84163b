package unnamed;

/**
 * Implemented by whatever MineLoginFragment casts i() to.
 */
public interface LoginActionListener {
	void onLoginSuccess();
	void onSignUpSuccess();
}
