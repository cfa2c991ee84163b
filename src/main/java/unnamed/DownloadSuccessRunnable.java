/*
 * Runs after a voice download finishes: it hides the row's progress bar and has the adapter rebind
 * every row from the current messages.
 */
package unnamed;

import android.view.View;

class DownloadSuccessRunnable implements Runnable {

    final DownloadCallback callback;

    DownloadSuccessRunnable(DownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
        callback.adapter.notifyDataSetChanged();
    }

}
