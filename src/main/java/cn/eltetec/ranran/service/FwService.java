/*
 * Shows a floating overlay with a pulsing icon and a supervision message's photo above other apps.
 * onCreate adds the layout to the window manager once and shows a one-time guide, tracked by a bit
 * in the "guide" preference. Each onStartCommand stores the message and type from the intent, then
 * setupViews fills the existing overlay with them. onDestroy removes the view, and two static
 * accessors expose the stored message and type of a given instance.
 */
package cn.eltetec.ranran.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.eltetec.ranran.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.AssistClickListener;
import unnamed.GuideDialog;
import unnamed.PrefUtils;
import unnamed.ShareImages;

public class FwService extends Service {

    //父布局
    private FrameLayout rootView;

    //监督消息
    private ShareImages supervisionMsg;

    //窗口管理器
    private WindowManager windowManager;

    //布局参数
    private LayoutParams layoutParams;

    //图标
    private ImageView pulseView;

    //图标
    private ImageView iconView;

    //消息类型
    private int type = 0;

    /**
     * Returns the type last set by onStartCommand, or 0 before any start.
     */
    public static int getType(FwService fwService) {
        return fwService.type;
    }

    public static ShareImages getSupervisionMsg(FwService supervisionService) {
        return supervisionService.supervisionMsg;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        layoutParams = new LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        // TYPE_PHONE places the view above other apps, and FLAG_NOT_FOCUSABLE keeps key input
        // going to the windows behind it.
        layoutParams.type = LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchored to the bottom-left corner with zero offsets and sized to the layout's content.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        rootView = (FrameLayout) LayoutInflater.from(getApplication()).inflate(R.layout.layout_supervision, null);
        // The overlay is added once per service instance; later starts only refresh its contents
        // through setupViews.
        windowManager.addView(rootView, layoutParams);
        // 引导只显示一次, 第3位标记监督引导已显示
        int shownGuides = PrefUtils.getInt(this, "guide", 0);
        // Worked value: a stored 3 has bit 4 clear, so the guide shows and 7 is saved; a stored 5
        // already has it set and skips the guide.
        if ((shownGuides & 4) == 0) {
            GuideDialog guideDialog = new GuideDialog(this);
            // The dialog is shown from a service, which has no activity window, so it is given the
            // system alert window type.
            guideDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            guideDialog.showGuide(R.drawable.guide_supervision);
            PrefUtils.putInt(this, "guide", shownGuides | 4);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            // Removes the overlay that onCreate added.
            windowManager.removeView(rootView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        supervisionMsg = (ShareImages) intent.getSerializableExtra("extra_msg_supervision");
        // type defaults to 2 when the extra is absent.
        type = intent.getIntExtra("extra_type", 2);
        setupViews();
        super.onStartCommand(intent, flags, startId);
        // START_REDELIVER_INTENT makes the system resend the last intent after the process is
        // killed, so the overlay is rebuilt with the same message.
        return START_REDELIVER_INTENT;
    }


    private void setupViews() {
        pulseView = (ImageView) rootView.findViewById(R.id.daily_plan_pulse_view);
        // Scales between 80% and 100% around the view's centre, one second each way, reversing
        // without end to give a pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(1000L);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        pulseView.startAnimation(scaleAnimation);
        iconView = (ImageView) rootView.findViewById(R.id.daily_plan_icon_view);
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Runs on each start, so a new message replaces the photo and the click handler on the
        // existing view.
        ImageLoader.getInstance().displayImage(supervisionMsg.getPhotoUrl(), iconView);
        iconView.setOnClickListener(new AssistClickListener(this));

    }

}
