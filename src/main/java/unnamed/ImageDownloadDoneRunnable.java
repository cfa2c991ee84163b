/*
 * Runs on the UI thread when a received image finishes downloading. It hides the progress views
 * for image messages, then notifies the adapter so the row rebinds with the message's current
 * status.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageDownloadDoneRunnable implements Runnable {

    final ImageDownloadCallback callback;

    ImageDownloadDoneRunnable(ImageDownloadCallback imageDownloadCallback) {
        callback = imageDownloadCallback;
    }

    @Override
    public void run() {
        if (callback.message.getType() == EMMessage.Type.IMAGE) {
            callback.holder.progressBar.setVisibility(View.GONE);
            callback.holder.progressText.setVisibility(View.GONE);
        }

        callback.adapter.notifyDataSetChanged();
    }

}
