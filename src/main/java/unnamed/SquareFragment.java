/*
 * Hosts the square screen with two tabs, each backed by a child fragment, and shows one of them in
 * the content container. The following tab shows a ClassListFragment. The hot tab shows a
 * PlanListFragment2 built with a mode number. Tapping the already-selected hot tab opens a title
 * popup; its TabSwitchListener calls rebuild the hot fragment with another mode. switchFragment
 * tracks the shown child in currentFragment. Dismissing the popup, including in onPause, lets
 * PopupDismissListener turn the arrow back.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import com.umeng.analytics.MobclickAgent;

public class SquareFragment extends BaseFragment implements TabSwitchListener,
        View.OnClickListener, View.OnLongClickListener {

    private View followingTab;

    private View hotTab;

    private View rootView;

    /**
     * Used only as the anchor view passed to showAtLocation.
     */
    private View anchorView;

    private TextView titleView;

    private PopupWindow popupWindow;

    private TitlePopupWindowHelper titlePopupWindow;

    /**
     * Package-private because PopupDismissListener animates it when the popup closes.
     */
    ImageView arrowIcon;

    private TextView followingLabel;

    /**
     * The child now shown, or null before the first switch. onActivityResult forwards results to
     * it.
     */
    private Fragment currentFragment;

    private Fragment followingFragment;

    private Fragment hotFragment;

    /**
     * Created in onCreate. It must exist before onCreateView runs initViews, because the default
     * tab's click switches fragments through it at once.
     */
    private FragmentHost fragmentManager;

    private void initViews() {
        anchorView = rootView.findViewById(R.id.squ_center_line);
        hotTab = rootView.findViewById(R.id.squ_hot);
        hotTab.setOnClickListener(this);
        hotTab.setOnLongClickListener(this);
        followingTab = rootView.findViewById(R.id.squ_folling);
        followingTab.setOnClickListener(this);
        followingTab.setOnLongClickListener(this);

        followingLabel = (TextView) rootView.findViewById(R.id.squ_folling_txt);

        titleView = (TextView) rootView.findViewById(R.id.square_title_view);
        arrowIcon = (ImageView) rootView.findViewById(R.id.square_arrow_icon);
        titlePopupWindow = new TitlePopupWindowHelper(getActivity(), 900);
        titlePopupWindow.setTabSwitchListener(this);
        popupWindow = titlePopupWindow.getPopupWindow();
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        selectDefaultTab();
    }

    /**
     * performClick runs onClick straight away. Neither tab is selected yet and the popup is
     * hidden, so the click takes the normal select-and-switch path. Signed-in users get the hot
     * tab with mode 4; everyone else gets the following tab.
     */
    private void selectDefaultTab() {
        followingFragment = ClassListFragment.newInstance();
        hotFragment = PlanListFragment2.newInstance(3);
        User currentUser = SessionManager.getCurrentUser(getActivity());
        if (currentUser == null) {
            followingTab.performClick();
        } else {
            hotFragment = PlanListFragment2
                    .newInstance(4);
            hotTab.performClick();
        }
    }

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    private void switchFragment(Fragment fragment) {
        // Instances are compared by identity. The title handlers always build a new hot fragment,
        // so their switch always replaces the container.
        if (currentFragment != fragment) {
            fragmentManager.beginTransaction().replace(R.id.squ_content_view,
                    fragment).commit();
            currentFragment = fragment;
        }
    }

    @Override
    public void showFriendsTitle() {
        // Comparing with the shown title skips rebuilding when this mode is already active.
        if (!getString(R.string.frineds_plan).equals(
                titleView.getText().toString().trim())) {
            titleView.setText(getString(R.string.frineds_plan));
            hotFragment = PlanListFragment2
                    .newInstance(4);
            switchFragment(hotFragment);
        }
    }

    @Override
    public void showNearbyTitle() {
        if (!getString(R.string.nearby_plan).equals(
                titleView.getText().toString().trim())) {
            titleView.setText(getString(R.string.nearby_plan));
            hotFragment = PlanListFragment2
                    .newInstance(5);
            switchFragment(hotFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first creation the default tab's own transaction adds the child; replacing it a
        // second time into the same container would make this support library drop its container.
        boolean reused = rootView != null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.square, container, false);
            initViews();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        if (reused && currentFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.squ_content_view,
                    currentFragment).commit();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is passed to the shown child first; the hot tab's children start activities
        // for results through their own handlers.
        currentFragment.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = new SupportFragmentHost(getFragmentManager());
    }

    @Override
    public void showSquareTitle() {
        if (!getString(R.string.hot).equals(
                titleView.getText().toString().trim())) {
            titleView.setText(getString(R.string.hot));
            hotFragment = PlanListFragment2
                    .newInstance(3);
            switchFragment(hotFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.squ_folling:
                // While the popup is open, a tap on the following tab only closes it and leaves
                // the tab unchanged.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    break;
                }

                titleView.setSelected(false);
                arrowIcon.setSelected(false);
                followingLabel.setSelected(true);

                MobclickAgent.onEvent(getActivity(), "square_following");

                switchFragment(followingFragment);
                break;
            case R.id.squ_hot:
                // The title's selected state marks the hot tab as active. A second tap on the
                // active tab toggles the popup instead of switching fragments.
                if (titleView.isSelected()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // The popup opens just below the status and title bars. Horizontally it is
                        // centred at three quarters of the screen: with a width of 1080 and a
                        // popup 400 wide, x0 = 1080/4*3 - 200 = 610.
                        int y0 = DateUtils2.getStatusBarHeight(getActivity())
                                + DateUtils2.getTitleBarHeight(getActivity());
                        int x0 = DateUtils2.getScreenWidth(getActivity()) / 4 * 3
                                - popupWindow.getWidth() / 2;
                        popupWindow.showAtLocation(anchorView, Gravity.TOP
                                | Gravity.START, x0, y0);

                        Animation rotation = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.arrow_rotate_left);
                        rotation.setFillAfter(true);
                        arrowIcon.startAnimation(rotation);
                    }

                    // Returning here skips the analytics event and the fragment switch, because
                    // only the popup changed.
                    return;
                }

                titleView.setSelected(true);
                arrowIcon.setSelected(true);
                followingLabel.setSelected(false);

                MobclickAgent.onEvent(getActivity(), "square_hot");

                switchFragment(hotFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.squ_folling:
                // A long press refreshes the tab's list, switching to that tab first when it is
                // not the active one.
                if (followingLabel.isSelected()) {
                    ((ClassListFragment) followingFragment).refreshList();
                } else {
                    switchFragment(followingFragment);
                    ((ClassListFragment) followingFragment).refreshList();
                }
                break;
            case R.id.squ_hot:
                if (titleView.isSelected()) {
                    ((PlanListFragment2) hotFragment).resetList();
                } else {
                    switchFragment(hotFragment);
                    ((PlanListFragment2) hotFragment).resetList();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the long press unconsumed, so Android also delivers a click when
        // the finger lifts.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the popup here also fires the dismiss listener, so the arrow turns back before
        // the screen is left.
        popupWindow.dismiss();
    }
}
