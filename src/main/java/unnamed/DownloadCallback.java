/*
 * Watches a received voice file's download for ChatMessageAdapter. Errors and success each post a
 * runnable to the UI thread that hides the row's progress bar, and success also refreshes the
 * list; progress reports are ignored.
 */
package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;

class DownloadCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final ChatViewHolder holder;

    DownloadCallback(ChatMessageAdapter chatMessageAdapter, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        holder = chatViewHolder;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("msg", message);
        adapter.activity.runOnUiThread(new DownloadErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new DownloadSuccessRunnable(this));
    }

}
