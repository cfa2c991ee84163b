/*
 * Applies a send result to one chat row's views: on success it hides the progress bar and failure
 * icon, and on failure it shows the failure icon and a toast. It touches views, so it must run on
 * the main thread.
 */
package unnamed;

import cn.eltetec.ranran.R;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;

class MessageStatusRunnable implements Runnable {
    final ChatMessageAdapter owner;
    final EMMessage message;
    final ChatViewHolder holder;

    MessageStatusRunnable(ChatMessageAdapter chatMessageAdapter, EMMessage message, ChatViewHolder chatViewHolder) {
        this.owner = chatMessageAdapter;
        this.message = message;
        this.holder = chatViewHolder;
    }

    @Override public void run() {
        // For video messages the progress text is hidden whatever the status is.
        if (message.getType() == EMMessage.Type.VIDEO) {
            this.holder.progressText.setVisibility(View.GONE);
        }
        // Success hides both the spinner and the failure icon. Any status other than success or
        // failure leaves them as they are.
        if (this.message.status == EMMessage.Status.SUCCESS) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.failIcon.setVisibility(View.GONE);
        } else if (this.message.status == EMMessage.Status.FAIL) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.failIcon.setVisibility(View.VISIBLE);
            // The message-failed and try-resend strings are joined into one short toast.
            Toast.makeText(owner.activity, owner.activity.getString(R.string.char_send_message_fail) + owner.activity.getString(R.string.char_try_resend), Toast.LENGTH_SHORT).show();
        }
        // The list is told to rebind in every case, including statuses that changed no view above.
        owner.notifyDataSetChanged();
    }
}
