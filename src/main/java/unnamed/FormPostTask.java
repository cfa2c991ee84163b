/*
 * Runs a form POST off the main thread through HttpUtil.postForm and reports to the callback on
 * the main thread: onSuccess with the body, otherwise onFailure.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class FormPostTask extends AsyncTask<Void, Void, String> {
    final String url;
    final List<BasicNameValuePair> params;
    final HttpCallback callback;
    private IOException error;

    FormPostTask(String url, List<BasicNameValuePair> params, HttpCallback cb) {
        this.url = url;
        this.params = params;
        this.callback = cb;
    }

    @Override
    protected String doInBackground(Void... params) {
        String responseContent = null;
        try {
            responseContent = HttpUtil.postForm(url, this.params);
        } catch (IOException e) {
            error = e;
        }

        return responseContent;
    }

    @Override
    protected void onPostExecute(String responseContent) {
        deliverResult(responseContent);
    }

    protected void deliverResult(String responseContent) {
        if (callback != null) {
            // A null body comes either from an IOException or from a non-200 or empty response; in
            // the second case error is still null, so onFailure receives null.
            if (responseContent == null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(responseContent);
            }
        }
    }
}
