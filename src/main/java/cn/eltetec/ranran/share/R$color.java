package cn.eltetec.ranran.share;

public final class R$color {
	/**
	 * Line order carries no meaning here. text_cancle, diver_gray, text_gray and bg_white all sit
	 * below the 0x7f0701fa umeng block.
	 */
	public static final int umeng_socialize_color_group = 0x7f0701fa;
	public static final int umeng_socialize_comments_bg = 0x7f0701fb;
	public static final int umeng_socialize_divider = 0x7f0701fc;
	public static final int umeng_socialize_edit_bg = 0x7f0701fd;
	public static final int text_cancle = 0x7f0701e8;
	public static final int diver_gray = 0x7f0700b7;
	public static final int text_gray = 0x7f0701eb;
	public static final int umeng_socialize_grid_divider_line = 0x7f0701fe;
	public static final int umeng_socialize_list_item_bgcolor = 0x7f0701ff;
	public static final int umeng_socialize_list_item_textcolor = 0x7f070200;
	public static final int bg_white = 0x7f070022;
	public static final int umeng_socialize_text_friends_list = 0x7f070201;
	public static final int umeng_socialize_text_share_content = 0x7f070202;
	public static final int umeng_socialize_text_time = 0x7f070203;
	public static final int umeng_socialize_text_title = 0x7f070204;
	public static final int umeng_socialize_text_ucenter = 0x7f070205;
	public static final int umeng_socialize_ucenter_bg = 0x7f070206;
}
