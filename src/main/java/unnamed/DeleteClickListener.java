/*
 * Logs an analytics event and shows a delete confirmation dialog for the tapped record. The dialog
 * gets a callback that removes this record from the record adapter once deletion is reported. The
 * adapter's context is cast to FragmentActivity to reach the support fragment manager.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

class DeleteClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	Record record;

	DeleteClickListener(RecordAdapter adapter, Record record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.parent, "try_record_delete");

		final DeleteConfirmDialog dialog = DeleteConfirmDialog.newInstance(record,
				record.getUserId());
		// The context must be a FragmentActivity to supply the dialog's fragment manager.
		dialog.show(((FragmentActivity) adapter.parent).getSupportFragmentManager(), null);
		dialog.setCallback(new DeleteCallback(this));
	}

}
