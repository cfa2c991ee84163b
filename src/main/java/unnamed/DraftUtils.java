/*
 * Holds one string in a private preferences file under one key: save overwrites it, get reads it
 * and clear removes it.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the text of the record being written, so it survives leaving the write screen.
 */
public class DraftUtils {
	private static final String PREFS = "record_draft";
	private static final String KEY = "content";

	public static void saveDraft(Context context, String content) {
		// commit writes synchronously, so a draft saved just before leaving the screen is stored
		// by the time the call returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, content).commit();
	}

	public static String getDraft(Context context) {
		// Null when nothing was saved or the draft was cleared.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
	}

	public static void clearDraft(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).commit();
	}
}
