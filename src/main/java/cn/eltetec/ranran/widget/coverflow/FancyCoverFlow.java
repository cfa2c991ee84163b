/*
 * Scales and fades each cover by how far its centre is from the gallery's centre, measured in
 * cover widths and capped at one width, so covers one width or more away all look the same.
 */
package cn.eltetec.ranran.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover flow: a Gallery whose covers shrink and fade with their distance from the centre, the
 * centred one shown full size.
 */
public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Needed for the Gallery to call getChildStaticTransformation for each child.
		setStaticTransformationsEnabled(true);
		setSpacing(0);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - getWidth() / 2f);
		// max(1, width) avoids dividing by zero for an unmeasured child.
		float offset = Math.min(1f, distance / Math.max(1, child.getWidth()));
		// e.g. width 200 and a centre 100 px off give offset 0.5, scale 0.85 and alpha 0.75.
		float scale = 1f - 0.3f * offset;
		// The Transformation is cleared first so no earlier matrix or alpha carries over.
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - 0.5f * offset);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
