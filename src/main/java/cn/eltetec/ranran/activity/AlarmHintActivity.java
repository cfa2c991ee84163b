/*
 * Shows a fixed hint screen from its layout, closes on the user's tap, and gives callers the
 * intent that opens it through createIntent.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;

/**
 * Tells the user what a plan reminder needs to arrive on time; opened from the hint on
 * EditPlanActivity. A tap closes it.
 */
public class AlarmHintActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, AlarmHintActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_hint);
	}

	/**
	 * Public and taking a View, the shape a layout's onClick attribute calls.
	 */
	public void onCloseClick(View v) {
		finish();
	}
}
