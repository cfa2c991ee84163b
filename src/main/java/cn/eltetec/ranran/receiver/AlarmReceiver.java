/*
 * Schedules, cancels and receives a plan's repeating daily alarm. setAlarm and cancelAlarm build
 * the same PendingIntent from the plan, so a later cancel matches an earlier set. onReceive passes
 * the plan on to AlarmService.
 */
package cn.eltetec.ranran.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.service.AlarmService;

import java.util.Calendar;

/**
 * The daily alarm of a plan, at the plan's perform time (the hour and minute of its startDate).
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * One alarm per plan, told apart by its creation time (as the plan's notification is).
     */
    private PendingIntent alarmIntent(Context context, Plan plan) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("extra_plan", plan);
        // FLAG_UPDATE_CURRENT makes a repeat call with the same code swap in the newest plan
        // extra, so calling setAlarm after an edit reschedules with the edited plan.
        // FLAG_IMMUTABLE keeps the intent from being altered by whoever sends it.
        return PendingIntent.getBroadcast(context, (int) (plan.getCreateTime() / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets (or moves) the plan's alarm to repeat every day from its next perform time.
     */
    public void setAlarm(Context context, Plan plan) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(plan.getStartDate());
        Calendar next = Calendar.getInstance();
        // Only the hour and minute of startDate are kept; the day stays today, and seconds and
        // milliseconds are zeroed.
        next.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A plan that starts on a later day is first reminded on that day.
        if (next.getTimeInMillis() <= System.currentTimeMillis() || next.before(start)) {
            // For example, a perform time of 08:30 checked at 09:00 has already passed today, so
            // the first alarm is tomorrow at 08:30.
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device, and INTERVAL_DAY repeats the alarm every 24 hours from the
        // first time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context, plan));
    }

    public void cancelAlarm(Context context, Plan plan) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, plan));
    }

    /**
     * Hands the plan to AlarmService, which shows its notification, or cancels this alarm for a
     * plan that no longer reminds.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AlarmService.class)
                .putExtra("extra_plan", intent.getSerializableExtra("extra_plan")));
    }
}
