/*
 * Builds form-parameter lists for the chat endpoints and adds the token given at construction to
 * every request. getChatList posts directly through HttpUtil.postForm and hands the response text
 * back to its caller, declaring IOException. The other methods pass their lists to the inherited
 * send together with an HttpCallback, so their results reach the caller through that callback
 * instead of a return value.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ChatApi extends BaseApi {
    /**
     * Set once by the constructor and sent under the key "token" on every call; if the constructor
     * is given null, the field holds null.
     */
    private String token;

    public ChatApi(String token) {
        this.token = token;
    }

    /**
     * 获取聊天对象列表<br>
     * /RRAPI/chat/getChatList
     */
    public String getChatList(String userId) throws IOException {

        // The key order here matches the order of the calls that add them; every key is always
        // present.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("token", token));

        String url = "https://api.example:8001/RRAPI/chat/getChatList";
        return HttpUtil.postForm(url, parameters);
    }

    /**
     * 获取群聊对象列表<br>
     * /RRAPI/chat/getGroupUserList
     */
    public void getGroupUsers(String userId, String groupId, int page, int num, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("groupId", groupId + ""));
        // Paging numbers are sent as decimal text; for example, page 3 and num 20 become "3" and
        // "20".
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/chat/getGroupUserList", parameters, callback);
    }

    /**
     * 对话相关操作<br>
     * /RRAPI/chat/handleUserChat
     */
    public void handleUserChat(String userId, String targetId, int type, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("targetId", targetId + ""));
        // The type is sent as its decimal text; this class gives no meaning to its values and
        // passes them through unchanged.
        parameters.add(new BasicNameValuePair("type", type + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/chat/handleUserChat", parameters, callback);
    }

    /**
     * 群聊退出<br>
     * /RRAPI/chat/exitGroupChat
     */
    public void exitGroupChat(String userId, String groupId, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("groupId", groupId + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/chat/exitGroupChat", parameters, callback);
    }

    /**
     * 群聊相关操作<br>
     * /RRAPI/chat/handleGroupChat
     */
    public void handleGroupChat(String userId, String groupId, int type, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        // Unlike the other group methods, groupId is added here without appending "".
        parameters.add(new BasicNameValuePair("groupId", groupId));
        parameters.add(new BasicNameValuePair("type", type + ""));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/chat/handleGroupChat", parameters, callback);
    }
}
