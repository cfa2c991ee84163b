/*
 * Logs an analytics event and opens the screen listing who liked the record. SquareAdapter
 * attaches it to the badge, which is visible only when the record has ten or more likes.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.LikeActivity;
import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

class LikeListClickListener implements View.OnClickListener {
	final SquareAdapter adapter;
	final Record record;

	LikeListClickListener(SquareAdapter adapter, Record record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "square_like_people");
		adapter.context.startActivity(LikeActivity.createIntent(
				adapter.context, record));
	}
}
