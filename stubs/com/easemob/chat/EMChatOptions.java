// Stand-in for the chat SDK's options: read by the chat SDK stand-in when it posts the
// notification of a received message (enabled, sound, vibration, text, click intent).
package com.easemob.chat;

public class EMChatOptions {

    boolean acceptInvitationAlways = true;
    boolean notificationEnable = true;
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    /** Master switch: sound and vibration are used only while it is on. */
    boolean notifyBySoundAndVibrate = true;
    boolean useSpeaker = true;
    boolean showNotificationInBackground = true;
    OnNotificationClickListener notificationClickListener;
    OnMessageNotifyListener notifyText;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setNotificationEnable(boolean value) {
        notificationEnable = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setNotifyBySoundAndVibrate(boolean value) {
        notifyBySoundAndVibrate = value;
    }

    public void setUseSpeaker(boolean value) {
        useSpeaker = value;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackground = value;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyText = listener;
    }
}
