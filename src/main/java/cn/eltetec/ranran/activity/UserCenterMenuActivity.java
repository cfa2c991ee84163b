/*
 * Shows an arc menu over the screen, with unread notification and comment counts for the logged-in
 * user. The menu toggles when the window gains focus and on every touch of the menu view. The
 * activity finishes once the menu closes, and tapping an item opens the notify or comment screen.
 */
package cn.eltetec.ranran.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.widget.ArcMenu;

import unnamed.BaseActivity;
import unnamed.OnMenuItemClickListener;
import unnamed.OnMenuToggleListener;
import unnamed.SessionManager;
import cn.eltetec.ranran.entity.User;

public class UserCenterMenuActivity extends BaseActivity implements OnMenuItemClickListener,
        OnMenuToggleListener, View.OnTouchListener {

    private ArcMenu arcMenu;
    private TextView notifyCountView;
    private TextView commentCountView;

    public void initMenu() {
        arcMenu = (ArcMenu) findViewById(R.id.make_arc_menu);
        arcMenu.setOnTouchListener(this);
        arcMenu.setOnMenuItemClickListener(this);
        arcMenu.setOnToggleListener(this);
        notifyCountView = (TextView) findViewById(R.id.txt_notify);
        commentCountView = (TextView) findViewById(R.id.txt_comment);
        User user = SessionManager.getCurrentUser(this);
        if (user != null) {
            // A count of zero is shown as an empty string so no number appears. A guest leaves
            // both texts as set in the layout.
            commentCountView.setText(user.getCommunicationNum() == 0 ?
                    "" : "" + user.getCommunicationNum());
            notifyCountView.setText(user.getMessageNum() == 0 ?
                    "" : "" + user.getMessageNum());
        }
    }

    @Override
    public void onMenuOpen() {
    }

    @Override
    public void onMenuClose() {
        // Closing the menu ends the activity, so the screen lives only while the menu is open.
        finish();
    }

    /**
     * Dispatches on the tapped item's view id; the position argument is not used.
     */
    @Override
    public void onClick(View view, int pos) {
        switch (view.getId()) {
            case R.id.txt_notify:
                startActivity(MsgNotifyActivity.createIntent(this));
                break;
            case R.id.txt_comment:
                startActivity(MsgCommentActivity.createIntent(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_menu);
        initMenu();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the menu view still handles it.
        arcMenu.toggleMenu();
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // This runs on every focus gain, including when returning from a screen the menu
            // opened.
            arcMenu.toggleMenu();
        }
    }

}
