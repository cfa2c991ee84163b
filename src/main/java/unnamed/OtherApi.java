/*
 * Builds requests for miscellaneous endpoints: version check, start-page advert by channel,
 * reporting a record, reporting a user and user feedback. Each method passes its list with an
 * HttpCallback to the inherited send. The constructor's token is added to every request except
 * getStartPage, which sends only the channel.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OtherApi extends BaseApi {

    private String token;

    public OtherApi() {
    }

    public OtherApi(String token) {
        this.token = token;
    }

    /**
     * 获取版本信息
     */
    public void getLatestVersion(int versionCode, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // The installed version code goes out as decimal text, for example 42 as "42".
        parameters.add(new BasicNameValuePair("versionCode", versionCode + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/other/getLatestVersion", parameters, callback);
    }

    /**
     * 启动页广告
     */
    public void getStartPage(String channel, HttpCallback httpCallback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // Only the channel is sent; no user or token.
        parameters.add(new BasicNameValuePair("channel", channel));
        send("https://api.example:8001/RRAPI/other/startPage", parameters, httpCallback);
    }


    /**
     * 举报
     */

    public void saveReport(String recordId, String userId, HttpCallback httpCallback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // Sends the id of the reported record together with the reporting user's id.
        parameters.add(new BasicNameValuePair("recordId", recordId));

        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/other/saveReport", parameters, httpCallback);
    }

    public void reportUser(String userId, String targetUserId, HttpCallback httpCallback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // The reported user goes under the key "targetId", and the reporting user under "userId".
        parameters.add(new BasicNameValuePair("targetId", targetUserId));
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/other/reportUser", parameters, httpCallback);
    }

    /**
     * 意见反馈
     */
    public void userFeedback(String content, String userId, HttpCallback httpCallback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // The feedback text is passed through as given.
        parameters.add(new BasicNameValuePair("content", content));
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/other/userFeedback", parameters, httpCallback);
    }

}
