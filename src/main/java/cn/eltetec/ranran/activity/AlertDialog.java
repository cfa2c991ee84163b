/*
 * Reads its texts, button visibility and row from the launching intent, then answers the caller
 * through the activity result and a static field of ChatActivity.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.eltetec.ranran.R;

/**
 * A small confirm screen in dialog form: extras "title", "msg", "cancel" (shows the cancel
 * button) and "position" (the list row it is about). OK answers RESULT_OK with that position and
 * makes it the row the chat screen resends; cancel or back answers RESULT_CANCELED.
 */
public class AlertDialog extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		// -1 when the caller passed no row; ok still returns that value.
		position = intent.getIntExtra("position", -1);
		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.alert_title)).setText(title);
		findViewById(R.id.alert_title).setVisibility(title == null ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		findViewById(R.id.alert_cancel).setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
	}

	public void ok(View view) {
		// The static field is written before the result is set, and both carry the same row.
		ChatActivity.resendPosition = position;
		setResult(RESULT_OK, new Intent().putExtra("position", position));
		finish();
	}

	public void cancel(View view) {
		// No setResult here, so the caller gets Activity's default RESULT_CANCELED.
		finish();
	}
}
