/*
 * Drawable resource ID constants read by the other classes. For example, pictures_no is the
 * placeholder shown while grid images load.
 */
package unnamed;

public final class DrawableRes
{
    public static final int crop__divider = 0x7f02007a;
    public static final int crop__ic_cancel = 0x7f02007b;
    public static final int crop__ic_done = 0x7f02007c;
    public static final int crop__selectable_background = 0x7f02007d;
    public static final int crop__texture = 0x7f02007e;
    public static final int crop__tile = 0x7f02007f;
    public static final int header_ab_shadow_g;
    public static final int ic_back = 0x7f020402;
    public static final int ic_back_img = 0x7f020403;
    public static final int ic_launcher = 0x7f02047b;
    public static final int ic_photo_anl = 0x7f02049d;
    public static final int icon_rotate = 0x7f020511;
    public static final int pic_dir = 0x7f02059c;
    public static final int pictures_no;
    public static final int rcm_plan_nick = 0x7f0205af;

    static {
        header_ab_shadow_g = 0x7f0203f2;
        pictures_no = 0x7f02059d;
    }
}
