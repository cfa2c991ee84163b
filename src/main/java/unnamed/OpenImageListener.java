/*
 * Opens the full-size image screen for the record's image URL. RecordAdapter attaches it only to
 * rows whose record has a non-empty image.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.ShowOriginalImgActivity;
import cn.eltetec.ranran.entity.Record;

class OpenImageListener implements View.OnClickListener {
	final RecordAdapter adapter;
	final Record record;

	OpenImageListener(RecordAdapter adapter, Record record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		adapter.parent.startActivity(ShowOriginalImgActivity.createIntent(
				adapter.parent, record.getImage()));
	}

}
