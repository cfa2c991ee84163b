/*
 * Feeds banner images to a recycling pager. Each page is an ImageView, reused through a
 * BannerHolder tag, that shows an item's image through ImageLoader and opens the item's target
 * when tapped. With looping on, the pager is given a near-endless page count, and each page index
 * is folded back onto the item list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {

    private List<BannerItem> items;
    /**
     * The size is read once at construction; the list is kept by reference, but this count is not
     * updated afterwards.
     */
    private int count;
    private boolean loopEnabled;
    Context context;

    public BannerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        count = items.size();
        this.items = items;
        loopEnabled = false;
    }

    private int getRealPosition(int position) {
        // Example: with three items, page 7 gives item 7 % 3 = 1; with looping off, the page
        // number is used as the index directly.
        return loopEnabled ? position % count : position;
    }

    @Override
    public View createPage(int position, View convertView, ViewGroup parent) {
        BannerHolder holder;
        // A new page builds its ImageView and holder once; a recycled page reuses both and only
        // rebinds the click listener and the image.
        if (convertView == null) {
            holder = new BannerHolder();
            convertView = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }

        BannerItem item = items.get(getRealPosition(position));
        holder.imageView.setOnClickListener(new BannerClickListener(this, item));
        ImageLoader.getInstance().displayImage(item.getImage(), holder.imageView);

        return convertView;
    }

    /**
     * The number of banner items, whatever getCount reports while looping.
     */
    public int getDataSize() {
        return count;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BannerAdapter setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
        return this;
    }

    @Override
    public int getCount() {
        // Looping over items reports Integer.MAX_VALUE pages so scrolling never reaches an end;
        // getRealPosition folds each page back onto the list. No items give no pages.
        return loopEnabled && count > 0 ? Integer.MAX_VALUE : count;
    }

}
