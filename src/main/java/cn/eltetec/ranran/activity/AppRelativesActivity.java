/*
 * Shows a fixed layout whose only logic is a back control that finishes the activity and returns
 * to whichever screen opened it.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;

/**
 * Opened from the app relatives entry of settings; the app's code names only its intent.
 */
public class AppRelativesActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, AppRelativesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_relatives);
		// The back button is wired in code, not through a layout onClick attribute.
		findViewById(R.id.app_relatives_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
