/*
 * Posted by ProgressPollTask on each tick. It shows the transfer percent and, when the message
 * succeeds or fails, hides the progress views and cancels the timer so polling stops.
 */
package unnamed;

import cn.eltetec.ranran.R;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;

 class ProgressUpdateRunnable implements Runnable {
    final ProgressPollTask task;

    ProgressUpdateRunnable(ProgressPollTask progressPollTask) {
        this.task = progressPollTask;
    }

    @Override
    public void run() {
        // The progress views are shown again on every tick. For a progress of 42 the text reads
        // "42%".
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setText(this.task.message.progress + "%");
        // Cancelling the timer stops further ticks. While the status is neither success nor
        // failure, the timer keeps firing.
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this.task.owner.activity, this.task.owner.activity.getString(R.string.char_send_message_fail) + this.task.owner.activity.getString(R.string.char_try_resend), Toast.LENGTH_SHORT).show();
            this.task.timer.cancel();
        }
    }
}
