/*
 * A LinearLayout built entirely in code: the constructor centres its children, then adds an
 * indeterminate ProgressBar followed by a fixed TextView, so nothing needs inflating.
 */
package cn.eltetec.ranran.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading indicator: a spinner and a "loading" line. show() shows it; setVisibility hides it.
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Centred gravity keeps the spinner and text together in the middle when the view is
		// larger than they are.
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text);
	}

	public void show() {
		setVisibility(VISIBLE);
	}
}
