/*
 * View ID constants used to find views in the inflated layouts. They include the image grid, its
 * bottom bar and counters, the folder list with its row parts, and the grid item image.
 */
package unnamed;

public final class IdRes
{
    public static final int always = 0x7f09001b;
    public static final int btn_cancel = 0x7f0901b7;
    public static final int btn_done = 0x7f0901cb;
    public static final int changing = 0x7f09001c;
    public static final int crop_image = 0x7f0901cd;
    public static final int iv_nav_background = 0x7f090036;
    public static final int iv_rotate = 0x7f0901cc;
    public static final int nav_back_ab = 0x7f090091;
    public static final int nav_back_iv = 0x7f090035;
    public static final int never = 0x7f09001d;
    public static final int rl_nav_ab_top = 0x7f0901ca;
    public static final int tv_nav_title_actionbar = 0x7f090037;
    public static final int id_gridView;
    public static final int id_bottom_ly;
    public static final int id_choose_dir;
    public static final int id_total_count;

    public static final int id_list_dir;
    public static final int id_dir_item_image;
    public static final int id_dir_item_name;
    public static final int id_dir_item_count;

    public static final int id_item_image;

    /**
     * Assigned here, so these are not compile-time constants. Referring classes read them at run
     * time rather than inlining them.
     */
    static
    {
        id_gridView = 0x7f09010e;
        id_bottom_ly = 0x7f09010f;
        id_choose_dir = 0x7f090110;
        id_total_count = 0x7f090111;

        id_list_dir = 0x7f090278;
        id_dir_item_image = 0x7f090279;
        id_dir_item_name = 0x7f09027a;
        id_dir_item_count = 0x7f09027b;

        id_item_image = 0x7f09023e;
    }
}
