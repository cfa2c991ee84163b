/*
 * Builds paged requests for two message lists, the quick-question list and system messages, and
 * passes them with an HttpCallback to the inherited send. The constructor's token is added to both
 * requests; with the no-argument constructor the token is null but the key is still added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MessageApi extends BaseApi {

    private String token;

    public MessageApi() {
    }

    public MessageApi(String token) {
        this.token = token;
    }


    /**
     * 开场快问列表
     */
    public void getCommunication(String userId, int type, int page, int num, HttpCallback callback) {
        // The type is sent as decimal text next to the paging values; the class gives it no
        // meaning of its own.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        parameters.add(new BasicNameValuePair("type", type + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/message/getCommunication", parameters, callback);
    }

    /**
     * 系统消息列表
     * /RRAPI/message/getSysMessage
     */
    public void getSysMessage(String userId, int page, int num, HttpCallback callback) {
        // Same as getCommunication except that no type is sent.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/message/getSysMessage", parameters, callback);
    }
}
