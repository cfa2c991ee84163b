/*
 * Starts an async POST task for a form or a multipart body; each call creates and executes a new
 * task, and the result arrives through the callback.
 */
package unnamed;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequester {
    public static void postForm(String url, List<BasicNameValuePair> params, HttpCallback cb) {
        new FormPostTask(url, params, cb).execute();
    }


    public static void postMultipart(String url, MultipartEntity entity, HttpCallback cb) {
        new MultipartPostTask(url, entity, cb).execute();
    }




}
