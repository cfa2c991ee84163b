/*
 * Caches the views of one RecordGridAdapter row: the label avatar, name and count, four content
 * and picture slot pairs, and the row strip whose height createView sets.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

class RecordViewHolder2 {
    final RecordGridAdapter adapter;
	RoundedImageView avatar;
	TextView nameText;
	TextView countText;
	TextView content1;
	TextView content2;
	TextView content3;
	TextView content4;
	ImageView picture1;
	ImageView picture2;
	ImageView picture3;
	ImageView picture4;
	LinearLayout row;
    RecordViewHolder2(RecordGridAdapter recordGridAdapter) {
        this.adapter = recordGridAdapter;
    }
}
