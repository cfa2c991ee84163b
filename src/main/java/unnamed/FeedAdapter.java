/*
 * List adapter for articles. createView recycles a row view through a ChatItemHolder stored as the
 * view's tag. It then fills the title, formatted date and cover from the item at that position in
 * the inherited items list.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import java.util.Date;

/**
 * Article rows of NewsListFragment: cover image, title and date.
 */
class FeedAdapter extends ObjectListAdapter<NewsItem> {
	/**
	 * Built once from the context and reused for every row.
	 */
	private final LayoutInflater inflater;

	FeedAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View createView(int position, View convertView) {
		ChatItemHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = inflater.inflate(R.layout.item_news, null);
			// The holder caches the three child views, so a recycled row skips findViewById.
			holder = new ChatItemHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.news_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.news_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}
		NewsItem item = items.get(position);
		holder.nameView.setText(item.getTitle());
		// getCreateTime is read as milliseconds since the epoch and shown as yyyy-MM-dd HH:mm.
		holder.timeView.setText(DateUtils2.format(new Date(item.getCreateTime())));
		// The image loader fetches the cover by its URI into the row's image view.
		ImageLoader.getInstance().displayImage(item.getImage(), holder.avatarView);
		return convertView;
	}
}
