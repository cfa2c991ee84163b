/*
 * Follows a received image's download started by ChatMessageAdapter.showDownloadProgress. Progress
 * reports go to the UI thread only for image messages, and completion posts a runnable that hides
 * the progress views and refreshes the list.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageDownloadCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatViewHolder holder;

    ImageDownloadCallback(ChatMessageAdapter chatMessageAdapter, EMMessage message, ChatViewHolder chatViewHolder) {
        adapter = chatMessageAdapter;
        this.message = message;
        holder = chatViewHolder;
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onProgress(final int percent, String status) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new DownloadProgressRunnable(this, percent));
        }
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ImageDownloadDoneRunnable(this));
    }

}
