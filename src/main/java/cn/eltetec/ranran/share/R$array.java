package cn.eltetec.ranran.share;

public final class R$array {
	/**
	 * This is the only array id. It must equal the value in the built resource table.
	 */
	public static final int platforms = 0x7f060003;
}
