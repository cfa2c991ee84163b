/*
 * Switches the main screen between five tab fragments, picked by the intent's tab extra, a tab
 * button click or a login event. Fragments are held in tabFragments and in the fragment manager
 * under "main_tab_<n>" tags, so they come back after re-creation. showTab hides the others and
 * then adds or shows the chosen fragment in one transaction. reloadTab removes a fragment so that
 * its next showing rebuilds it. At start the screen also asks the server for a newer app version.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.eltetec.ranran.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.HttpCallback;
import unnamed.JsonUtils;
import unnamed.OtherApi;
import unnamed.UpdateDialogFragment;
import unnamed.VersionInfo;
import unnamed.ExploreFragment;
import unnamed.LoginActionListener;
import unnamed.MessageListFragment;
import unnamed.MineLoginFragment;
import unnamed.MyPlanFragment;
import unnamed.SessionManager;
import unnamed.SquareFragment;
import unnamed.UserProfileFragment;

/**
 * Main screen: a bar of five tab buttons over one fragment slot per tab (0 my plans, 1 discover,
 * 2 square, 3 messages, 4 mine). createTabFragment makes a tab's fragment the first time the tab
 * is shown; it is then kept, hidden while another tab shows. A tab with no fragment shows nothing.
 */
public class MainActivity extends BaseActivity implements LoginActionListener, View.OnClickListener {

	/**
	 * Carries the tab to open, one of the TAB_ values, in intents built by newIntent.
	 */
	public static final String EXTRA_TAB = "extra_tab";
	public static final int TAB_PLAN = 0;
	public static final int TAB_DISCOVER = 1;
	public static final int TAB_SQUARE = 2;
	public static final int TAB_MESSAGE = 3;
	public static final int TAB_MINE = 4;

	/**
	 * Indexed by the TAB_ values, so its order must match them: entry 3 is the messages button.
	 */
	private static final int[] TAB_BUTTONS = { R.id.main_tab_plan, R.id.main_tab_discover,
			R.id.main_tab_square, R.id.main_tab_message, R.id.main_tab_mine };

	/**
	 * One slot per tab; null until the tab is first shown, and again after reloadTab.
	 */
	private final Fragment[] tabFragments = new Fragment[TAB_BUTTONS.length];
	private int currentTab = TAB_PLAN;

	public static Intent createIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}

	public static Intent newIntent(Context context, int tab) {
		return createIntent(context).putExtra(EXTRA_TAB, tab);
	}

	/**
	 * The fragment of a tab, or null while that tab's fragment is not in the app.
	 */
	protected Fragment createTabFragment(int tab) {
		switch (tab) {
		case TAB_PLAN:
			return MyPlanFragment.newInstance();
		case TAB_DISCOVER:
			return ExploreFragment.newInstance();
		case TAB_SQUARE:
			return SquareFragment.newInstance();
		case TAB_MESSAGE:
			return MessageListFragment.newInstance();
		case TAB_MINE:
			// Signed out: log in, sign up and settings; signed in: the user's profile.
			return SessionManager.getCurrentUser(this) == null ? MineLoginFragment.newInstance()
					: UserProfileFragment.newInstance();
		default:
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setOnClickListener(this);
			// After a re-creation the fragment manager has brought the tabs back under their tags.
			tabFragments[i] = fm.findFragmentByTag(tabTag(i));
		}
		// A missing extra opens my plans. The value must lie in 0..4, because showTab indexes
		// tabFragments with it.
		showTab(getIntent().getIntExtra(EXTRA_TAB, TAB_PLAN));
		checkUpdate();
	}

	/**
	 * Asks the server for the latest version and offers the update when it is newer than this one.
	 */
	private void checkUpdate() {
		final int versionCode;
		try {
			// Compared below with the server's version code; without it there is nothing to
			// compare, so the check is skipped.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		new OtherApi().getLatestVersion(versionCode, new HttpCallback() {
			// A network failure is ignored, and the user simply sees no update offer.
			public void onFailure(IOException e) {
			}

			public void onSuccess(String response) {
				try {
					VersionInfo info = JsonUtils.fromJson(new JSONObject(response).getString("data"), VersionInfo.class);
					// isFinishing keeps the dialog off an activity that is already closing when
					// the reply arrives.
					if (info.getVersionCode() > versionCode && !isFinishing()) {
						UpdateDialogFragment.newInstance(info).show(getFragmentManager(), "update");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent would still return the first intent.
		setIntent(intent);
		if (intent.hasExtra(EXTRA_TAB)) {
			showTab(intent.getIntExtra(EXTRA_TAB, currentTab));
		}
	}

	private static String tabTag(int tab) {
		// For example, tab 3 gives "main_tab_3"; onCreate relies on the same tags to find restored
		// fragments.
		return "main_tab_" + tab;
	}

	public void showTab(int tab) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabFragments.length; i++) {
			if (i != tab && tabFragments[i] != null) {
				ft.hide(tabFragments[i]);
			}
		}
		// When createTabFragment returns null, the slot stays empty and creation is tried again on
		// the next showing; the tab's button is still marked selected.
		if (tabFragments[tab] == null) {
			tabFragments[tab] = createTabFragment(tab);
			if (tabFragments[tab] != null) {
				ft.add(R.id.main_tab_container, tabFragments[tab], tabTag(tab));
			}
		} else {
			ft.show(tabFragments[tab]);
		}
		// Log in and sign up results reach the tabs before this activity starts again, while its
		// state is already saved; such a change is then left out of that saved state.
		ft.commitAllowingStateLoss();
		currentTab = tab;
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == tab);
		}
	}

	/**
	 * Drops a tab's fragment so that it is made again for the current session.
	 */
	public void reloadTab(int tab) {
		if (tabFragments[tab] != null) {
			// This removal is committed before showTab's transaction, so it runs first, before a
			// new fragment is added under the same tag.
			getSupportFragmentManager().beginTransaction().remove(tabFragments[tab]).commitAllowingStateLoss();
			tabFragments[tab] = null;
		}
		// A hidden tab is only cleared here; its new fragment is made when the user next opens it.
		if (tab == currentTab) {
			showTab(tab);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			if (v.getId() == TAB_BUTTONS[i]) {
				showTab(i);
			}
		}
	}

	@Override
	public void onLoginSuccess() {
		// The mine tab is rebuilt so that createTabFragment now picks the profile instead of the
		// login fragment.
		reloadTab(TAB_MINE);
	}

	@Override
	public void onSignUpSuccess() {
		reloadTab(TAB_MINE);
	}
}
