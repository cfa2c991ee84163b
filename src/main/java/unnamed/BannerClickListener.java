/*
 * Opens a banner's target when its page is tapped, using the adapter's context to start the
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.SelectPlanActivity;
import cn.eltetec.ranran.activity.WebViewActivity;

class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final BannerItem item;

    BannerClickListener(BannerAdapter bannerAdapter, BannerItem bannerItem) {
        adapter = bannerAdapter;
        item = bannerItem;
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens plan selection for the item, and type 2 opens a web page with the item's
        // title and URL; any other type does nothing.
        if (item.getType() == 1) {
            Intent intent = SelectPlanActivity.createIntent(adapter.context, item);
            adapter.context.startActivity(intent);
        } else if (item.getType() == 2) {
            Intent intent = WebViewActivity.newIntent(adapter.context, item.getTitle(), item.getUrl());
            adapter.context.startActivity(intent);
        }
    }

}
