/*
 * Caches one assist row's views, found once at inflation and reused through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AssistViewHolder {
    final AssistUserAdapter adapter;
    ImageView avatar;
    TextView nameText;
    TextView dayText;
    TextView assistCountText;
    ImageView assistButton;

    AssistViewHolder(AssistUserAdapter adapter) {
        this.adapter = adapter;
    }
}
