/*
 * Holds a day header's title and date texts for reuse through the tag.
 */
package unnamed;

import android.widget.TextView;

class RecordGroupViewHolder {
    final RecordListAdapter adapter;
    TextView titleText;
    TextView dateText;

    RecordGroupViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
