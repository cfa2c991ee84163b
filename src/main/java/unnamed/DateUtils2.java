/*
 * Plan-day arithmetic works on the start date's midnight: getDaysSinceStart turns the date into a
 * day index, and the check-in, progress, milestone and finish tests read that index against the
 * bit mask in checkInNum. The remaining methods are stateless helpers for list colours, screen
 * sizes, unit conversion, storage state and manifest meta-data. Each of them reads the given
 * Context's resources on every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.eltetec.ranran.R;

/**
 * Date, plan-day and device helpers. A plan runs 30 days from its start date; bit n of checkInNum
 * is set when day n (0 = the start day) was checked in. Colours and progress drawables cycle through
 * four styles by list position.
 */
public class DateUtils2 {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;
	/**
	 * Indexed by position modulo 4, so rows 0, 4 and 8 share the first colour.
	 */
	private static final int[] COLORS = { R.color.act_grid_checkin_normal, R.color.act_grid_checkin_recommend,
			R.color.act_grid_checkin_commend, R.color.act_grid_checkin_group };

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	public static String formatTime(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * Midnight of the same local day in the default time zone, so two times on one calendar day
	 * give the same value.
	 */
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
	public static int getDaysSinceStart(long startDate) {
		// Rounding instead of truncating absorbs days of 23 or 25 hours at clock changes: 23 h /
		// 24 h = 0.96 rounds to 1. Started at 23:00 yesterday and asked at 01:00 today, the two
		// midnights are one day apart, giving 1. A start date in the future gives a negative
		// number.
		return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(startDate)) / (float) DAY_MS);
	}

	public static boolean isCheckedInToday(long startDate, int checkInNum) {
		int day = getDaysSinceStart(startDate);
		// E.g. checkInNum 5 (binary 101) on day 2: 5 >> 2 = 1, low bit 1, so it is checked in; on
		// day 1 the bit is 0.
		return day >= 0 && day < AppConfig.PLAN_DURATION_DAYS && ((checkInNum >> day) & 1) == 1;
	}

	/** checkInNum with today's bit set. */
	public static int getNextCheckInNum(long startDate, int checkInNum) {
		// E.g. 5 on day 1 gives 5 | 2 = 7.
		return checkInNum | (1 << getDaysSinceStart(startDate));
	}

	/** The plan's 30 days are over, or its last day is checked in. */
	public static boolean isPlanFinished(long startDate, int checkInNum) {
		// Bit 29 is the last day's bit; a day index above 29 means the span has passed, whatever
		// the mask holds.
		return getDaysSinceStart(startDate) > 29 || ((checkInNum >> 29) & 1) == 1;
	}

	/** The number of days checked in. */
	public static int getProgress(int checkInNum) {
		// Counts the set bits: 7 (binary 111) gives 3.
		return Integer.bitCount(checkInNum);
	}

	/** Check-in progress of a plan as 0 to 100 over its days. */
	public static int getProgressValue(int checkInNum) {
		// With a duration of 30, 3 check-ins give round(300 / 30) = 10, and all 30 give 100.
		return Math.round(getProgress(checkInNum) * 100f / AppConfig.PLAN_DURATION_DAYS);
	}

	/** Today is one of the plan days celebrated with falling bubbles (see BubbleAnimator). */
	public static boolean isMilestone(long startDate, int checkInNum) {
		int day = getDaysSinceStart(startDate);
		// Only the day index decides; the mask plays no part. E.g. day 3 is not a milestone, while
		// days 2 and 4 are.
		return day == 0 || day == 1 || day == 2 || day == 4 || day == 7 || day == 15;
	}

	/** The plan has started, is within its days and today is not checked in yet. */
	public static boolean canCheckIn(long startDate, int checkInNum) {
		int day = getDaysSinceStart(startDate);
		// Days out of range (negative or past the duration) fail before the bit is read.
		return day >= 0 && day < AppConfig.PLAN_DURATION_DAYS && !isCheckedInToday(startDate, checkInNum);
	}

	public static int getColor(Context context, int position) {
		// Looked up on each call from the colour resource of the position's style.
		return context.getResources().getColor(COLORS[position % 4]);
	}

	/** A horizontal progress drawable in the position's colour over a light grey track. */
	public static Drawable getProgressDrawable(Context context, int position) {
		// The grey layer is the track, and the ClipDrawable shows its colour from the left up to
		// the bar's level. A bar at half therefore draws its left half coloured.
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { new ColorDrawable(0xFFDDDDDD),
				new ClipDrawable(new ColorDrawable(getColor(context, position)), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
		// ProgressBar looks layers up by these two ids to find the track and the layer it clips by
		// its level.
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		return drawable;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		// Reads the framework's own dimension by name; getIdentifier gives 0 when it is absent,
		// and then 0 is returned.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Height of the window's title area: the top of the content view below the status bar. */
	public static int getTitleBarHeight(Activity activity) {
		// The content view's top inside the window; before the window is laid out this is 0.
		return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the cast rounds to nearest for positive values: 3 dip at density 1.5
		// gives 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isExternalStorageMounted() {
		// True only for the plain mounted state, which excludes read-only mounts.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** A value from the manifest's application meta-data, or null. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns a number or boolean entry into its text. Null comes back only
			// when the app has no meta-data or its package can't be found.
			return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
