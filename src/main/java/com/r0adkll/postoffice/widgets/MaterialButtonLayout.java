/*
 * Lays out dialog buttons in a row and switches to a vertical stack once any button is too wide to
 * sit side by side. After each layout pass in horizontal mode, it checks every child's width
 * against two density-scaled limits: 124dp, or 88dp when there are three or more children. On the
 * first child over its limit, it detaches all children, sorts them with ViewPositionComparator,
 * re-adds them in that order, flips to VERTICAL and asks for a new layout. Every child must be a
 * RippleView whose first child is a Button.
 */
package com.r0adkll.postoffice.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ButtonConfiguration;
import unnamed.ViewPositionComparator;

public class MaterialButtonLayout extends LinearLayout {

    /**
     * Scratch buffer used only while reordering. It is cleared before each use, so stale views
     * from an earlier switch are never re-added.
     */
    private List<View> children = new ArrayList<View>();
    private Comparator<View> viewComparator = new ViewPositionComparator(this);
    private float widthLimit;
    private float narrowWidthLimit;
    private ButtonConfiguration configuration;


    public MaterialButtonLayout(Context context) {
        super(context);
        initDimensions();
    }


    public MaterialButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }


    public MaterialButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }


    private void initDimensions(){
        // Both limits are converted from dp to pixels once, at construction. On a display with
        // density 2.0, 124dp becomes 248px and 88dp becomes 176px.
        widthLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124, getResources().getDisplayMetrics());
        narrowWidthLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics());
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass lays out first, so the child widths read below come from the current
        // pass.
        super.onLayout(changed, l, t, r, b);

        if(getOrientation() == HORIZONTAL){
            int childCount = getChildCount();
            for(int i=0; i < childCount; i++){
                View child = getChildAt(i);
                int width = child.getWidth();

                // Check if any button is too wide to sit side by side
                if( width > widthLimit || (childCount >= 3 && width > narrowWidthLimit)){
                    children.clear();

                    // Store the children
                    for(int j=0; j < childCount; j++){
                        // These casts throw ClassCastException if any child is not a RippleView
                        // wrapping a Button at index 0.
                        RippleView rippleView = (RippleView) getChildAt(j);
                        Button button = (Button) rippleView.getChildAt(0);
                        // In the stacked layout, each label is aligned to the end edge and
                        // centered vertically.
                        button.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        children.add(rippleView);
                    }

                    // Remove them all
                    removeAllViews();

                    // Sort them
                    Collections.sort(children, viewComparator);

                    // Then re-add them in order of position
                    for(int j=0; j < children.size(); j++){
                        // Children are re-added in comparator order, which becomes their
                        // top-to-bottom order once vertical.
                        addView(children.get(j));
                    }

                    // Swap the orientation of this view
                    setOrientation(VERTICAL);
                    // A new pass is needed because the orientation changed while a layout was
                    // already running. On that pass the orientation is VERTICAL, so the width
                    // check is skipped and the switch does not repeat.
                    requestLayout();
                    // Stops the scan after the first oversized child, since the children have
                    // already been rearranged.
                    break;
                }
            }
        }
    }


    public void setConfiguration(ButtonConfiguration configuration) {
        this.configuration = configuration;
    }

}
