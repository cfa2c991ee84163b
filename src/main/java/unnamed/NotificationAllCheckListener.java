/*
 * Handles the master notification switch. It stores the new state under notifyKeyAll in
 * preferences and shows or hides the activity's detail settings container. It also turns chat
 * sound-and-vibration notification on or off to match.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import cn.eltetec.ranran.activity.NotificationSetActivity;

import com.easemob.chat.EMChatManager;

/**
 * “总开关”的改变监听器
 */

public class NotificationAllCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationSetActivity activity;
	
	public NotificationAllCheckListener(NotificationSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches run the same three steps with opposite values. Switching off sets the
		// container to GONE, so the detail settings are hidden and take no space.
		if (isChecked) {
			PrefUtils.putBoolean(activity, "notifyKeyAll", true);
			NotificationSetActivity.getDetailContainer(activity)
			                       .setVisibility(View.VISIBLE);
			EMChatManager.getInstance().getChatOptions()
			             .setNotifyBySoundAndVibrate(true);
		} else {
			PrefUtils.putBoolean(activity, "notifyKeyAll", false);
			NotificationSetActivity.getDetailContainer(activity)
			                       .setVisibility(View.GONE);
			EMChatManager.getInstance().getChatOptions()
			             .setNotifyBySoundAndVibrate(false);
		}
	}

}
