/*
 * Runs on the UI thread when an image upload fails. It hides the progress bar and text and shows
 * the fail icon, whose click handler ChatMessageAdapter sets for sent rows.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;
import cn.eltetec.ranran.R;

class ImageSendErrorRunnable implements Runnable {

    final ImageSendCallback callback;

    ImageSendErrorRunnable(ImageSendCallback imageSendCallback) {
        callback = imageSendCallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
        callback.holder.failIcon.setVisibility(View.VISIBLE);
        // The toast text is the failure string followed directly by the network hint, with no
        // separator added.
        Toast.makeText(
                callback.adapter.activity,
                callback.adapter.activity.getString(R.string.send_image_failed)
                        + callback.adapter.activity.getString(R.string.check_network),
                Toast.LENGTH_SHORT).show();
    }

}
