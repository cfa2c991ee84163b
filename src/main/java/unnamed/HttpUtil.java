/*
 * Blocking HTTP POST helpers called from the background tasks. Each call builds its own
 * DefaultHttpClient and sends a UTF-8 request. It returns the body for status 200 and null for any
 * other status. postForm url-encodes the name/value pairs and sets timeouts; postMultipart sends
 * the entity as given.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    public static String postForm(String url, List<BasicNameValuePair> params) throws IOException {
        String responseContent=null;
        HttpClient httpClient=new DefaultHttpClient();
        //设置连接超时和 Socket 超时，以及内容编码
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,30000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,30000);
        httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);

        HttpPost request=new HttpPost(url);
        // 参数
        request.addHeader("charset", HTTP.UTF_8);
        // With null params the POST is sent without a body.
        if (params != null) {
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        }

        try {
            HttpResponse response=httpClient.execute(request);

            HttpEntity entity = null;
            // Any status other than 200, or a 200 with no entity, yields null, which FormPostTask
            // turns into onFailure with a null exception.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entity = response.getEntity();
            }
            if (entity != null) {
                responseContent = EntityUtils.toString(entity);
            }
            return responseContent;
        } finally {
            // The client is shut down after every call, as in postMultipart.
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Unlike postForm, no timeouts are set. The client is shut down after every call.
     */
    public static String postMultipart(String url, MultipartEntity multipartEntity) throws IOException {
        String responseContent =null;
        HttpClient httpClient= null;
        try {
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
            HttpPost request=new HttpPost(url);
            request.addHeader("charset",HTTP.UTF_8);
            request.setEntity(multipartEntity);
            HttpResponse response=httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The body is decoded as UTF-8 explicitly, while postForm leaves the charset to
                // EntityUtils.
                responseContent = EntityUtils.toString(response.getEntity(),"utf-8");
            }
            return responseContent;
        } catch (IOException e) {
            // Each IOException is rethrown wrapped in a new IOException, so callers see the
            // original as its cause.
            throw new IOException(e);
        }
        finally {
            httpClient.getConnectionManager().shutdown();
        }

    }
}
