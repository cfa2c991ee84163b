package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * Download callback for a received voice message; results are posted to the UI thread, and
 * progress is ignored.
 */
class DownloadCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final ChatViewHolder holder;

    DownloadCallback(ChatMessageAdapter chatMessageAdapter, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        holder = chatViewHolder;
    }

    @Override
    public void onError(int i, String s) {
        Log.e("msg", s);
        adapter.activity.runOnUiThread(new DownloadErrorRunnable(this));
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new DownloadSuccessRunnable(this));
    }

}
