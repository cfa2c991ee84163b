/*
 * Client for the plan endpoints: plans, check-in records, labels, likes and comments. Methods that
 * return String post through HttpUtil, return its result directly and let IOException reach the
 * caller. Methods that take an HttpCallback go through BaseApi.send and hand the callback on. Form
 * requests are lists of name/value pairs. Requests that may carry an image are multipart bodies
 * made of UTF-8 text parts plus an optional file part. Numbers are sent as decimal text.
 */
package unnamed;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * 计划相关
 */
public class PlanApi extends BaseApi {
    /**
     * Set only by the one-argument constructor and null after the default one. Only modifyPlan
     * checks for null before adding it; the other methods add it as it is.
     */
    private String token;

    public PlanApi() {

    }

    public PlanApi(String token) {
        this.token = token;
    }

    /**
     * Sends every field of a new plan as multipart text. Non-string getters become text through +
     * "", and the inherentId and labelId parts are added only when they are non-null.
     */
    public String savePlan(Plan plan) throws IOException {
        MultipartEntity mpEntity = new MultipartEntity();
        mpEntity.addPart("userId", new StringBody(plan.getUserId(), Charset.forName("UTF-8")));
        mpEntity.addPart("title", new StringBody(plan.getTitle(), Charset.forName("UTF-8")));
        mpEntity.addPart("startDate", new StringBody(plan.getStartDate() + "", Charset.forName("UTF-8")));
        mpEntity.addPart("content", new StringBody(plan.getContent(), Charset.forName("UTF-8")));
        mpEntity.addPart("checkInNum", new StringBody(plan.getCheckInNum() + "", Charset.forName("UTF-8")));
        mpEntity.addPart("isRemind", new StringBody(plan.getIsRemind() + "", Charset.forName("UTF-8")));
        mpEntity.addPart("isSecret", new StringBody(plan.getIsSecret() + "", Charset.forName("UTF-8")));
        mpEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
        mpEntity.addPart("createTime", new StringBody(plan.getCreateTime() + "", Charset.forName("UTF-8")));
        if (plan.getInherentId() != null)
            mpEntity.addPart("inherentId", new StringBody(plan.getInherentId(), Charset.forName("UTF-8")));
        if (plan.getLabelId() != null)
            mpEntity.addPart("labelId", new StringBody(plan.getLabelId(), Charset.forName("UTF-8")));

        // The plan's image reference is resolved to a local path. If no path comes back or the
        // file is missing, the image part is left out and the plan is saved without a picture.
        String path = FilePathResolver.resolvePath(plan.getImage());
        if (path != null) {

            File file = new File(path);
            if (file.exists()) { //判断文件是否存在
                mpEntity.addPart("image", new FileBody(file));
            }
        }

        return HttpUtil.postMultipart("https://api.service.example:8001/API/plan/savePlan", mpEntity);
    }

    /**
     * Blocking version of getPlans: same endpoint and the same five fields in the same order. For
     * example, page 2 and num 10 are sent as "2" and "10".
     */
    public String fetchPlans(String userId, int type, int page, int num) throws IOException {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("type", type + ""));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        return HttpUtil.postForm("https://api.service.example:8001/API/plan/getPlans", params);
    }

    /**
     * Posts a check-in record under the given user and the planId of the record's plan, so
     * record.getPlan() must not be null.
     */
    public String saveRecord(String userId, Record record) throws IOException {
        MultipartEntity mpEntity = new MultipartEntity();
        mpEntity.addPart("userId", new StringBody(userId, Charset.forName("UTF-8")));
        mpEntity.addPart("planId", new StringBody(record.getPlan().getPlanId(), Charset.forName("UTF-8")));
        mpEntity.addPart("createTime", new StringBody(record.getCreateTime() + "", Charset.forName("UTF-8")));
        // The type part is always the fixed text "2" for records sent from here.
        mpEntity.addPart("type", new StringBody("2", Charset.forName("UTF-8")));
        mpEntity.addPart("content", new StringBody(record.getContent() + "", Charset.forName("UTF-8")));
        mpEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));

        // Same image handling as savePlan: the file part is added only when the resolved path
        // exists on disk.
        String path = FilePathResolver.resolvePath(record.getImage());
        if (path != null) {

            File file = new File(path);
            if (file.exists()) { //判断文件是否存在
                mpEntity.addPart("image", new FileBody(file));
            }
        }

        return HttpUtil.postMultipart("https://api.service.example:8001/API/plan/saveRecord", mpEntity);
    }

    /**
     * Blocking form post to the same endpoint deletePlan uses with a callback. Both send userId,
     * planId and token.
     */
    public String removePlan(String userId, String planId) throws IOException {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("planId", planId));
        params.add(new BasicNameValuePair("token", token));

        return HttpUtil.postForm("https://api.service.example:8001/API/plan/deletePlan", params);
    }

    /**
     * No parameters are sent. The cast selects the form overload of send; a bare null would match
     * both the List and the MultipartEntity versions and would not compile.
     */
    public void getSystemPlans(HttpCallback httpCallback) {
        send("https://api.service.example:8001/API/plan/getPlanSys", (List<BasicNameValuePair>) null, httpCallback);
    }

    /**
     * Callback version of fetchPlans, with identical fields.
     */
    public void getPlans(String userId, int type, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("type", type + ""));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        send("https://api.service.example:8001/API/plan/getPlans", params, httpCallback);
    }

    /**
     * With a null labelId the form is sent empty.
     */
    public void getLabels(String labelId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (labelId != null)
            params.add(new BasicNameValuePair("labelId", labelId));
        send("https://api.service.example:8001/API/plan/getLabels", params, httpCallback);
    }

    /**
     * userId is optional and dropped when null. key is always added. No token is sent.
     */
    public void searchPlans(String userId, String key, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("num", "" + num));

        send("https://api.service.example:8001/API/plan/searchPlan", params, httpCallback);
    }

    /**
     * Callback version of removePlan.
     */
    public void deletePlan(String userId, String planId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("planId", planId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/plan/deletePlan", params, httpCallback);
    }

    /**
     * Identifies the liking user, the owner of the record and the record itself, plus the token.
     */
    public void likeRecord(String fromUserId, String recordUserId, String recordId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("recordUserId", "" + recordUserId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/plan/like", params, httpCallback);
    }

    /**
     * toUserId is optional and left out when null. The version field is always the fixed text "2".
     */
    public void commentRecord(String fromUserId, String toUserId, String recordId, String recordUserId, String content, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        if (toUserId != null)
            params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("recordUserId", recordUserId));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("version", "2"));

        send("https://api.service.example:8001/API/plan/comment", params, httpCallback);
    }

    /**
     * Sends only the fields chosen by bits of plan.getUpdateNum(): bit 1 adds checkInNum, bit 8
     * adds startDate and bit 16 adds the image. isRemind and isSecret are sent every time.
     */
    public String modifyPlan(Plan plan) throws IOException {
        MultipartEntity mpEntity = new MultipartEntity();
        mpEntity.addPart("userId", new StringBody(plan.getUserId(), Charset.forName("UTF-8")));
        mpEntity.addPart("planId", new StringBody(plan.getPlanId(), Charset.forName("UTF-8")));

        // For example, updateNum 9 (1 + 8) passes this test and the startDate test but fails the
        // image test, since 9 & 16 is 0.
        if ((plan.getUpdateNum() & 1) > 0)
            mpEntity.addPart("checkInNum", new StringBody("" + plan.getCheckInNum(), Charset.forName("UTF-8")));
        mpEntity.addPart("isRemind", new StringBody("" + plan.getIsRemind(), Charset.forName("UTF-8")));
        mpEntity.addPart("isSecret", new StringBody("" + plan.getIsSecret(), Charset.forName("UTF-8")));
        if ((plan.getUpdateNum() & 8) > 0)
            mpEntity.addPart("startDate", new StringBody("" + plan.getStartDate(), Charset.forName("UTF-8")));
        // Here the token is added only when set, so a PlanApi built without one still posts.
        if(token != null)
            mpEntity.addPart("token", new StringBody(""+token, Charset.forName("UTF-8")));
        // Even with bit 16 set, the image part needs a resolvable path and an existing file.
        if ((plan.getUpdateNum() & 16) > 0) {
            String path = FilePathResolver.resolvePath(plan.getImage());
            if (path != null) {

                File file = new File(path);
                if (file.exists()) { //判断文件是否存在
                    mpEntity.addPart("image", new FileBody(file));
                }
            }
        }

        return HttpUtil.postMultipart("https://api.service.example:8001/API/plan/modifyPlan", mpEntity);
    }

    /**
     * Paged list of a record's comments. userId is optional and no token is sent.
     */
    public void getRecordComments(String userId, String recordId, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        send("https://api.service.example:8001/API/plan/getRecordCmts", params, httpCallback);
    }

    /**
     * Removes one record; userId, recordId and token are all required.
     */
    public void deleteRecord(String userId, String recordId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/plan/deleteRecord", params, httpCallback);
    }

    /**
     * Same shape as getRecordComments, for likes instead of comments.
     */
    public void getRecordLikes(String userId, String recordId, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        send("https://api.service.example:8001/API/plan/getRecordLikes", params, httpCallback);
    }

    /**
     * planId comes first and userId is added only when non-null. There is no paging.
     */
    public void getRecords(String userId, String planId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("planId", planId));
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        send("https://api.service.example:8001/API/plan/getRecords", params, httpCallback);
    }

    /**
     * Paged records under one label. userId is optional and no token is sent.
     */
    public void getLabelRecords(String userId, String labelId, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("labelId", labelId));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));
        send("https://api.service.example:8001/API/plan/getLabelRecord", params, httpCallback);
    }

    /**
     * Undoes likeRecord. Unlike likeRecord, it does not send recordUserId.
     */
    public void cancelLike(String fromUserId, String recordId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/plan/cancelLike", params, httpCallback);
    }

    /**
     * Removes a comment by its id on behalf of userId, with the token.
     */
    public void cancelComment(String commentId, String userId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("commentId", commentId));
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/plan/cancelComment", params, httpCallback);
    }
}
