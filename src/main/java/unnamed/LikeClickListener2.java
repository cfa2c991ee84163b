/*
 * Toggles the session user's like on a plan record row. It logs an event and sends users without a
 * session to the login screen. Otherwise the adapter likes or unlikes the record, which changes
 * the record's like count and flag in place. The row's like view is then redrawn from that record.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.os.Message;
import android.view.View;

import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

class LikeClickListener2 implements View.OnClickListener {
	final RecordAdapter adapter;
	final Record record;
	final int position;
	final RecordViewHolder holder;

	LikeClickListener2(RecordAdapter adapter, Record record, int position,
			RecordViewHolder holder) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.parent, "try_record_like");
		User user = SessionManager.getCurrentUser(adapter.parent);

		if (user == null) {
			adapter.parent.startActivity(UserLoginActivity.newIntent(adapter.parent));
			return;
		}

		// Any isLike value other than 0 is treated as liked and goes to unlike.
		if (record.getIsLike() == 0) {
			adapter.likeRecord(user, position, record);
			// The selected state and count are read back after likeRecord changed them, so they
			// already show the new like.
			holder.likeView.setSelected(record.getIsLike() == 1);
			holder.likeView.setText("" + record.getLikeNum());
			// report the tapped view's screen position to the handler
			int[] location = new int[4];
			// getLocationOnScreen writes the view's x and y into the first two entries. They
			// travel in arg1 and arg2 of a message whose what is left at 0.
			v.getLocationOnScreen(location);
			Message msg = Message.obtain();
			msg.arg1 = location[0];
			msg.arg2 = location[1];
			adapter.handler.sendMessage(msg);
		} else {
			adapter.unlikeRecord(user, position, record);
			holder.likeView.setSelected(record.getIsLike() == 1);
			holder.likeView.setText("" + record.getLikeNum());
		}

	}
}
