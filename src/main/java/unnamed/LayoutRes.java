/*
 * Layout resource ID constants. Those set in the static block are read at run time rather than
 * inlined as compile-time constants.
 */
package unnamed;

public final class LayoutRes
{
    public static final int actionbar_custorm_with_back = 0x7f030002;
    public static final int crop__activity_crop = 0x7f030045;
    public static final int crop__layout_done_cancel = 0x7f030046;

    public static final int list_dir_item;
    public static final int list_dir;

    public static final int grid_item;
    public static final int activity_photo_picture;

    static
    {
        list_dir_item = 0x7f030080;
        list_dir = 0x7f03007f;
        activity_photo_picture = 0x7f03001e;
        grid_item = 0x7f030067;
    }

}
