/*
 * Handles a tap on a plan record's comment count. It first logs an analytics event. A record with
 * an empty user id cannot be commented on: with no session user the login screen opens, and
 * otherwise a dialog says the user does not match. Any other record opens the comment screen for a
 * result with request code 99. The record, its row position, and the adapter's plan and user go
 * into that screen's intent.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import cn.eltetec.ranran.activity.CommentActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

class CommentClickListener2 implements View.OnClickListener {
	final RecordAdapter adapter;
	Record record;
	int position;

	CommentClickListener2(RecordAdapter adapter, Record record, int position) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.parent, "try_record_comment");
		if (StringUtils.isEmpty(record.getUserId())) {
			User user = SessionManager.getCurrentUser(adapter.parent);
			if (null == user) {
				adapter.parent.startActivity(UserLoginActivity
						.newIntent(adapter.parent));
			} else {
				new AlertDialog.Builder(adapter.parent)
						.setTitle(R.string.title_hint)
						.setMessage(R.string.dialog_message_user_not_match)
						.setPositiveButton(R.string.closed_button, null)
						.show();
			}
		} else {
			((Activity) adapter.parent).startActivityForResult(
					CommentActivity.createIntentWithPost(adapter.parent, record,
							adapter.plan, adapter.user, position), 99);
		}
	}
}
