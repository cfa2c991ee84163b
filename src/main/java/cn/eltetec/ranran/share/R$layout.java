package cn.eltetec.ranran.share;

public final class R$layout {
	/**
	 * All layout ids share 0x7f03. The umeng_ layouts fill 0x7f0300bc to 0x7f0300cf with no gaps,
	 * so a new layout cannot take a value there.
	 */
	public static final int umeng_bak_platform_item_simple = 0x7f0300be;
	public static final int gridview_platform_item = 0x7f03006a;
	public static final int umeng_socialize_titile_bar = 0x7f0300cf;
	/**
	 * dialog_show_platform and gridview_platform_item lie outside the umeng block, at 0x7f03004a
	 * and 0x7f03006a.
	 */
	public static final int dialog_show_platform = 0x7f03004a;
	public static final int umeng_socialize_simple_spinner_item = 0x7f0300ce;
	public static final int umeng_socialize_failed_load_page = 0x7f0300c7;
	public static final int umeng_socialize_full_alert_dialog = 0x7f0300c8;
	public static final int umeng_bak_at_list = 0x7f0300bc;
	public static final int umeng_socialize_at_view = 0x7f0300c2;
	public static final int umeng_socialize_at_overlay = 0x7f0300c1;
	public static final int main = 0x7f0300a1;
	public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300c9;
	public static final int umeng_socialize_oauth_dialog = 0x7f0300cb;
	public static final int umeng_socialize_at_item = 0x7f0300c0;
	public static final int umeng_socialize_post_share = 0x7f0300cc;
	public static final int umeng_bak_at_list_item = 0x7f0300bd;
	public static final int umeng_socialize_bind_select_dialog = 0x7f0300c5;
	public static final int umeng_socialize_composer_header = 0x7f0300c6;
	public static final int umeng_socialize_base_alert_dialog = 0x7f0300c3;
	public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300c4;
	public static final int umeng_bak_platform_selector_dialog = 0x7f0300bf;
	public static final int umeng_socialize_shareboard_item = 0x7f0300cd;
	public static final int umeng_socialize_full_curtain = 0x7f0300ca;
}
