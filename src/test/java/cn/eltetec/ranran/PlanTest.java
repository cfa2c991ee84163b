/*
 * Robolectric tests for creating, editing, reminding on and finishing plans. Plans enter either
 * through the create screen (fill, then confirm, which also answers PlanCreateAlarmActivity) or
 * straight into the plan DAO through storePlan. Alarms are then checked on the shadow
 * AlarmManager. Reminders are fired either by calling AlarmReceiver.onReceive directly (remind) or
 * by sending the scheduled PendingIntent (fire). In both cases the AlarmService that was started
 * gets its intent handled by hand. lastService drains the shadow's queue of started services, so
 * every call sees only the services started since the previous call. Day30Service intents are run
 * the same way to check sync status and the server's copy.
 */
package cn.eltetec.ranran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.ClassActivity;
import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.activity.CreateTryActivity;
import cn.eltetec.ranran.activity.EditPlanActivity;
import cn.eltetec.ranran.activity.MainActivity;
import cn.eltetec.ranran.activity.PlanCompleteActivity;
import cn.eltetec.ranran.activity.PlanCreateAlarmActivity;
import cn.eltetec.ranran.activity.PlanFinishedActivity;
import cn.eltetec.ranran.activity.RecommendPlanActivity;
import cn.eltetec.ranran.activity.SelectPlanActivity;
import cn.eltetec.ranran.activity.WeightInfoActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.User;
import cn.eltetec.ranran.entity.Weight;
import cn.eltetec.ranran.receiver.AlarmReceiver;
import cn.eltetec.ranran.service.AlarmService;
import cn.eltetec.ranran.service.Day30Service;

import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BannerItem;
import unnamed.ChartPoint;
import unnamed.DatabaseHelper;
import unnamed.DiscoverApi;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.PrefUtils;

public class PlanTest extends AppTest {
    /**
     * One day in milliseconds. storePlan and the weight test shift times back by whole days with
     * it.
     */
    private static final long DAY = 86400000L;

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Plan> storedPlans() throws Exception {
        DatabaseHelper helper = db();
        // The helper is closed after every query or insert here, so each call opens its own.
        try { return helper.getPlanDao().queryForAll(); } finally { helper.close(); }
    }

    /** Stores a plan started daysAgo days ago at this hour, as the create screen writes one. */
    private static Plan storePlan(String title, int daysAgo, int isRemind, int checkInNum) throws Exception {
        Plan plan = new Plan();
        // The plan id comes from the title's hash, so each title gets a fixed id across runs.
        plan.setPlanId("p" + title.hashCode());
        plan.setTitle(title);
        plan.setContent(title);
        plan.setUserId("-1");
        plan.setPlanStatus(2);
        plan.setIsRemind(isRemind);
        plan.setCheckInNum(checkInNum);
        // The start date is daysAgo whole days back at the current time of day. The create time is
        // one second before that. For example, daysAgo 29 makes today day index 29 of the plan.
        plan.setStartDate(System.currentTimeMillis() - daysAgo * DAY);
        plan.setCreateTime(System.currentTimeMillis() - daysAgo * DAY - 1000);
        DatabaseHelper helper = db();
        try { helper.getPlanDao().create(plan); } finally { helper.close(); }
        return plan;
    }

    /** Fills the create screen's title and content and picks a cover in the album picker. */
    private static void fill(CreateTryActivity screen, String title, String content) throws Exception {
        ((TextView) screen.findViewById(R.id.create_plan_title)).setText(title);
        ((TextView) screen.findViewById(R.id.create_try_content)).setText(content);
        // The cover is a real 20×20 JPEG in the cache directory. External storage is marked
        // mounted so that the album button starts its picker. The file URI is then fed back as the
        // picker's result.
        File cover = new File(app().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.RGB_565)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.select_album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
    }

    /** Presses create, answers the alarm screen with its create or cancel button, and returns the newest stored plan. */
    private static Plan confirm(CreateTryActivity screen, boolean create) throws Exception {
        // The create button starts the alarm screen for a result. Its result code and intent are
        // passed back to the create screen, which is what stores the plan.
        screen.findViewById(R.id.activity_create_try).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        PlanCreateAlarmActivity alarm = start(PlanCreateAlarmActivity.class, ask);
        if (create) alarm.onCreatePlanClick(null); else alarm.onCancelCreatePlanClick(null);
        shadowOf(screen).receiveResult(ask, shadowOf(alarm).getResultCode(), shadowOf(alarm).getResultIntent());
        List<Plan> plans = storedPlans();
        // The newest plan is taken as the last row of queryForAll, or null when nothing was
        // stored, as after a cancel.
        return plans.isEmpty() ? null : plans.get(plans.size() - 1);
    }

    private static Plan createFrom(Intent createIntent) throws Exception {
        return confirm(start(CreateTryActivity.class, createIntent), true);
    }

    private static void setTime(int hour, int minute) {
        // This relies on the latest dialog being the time picker that the preceding click opened.
        // Pressing its positive button applies the time.
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static long daysFromToday(long millis) {
        // The result counts calendar days in the default zone, not elapsed hours. A start tomorrow
        // at 21:30 gives 1, and any time today gives 0.
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
    }

    /** The alarm receiver gets the plan's alarm and the reminder service runs on it. */
    private static void remind(Plan plan) {
        // Calling the receiver directly skips the AlarmManager. The receiver starts AlarmService,
        // and that service's intent is then run on a new service instance.
        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class).putExtra("extra_plan", plan));
        Robolectric.buildIntentService(AlarmService.class, lastService(AlarmService.class)).create().handleIntent();
    }

    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sending the scheduled PendingIntent and idling the main looper lets the receiver run.
        // Only then is an AlarmService intent queued to handle.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildIntentService(AlarmService.class, lastService(AlarmService.class)).create().handleIntent();
    }

    /** The last service of this type the app started (null if none), forgetting all started before. */
    private static Intent lastService(Class<?> type) {
        Intent last = null, next;
        // Every queued service is consumed, not just the matches. This clears the queue for later
        // calls.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) last = next;
        }
        return last;
    }

    @Test
    public void createAPlanStoresItSetsItsReminderAndTheDailySyncSendsIt() throws Exception {
        signUp("ann@example.com", "secret1", "Ann");
        User me = login("ann@example.com", "secret1");
        // This discards the services started during sign-up and login, so the Day30Service read
        // after creation is the one the creation started.
        lastService(Day30Service.class);
        CreateTryActivity screen = start(CreateTryActivity.class, CreateTryActivity.createIntent(app()));
        fill(screen, "每天喝水", "八杯水");
        screen.onSetPerformTimeClick(null);
        setTime(21, 30);
        Plan plan = confirm(screen, true);
        assertTrue(screen.isFinishing());
        assertEquals(me.getUserId(), plan.getUserId());
        // The create flow sets a daily repeating alarm at the picked 21:30.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(21, at(alarm.triggerAtTime).get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at(alarm.triggerAtTime).get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        Intent sync = lastService(Day30Service.class);
        assertEquals(Day30Service.DAILY_SYNC, sync.getIntExtra(Day30Service.EXTRA_TASK, 0));
        // Running the daily sync uploads the local plan. Its status changes from 2 (local only) to
        // 1, and the server then holds the same plan id, title and an https image URL.
        Robolectric.buildIntentService(Day30Service.class, sync).create().handleIntent();
        Plan synced = storedPlans().get(0);
        assertEquals(1, synced.getPlanStatus());
        String served = new JSONObject(new PlanApi(me.getToken()).fetchPlans(me.getUserId(), 1, -1, 30)).getString("data");
        Plan sent = JsonUtils.fromJsonList(served, Plan.class).get(0);
        assertEquals(synced.getPlanId(), sent.getPlanId());
        assertEquals("每天喝水", sent.getTitle());
        assertTrue(sent.getImage().startsWith("https://"));
    }

    @Test
    public void aDailySyncQueuedBehindAnotherTaskStillRuns() throws Exception {
        signUpAndLogin("ann@example.com", "Ann");
        storePlan("早睡", 0, 1, 0);
        // The service first handles a single sync. Then a daily sync is passed to onHandleIntent
        // on that same instance, and it must still upload the plan.
        Day30Service service = Robolectric.buildIntentService(Day30Service.class,
                Day30Service.createIntent(app(), Day30Service.SINGLE_SYNC)).create().handleIntent().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, Day30Service.createIntent(app(), Day30Service.DAILY_SYNC)));
        assertEquals(1, storedPlans().get(0).getPlanStatus());
    }

    @Test
    public void createAPlanFromACategoryARecommendedPlanAndABanner() throws Exception {
        ClassActivity grid = start(ClassActivity.class, ClassActivity.createIntent(app()));
        ((GridView) grid.findViewById(R.id.classGridView)).performItemClick(null, 0, 0);
        ClassInfoActivity label = start(ClassInfoActivity.class, nextStarted());
        await(() -> ClassInfoActivity.getGroup(label) != null);
        label.onCreateTryClick(null);
        Plan fromLabel = createFrom(nextStarted());
        assertEquals("aaaaaa", fromLabel.getLabelId());
        assertEquals("一起早起", fromLabel.getContent());

        RecommendPlanActivity recommend = start(RecommendPlanActivity.class, RecommendPlanActivity.newIntent(app()));
        await(() -> recommend.findViewById(R.id.detail_view).getVisibility() == View.VISIBLE);
        assertEquals("跑步", ((TextView) recommend.findViewById(R.id.title)).getText().toString());
        recommend.findViewById(R.id.detail_view).performClick();
        // The recommended plan is opened from its detail view, and the plan created from it keeps
        // the system plan's inherent id.
        Plan fromSystem = createFrom(shadowOf(recommend).getNextStartedActivityForResult().intent);
        assertEquals("s2", fromSystem.getInherentId());

        String banners = new JSONObject(call(cb -> new DiscoverApi().getFoundBanner(cb))).getString("data");
        BannerItem banner = JsonUtils.fromJsonList(banners, BannerItem.class).get(0);
        SelectPlanActivity select = start(SelectPlanActivity.class, SelectPlanActivity.createIntent(app(), banner));
        android.support.v4.view.ViewPager pager = select.findViewById(R.id.room_pager);
        // The banner's plan pager is ready when its adapter is set and it shows two pages. Tapping
        // page 0 opens the create screen for that plan.
        await(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        assertEquals("早起30天", createFrom(nextStarted()).getTitle());
    }

    @Test
    public void editAPlanWritesOnlyTheChangedColumnsAndSetsOrCancelsTheAlarm() throws Exception {
        storePlan("早睡", 1, 1, 0);
        Plan plan = storedPlans().get(0);
        // The alarm is set before editing, so turning reminding off can be seen cancelling it.
        new AlarmReceiver().setAlarm(app(), plan);
        EditPlanActivity screen = start(EditPlanActivity.class, EditPlanActivity.createIntent(app(), plan));
        DatabaseHelper helper = db();
        // The content column is changed behind the open screen's back. Because only changed
        // columns are written, this newer content survives the edit.
        helper.getPlanDao().updateBuilder().updateColumnValue("content", "十点前").update();
        helper.close();
        ((SwitchButton) screen.findViewById(R.id.editplan_notif_switch)).setChecked(false);
        screen.onFinishClick(null);
        Plan edited = storedPlans().get(0);
        assertEquals(0, edited.getIsRemind());
        // Turning only the reminder switch off yields update flags of 2. It also cancels the alarm
        // and queues a single sync.
        assertEquals(2, edited.getUpdateNum());
        assertEquals("十点前", edited.getContent());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(Day30Service.SINGLE_SYNC, lastService(Day30Service.class).getIntExtra(Day30Service.EXTRA_TASK, 0));

        EditPlanActivity again = start(EditPlanActivity.class, EditPlanActivity.createIntent(app(), edited));
        ((SwitchButton) again.findViewById(R.id.editplan_notif_switch)).setChecked(true);
        ((SwitchButton) again.findViewById(R.id.editplan_secret_switch)).setChecked(true);
        again.onChangeNotifyTimeClick(null);
        setTime(6, 45);
        again.onChangeCoverClick(null);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/new.jpg")));
        again.onFinishClick(null);
        edited = storedPlans().get(0);
        // Reminder, privacy, time and cover all changed, so the flags are 2|4|8|16 = 30. The
        // picked 06:45 sets both the new alarm hour and the start date's minute.
        assertEquals(2 | 4 | 8 | 16, edited.getUpdateNum());
        assertEquals("file:///sdcard/new.jpg", edited.getImage());
        assertEquals(6, at(alarms().peekNextScheduledAlarm().triggerAtTime).get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at(edited.getStartDate()).get(Calendar.MINUTE));
    }

    @Test
    public void theReminderShowsThePlansNotificationAndNoneOnceItStopsReminding() throws Exception {
        signUp("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        Plan plan = storePlan("早睡", 1, 1, 1);
        new AlarmReceiver().setAlarm(app(), plan);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        fire(alarms().peekNextScheduledAlarm());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("早睡", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's title is the plan title and its text starts with the signed-in user's
        // name and a comma.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Ann,"));

        manager.cancelAll();
        DatabaseHelper helper = db();
        // The reminder flag is cleared only in the database. When the alarm fires next, no
        // notification is shown and the alarm is cancelled, so the service must read the stored
        // row.
        helper.getPlanDao().updateBuilder().updateColumnValue("isRemind", 0).update();
        helper.close();
        fire(alarms().peekNextScheduledAlarm());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void eachReminderOpensItsOwnPlan() throws Exception {
        // Two reminders for different plans must leave two notifications. Each content intent
        // carries its own plan, so the second does not replace the first's extra.
        remind(storePlan("早睡", 1, 1, 1));
        remind(storePlan("跑步", 2, 1, 3));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            Plan opened = (Plan) shadowOf(shown.contentIntent).getSavedIntent().getSerializableExtra("extra_plan");
            assertEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), opened.getTitle());
        }
    }

    @Test
    public void weightInfoChartsTheStoredWeightsAndSetsATarget() throws Exception {
        DatabaseHelper helper = db();
        // Only the last three weights reach the chart, so the 70.0 entry from forty days ago is
        // left out. The series runs 62.5, 61.8, 61.0.
        double[] kilos = {70.0, 62.5, 61.8, 61.0};
        int[] daysAgo = {40, 6, 4, 2};
        for (int i = 0; i < kilos.length; i++) {
            Weight w = new Weight();
            w.setWeight(kilos[i]);
            w.setCreateTime(System.currentTimeMillis() - daysAgo[i] * DAY);
            helper.getWeightDao().create(w);
        }
        helper.close();
        WeightInfoActivity screen = start(WeightInfoActivity.class, WeightInfoActivity.newIntent(app()));
        // With no target weight set, the empty image shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_img).getVisibility());
        List<ChartPoint> series = ReflectionHelpers.getField(WeightInfoActivity.getChartView(screen), "series");
        assertEquals(3, series.size());
        assertEquals(62.5f, series.get(0).y, 0.001);
        assertEquals(61.0f, series.get(2).y, 0.001);

        screen.onSetWeightClick(null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.destWeightText)).setText("55");
        dialog.findViewById(R.id.chooseWeightBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_layout).getVisibility());
        assertEquals("61.0kg", ((TextView) screen.findViewById(R.id.currentWeightText)).getText().toString());
        assertEquals("55.0kg", ((TextView) screen.findViewById(R.id.destWeightText)).getText().toString());
        assertEquals("6.0kg", ((TextView) screen.findViewById(R.id.diffWeightText)).getText().toString());
        assertEquals(55f, PrefUtils.getFloat(app(), "dest_weight", 0), 0.001);
    }

    @Test
    public void aFinishedPlanOpensTheCompletePageFromTheMainScreen() throws Exception {
        // The plan started 31 days ago with all thirty check-in bits set (2^30 − 1 = 1073741823).
        storePlan("早起30天", 31, 1, 1073741823);
        // Opening PlanFinishedActivity stores a temp plan. On the next start, MainActivity sees
        // that temp plan and opens the complete page.
        start(PlanFinishedActivity.class, PlanFinishedActivity.newIntent(app(), storedPlans().get(0)));
        start(MainActivity.class, MainActivity.createIntent(app()));
        Intent complete = nextStarted();
        assertEquals(PlanCompleteActivity.class.getName(), complete.getComponent().getClassName());
        PlanCompleteActivity screen = start(PlanCompleteActivity.class, complete);
        assertTrue(visibleText(screen.findViewById(R.id.plan_list_flipper)).contains("早起30天"));
        screen.onExitClick(null);
        assertTrue(screen.isFinishing());
        DatabaseHelper helper = db();
        // Exiting the complete page clears the temp plan table, so it does not open again.
        assertEquals(0, helper.getTempPlanDao().countOf());
        helper.close();
    }

    // ---- rules the jobs rest on ----

    @Test
    public void createRefusesAMissingTitleCoverOrContentAndACancelledAlarmScreenStoresNothing() throws Exception {
        CreateTryActivity screen = start(CreateTryActivity.class, CreateTryActivity.createIntent(app()));
        View create = screen.findViewById(R.id.activity_create_try);
        // Checks run in order: title, then cover, then content, and each failure shows its own
        // toast. A content of a single space is refused like an empty one.
        create.performClick();
        assertEquals("说好的标题呢?", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.create_plan_title)).setText("每天喝水");
        create.performClick();
        assertEquals("不留下张图片我是不会走滴。", ShadowToast.getTextOfLatestToast());
        // A refused create leaves the button clickable and starts no alarm screen.
        assertTrue(create.isClickable());
        fill(screen, "每天喝水", " ");
        create.performClick();
        assertEquals("为何不写几句鼓励下自己?", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        fill(screen, "每天喝水", "八杯水");
        // Cancelling on the alarm screen stores no plan and sets no alarm. The create screen stays
        // open with its button clickable.
        assertNull(confirm(screen, false));
        assertFalse(screen.isFinishing());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(create.isClickable());
    }

    @Test
    public void aPlanSwitchedToTomorrowKeepsItsDayWhenTheTimeIsPicked() throws Exception {
        CreateTryActivity screen = start(CreateTryActivity.class, CreateTryActivity.createIntent(app()));
        fill(screen, "每天喝水", "八杯水");
        // The switch moves the start to tomorrow, and picking a time afterwards must not move it
        // back to today.
        screen.findViewById(R.id.switch_button).performClick();
        screen.onSetPerformTimeClick(null);
        setTime(21, 30);
        assertEquals(1, daysFromToday(confirm(screen, true).getStartDate()));
    }

    @Test
    public void aPlanFromTheServerLocksWhatItsChangeTypeForbidsAndStartsTodayOrTomorrow() throws Exception {
        Plan run = new Plan();
        run.setTitle("跑步");
        run.setContent("每天跑步三十分钟");
        run.setImage("https://api.example:8001/files/op/sys-run.png");
        // The server plan's start date is forty days old, but only its time of day, 07:30, is
        // kept. The day comes from isToday: 1 means today and 0 means tomorrow.
        Calendar sevenThirty = at(System.currentTimeMillis() - 40 * DAY);
        sevenThirty.set(Calendar.HOUR_OF_DAY, 7);
        sevenThirty.set(Calendar.MINUTE, 30);
        run.setStartDate(sevenThirty.getTimeInMillis());
        // Change types 29 and 31 differ only in the bit with value 2. With 29 the title cannot
        // take focus, and with 31 it can.
        run.setChangeType(29);
        run.setIsToday(1);
        CreateTryActivity screen = start(CreateTryActivity.class, CreateTryActivity.createPlanIntent(app(), run));
        assertFalse(screen.findViewById(R.id.create_plan_title).isFocusable());
        // With change type 29 the create_try_title view is disabled while the alarm time button
        // stays enabled.
        assertFalse(screen.findViewById(R.id.create_try_title).isEnabled());
        assertTrue(screen.findViewById(R.id.alarm_time_btn).isEnabled());
        long today = confirm(screen, true).getStartDate();
        assertEquals(0, daysFromToday(today));
        assertEquals(7, at(today).get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at(today).get(Calendar.MINUTE));

        run.setChangeType(31);
        run.setIsToday(0);
        CreateTryActivity tomorrow = start(CreateTryActivity.class, CreateTryActivity.createPlanIntent(app(), run));
        assertTrue(tomorrow.findViewById(R.id.create_plan_title).isFocusable());
        assertEquals(1, daysFromToday(confirm(tomorrow, true).getStartDate()));
    }

    @Test
    public void theReminderFollowsThePlansDayCountCheckInBitsAndStatus() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Started 29 days ago, the plan is on its last day (index 29) and gets a notification.
        // Started 30 days ago, it is past the window and gets none.
        remind(storePlan("第29天", 29, 1, 1));
        assertEquals(1, shadowOf(manager).size());
        remind(storePlan("第30天", 30, 1, 1));
        // Bit 29 alone is set on a plan that started five days ago, and it gets no reminder. So
        // the count stays at 1 after both of the last two calls.
        remind(storePlan("最后一天已打卡", 5, 1, 1 << 29));
        assertEquals(1, shadowOf(manager).size());

        Plan deleted = storePlan("已删除", 2, 1, 0);
        DatabaseHelper helper = db();
        // Status 0 is written straight to the database. Firing the reminder must then show nothing
        // and cancel the alarm that was just set.
        helper.getPlanDao().updateBuilder().updateColumnValue("planStatus", 0).update();
        helper.close();
        new AlarmReceiver().setAlarm(app(), deleted);
        remind(deleted);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
