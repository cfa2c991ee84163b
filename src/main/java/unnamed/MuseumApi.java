/*
 * Builds the paged museum-list request and passes it with an HttpCallback to the inherited send,
 * adding the token only when one was given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MuseumApi extends BaseApi {
    private String token;

    public MuseumApi() {
    }

    public MuseumApi(String token) {
        this.token = token;
    }

    /**
     * 获取博物馆列表<br/>
     * /RRAPI/museum/getMuseum<br/>
     */
    public void getMuseum(String userId, int page, int num, HttpCallback callback) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("page", page + ""));
        parameters.add(new BasicNameValuePair("num", num + ""));
        // With the no-argument constructor the token is null, and the key is left out rather than
        // sent empty.
        if (token != null)
            parameters.add(new BasicNameValuePair("token", token));
        send("https://api.example:8001/RRAPI/museum/getMuseum", parameters, callback);
    }
}
