/*
 * Caches one comment row's avatar, name, time and emoji content views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

class MessageViewHolder {
    ImageView avatar;
    EmojiconTextView contentText;
    TextView nameText;
    TextView timeText;
    final MessageListAdapter owner;

    MessageViewHolder(MessageListAdapter messageListAdapter) {
        this.owner = messageListAdapter;
    }

}
