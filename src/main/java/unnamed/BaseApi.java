/*
 * Common base for the API classes. Each overload hands the URL, body and callback to
 * HttpRequester: form pairs go to postForm and multipart bodies to postMultipart, so subclasses
 * only have to build parameters.
 */
package unnamed;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

public class BaseApi {

    /**
     * 表单请求
     * @param url
     * @param params
     * @param httpCallback
     */
    protected void send(String url, List<BasicNameValuePair> params, HttpCallback httpCallback) {
        HttpRequester.postForm(url, params, httpCallback);
    }

    /**
     * 上传文件请求
     * @param url
     * @param mpEntity
     * @param httpCallback
     */
    protected void send(String url, MultipartEntity mpEntity, HttpCallback httpCallback){
        HttpRequester.postMultipart(url, mpEntity, httpCallback);
    }
}
