/*
 * Dialog button listener that finishes the personal info screen whichever button is pressed; it
 * ignores both the dialog and the button id.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.PersonalInfoActivity;

/**
 * 点击对话框按钮后关掉本界面
 */

public class PersonalInfoDialogListener implements DialogInterface.OnClickListener {

	final PersonalInfoActivity activity;
	
	public PersonalInfoDialogListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
