/*
 * DismissListener of ShowMonitorActivity's reply dialog.
 */
package unnamed;

import cn.eltetec.ranran.activity.ShowMonitorActivity;

/**
 * Closes ShowMonitorActivity once its reply was sent; a dialog closed without sending leaves the
 * message on screen.
 */
public class ReplyResultListener implements DismissListener {
    private final ShowMonitorActivity activity;

    public ReplyResultListener(ShowMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Finishing closes the message screen only after a confirmed send.
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
