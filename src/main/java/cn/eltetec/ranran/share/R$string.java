package cn.eltetec.ranran.share;

/**
 * 这个文件是自动生成的.它里面的任何东西都是静态变量 .
 */
public final class R$string {
	/**
	 * All string ids share the 0x7f0b prefix. Like the other ids, they are inlined into callers at
	 * compile time, so changed values reach only recompiled classes.
	 */
	public static final int cancel_share = 0x7f0b0089;
	public static final int com_facebook_loading = 0x7f0b0097;
	/**
	 * The four pull_to_refresh labels are consecutive, from 0x7f0b015d to 0x7f0b0160. tap_label,
	 * the highest of them, is declared before the others.
	 */
	public static final int pull_to_refresh_tap_label = 0x7f0b0160;
	public static final int app_name = 0x7f0b006a;
	/** PullToRefresh */
	public static final int pull_to_refresh_pull_label = 0x7f0b015d;
	public static final int pull_to_refresh_refreshing_label = 0x7f0b015e;
	public static final int pull_to_refresh_release_label = 0x7f0b015f;
	public static final int share_to = 0x7f0b018e;
	public static final int umeng_example_home_btn_plus = 0x7f0b01f1;
	public static final int umeng_socialize_back = 0x7f0b01f2;
	public static final int umeng_socialize_cancel_btn_str = 0x7f0b01f3;
	public static final int umeng_socialize_comment = 0x7f0b01f4;
	public static final int umeng_socialize_comment_detail = 0x7f0b01f5;
	public static final int umeng_socialize_content_hint = 0x7f0b01f6;
	public static final int umeng_socialize_friends = 0x7f0b01f7;
	public static final int umeng_socialize_img_des = 0x7f0b01f8;
	/**
	 * Every value from 0x7f0b01f1 to 0x7f0b0227 is used once, though declaration order differs
	 * from value order. For example, send (0x7f0b0200) appears before msg_hor (0x7f0b01fb).
	 */
	public static final int umeng_socialize_send = 0x7f0b0200;
	public static final int umeng_socialize_msg_hor = 0x7f0b01fb;
	public static final int umeng_socialize_msg_min = 0x7f0b01fc;
	public static final int umeng_socialize_send_btn_str = 0x7f0b0201;
	public static final int umeng_socialize_share = 0x7f0b0202;
	public static final int umeng_socialize_near_At = 0x7f0b01fe;
	public static final int umeng_socialize_share_content = 0x7f0b0203;
	public static final int umeng_socialize_msg_sec = 0x7f0b01fd;
	public static final int umeng_socialize_network_break_alert = 0x7f0b01ff;
	public static final int umeng_socialize_tip_blacklist = 0x7f0b0224;
	public static final int umeng_socialize_text_add_custom_platform = 0x7f0b0204;
	public static final int umeng_socialize_text_authorize = 0x7f0b0205;
	public static final int umeng_socialize_text_choose_account = 0x7f0b0206;
	public static final int umeng_socialize_text_comment_hint = 0x7f0b0207;
	public static final int umeng_socialize_text_douban_key = 0x7f0b0208;
	public static final int umeng_socialize_text_friend_list = 0x7f0b0209;
	public static final int umeng_socialize_text_loading_message = 0x7f0b020a;
	public static final int umeng_socialize_text_login_fail = 0x7f0b020b;
	public static final int umeng_socialize_text_qq_key = 0x7f0b020c;
	public static final int umeng_socialize_text_qq_zone_key = 0x7f0b020d;
	public static final int umeng_socialize_text_renren_key = 0x7f0b020e;
	public static final int umeng_socialize_text_sina_key = 0x7f0b020f;
	public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0b0227;
	public static final int umeng_socialize_text_tencent_key = 0x7f0b0210;
	public static final int umeng_socialize_text_tencent_no_connection = 0x7f0b0211;
	public static final int umeng_socialize_login = 0x7f0b01f9;
	public static final int umeng_socialize_text_tencent_no_install = 0x7f0b0212;
	public static final int umeng_socialize_tip_loginfailed = 0x7f0b0225;
	public static final int umeng_socialize_login_qq = 0x7f0b01fa;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0b0213;
	public static final int umeng_socialize_text_ucenter = 0x7f0b0215;
	public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0b0214;
	public static final int umeng_socialize_text_unauthorize = 0x7f0b0216;
	public static final int umeng_socialize_text_visitor = 0x7f0b0217;
	public static final int umeng_socialize_text_waitting = 0x7f0b0218;
	public static final int umeng_socialize_text_waitting_message = 0x7f0b0219;
	public static final int umeng_socialize_text_waitting_qq = 0x7f0b021a;
	public static final int umeng_socialize_text_waitting_qzone = 0x7f0b021b;
	public static final int umeng_socialize_text_waitting_redirect = 0x7f0b021c;
	public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0b0226;
	public static final int umeng_socialize_text_waitting_share = 0x7f0b021d;
	public static final int umeng_socialize_text_waitting_weixin = 0x7f0b021e;
	public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0b021f;
	public static final int umeng_socialize_text_weixin_circle_key = 0x7f0b0222;
	public static final int umeng_socialize_text_waitting_yixin = 0x7f0b0220;
	public static final int umeng_socialize_text_weixin_key = 0x7f0b0223;
	public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0b0221;

}
