package cn.eltetec.ranran.share;

public final class R$drawable {
	/**
	 * Every drawable id shares the 0x7f02 prefix and must stay unique in this class. As static
	 * final ints, these values are copied into calling classes at compile time. A changed value
	 * only reaches callers that are recompiled.
	 */
	public static final int selector_bg_text = 0x7f0205cf;
	public static final int umeng_socialize_at_button = 0x7f02063d;
	public static final int umeng_socialize_at_normal = 0x7f02063e;
	public static final int umeng_socialize_at_selected = 0x7f02063f;
	public static final int umeng_socialize_bind_bg = 0x7f020640;
	public static final int umeng_socialize_button_blue = 0x7f020641;
	/**
	 * Line order is not value order. round_corner_with_white (0x7f0205cc) sits among the
	 * 0x7f0206xx umeng ids.
	 */
	public static final int round_corner_with_white = 0x7f0205cc;
	public static final int umeng_socialize_button_grey = 0x7f020642;
	public static final int umeng_socialize_button_grey_blue = 0x7f020643;
	public static final int umeng_socialize_button_login = 0x7f020644;
	public static final int umeng_socialize_button_login_normal = 0x7f020645;
	public static final int umeng_socialize_button_login_pressed = 0x7f020646;
	public static final int umeng_socialize_button_red = 0x7f020647;
	public static final int umeng_socialize_button_red_blue = 0x7f020648;
	public static final int umeng_socialize_button_white = 0x7f020649;
	public static final int umeng_socialize_button_white_blue = 0x7f02064a;
	public static final int umeng_socialize_default_avatar = 0x7f02064b;
	/**
	 * Platform icons come in _off/_on pairs with consecutive values, for example douban_off
	 * 0x7f02064c and douban_on 0x7f02064d.
	 */
	public static final int umeng_socialize_douban_off = 0x7f02064c;
	public static final int umeng_socialize_douban_on = 0x7f02064d;
	public static final int umeng_socialize_facebook = 0x7f02064e;
	public static final int umeng_socialize_fetch_image = 0x7f02064f;
	public static final int umeng_socialize_follow_check = 0x7f020650;
	public static final int umeng_socialize_follow_off = 0x7f020651;
	public static final int umeng_socialize_follow_on = 0x7f020652;
	public static final int umeng_socialize_google = 0x7f020653;
	public static final int umeng_socialize_light_bar_bg = 0x7f020654;
	public static final int umeng_socialize_light_bar_bg_pad = 0x7f020655;
	public static final int umeng_socialize_location_ic = 0x7f020656;
	public static final int vertical_gray_divider = 0x7f020691;
	public static final int umeng_socialize_location_off = 0x7f020657;
	public static final int umeng_socialize_location_on = 0x7f020658;
	public static final int umeng_socialize_nav_bar_bg = 0x7f020659;
	public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02065a;
	public static final int umeng_socialize_oauth_check = 0x7f02065b;
	public static final int umeng_socialize_oauth_check_off = 0x7f02065c;
	public static final int umeng_socialize_oauth_check_on = 0x7f02065d;
	public static final int umeng_socialize_refersh = 0x7f020662;
	public static final int umeng_socialize_search_icon = 0x7f020665;
	public static final int umeng_socialize_share_music = 0x7f020668;
	public static final int umeng_socialize_shareboard_item_background = 0x7f02066d;
	public static final int umeng_socialize_share_pic = 0x7f020669;
	public static final int umeng_socialize_share_to_button = 0x7f02066a;
	public static final int umeng_socialize_share_transparent_corner = 0x7f02066b;
	public static final int umeng_socialize_share_video = 0x7f02066c;
	public static final int umeng_socialize_shape_solid_black = 0x7f020666;
	public static final int umeng_socialize_shape_solid_grey = 0x7f020667;
	public static final int umeng_socialize_sidebar_normal = 0x7f02066e;
	public static final int umeng_socialize_sidebar_selected = 0x7f02066f;
	public static final int umeng_socialize_sidebar_selector = 0x7f020670;
	public static final int umeng_socialize_sms_off = 0x7f020673;
	public static final int umeng_socialize_sms_on = 0x7f020674;
	/**
	 * Title bar buttons use a base id followed by _normal and _selected, three consecutive values.
	 * For example, title_back_bt runs from 0x7f020675 to 0x7f020677.
	 */
	public static final int umeng_socialize_title_back_bt = 0x7f020675;
	public static final int umeng_socialize_title_back_bt_normal = 0x7f020676;
	public static final int umeng_socialize_title_back_bt_selected = 0x7f020677;
	public static final int umeng_socialize_title_right_bt = 0x7f020678;
	public static final int umeng_socialize_title_right_bt_normal = 0x7f020679;
	public static final int umeng_socialize_title_right_bt_selected = 0x7f02067a;
	public static final int umeng_socialize_title_tab_button_left = 0x7f02067b;
	public static final int umeng_socialize_title_tab_button_right = 0x7f02067c;
	public static final int umeng_socialize_title_tab_left_normal = 0x7f02067d;
	public static final int umeng_socialize_title_tab_left_pressed = 0x7f02067e;
	public static final int umeng_socialize_title_tab_right_normal = 0x7f02067f;
	public static final int umeng_socialize_title_tab_right_pressed = 0x7f020680;
	public static final int umeng_socialize_twitter = 0x7f020681;
	public static final int umeng_socialize_window_shadow_pad = 0x7f020686;
	/**
	 * The ic_ icons live in a lower range, 0x7f02047b to 0x7f0204d8, than the umeng_socialize_
	 * drawables.
	 */
	public static final int ic_renren = 0x7f0204a6;
	public static final int ic_launcher = 0x7f02047b;
	public static final int umeng_socialize_tx_off = 0x7f020682;
	public static final int umeng_socialize_tx_on = 0x7f020683;
	public static final int umeng_socialize_x_button = 0x7f020689;
	public static final int ic_qq = 0x7f0204a3;
	public static final int ic_momnets = 0x7f02048a;
	public static final int umeng_socialize_renren_off = 0x7f020663;
	public static final int umeng_socialize_renren_on = 0x7f020664;
	public static final int umeng_socialize_qzone_off = 0x7f020660;
	public static final int umeng_socialize_qzone_on = 0x7f020661;
	public static final int umeng_socialize_qq_off = 0x7f02065e;
	public static final int umeng_socialize_qq_on = 0x7f02065f;
	public static final int ic_qzone = 0x7f0204a4;
	public static final int umeng_socialize_sina_off = 0x7f020671;
	public static final int umeng_socialize_sina_on = 0x7f020672;
	public static final int ic_wechat = 0x7f0204d8;
	public static final int ic_sina = 0x7f0204ba;
	/**
	 * wechat and wxcircle each have a gray variant one value higher, for example 0x7f020684 and
	 * 0x7f020685.
	 */
	public static final int umeng_socialize_wechat = 0x7f020684;
	public static final int umeng_socialize_wechat_gray = 0x7f020685;
	public static final int umeng_socialize_wxcircle = 0x7f020687;
	public static final int umeng_socialize_wxcircle_gray = 0x7f020688;
	public static final int umeng_socialize_action_back = 0x7f02063a;
	public static final int umeng_socialize_action_back_normal = 0x7f02063b;
	public static final int umeng_socialize_action_back_selected = 0x7f02063c;
}
