/*
 * Runs on the UI thread after a failed voice download and hides the row's progress bar, keeping
 * its space in the layout.
 */
package unnamed;

import android.view.View;

class DownloadErrorRunnable implements Runnable {

    final DownloadCallback callback;

    DownloadErrorRunnable(DownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }

}
