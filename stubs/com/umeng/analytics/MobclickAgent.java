// Stand-in for the analytics SDK's MobclickAgent: nothing is sent anywhere; events, pages and
// errors are counted and timed in memory and written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	public static synchronized void onEvent(Context context, String eventId) {
		Integer count = eventCounts.get(eventId);
		count = count == null ? 1 : count + 1;
		eventCounts.put(eventId, count);
		Log.i(TAG, "event " + eventId + " #" + count);
	}

	public static synchronized void onPageStart(String page) {
		pageStarts.put(page, System.currentTimeMillis());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = pageStarts.remove(page);
		if (start != null) {
			Log.i(TAG, "page " + page + " " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	/** The stand-in times no activity by itself: pages are timed only by onPageStart/onPageEnd. */
	public static void openActivityDurationTrack(boolean open) {
		Log.i(TAG, "activity duration track " + open);
	}

	public static void reportError(Context context, String error) {
		Log.w(TAG, "error " + error);
	}
}
