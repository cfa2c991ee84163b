/*
 * Writes an image upload's percentage, as reported by ImageSendCallback.onProgress, into the row's
 * progress text; for example, 42 becomes "42%".
 */
package unnamed;

class ImageSendProgressRunnable implements Runnable {

    final ImageSendCallback callback;
    final int percent;

    ImageSendProgressRunnable(ImageSendCallback imageSendCallback, int percent) {
        callback = imageSendCallback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(percent + "%");
    }

}
