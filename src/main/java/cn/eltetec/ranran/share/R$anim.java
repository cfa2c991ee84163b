package cn.eltetec.ranran.share;

public final class R$anim {
	/**
	 * The six animation ids run from 0x7f040022 to 0x7f040027 with no gaps and share the 0x7f04
	 * prefix.
	 */
	public static final int umeng_socialize_fade_in = 0x7f040022;
	public static final int umeng_socialize_fade_out = 0x7f040023;
	public static final int umeng_socialize_shareboard_animation_in = 0x7f040024;
	public static final int umeng_socialize_shareboard_animation_out = 0x7f040025;
	public static final int umeng_socialize_slide_in_from_bottom = 0x7f040026;
	public static final int umeng_socialize_slide_out_from_bottom = 0x7f040027;
}
