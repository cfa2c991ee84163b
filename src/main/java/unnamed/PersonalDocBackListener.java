/*
 * Back-button listener for the personal document screen that finishes the activity and replaces
 * the exit transition with back_in and doc_back_out.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PersonalDocActivity;

/**
 * “返回”监听器
 */

public class PersonalDocBackListener implements View.OnClickListener {

	final PersonalDocActivity activity;
	
	public PersonalDocBackListener(PersonalDocActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(
				R.anim.back_in, 
				R.anim.doc_back_out);
	}

}
