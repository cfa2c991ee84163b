/*
 * Runs background sync tasks for the signed-in user, chosen by the EXTRA_TASK code in each intent.
 * A daily sync pushes local plan deletions, plan uploads that failed, plan edits and unsent
 * records to the server, then pulls the server's plan list and reconciles the local table with it.
 * A single sync pushes only edits, and a contacts fetch loads chat data and replaces the local
 * contact table. Plan rows move through planStatus values: 0 rows are sent for removal, 2 rows are
 * re-uploaded, and 1 marks a plan the server has accepted; updateNum above 0 marks pending edits.
 * The user and the DatabaseHelper are set in onCreate, shared by every task, and the helper is
 * closed in onDestroy.
 */
package cn.eltetec.ranran.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.receiver.AlarmReceiver;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatApi;
import unnamed.DatabaseHelper;
import unnamed.JsonUtils;
import unnamed.PlanApi;
import unnamed.SessionManager;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;

/**
 * 日常同步服务
 */
public class Day30Service extends IntentService {

    /**
     * Key of the task code; onHandleIntent runs DAILY_SYNC, SINGLE_SYNC or FETCH_CONTACTS, and any
     * other value, including the default 0 when the extra is absent, runs nothing.
     */
    public static final String EXTRA_TASK = "extra_task";
    public static final int DAILY_SYNC = 1;
    public static final int SINGLE_SYNC = 2;
    public static final int FETCH_CONTACTS = 3;
    private final String TAG = getClass().getName();

    // 当前用户
    private User user;
    // 数据库帮助类
    private DatabaseHelper dbHelper;
    //是否是同步服务
    private boolean syncing = false;
    // 同步条目偏移
    private int offset = -1;
    // 同步页面大小
    private int pageSize = 30;

    /**
     * 创建意图
     *
     * @param context
     * @param task    同步任务
     * @return
     */
    public static Intent createIntent(Context context, int task) {
        return new Intent(context, Day30Service.class).putExtra(EXTRA_TASK, task);
    }

    public Day30Service() {
        super("day30service");
    }

    /**
     * 处理上传计划响应
     *
     * @param rawResponse
     */
    private void handleSavePlanResponse(Plan plan, String rawResponse) {
        try {
            JSONObject root = new JSONObject(rawResponse);
            // Only errCode 0 counts as success; any other code just logs the raw body and leaves
            // the row unchanged, so a status 2 plan is tried again on the next daily sync.
            if (root.getInt("errCode") == 0) {
                // 上传成功
                Log.e(TAG, "parseSavePlanData--after the plan upload success-" + plan.getTitle());
                JSONObject data = root.getJSONObject("data");
                String planId = data.getString("planId");
                Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
                // Reloads the row by its local id because it may have changed while the request
                // was in flight; a missing row throws and is reported by the catch below.
                Plan storedPlan = planDao.queryBuilder().where().idEq((int) plan.getId()).queryForFirst();
                // Status 0 rows are the ones uploadDeletedPlans sends for removal, so a plan set
                // to 0 during the upload only receives its server planId, which that later removal
                // needs.
                if (storedPlan.getPlanStatus() == 0) {
                    Log.e(TAG, "parseSavePlanData--after the plan upload success- in fact is delet ,we upload the id");
                    storedPlan.setPlanId(planId);
                    planDao.update(storedPlan);
                } else {
                    UpdateBuilder<Plan, Integer> updateBuilder = planDao.updateBuilder();
                    updateBuilder.where().idEq((int) plan.getId());
                    updateBuilder.updateColumnValue("planId", planId);
                    updateBuilder.updateColumnValue("userId", plan.getUserId());
                    // Status 1 makes the plan eligible for syncUpdatedPlans, for the record join
                    // in uploadRecords and for the cleanup in handlePlansResponse; updateNum 0
                    // clears pending edits.
                    updateBuilder.updateColumnValue("planStatus", 1);
                    // 已经上传成功了
                    updateBuilder.updateColumnValue("updateNum", 0);
                    updateBuilder.update();
                }
            } else {
                Log.e(TAG, "parseSavePlanData--the plan upload fail-" + rawResponse);
            }
        } catch (Exception e) {
            // plan upload unknown error..
            MobclickAgent.reportError(this, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理上传日志响应
     *
     * @param rawResponse
     */
    private void handleSaveRecordResponse(Record record, String rawResponse) {
        Log.i(TAG, "parseSaveRecordData--after upload the record" + rawResponse);
        try {
            JSONObject dataObj = new JSONObject(rawResponse);
            int errCode = dataObj.getInt("errCode");
            if (errCode == 0) {
                Log.i(TAG, "parseSaveREcorDAta--upload record success");
                JSONObject data = dataObj.getJSONObject("data");
                String recordId = data.getString("recordId");

                UpdateBuilder<Record, Integer> updateBuilder = dbHelper.getRecordDao().updateBuilder();
                updateBuilder.where().idEq((int) record.getId());
                updateBuilder.updateColumnValue("recordId", recordId);
                updateBuilder.updateColumnValue("isUpload", true);
                updateBuilder.updateColumnValue("userId", record.getUserId());
                updateBuilder.update();
            } else {
                // 上传失败
                Log.e(TAG, "parseSaveRecordData- the record upload fail- " + "-\n reason= " + dataObj.getString("errMsg"));
            }
        } catch (Exception e) {
            MobclickAgent.reportError(this, e.getMessage());
            e.printStackTrace();
        } finally {
            // Sent in finally so listeners refresh their record list after each attempt, whether
            // it succeeded, failed or threw.
            sendBroadcast(new Intent("cn.eltetec.ranran.action_update_records"));
        }
    }

    /**
     * 处理联系人响应并保存到数据库
     *
     * @param rawContact
     */
    private void handleContactsResponse(String rawContact) {
        if (rawContact != null) {
            try {
                JSONObject dataObj = new JSONObject(rawContact);
                int errcode = dataObj.getInt("errCode");
                // 获取成功
                if (errcode == 0) {
                    List<Contact> contacts = JsonUtils.fromJsonList(dataObj.getString("data"), Contact.class);
                    // An empty list leaves the stored contacts alone; a non-empty one replaces the
                    // whole table, deleting first and then inserting each contact for the current
                    // user.
                    if (!contacts.isEmpty()) {
                        try {
                            dbHelper.getContactDao().deleteBuilder().delete();
                            for (Contact contact : contacts) {
                                contact.setBelonguserid(user.getUserId());
                                // 设置聊天结束的时间
                                contact.setLastChatTime(System.currentTimeMillis());
                                // Type 1 contacts are keyed by their group's id, all others by
                                // their user's id.
                                contact.setContactId(contact.getType() == 1 ? contact.getGroup().getGroupId() : contact.getUser().getUserId());
                                dbHelper.getContactDao().create(contact);
                            }
                        } catch (SQLException e) {
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载联系人
     */
    private void fetchContacts() {
        try {
            // On an IOException only a log line is written, and the contact table stays as it was.
            String contactJson = new ChatApi(user.getToken()).getChatList(user.getUserId());
            Log.e(TAG, "contactJson = " + contactJson);
            handleContactsResponse(contactJson);
        } catch (IOException e) {
            Log.e(TAG, "net error");
            e.printStackTrace();
        }
    }

    /**
     * 处理计划响应
     *
     * @param response
     */
    private void handlePlansResponse(String response) {
        // An empty body or a non-zero errCode returns early; the finally block still sends the
        // local-plan broadcast.
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            final JSONObject json = new JSONObject(response);
            if (json.getInt("errCode") != 0) {
                return;
            }
            final List<Plan> planList = JsonUtils.fromJsonList(json.getString("data"), Plan.class);
            // A null or empty list is taken as the server holding no plans, so all status 1 rows
            // of this user are deleted, while status 0 and 2 rows waiting for upload remain.
            if (planList == null || (planList.isEmpty() && user != null)) {
                try {
                    DeleteBuilder<Plan, Integer> deleteBuilder = dbHelper.getPlanDao().deleteBuilder();
                    deleteBuilder.where().eq("planStatus", 1).and().eq("userId", user.getUserId());
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return;
            }

            // ids collects every returned planId, past plans included, so the final cleanup keeps
            // the local rows of past plans even though they are not refreshed.
            final String[] ids = new String[planList.size()];
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            for (int i = 0; i < ids.length; i++) {
                final Plan plan = planList.get(i);
                ids[i] = planList.get(i).getPlanId();
                // Only plans with isPast 0 get an alarm and are written locally.
                if (plan.getIsPast() == 0) {
                    // 启动闹钟
                    alarmReceiver.setAlarm(this, plan);
                    try {
                        Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
                        // Upsert by server planId: a new plan is inserted as status 1; an existing
                        // one is updated only if its row has status 1, so rows waiting for removal
                        // or upload keep their local values.
                        if (planDao.queryBuilder().where().eq("planId", plan.getPlanId()).countOf() == 0) {
                            plan.setPlanStatus(1);
                            planDao.create(plan);
                        } else {
                            UpdateBuilder<Plan, Integer> updateBuilder = planDao.updateBuilder();
                            updateBuilder.where().eq("planId", plan.getPlanId()).and().eq("planStatus", 1);
                            updateBuilder.updateColumnValue("likeNum", plan.getLikeNum());
                            updateBuilder.updateColumnValue("checkInNum", plan.getCheckInNum());
                            updateBuilder.updateColumnValue("isRemind", plan.getIsRemind());
                            updateBuilder.updateColumnValue("isSecret", plan.getIsSecret());
                            updateBuilder.updateColumnValue("startDate", plan.getStartDate());
                            updateBuilder.updateColumnValue("image", plan.getImage());
                            updateBuilder.update();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                if (user != null) {
                    DeleteBuilder<Plan, Integer> deleteBuilder = dbHelper.getPlanDao().deleteBuilder();
                    // Removes this user's status 1 rows whose planId the server no longer
                    // returned; e.g. local A, B, C and server A, C deletes B.
                    deleteBuilder.where().eq("planStatus", 1).and().eq("userId", user.getUserId()).and().notIn("planId", ids);
                    deleteBuilder.delete();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // json parse error
            MobclickAgent.reportError(this, e.getMessage());
            e.printStackTrace();
        } finally {
            // Sent on every way out of the try, including the early returns and parse errors, so
            // the screen can reload plans from the database.
            sendBroadcast(new Intent("cn.eltetec.action_get_local_plan"));
        }
    }

    /**
     * 上传要删除的计划
     */
    private void uploadDeletedPlans() {
        try {
            Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
            // Plans are sent for removal one at a time, and a plan's local row is deleted only
            // after removePlan returns without an IOException, so a failed removal stays for the
            // next daily sync.
            List<Plan> deletedPlans = planDao.queryBuilder().where().eq("userId", user.getUserId()).or().eq("userId", "-1").and().eq("planStatus", 0).query();
            if (deletedPlans == null || deletedPlans.isEmpty()) {
                return;
            }
            for (Plan p : deletedPlans) {
                PlanApi api = new PlanApi(user.getToken());
                try {
                    api.removePlan(user.getUserId(), p.getPlanId());
                    //已经成功删除
                    planDao.deleteById((int) p.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步更新的计划
     */
    private void syncUpdatedPlans() {
        try {
            Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
            // Pending edits are status 1 rows with updateNum above 0; the counter is reset after
            // modifyPlan returns, and any exception ends the loop, leaving the remaining plans'
            // counters for a later run.
            List<Plan> updatedPlans = planDao.queryBuilder().where().eq("userId", user.getUserId()).and().eq("planStatus", 1).and().gt("updateNum", 0).query();
            if (updatedPlans == null || updatedPlans.isEmpty()) {
                return;
            }
            PlanApi api = new PlanApi(user.getToken());
            for (Plan p : updatedPlans) {
                api.modifyPlan(p);
                // 将更新的次数设置为0
                UpdateBuilder<Plan, Integer> updateBuilder = planDao.updateBuilder();
                updateBuilder.where().idEq((int) p.getId());
                updateBuilder.updateColumnValue("updateNum", 0);
                updateBuilder.update();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传失败的计划
     */
    private void uploadFailedPlans() {
        try {
            Dao<Plan, Integer> planDao = dbHelper.getPlanDao();
            // Status 2 rows are sent again through savePlan, each first given the current user's
            // id; handleSavePlanResponse sets status 1 on success, and an exception from one plan
            // stops the rest of the batch.
            List<Plan> failedPlans = planDao.queryBuilder().where().eq("userId", user.getUserId()).or().eq("userId", "-1").and().eq("planStatus", 2).query();
            if (failedPlans == null || failedPlans.isEmpty()) {
                return;
            }
            for (Plan p : failedPlans) {
                Log.e(TAG, "updatePlan-start upload failed plan");
                p.setUserId(user.getUserId());
                PlanApi api = new PlanApi(user.getToken());
                String response = api.savePlan(p);
                handleSavePlanResponse(p, response);

            }

        } catch (Exception e) {
            MobclickAgent.reportError(this, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 上传日志
     */
    private void uploadRecords() {
        try {
            QueryBuilder<Plan, Integer> planQueryBuilder = dbHelper.getPlanDao().queryBuilder();
            planQueryBuilder.where().eq("planStatus", 1);

            QueryBuilder<Record, Integer> recordQueryBuilder = dbHelper.getRecordDao().queryBuilder();
            recordQueryBuilder.where().eq("isUpload", false);
            // The join keeps only unsent records whose plan has status 1, so records of plans
            // still waiting for upload are held back.
            recordQueryBuilder.join(planQueryBuilder);

            List<Record> recordList = recordQueryBuilder.query();
            if (recordList == null || recordList.isEmpty()) {
                Log.e(TAG, "upload Records cancel--the size = null");
                return;
            }
            // Reads the current user again instead of using the field set in onCreate.
            User user = SessionManager.getCurrentUser(this);
            if (user == null) {
                return;
            }
            Log.e(TAG, "uploadRecords start -- list size=" + recordList.size());
            for (Record record : recordList) {
                PlanApi api = new PlanApi(user.getToken());
                // 设置用户id
                try {
                    // The user id is set before sending; an IOException skips only this record,
                    // which stays isUpload false.
                    record.setUserId(user.getUserId());
                    String response = api.saveRecord(user.getUserId(), record);
                    handleSaveRecordResponse(record, response);
                } catch (IOException e) {
                    MobclickAgent.reportError(this, e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            MobclickAgent.reportError(this, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取计划
     */
    public void fetchPlans() {
        if (user == null) {
            return;
        }
        PlanApi api = new PlanApi(user.getToken());
        try {
            // offset and pageSize are passed as the fields hold them, -1 and 30; nothing in this
            // class changes them.
            String response = api.fetchPlans(user.getUserId(), 1, offset, pageSize);
            handlePlansResponse(response);
        } catch (IOException e) {
            // On a network error listeners are still told to load plans from the database.
            sendBroadcast(new Intent("cn.eltetec.action_get_local_plan"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper and the user are read once per service instance and reused by every task
        // until onDestroy closes the helper.
        dbHelper = new DatabaseHelper(this);
        user = SessionManager.getCurrentUser(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // syncing is set while a task runs and reset when it ends, so a queued task still runs.
        if (syncing || user == null) {
            return;
        }
        this.syncing = true;
        // The daily sync pushes local changes before fetchPlans, so the server list it reconciles
        // against already holds this device's deletions, uploads and edits.
        switch (intent.getIntExtra(EXTRA_TASK, 0)) {
            case DAILY_SYNC:
                uploadDeletedPlans();
                uploadFailedPlans();
                syncUpdatedPlans();
                uploadRecords();
                fetchPlans();
                break;
            case SINGLE_SYNC:
                syncUpdatedPlans();
                break;
            case FETCH_CONTACTS:
                // Chat groups and conversations are loaded before the contact list is fetched.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                fetchContacts();
                break;
        }
        this.syncing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate.
        dbHelper.close();
        syncing = false;
    }
}
