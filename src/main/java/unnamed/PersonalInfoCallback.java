/*
 * HTTP callback for the personal info request. It dismisses the activity's progress dialog on both
 * paths, then either shows a load-failed toast or passes the response to the activity.
 */
package unnamed;

import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.PersonalInfoActivity;

import java.io.IOException;

/**
 * 网络返回信息回调函数
 */

public class PersonalInfoCallback implements HttpCallback {

	final PersonalInfoActivity activity;
	
	public PersonalInfoCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(IOException e) {
		// Dismissed before the toast so the dialog does not stay on screen after a failure.
		PersonalInfoActivity
				.getProgressDialog(activity)
				.dismiss();
		
		Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
		     .show();
	}

	@Override
	public void onSuccess(String response) {
		// 取消加载对话框
		PersonalInfoActivity
				.getProgressDialog(activity)
		        .dismiss();
		
		// 将Response提交给界面进行处理
		PersonalInfoActivity
				.deliverResponse(activity, response);
	}

}
