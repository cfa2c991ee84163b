/*
 * An ImageView that is its own click listener: each click flips the female flag and swaps the
 * drawable, and getGender maps the flag to 2 or 1.
 */
package cn.eltetec.ranran.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.eltetec.ranran.R;

/**
 * Gender switch: starts at male (1); each click flips between male and female (2).
 */
public class SwitchView extends ImageView implements View.OnClickListener {
	private boolean female;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setImageResource(R.drawable.ic_sex_male);
	}

	@Override
	public void onClick(View v) {
		female = !female;
		setImageResource(female ? R.drawable.ic_sex_female : R.drawable.ic_sex_male);
	}

	public int getGender() {
		return female ? 2 : 1;
	}
}
