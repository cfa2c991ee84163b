/*
 * Keeps a banner page's ImageView, stored as that page's view tag.
 */
package unnamed;

import android.widget.ImageView;

class BannerHolder {

    ImageView imageView;

}
