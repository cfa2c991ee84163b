/*
 * Every change rebuilds all child views from the keyword list. There is one HorizontalScrollView
 * per row, each wrapping a horizontal LinearLayout, and one single-line TextView per word.
 */
package cn.eltetec.ranran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords laid out in setRowCount rows (one by default), dealt out in turn, each row scrolling
 * sideways when it is too long.
 */
public class KeywordsView extends LinearLayout {
	private final List<String> keywords = new ArrayList<String>();
	private int rowCount = 1;

	public KeywordsView(Context context) {
		this(context, null);
	}

	public KeywordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setKeywords(List<String> words) {
		keywords.clear();
		keywords.addAll(words);
		layoutKeywords();
	}

	public void setRowCount(int rowCount) {
		// Counts below 1 become 1.
		this.rowCount = Math.max(1, rowCount);
		layoutKeywords();
	}

	public void clearKeywords() {
		keywords.clear();
		removeAllViews();
	}

	private void layoutKeywords() {
		removeAllViews();
		// Never more rows than words, so no row is empty. With no words, rows is 0 and the second
		// loop does not run, so i % 0 is never reached.
		int rows = Math.min(rowCount, keywords.size());
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		List<LinearLayout> rowViews = new ArrayList<LinearLayout>();
		for (int i = 0; i < rows; i++) {
			HorizontalScrollView scroll = new HorizontalScrollView(getContext());
			scroll.setHorizontalScrollBarEnabled(false);
			LinearLayout row = new LinearLayout(getContext());
			scroll.addView(row);
			addView(scroll);
			rowViews.add(row);
		}
		for (int i = 0; i < keywords.size(); i++) {
			TextView word = new TextView(getContext());
			word.setText(keywords.get(i));
			word.setSingleLine();
			word.setPadding(pad, pad, pad, pad);
			// Words are dealt round-robin: with 2 rows, words 0, 2 and 4 go to the first row and 1
			// and 3 to the second.
			rowViews.get(i % rows).addView(word);
		}
	}
}
