/*
 * Marks the "@nickname " prefix of a reply in CommentListAdapter. It keeps the default link
 * drawing without the underline, and a tap on it does nothing.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class MentionSpan extends ClickableSpan {
	final CommentListAdapter adapter;

	MentionSpan(CommentListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false); // set to false to remove underline
	}

}
