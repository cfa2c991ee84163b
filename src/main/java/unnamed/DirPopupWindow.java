/*
 * Popup that lists folders. The base constructor calls initViews, which binds a DirAdapter over
 * the DirInfo list. It then calls initListeners, which routes row taps through
 * DirItemClickListener to the listener given later to setOnDirSelectedListener.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * 显示文件夹列表的popupWindow
 */
public class DirPopupWindow extends BasePopupWindow<DirInfo>
{
    /**
     * Package-private so DirItemClickListener can read it; it stays null until a listener is set.
     */
    DirSelectListener listener;

    private ListView listView;

    public DirPopupWindow(int width, int height, List<DirInfo> dirs, View baseView)
    {
        super(baseView, width, height, true, dirs);
    }

    @Override
    protected void setup(Object... data)
    {
    }

    @Override
    public void initViews()
    {
        listView = (ListView) findView(IdRes.id_list_dir);
        listView.setAdapter(new DirAdapter(this, context, items, LayoutRes.list_dir_item));
    }

    public void setOnDirSelectedListener(DirSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void initListeners()
    {
        listView.setOnItemClickListener(new DirItemClickListener(this));
    }

    @Override
    public void initData()
    {
    }

}
