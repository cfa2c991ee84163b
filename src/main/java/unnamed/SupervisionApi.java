/*
 * Form requests for the supervision endpoints between a fromUserId and a toUserId: lookups,
 * invitations, acceptance and messages. Each method builds a name/value list, appends an endpoint
 * name to baseUrl and passes both to BaseApi.send with the callback. Numbers are sent as decimal
 * text. The token from the constructor goes into writes and some reads, and stays null after the
 * no-argument constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 监督相关
 */
public class SupervisionApi extends BaseApi {
    private String token;
    /**
     * Endpoint names are appended directly to this value, so it must keep its trailing slash.
     */
    private String baseUrl = "https://api.service.example:8001/API/supervision/";

    public SupervisionApi() {

    }

    public SupervisionApi(String token) {
        this.token = token;
    }

    /**
     * The toUserId argument is sent under the field name userId.
     */
    public void getMostNeedHelpUser(String toUserId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", toUserId));
        params.add(new BasicNameValuePair("token", token));
        send(baseUrl + "getMostNeedHelpUser", params, httpCallback);
    }

    /**
     * Paged list. fromUserId is optional and dropped when null, and no token is sent.
     */
    public void getSupervisions(String fromUserId, String toUserId, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (fromUserId != null)
            params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        send(baseUrl + "getSupervision", params, httpCallback);
    }

    /**
     * type is sent as its decimal text alongside both user ids and the token.
     */
    public void openSupervisionMsg(String fromUserId, String toUserId, int type, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("type", type + ""));
        params.add(new BasicNameValuePair("token", token));

        send(baseUrl + "openSupervisionMsg", params, httpCallback);
    }

    /**
     * Same shape as getSupervisions but without paging.
     */
    public void getBeSupervision(String fromUserId, String toUserId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (fromUserId != null)
            params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));

        send(baseUrl + "getBeSupervision", params, httpCallback);
    }

    /**
     * The type argument goes out under the name stickType, next to stickIndex.
     */
    public void sendSupervisionMsg(String fromUserId, String toUserId, String message, int type, int stickIndex, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("message", message));
        params.add(new BasicNameValuePair("stickType", type + ""));
        params.add(new BasicNameValuePair("stickIndex", stickIndex + ""));
        params.add(new BasicNameValuePair("token", token));

        send(baseUrl + "sendSuprveMsg", params, httpCallback);
    }

    /**
     * Same fields as sendSupervisionMsg, except the type argument is sent under the plain name
     * type.
     */
    public void replySupervisionMsg(String fromUserId, String toUserId, String message, int type, int stickIndex, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("message", message));
        params.add(new BasicNameValuePair("stickIndex", stickIndex + ""));
        params.add(new BasicNameValuePair("type", type + ""));
        params.add(new BasicNameValuePair("token", token));

        send(baseUrl + "replySuprveMsg", params, httpCallback);
    }

    /**
     * result is sent as the field choose. createTime is a long written out as its full decimal
     * digits.
     */
    public void acceptSupervision(String fromUserId, String toUserId, String id, int result, long createTime, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("choose", result + ""));
        params.add(new BasicNameValuePair("createTime", createTime + ""));
        params.add(new BasicNameValuePair("token", token));

        send(baseUrl + "acceptSupervision", params, httpCallback);

    }

    /**
     * key is optional and left out when null. Paging and the token are always sent.
     */
    public void getCanSupervision(String userId, String key, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        if (key != null)
            params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));
        params.add(new BasicNameValuePair("token", token));

        send(baseUrl + "getCanSupervision", params, httpCallback);
    }

    /**
     * Sends both user ids and the token; nothing is optional.
     */
    public void inviteSupervision(String fromUserId, String toUserId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        params.add(new BasicNameValuePair("token", token));
        send(baseUrl + "inviteSupervision", params, httpCallback);
    }
}
