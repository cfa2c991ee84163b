/*
 * Builds requests about follow relations: paged lists of whom a user follows and who follows them,
 * plus follow and unfollow. Each method passes its list with an HttpCallback to the inherited
 * send. The no-argument constructor leaves the token null. The two list methods then leave out the
 * token, and also a null viewer id, while follow and cancelFollow always add fromUserId, toUserId
 * and token.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FollowApi extends BaseApi {
    private String token;

    public FollowApi() {

    }

    public FollowApi(String token) {
        this.token = token;
    }

    /**
     * follow List<br>
     */
    public void getFollows(String mobUserId, String userId, int page, int num, HttpCallback callback) {
        // mobUserId is sent as fromUserId (the viewer), and userId as toUserId (the user whose
        // list is wanted).
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        if (mobUserId != null) {
            parameters.add(new BasicNameValuePair("fromUserId", mobUserId));
        }
        parameters.add(new BasicNameValuePair("toUserId", userId));
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        // A null token is left out, so an instance built with the no-argument constructor can
        // still request this list.
        if (token != null) {
            parameters.add(new BasicNameValuePair("token", token));
        }
        send("https://api.example:8001/RRAPI/follow/getFollows", parameters, callback);
    }

    /**
     * 加关注<br>
     */
    public void follow(String mobUserId, String userId, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // All three keys are added without null checks, unlike the list methods.
        parameters.add(new BasicNameValuePair("fromUserId", mobUserId));
        parameters.add(new BasicNameValuePair("toUserId", userId));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/follow/follow", parameters, callback);
    }

    /**
     * fans<br>
     */

    public void getFans(String mobUserId, String userId, int page, int num, HttpCallback callback) {
        // Same parameter shape as getFollows; only the endpoint differs.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        if (mobUserId != null) {
            parameters.add(new BasicNameValuePair("fromUserId", mobUserId));
        }
        parameters.add(new BasicNameValuePair("toUserId", userId));
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        if (token != null) {
            parameters.add(new BasicNameValuePair("token", token));
        }
        send("https://api.example:8001/RRAPI/follow/getFans", parameters, callback);
    }

    /**
     * 取消关注<br>
     */
    public void cancelFollow(String mobUserId, String userId, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("fromUserId", mobUserId));
        parameters.add(new BasicNameValuePair("toUserId", userId));
        parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/follow/cancelFollow", parameters, callback);
    }
}
