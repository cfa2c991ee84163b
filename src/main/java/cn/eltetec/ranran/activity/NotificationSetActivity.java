/*
 * Settings screen for new-message alerts: a master switch plus sound and vibrate switches, each
 * starting from a stored boolean preference. onCreate sets the layout, then the title bar, then
 * the switches. Change handling lives in listener classes, each built with this activity, and the
 * static accessor lets them reach the detail container.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import com.kyleduo.switchbutton.SwitchButton;

import unnamed.NotificationAllCheckListener;
import unnamed.NotificationSetBackListener;
import unnamed.NotificationSoundCheckListener;
import unnamed.NotificationVibrateCheckListener;
import unnamed.PrefUtils;

/**
 * 新消息提醒设置
 * */
public class NotificationSetActivity extends Activity {
    
    /**
     * Wraps the sound and vibrate rows, and its visibility follows the master switch.
     */
    private View detailContainer;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationSetActivity.class);
    }
    
    public static View getDetailContainer(NotificationSetActivity activity) {
        return activity.detailContainer;
    }
    
    private void setupTitleBar() {
        findViewById(R.id.back_tv).setOnClickListener(new NotificationSetBackListener(this));
        TextView title = (TextView) findViewById(R.id.bar_title);
        title.setText("新消息提醒设置");
    }
    
    private void setupSwitches() {
        // “接收新消息通知”
        detailContainer = findViewById(R.id.notify_details);
        
        SwitchButton all = (SwitchButton) findViewById(R.id.switch_auto_notify);
        // Defaults when nothing is stored: master on, sound on, vibrate off.
        boolean notify = PrefUtils.getBoolean(this, "notifyKeyAll", true);
        all.setChecked(notify);
        // With the master switch off, the detail rows are removed from the layout rather than just
        // made invisible.
        detailContainer.setVisibility(notify ? View.VISIBLE : View.GONE);
        all.setOnCheckedChangeListener(new NotificationAllCheckListener(this));
        
        // “声音”
        SwitchButton voice = (SwitchButton) findViewById(R.id.switch_voice);
        boolean sound = PrefUtils.getBoolean(this, "notifyKeySound", true);
        voice.setChecked(sound);
        voice.setOnCheckedChangeListener(new NotificationSoundCheckListener(this));
        
        // “震动”
        SwitchButton shake = (SwitchButton) findViewById(R.id.switch_shake);
        boolean vibrate = PrefUtils.getBoolean(this, "notifyKeyVibrate", false);
        shake.setChecked(vibrate);
        shake.setOnCheckedChangeListener(new NotificationVibrateCheckListener(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_notification_set);
        
        setupTitleBar();
        
        setupSwitches();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and still passes the key to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
