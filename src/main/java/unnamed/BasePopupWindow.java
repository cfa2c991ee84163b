/*
 * Base for popup windows built around a given content view. The constructor stores the items and
 * passes any extra data to setup. It then sets up dismissal on outside touches and calls
 * initViews, initListeners and initData in that order.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 弹窗的基类
 */
public abstract class BasePopupWindow<T> extends PopupWindow
{
    protected View contentView;
    protected Context context;
    protected List<T> items;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> items)
    {
        this(contentView, width, height, focusable, items, new Object[0]);
    }

    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> items, Object... datas)
    {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        // A null list leaves items unset, so it stays null.
        if (items != null)
            this.items = items;
        // setup runs only when extra data was passed, and always before initViews.
        if (datas != null && datas.length > 0)
            setup(datas);

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        // With outside touch on, touches outside the window arrive as ACTION_OUTSIDE, which
        // TouchDismissListener turns into a dismiss.
        setOutsideTouchable(true);
        setTouchInterceptor(new TouchDismissListener(this));
        // These hooks run inside the superclass constructor, before any subclass field
        // initializers. Subclass fields with initial values are therefore not yet set when the
        // hooks read them.
        initViews();
        initListeners();
        initData();
    }

    /**
     * 查找View
     */
    public View findView(int id)
    {
        return contentView.findViewById(id);
    }

    protected abstract void setup(Object... data);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

}
