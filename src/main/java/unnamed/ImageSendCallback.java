/*
 * Reports the upload of an image, started by sendMessageWithProgress, back to its row. Error,
 * progress and success each post a runnable to the UI thread, because Android views must be
 * changed there.
 */
package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final ChatViewHolder holder;

    ImageSendCallback(ChatMessageAdapter chatMessageAdapter, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        holder = chatViewHolder;
    }

    @Override
    public void onError(int code, String message) {
        adapter.activity.runOnUiThread(new ImageSendErrorRunnable(this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        adapter.activity.runOnUiThread(new ImageSendProgressRunnable(this, percent));
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        adapter.activity.runOnUiThread(new ImageSendSuccessRunnable(this));
    }

}
