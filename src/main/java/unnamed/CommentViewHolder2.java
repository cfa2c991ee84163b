/*
 * Plain holder of the view references for one SquareAdapter row, covering avatar, name, status,
 * time, emoji-capable content, pictures, counters, action and comment layouts and divider views.
 * Only the owning adapter is set here; every view field starts null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

class CommentViewHolder2 {
    final SquareAdapter owner;
    ImageView avatar;
    TextView nameText;
    TextView statusText;
    TextView timeText;
    EmojiconTextView contentText;
    ImageView thumbnail;
    ImageView picture;
    TextView likeText;
    TextView commentText;
    TextView replyText;
    TextView countText;
    LinearLayout actionLayout;
    LinearLayout commentLayout;
    View spacer;
    View line;
    View divider;
    View separator;
    ImageView badge;

    CommentViewHolder2(SquareAdapter owner) {
        this.owner = owner;
    }
}
