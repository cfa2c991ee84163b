package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date, plan-day and device helpers. A plan runs 30 days from its start date; bit n of checkInNum
 * is set when day n (0 = the start day) was checked in.
 */
public class DateUtils2 {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	public static String formatTime(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	private static long startOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Calendar days from the start date to today: 0 on the start day. */
	public static int daysSince(long startDate) {
		return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(startDate)) / (float) DAY_MS);
	}

	public static int getDaysSinceStart(long startDate) {
		return daysSince(startDate);
	}

	public static int getDayOfPlan(long startDate) {
		return daysSince(startDate);
	}

	public static boolean isCheckedInToday(long startDate, int checkInNum) {
		int day = daysSince(startDate);
		return day >= 0 && day < 30 && ((checkInNum >> day) & 1) == 1;
	}

	/** checkInNum with today's bit set. */
	public static int computeCheckInNum(long startDate, int checkInNum) {
		return checkInNum | (1 << daysSince(startDate));
	}

	/** The plan's 30 days are over, or its last day is checked in. */
	public static boolean isPlanFinished(long startDate, int checkInNum) {
		return daysSince(startDate) > 29 || ((checkInNum >> 29) & 1) == 1;
	}

	/** The number of days checked in. */
	public static int getProgress(int checkInNum) {
		return Integer.bitCount(checkInNum);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The status bar height: the top of the window's visible frame. */
	public static int getTitleBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static int dp2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return isSdCardMounted();
	}

	public static boolean isExternalStorageMounted() {
		return isSdCardMounted();
	}

	/** A value from the manifest's application meta-data, or null. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
