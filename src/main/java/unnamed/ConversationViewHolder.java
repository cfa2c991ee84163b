/*
 * Caches one conversation row's avatar, name, last-message preview, time and unread badge views
 * for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ConversationViewHolder {
    ImageView avatar;
    TextView lastMessageText;
    TextView nameText;
    TextView timeText;
    TextView unreadBadge;
    final ConversationListAdapter owner;

     ConversationViewHolder(ConversationListAdapter conversationListAdapter) {
        this.owner = conversationListAdapter;
    }
}
