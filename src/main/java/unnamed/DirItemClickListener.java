/*
 * Forwards a tap on a folder row to the popup's listener with the DirInfo at that position.
 * Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener
{
    final DirPopupWindow outer;

    DirItemClickListener(DirPopupWindow outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (outer.listener != null)
            outer.listener.onDirSelected(outer.items.get(position));
    }
}
