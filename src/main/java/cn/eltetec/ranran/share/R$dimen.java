package cn.eltetec.ranran.share;

public final class R$dimen {
	public static final int alphabet_size = 0x7f080003;
	/**
	 * Both pad window sizes are looked up by these ids, 0x7f080061 and 0x7f080062.
	 */
	public static final int umeng_socialize_pad_window_height = 0x7f080061;
	public static final int umeng_socialize_pad_window_width = 0x7f080062;
	
}
