/*
 * Caches the views of one chat row. The progress bar, progress text, failure icon and content
 * image are also changed later by the status, progress and thumbnail callbacks that keep the same
 * holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatViewHolder {
    View contentView;
    ImageView contentImage;
    ImageView recordImage;
    TextView recordText;
    View bubbleContainer;
    ImageView failIcon;
    View bubble;
    ImageView voiceBubble;
    TextView nickNameText;
    ImageView avatar;
    TextView progressText;
    ProgressBar progressBar;
    ImageView playIcon;
    final ChatMessageAdapter owner;

    ChatViewHolder(ChatMessageAdapter chatMessageAdapter) {
        this.owner = chatMessageAdapter;
    }
}
