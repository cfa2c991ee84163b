/*
 * Holds one record row's views (thumbnail, photo, default image, and the content, like, comment
 * and expand texts) for reuse through the tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecordChildViewHolder {
    final RecordListAdapter adapter;
    ImageView thumbnail;
    ImageView photo;
    TextView contentText;
    TextView likeText;
    TextView commentText;
    TextView expandText;
    ImageView photoDefault;

    RecordChildViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
