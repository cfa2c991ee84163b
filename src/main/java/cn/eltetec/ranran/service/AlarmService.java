/*
 * Shows a reminder notification for a plan handed over in an alarm intent, or cancels that plan's
 * alarm when the plan no longer qualifies. onHandleIntent reads the plan from the intent and,
 * unless DateUtils2 reports it finished, passes it to showPlanNotification. That method reads the
 * plan again from the local database, so the decision rests on the stored row rather than the
 * intent's copy. The notification id and the PendingIntent request code both come from the plan's
 * creation time in seconds, so a repeat reminder for one plan replaces the earlier one.
 */
package cn.eltetec.ranran.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PlanInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.receiver.AlarmReceiver;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import unnamed.DateUtils2;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;
import cn.eltetec.ranran.entity.User;

/**
 * 显示计划的提醒通知, 计划不需要提醒时取消闹钟
 */
public class AlarmService extends IntentService {

    // 通知管理器
    private NotificationManager notificationManager;

    /**
     * The name passed to the superclass labels the IntentService worker thread.
     */
    public AlarmService() {
        super("AlarmService");
    }

    /**
     * 启动提醒消息
     *
     * @param plan 计划
     */
    private void showPlanNotification(Plan plan) {
        if (plan == null) {
            return;
        }
        // Each call opens its own helper, which the finally block closes.
        final DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            // 数据库里面查询plan
            Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
            // Matches on the server planId, not the local id, and only on rows with isRemind 1 and
            // planStatus other than 0; any other row gives null, and the alarm is cancelled below.
            Plan localPlan = planDao.queryBuilder().where().eq("planId", plan.getPlanId()).and().eq("isRemind", 1).and().ne("planStatus", 0).queryForFirst();
            // 如果计划不为空,创建一个通知
            if (localPlan != null && DateUtils2.getDaysSinceStart(localPlan.getStartDate()) <= 29) {
                // 得到通知管理器
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // 设置打开的页面
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (localPlan.getCreateTime() / 1000), PlanInfoActivity.createIntent(this, localPlan, SessionManager.getCurrentUser(this)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // 得到当前用户
                User currentUser = SessionManager.getCurrentUser(this);
                // The text becomes the nickname plus a comma, followed by the notification2
                // string, when a user is signed in, or the string alone otherwise.
                String content = "";
                if (currentUser != null) {
                    content = currentUser.getNickName() + "," ;
                }
                content = content + getResources().getString(R.string.notification2);
                // 设置通知
                final Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.alert).setContentTitle(localPlan.getTitle()).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentText(content);
                // 设置通知目标意图
                builder.setContentIntent(contentIntent);
                // 创建一个通知
                Notification notification = builder.build();
                // 震动和声音全部打开
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                // 显示通知
                notificationManager.notify((int) (localPlan.getCreateTime() / 1000), notification);
            } else {
                // Reached when no matching row exists or more than 29 days have passed since the
                // start date, e.g. day 30, so the alarm stops firing for this plan.
                new AlarmReceiver().cancelAlarm(this, plan);
            }
        } catch (SQLException e) {
            // database error
        } finally {
            // Runs on every path, including a SQLException, which shows nothing and leaves the
            // alarm as it is.
            dbHelper.close();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Plan plan = (Plan) intent.getSerializableExtra("extra_plan");
        // A finished plan gets neither a notification nor a cancellation here.
        if (!DateUtils2.isPlanFinished(plan.getStartDate(), plan.getCheckInNum())) {
            showPlanNotification(plan);
        }
    }

}
