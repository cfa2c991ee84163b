/*
 * Ends an image upload's progress display on the UI thread by hiding both the progress bar and its
 * percentage text; the fail icon is left unchanged.
 */
package unnamed;

import android.view.View;

class ImageSendSuccessRunnable implements Runnable {

    final ImageSendCallback callback;

    ImageSendSuccessRunnable(ImageSendCallback imageSendCallback) {
        callback = imageSendCallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
    }

}
