/*
 * Base adapter that routes getView to getItemView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the cover flow's adapters: subclasses build each cover in getItemView.
 */
public abstract class BaseItemAdapter extends BaseAdapter {

	public abstract View getItemView(int position, View contentView, ViewGroup parent);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
}
