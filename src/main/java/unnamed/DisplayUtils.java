package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.Window;

import cn.eltetec.ranran.R;

/**
 * Plan-day and screen helpers of the plan screens; the day arithmetic is DateUtils2's (bit n of
 * checkInNum marks day n of the plan as checked in). Colours and progress drawables cycle through
 * four styles by list position.
 */
public class DisplayUtils {
	private static final int[] COLORS = { R.color.act_grid_checkin_normal, R.color.act_grid_checkin_recommend,
			R.color.act_grid_checkin_commend, R.color.act_grid_checkin_group };

	public static int getColor(Context context, int position) {
		return context.getResources().getColor(COLORS[position % 4]);
	}

	/** Check-in progress of a plan as 0 to 100 over its days. */
	public static int getProgressValue(int checkInNum) {
		return Math.round(DateUtils2.getProgress(checkInNum) * 100f / AppConfig.PLAN_DURATION_DAYS);
	}

	public static int getProgress(int checkInNum) {
		return getProgressValue(checkInNum);
	}

	/** Today is one of the plan days celebrated with falling bubbles (see BubbleAnimator). */
	public static boolean isMilestone(long startDate, int checkInNum) {
		int day = DateUtils2.getDayOfPlan(startDate);
		return day == 0 || day == 1 || day == 2 || day == 4 || day == 7 || day == 15;
	}

	public static int getDaysSince(long startDate) {
		return DateUtils2.daysSince(startDate);
	}

	public static int getDaysSinceStart(long startDate) {
		return DateUtils2.daysSince(startDate);
	}

	public static int getDayOfPlan(long startDate) {
		return DateUtils2.getDayOfPlan(startDate);
	}

	public static int getCurrentDay(long startDate) {
		return DateUtils2.getDayOfPlan(startDate);
	}

	public static boolean isCheckedIn(long startDate, int checkInNum) {
		return DateUtils2.isCheckedInToday(startDate, checkInNum);
	}

	/** The plan has started, is within its days and today is not checked in yet. */
	public static boolean canCheckIn(long startDate, int checkInNum) {
		int day = DateUtils2.getDayOfPlan(startDate);
		return day >= 0 && day < AppConfig.PLAN_DURATION_DAYS && !isCheckedIn(startDate, checkInNum);
	}

	public static int getNextCheckInNum(long startDate, int checkInNum) {
		return DateUtils2.computeCheckInNum(startDate, checkInNum);
	}

	public static boolean isSdCardAvailable() {
		return DateUtils2.isSdCardAvailable();
	}

	public static int getScreenWidth(Context context) {
		return DateUtils2.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return DateUtils2.getScreenHeight(context);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Height of the window's title area: the top of the content view below the status bar. */
	public static int getTitleBarHeight(Context context) {
		return ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
	}

	/** A horizontal progress drawable in the position's colour over a light grey track. */
	public static Drawable getProgressDrawable(Context context, int position) {
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { new ColorDrawable(0xFFDDDDDD),
				new ClipDrawable(new ColorDrawable(getColor(context, position)), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		return drawable;
	}
}
