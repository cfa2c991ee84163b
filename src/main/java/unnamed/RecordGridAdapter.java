/*
 * Grid adapter where each row shows one RecordLabel: the group label's image, title and
 * participant count, plus the first four of its records, each with content text and an optional
 * picture. createView reuses rows through a RecordViewHolder2 tag and resizes the row strip on
 * every bind from the screen width. It then fills the four fixed slots from entries 0 to 3.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Record;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecordGridAdapter extends ObjectListAdapter<RecordLabel> {
    private Context context;
    private LayoutInflater inflater;

    public RecordGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(int position, View convertView) {
        RecordViewHolder2 holder;
        if (convertView == null) {
            holder = new RecordViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_record_grid, null);
            holder.avatar = ((RoundedImageView) convertView.findViewById(R.id.avatar4));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name_text2));
            holder.countText = ((TextView) convertView.findViewById(R.id.count_text2));
            holder.content1 = ((TextView) convertView.findViewById(R.id.content1));
            holder.picture1 = ((ImageView) convertView.findViewById(R.id.picture1));
            holder.content2 = ((TextView) convertView.findViewById(R.id.content2));
            holder.picture2 = ((ImageView) convertView.findViewById(R.id.picture2));
            holder.content3 = ((TextView) convertView.findViewById(R.id.content3));
            holder.picture3 = ((ImageView) convertView.findViewById(R.id.picture3));
            holder.content4 = ((TextView) convertView.findViewById(R.id.content4));
            holder.picture4 = ((ImageView) convertView.findViewById(R.id.picture4));
            holder.row = ((LinearLayout) convertView.findViewById(R.id.row));
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder2) convertView.getTag();
        }
        // Row height: a quarter of the screen width minus the margins
        int margins = DateUtils2.dipToPx(this.context, 18.0F);
        // The cast needs the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        int screenWidth = DateUtils2.getScreenWidth((Activity) this.context);
        // With screenWidth = 1080 and margins = 54, the height is (1080 - 54) / 4 = 256, using
        // integer division.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth - margins) / 4);
        // Layout params are replaced on every bind, so a recycled row picks up the current width.
        holder.row.setLayoutParams(rowParams);
        RecordLabel recordLabel = this.items.get(position);
        GroupLabel label = recordLabel.getLabelInfo();
        List<RecordEntry> entries = recordLabel.getRecordList();
        // The label image goes straight into the rounded avatar with no placeholder, so a recycled
        // row shows the previous image until this load finishes.
        ImageLoader.getInstance().displayImage(label.getImage(), holder.avatar);
        // Concatenating with "" turns a null title into the text "null" rather than failing.
        holder.nameText.setText("" + label.getTitle());
        holder.countText.setText(label.getJoinNum() + "人参与");
        
        // Each label is expected to hold at least four entries; with fewer, get throws
        // IndexOutOfBoundsException before the row is returned.
        Record record = entries.get(0).getRecord();
        holder.content1.setText("" + record.getContent());
        // The placeholder clears the previous image of a recycled row before the new load.
        holder.picture1.setImageResource(R.drawable.user_placeholder);
        ImageLoader.getInstance().displayImage(record.getImage(), holder.picture1);        
        // INVISIBLE rather than GONE keeps the empty picture's space in the layout.
        if (StringUtils.isEmpty(record.getImage())) {
        	holder.picture1.setVisibility(View.INVISIBLE);
        } else {
        	holder.picture1.setVisibility(View.VISIBLE);
        }
        // Slots two to four repeat the same steps for entries 1, 2 and 3.
        record = entries.get(1).getRecord();
        holder.content2.setText("" + record.getContent());
        holder.picture2.setImageResource(R.drawable.user_placeholder);
        ImageLoader.getInstance().displayImage(record.getImage(), holder.picture2);
        if (StringUtils.isEmpty(record.getImage())) {
        	holder.picture2.setVisibility(View.INVISIBLE);
        } else {
        	holder.picture2.setVisibility(View.VISIBLE);
        }
        record = entries.get(2).getRecord();
        holder.content3.setText("" + record.getContent());
        holder.picture3.setImageResource(R.drawable.user_placeholder);
        ImageLoader.getInstance().displayImage(record.getImage(), holder.picture3);
        if (StringUtils.isEmpty(record.getImage())) {
        	holder.picture3.setVisibility(View.INVISIBLE);
        } else {
        	holder.picture3.setVisibility(View.VISIBLE);
        }
        record = entries.get(3).getRecord();
        holder.content4.setText("" + record.getContent());
        holder.picture4.setImageResource(R.drawable.user_placeholder);
        ImageLoader.getInstance().displayImage(record.getImage(), holder.picture4);
        if (StringUtils.isEmpty(record.getImage())) {
        	holder.picture4.setVisibility(View.INVISIBLE);
        } else {
        	holder.picture4.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
