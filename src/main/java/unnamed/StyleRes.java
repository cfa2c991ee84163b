/*
 * Style resource ID constants. anim_popup_dir is assigned in the static block, so it is read at
 * run time rather than inlined.
 */
package unnamed;

public final class StyleRes
{

    public static final int Crop = 0x7f0c0007;
    public static final int Crop_ActionButton = 0x7f0c0008;
    public static final int Crop_ActionButtonText = 0x7f0c0009;
    public static final int Crop_ActionButtonText_Cancel = 0x7f0c000a;
    public static final int Crop_ActionButtonText_Done = 0x7f0c000b;
    public static final int Crop_DoneCancelBar = 0x7f0c000c;
    public static final int anim_popup_dir;
    static
    {

        anim_popup_dir = 2131492893;
    }

}
