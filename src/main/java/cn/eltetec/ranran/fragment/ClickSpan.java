/*
 * Forwards a tap on the span's text to the fragment's click handler, passing the iv_assist view as
 * if that button had been tapped.
 */
package cn.eltetec.ranran.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.eltetec.ranran.R;
import unnamed.UserSupervisionFragment2;

/**
 * The clickable mark at the end of the most-needing-help card's text: it does what the card's
 * assist button does.
 */
public class ClickSpan extends ClickableSpan {

    final UserSupervisionFragment2 fragment;

    public ClickSpan(UserSupervisionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The fragment must still have its view when the span is tapped, because getView() is
        // dereferenced.
        fragment.onClick(fragment.getView().findViewById(R.id.iv_assist));
    }
}
