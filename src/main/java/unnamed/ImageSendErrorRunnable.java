package unnamed;

import android.view.View;
import android.widget.Toast;

class ImageSendErrorRunnable implements Runnable {

    final ImageSendCallback callback;

    ImageSendErrorRunnable(ImageSendCallback imageSendCallback) {
        callback = imageSendCallback;
    }

    /**
     * Replaces the progress views with the fail icon and shows a short toast built from two joined
     * string resources.
     */
    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
        callback.holder.failIcon.setVisibility(View.VISIBLE);
        Toast.makeText(
                callback.adapter.activity,
                callback.adapter.activity.getString(2131427711)
                        + callback.adapter.activity.getString(2131427504),
                Toast.LENGTH_SHORT).show();
    }

}
