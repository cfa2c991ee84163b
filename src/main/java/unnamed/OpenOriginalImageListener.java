/*
 * On click, opens the full-image viewer, launched from the square info screen, for the image of
 * the record given at construction. The image is read from the record at click time.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ShowOriginalImgActivity;
import cn.eltetec.ranran.activity.SquareInfoActivity;
import cn.eltetec.ranran.entity.Record;

public class OpenOriginalImageListener implements View.OnClickListener {

    final SquareInfoActivity activity;
    final Record record;
    public OpenOriginalImageListener(SquareInfoActivity activity, Record record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(ShowOriginalImgActivity.createIntent(activity,record.getImage()));
    }
}
