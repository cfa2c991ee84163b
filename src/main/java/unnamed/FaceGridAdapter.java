/*
 * Drives a fixed six-cell face picker. Each bind draws a cell's image from one of two arrays and
 * its background from a parallel list of selection flags. A tap goes through FaceClickListener to
 * setSelectedPosition, which moves the single true flag and redraws the grid.
 */
package unnamed;

import cn.eltetec.ranran.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Six-cell grid of face images with at most one cell selected. usePrimarySet picks which
 * drawable array supplies the images.
 */
public class FaceGridAdapter extends BaseAdapter {
    Context context;
    /**
     * getCount uses this length while getItem and getView also index faceIdsAlt, so both arrays
     * must keep the same length.
     */
    int[] faceIds = {R.drawable.em_w_01, R.drawable.em_w_03, R.drawable.em_w_05, R.drawable.em_w_07, R.drawable.em_w_09, R.drawable.em_w_11};
    int[] faceIdsAlt = {R.drawable.em_alt_01, R.drawable.em_alt_03, R.drawable.em_alt_05, R.drawable.em_alt_07, R.drawable.em_alt_09, R.drawable.em_alt_11};
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;
    /**
     * One flag per cell, sized from faceIds in the constructor. Only the flag at selectedPosition
     * is ever true.
     */
    private List<Boolean> selections = new ArrayList();
    boolean usePrimarySet;

    public FaceGridAdapter(Context context, boolean usePrimarySet) {
        this.context = context;
        this.usePrimarySet = usePrimarySet;
        for (int i = 0; i < this.faceIds.length; i++) {
            this.selections.add(false);
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Clears the previous flag, then marks position. This keeps at most one cell true. position
     * must lie in 0..5.
     */
    public void setSelectedPosition(int position) {
        // With no prior selection there is no flag to clear, and set(-1) would throw.
        if (this.selectedPosition != -1) {
            this.selections.set(this.selectedPosition, false);
        }
        this.selections.set(position, true);
        this.selectedPosition = position;
        // Triggers a redraw so the old and new cells swap backgrounds.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.faceIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the drawable resource id boxed as an Integer, from the same array getView draws
        // from.
        return Integer.valueOf(this.usePrimarySet ? this.faceIds[i] : this.faceIdsAlt[i]);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FaceViewHolder faceViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.emoji_item, null);
            faceViewHolder = new FaceViewHolder(this);
            faceViewHolder.icon = (ImageView) view.findViewById(R.id.img_emoji);
            view.setTag(faceViewHolder);
        } else {
            faceViewHolder = (FaceViewHolder) view.getTag();
        }
        // A selected cell gets the highlighted background, and every other cell gets the normal
        // one.
        int background = this.selections.get(i).booleanValue() ? R.drawable.grid_item_selected : R.drawable.grid_item_bg;
        if (this.usePrimarySet) {
            faceViewHolder.icon.setImageResource(this.faceIds[i]);
        } else {
            faceViewHolder.icon.setImageResource(this.faceIdsAlt[i]);
        }
        faceViewHolder.icon.setBackgroundResource(background);
        // Each bind sets a listener carrying this cell's index, so a recycled view reports its
        // current position.
        faceViewHolder.icon.setOnClickListener(new FaceClickListener(this, i));
        return view;
    }
}
