/*
 * Shows an image download's percentage in the row's progress text; ImageDownloadCallback posts it
 * to the UI thread for each progress report.
 */
package unnamed;

class DownloadProgressRunnable implements Runnable {

    final ImageDownloadCallback callback;
    final int percent;

    DownloadProgressRunnable(ImageDownloadCallback imageDownloadCallback, int percent) {
        callback = imageDownloadCallback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(percent + "%");
    }

}
