/*
 * Stores the vibration switch state under notifyKeyVibrate in preferences. It then applies that
 * stored value to the chat vibration-notification option.
 */
package unnamed;

import android.widget.CompoundButton;

import cn.eltetec.ranran.activity.NotificationSetActivity;

import com.easemob.chat.EMChatManager;

/**
 * “振动”开关状态的改变监听器
 */

public class NotificationVibrateCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationSetActivity activity;
	
	public NotificationVibrateCheckListener(NotificationSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PrefUtils.putBoolean(activity, "notifyKeyVibrate", true);
		} else {
			PrefUtils.putBoolean(activity, "notifyKeyVibrate", false);
		}
		
		// Reads the value back with a default of true, so the chat option matches the preference
		// just written rather than isChecked directly.
		EMChatManager.getInstance()
				.getChatOptions()
				.setNoticedByVibrate(PrefUtils.getBoolean(activity, "notifyKeyVibrate", true));
	}

}
