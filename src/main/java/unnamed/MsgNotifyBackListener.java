/*
 * Click listener that closes the notification message screen by finishing the activity it holds,
 * with no custom transition.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.MsgNotifyActivity;

/**
 * 关掉本界面
 */
public class MsgNotifyBackListener implements View.OnClickListener {

	final MsgNotifyActivity activity;
	
	public MsgNotifyBackListener(MsgNotifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
