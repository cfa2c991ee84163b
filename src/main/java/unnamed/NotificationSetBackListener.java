/*
 * Back-button listener that closes the notification settings screen by finishing the activity.
 */
package unnamed;

import android.view.View;

import cn.eltetec.ranran.activity.NotificationSetActivity;

/**
 * “返回”监听器
 */

public class NotificationSetBackListener implements View.OnClickListener {

	final NotificationSetActivity activity;
	
	public NotificationSetBackListener(NotificationSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
