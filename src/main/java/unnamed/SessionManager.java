/*
 * Static helpers over one preference key that holds the logged-in user as a JSON string.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.eltetec.ranran.entity.User;

/**
 * The logged-in user, kept as JSON in the shared preferences. No user stored means nobody is
 * logged in.
 */
public class SessionManager {
	private static final String KEY_USER = "login_user";

	public static User getCurrentUser(Context context) {
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_USER, null);
		// A missing or empty string gives null; otherwise each call parses a new User from the
		// JSON.
		return StringUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
	}

	public static void saveLoginUser(Context context, User user) {
		// commit writes synchronously, so a getCurrentUser right after it sees the new user.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_USER, JsonUtils.toJson(user)).commit();
	}

	public static void logout(Context context) {
		// Once the key is removed, getCurrentUser returns null.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_USER).commit();
	}
}
