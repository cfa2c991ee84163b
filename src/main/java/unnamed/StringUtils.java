/*
 * Static helpers.
 */
package unnamed;

import android.content.Context;

/**
 * String helpers: empty test and formatting of string resources.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence s) {
		// Null and zero length count as empty; whitespace does not.
		return s == null || s.length() == 0;
	}

	public static String getFormattedString(Context context, int resId, Object... args) {
		// Fills the format arguments into the resource string.
		return context.getString(resId, args);
	}
}
