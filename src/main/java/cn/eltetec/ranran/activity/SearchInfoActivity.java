/*
 * Provides a search screen with one result container that holds either the user search fragment or
 * the plan search fragment, chosen by a radio group. Both fragments are created once and swapped
 * in by replace transactions. A search runs from the keyboard's search action or from the search
 * key. Text edits keep the clear button and the keyword hint in step with the field.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import com.umeng.analytics.MobclickAgent;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import unnamed.BaseActivity;
import unnamed.SearchPlanFragment;
import unnamed.SearchUserFragment;

public class SearchInfoActivity extends BaseActivity implements TextWatcher,
		RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {
	private FragmentManager fragmentManager;
	/**
	 * Reassigned for each swap; a transaction is only committed once.
	 */
	private FragmentTransaction transaction;
	private TextView searchInput;
	RadioGroup typeGroup;
	private TextView keywordHint;
	private ImageView clearButton;
	private SearchUserFragment userFragment;
	private SearchPlanFragment tryFragment;

	public static Intent newIntent(Context context) {
		return new Intent(context, SearchInfoActivity.class);
	}

	private void initSearchInput() {
		View searchBarView = findViewById(R.id.titlebar_search);
		searchInput = (TextView) searchBarView
				.findViewById(R.id.search_text);
		searchInput.setOnEditorActionListener(SearchInfoActivity.this);
		searchInput.addTextChangedListener(SearchInfoActivity.this);
	}

	private void initFragments() {
		keywordHint = (TextView) findViewById(R.id.keyword_hint);
		clearButton = (ImageView) findViewById(R.id.clear_button);

		typeGroup = (RadioGroup) findViewById(R.id.search_type_group);
		// The user button is checked before the listener is attached, so this does not trigger
		// onCheckedChanged.
		typeGroup.check(R.id.user_rb);
		typeGroup.setOnCheckedChangeListener(SearchInfoActivity.this);

		userFragment = SearchUserFragment.newInstance();
		tryFragment = SearchPlanFragment.newInstance();
		// The two commits run in this order, so the user fragment ends up in the container,
		// matching the checked button.
		showTryFragment();
		showUserFragment();
	}

	private void showUserFragment() {
		transaction = fragmentManager
				.beginTransaction();
		// replace removes whichever fragment is in the container before adding this one.
		transaction.replace(R.id.search_result, userFragment);
		transaction.commit();
	}

	private void showTryFragment() {
		transaction = fragmentManager
				.beginTransaction();
		transaction.replace(R.id.search_result, tryFragment);
		transaction.commit();
	}

	public void afterTextChanged(Editable s) {

	}

	public void updateKeyword(String text) {
		// An empty text hides the hint; any other text is shown in it.
		if (text.length() <= 0) {
			keywordHint.setVisibility(View.GONE);
		} else {
			keywordHint.setText(text);
			keywordHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any button other than the user one shows plan results. The hint is then refreshed with
		// the current text.
		if (checkedId == R.id.user_rb) {
			showUserFragment();
		} else {
			showTryFragment();
		}
		updateKeyword(searchInput.getText().toString());
	}

	public void onClick(View v) {
		if (v.getId() == R.id.clear_button) {
			// Setting the text to empty also fires onTextChanged, which hides the hint as well.
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_button) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment manager is needed before initFragments runs its transactions.
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.activity_search_info);
		initSearchInput();
		initFragments();
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.search_text
				&& actionId == EditorInfo.IME_ACTION_SEARCH) {
			switch (typeGroup.getCheckedRadioButtonId()) {
			case R.id.user_rb:
				MobclickAgent.onEvent(SearchInfoActivity.this, "search_user");
				// The editor path trims the text before searching.
				userFragment.search(v.getText().toString().trim());
				break;
			case R.id.try_rb:
				MobclickAgent.onEvent(SearchInfoActivity.this, "search_try");
				tryFragment.search(v.getText().toString().trim());
				break;
			}
		}
		// Returning true consumes every editor action on this field, not only the search action.
		return true;
	}

	public void onSearchKeyClick(View v) {
		InputMethodManager manager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard and the hint, then searches with the untrimmed text. Every button
		// other than the plan one searches users.
		manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		keywordHint.setVisibility(View.GONE);
		if (typeGroup.getCheckedRadioButtonId() == R.id.try_rb) {
			tryFragment.search(searchInput.getText().toString());
		} else {
			userFragment.search(searchInput.getText().toString());
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any text left in the field shows the clear button; an empty field hides it.
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
		// The keyword hint mirrors the field's text after each change.
		updateKeyword(s.toString());
	}
}
