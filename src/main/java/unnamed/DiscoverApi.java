/*
 * Builds request parameters for the discovery-page endpoints and passes each list with its
 * HttpCallback to the inherited send. This class keeps no token, so requests identify a user only
 * through an optional userId. Most methods add userId only when it is non-null, so a call without
 * a user still builds a valid list, just without that key. Paged methods send page and num as
 * decimal text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DiscoverApi extends BaseApi {

    /**
     * 获取发现列表<br>
     * /RRAPI/found/getArticleList<br>
     */
    public void getArticleList(int page, int num, HttpCallback callback) {
        // page 1 and num 10 go out as "1" and "10"; no user or token is included.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("page", "" + page));
        parameters.add(new BasicNameValuePair("num", "" + num));
        send("https://api.example:8001/RRAPI/found/getArticleList", parameters, callback);
    }

    /**
     * 获取发现页面BANNER<br>
     * /RRAPI/found/getFoundBanner<br>
     */
    public void getFoundBanner(HttpCallback callback) {
        // Passes no parameter list at all; the cast gives the null literal a definite parameter
        // type for the call.
        send("https://api.example:8001/RRAPI/found/getFoundBanner", (List<BasicNameValuePair>) null, callback);
    }

    /**
     * 获取王牌主播<br>
     * /RRAPI/found/getUserTalent<br>
     */
    public void getUserTalent(String userId, int page, int num, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // A null userId leaves the key out instead of sending it.
        if (userId != null)
            parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", "" + page));
        parameters.add(new BasicNameValuePair("num", "" + num));
        send("https://api.example:8001/RRAPI/found/getUserTalent", parameters, callback);
    }

    /**
     * 获取精品专辑<br>
     * /RRAPI/found/getSpecialSubject<br>
     */
    public void getSpecialSubject(String userId, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // Unlike getUserTalent, this method always includes the userId key.
        parameters.add(new BasicNameValuePair("userId", "" + userId));
        send("https://api.example:8001/RRAPI/found/getSpecialSubject", parameters, callback);
    }

    /**
     * 专辑点击埋点<br>
     * /RRAPI/found/intoFoundBanner<br>
     */
    public void intoFoundBanner(String userId, String objectId, int type, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            parameters.add(new BasicNameValuePair("userId", userId));
        // The clicked object's id goes under the key "id", and the type goes as decimal text.
        parameters.add(new BasicNameValuePair("id", objectId));
        parameters.add(new BasicNameValuePair("type", type + ""));
        send("https://api.example:8001/RRAPI/found/intoFoundBanner", parameters, callback);
    }

    /**
     * 计划点击埋点<br>
     * /RRAPI/found/openMuseumCount<br>
     */
    public void openMuseumCount(String userId, String planId, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // Here the user id is sent under the key "id", and the plan id has its own key.
        parameters.add(new BasicNameValuePair("id", userId));
        parameters.add(new BasicNameValuePair("planId", planId));
        send("https://api.example:8001/RRAPI/found/openMuseumCount", parameters, callback);
    }

    /**
     * 计划-精华<br>
     * /RRAPI/found/getPlanGood<br>
     */
    public void getPlanGood(String userId, int page, int num, HttpCallback callback) {
        // getPlanGood and getPlanNew build identical parameter lists; only the endpoint differs.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", "" + page));
        parameters.add(new BasicNameValuePair("num", "" + num));
        send("https://api.example:8001/RRAPI/found/getPlanGood", parameters, callback);
    }

    /**
     * 计划-最新<br>
     * /RRAPI/found/getPlanNew<br>
     */
    public void getPlanNew(String userId, int page, int num, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", "" + page));
        parameters.add(new BasicNameValuePair("num", "" + num));
        send("https://api.example:8001/RRAPI/found/getPlanNew", parameters, callback);
    }
}
