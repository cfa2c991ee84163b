/*
 * Global layout listener with two modes, chosen by constructor. ClassInfoActivity passes its list
 * header. CommentActivity passes its root view and leaves activity null. The comment mode stays
 * registered and recomputes on every layout pass. The header mode acts once, on the first pass
 * with a nonzero height, and then unregisters.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import android.graphics.Rect;

import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.activity.CommentActivity;

/**
 * Once ClassInfoActivity's list header has its height, that height becomes the scroll distance
 * over which the cover image grows from its smallest to its largest size. On the comment screen it
 * watches the root for the soft keyboard: the keyboard's height becomes the emoji panel's height.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ClassInfoActivity activity;
    private final View header;
    private final CommentActivity commentActivity;

    public LayoutListener(ClassInfoActivity activity, View header) {
        this.activity = activity;
        this.header = header;
        this.commentActivity = null;
    }

    public LayoutListener(CommentActivity activity, View root) {
        this.activity = null;
        this.header = root;
        this.commentActivity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (commentActivity != null) {
            Rect visible = new Rect();
            header.getWindowVisibleDisplayFrame(visible);
            // The root's height minus the visible frame's bottom is the part the keyboard covers.
            // For example, root 1920 and visible bottom 1200 give 720.
            CommentActivity.setEmojiHeight(commentActivity, header.getRootView().getHeight() - visible.bottom);
            return;
        }
        // Height 0 means the header is not measured yet. The listener stays registered and waits
        // for a later pass.
        if (header.getHeight() == 0) {
            return;
        }
        // Removed before use, so the base scale is set only once.
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ClassInfoActivity.setBaseScale(activity, header.getHeight());
    }
}
