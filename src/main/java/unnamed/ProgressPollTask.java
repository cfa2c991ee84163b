/*
 * Runs on each timer tick, off the main thread, and posts a ProgressUpdateRunnable to the main
 * thread. That runnable cancels the carried timer once the message is done.
 */
package unnamed;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final ChatMessageAdapter owner;
    final ChatViewHolder holder;
    final EMMessage message;
    final Timer timer;

     ProgressPollTask(ChatMessageAdapter chatMessageAdapter, ChatViewHolder chatViewHolder, EMMessage message, Timer timer) {
        this.owner = chatMessageAdapter;
        this.holder = chatViewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // View updates must happen on the main thread, so the tick only posts work there.
        this.owner.activity.runOnUiThread(new ProgressUpdateRunnable(this));
    }
}
