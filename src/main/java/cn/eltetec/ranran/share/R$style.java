package cn.eltetec.ranran.share;

public final class R$style {
	/**
	 * All style ids share 0x7f0c. The umeng_socialize_ styles run without gaps from 0x7f0c0028 to
	 * 0x7f0c0032, after the two themes at 0x7f0c0015 and 0x7f0c0016.
	 */
	public static final int Theme_UMDefault = 0x7f0c0015;
	public static final int Theme_UMDialog = 0x7f0c0016;
	public static final int umeng_socialize_action_bar_item_im = 0x7f0c0028;
	public static final int umeng_socialize_action_bar_item_tv = 0x7f0c0029;
	public static final int umeng_socialize_action_bar_itemlayout = 0x7f0c002a;
	public static final int umeng_socialize_dialog_anim_fade = 0x7f0c002b;
	public static final int umeng_socialize_dialog_animations = 0x7f0c002c;
	public static final int umeng_socialize_divider = 0x7f0c002d;
	public static final int umeng_socialize_edit_padding = 0x7f0c002e;
	public static final int umeng_socialize_list_item = 0x7f0c002f;
	public static final int umeng_socialize_popup_dialog = 0x7f0c0030;
	public static final int umeng_socialize_popup_dialog_anim = 0x7f0c0031;
	public static final int umeng_socialize_shareboard_animation = 0x7f0c0032;
	
}
