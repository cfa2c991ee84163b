/*
 * Fetches the recommendation square feed as a form post through BaseApi.send, with type, page and
 * num as decimal text. userId is added only when non-null, and this class holds no token.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 推荐广场相关
 */
public class SquareApi extends BaseApi {

    public void getSquare(String userId, int type, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if(userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("type", "" + type));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));

        send("https://api.service.example:8001/API/square/getSquare", params, httpCallback);
    }
}
