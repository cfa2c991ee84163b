/*
 * Runs a multipart POST off the main thread through HttpUtil.postMultipart and reports on the main
 * thread: onSuccess with the body, otherwise onFailure.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.entity.mime.MultipartEntity;

final class MultipartPostTask extends AsyncTask<Void, Void, String> {
    final String url;
    final MultipartEntity entity;
    final HttpCallback callback;
    private IOException error;

    MultipartPostTask(String url, MultipartEntity entity, HttpCallback cb) {
        this.url = url;
        this.entity = entity;
        this.callback = cb;
    }

    @Override
    protected String doInBackground(Void... params) {
        String responseContent = null;
        try {
            responseContent = HttpUtil.postMultipart(url, entity);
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
            // A null body comes either from a caught IOException or from a non-200 status; only
            // the first sets error, so a bad status reaches onFailure with null.
            if (responseContent == null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(responseContent);
            }
        }
    }




}
