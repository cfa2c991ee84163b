package cn.eltetec.ranran.share;

public final class R {
	public static final class anim {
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

	public static final class array {
		/**
		 * This is the only array id. It must equal the value in the built resource table.
		 */
		public static final int platforms = 0x7f060003;
	}

	public static final class color {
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

	public static final class dimen {
		public static final int alphabet_size = 0x7f080003;
		/**
		 * Both pad window sizes are looked up by these ids, 0x7f080061 and 0x7f080062.
		 */
		public static final int umeng_socialize_pad_window_height = 0x7f080061;
		public static final int umeng_socialize_pad_window_width = 0x7f080062;
	}

	public static final class drawable {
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

	public static final class id {
		/**
		 * All view ids share the 0x7f09 prefix. findViewById returns null when no view in the inflated
		 * tree carries the id, so each value must match the one the layout was built with.
		 */
		public static final int umeng_socialize_title_bar_rightBt = 0x7f090372;
		public static final int webView = 0x7f09005c;
		public static final int umeng_socialize_share_bottom_area = 0x7f09035e;
		/**
		 * tv_title, gv_platfrom and btn_cancel_share are consecutive values, from 0x7f0901d4 to
		 * 0x7f0901d6.
		 */
		public static final int gv_platfrom = 0x7f0901d5;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f090366;
		public static final int btn_cancel_share = 0x7f0901d6;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f090357;
		public static final int search_text = 0x7f090342;
		/**
		 * iv_platform and tv_platform are adjacent, 0x7f090240 and 0x7f090241.
		 */
		public static final int iv_platform = 0x7f090240;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f09033a;
		public static final int umeng_socialize_share_at = 0x7f090363;
		public static final int title = 0x7f0901b4;
		public static final int umeng_socialize_alert_button = 0x7f090349;
		public static final int umeng_socialize_share_titlebar = 0x7f09035d;
		public static final int umeng_xp_ScrollView = 0x7f090352;
		public static final int umeng_socialize_bind_cancel = 0x7f090350;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f09036f;
		public static final int umeng_socialize_tipinfo = 0x7f090346;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f090365;
		public static final int umeng_socialize_switcher = 0x7f090332;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f09036a;
		public static final int umeng_socialize_spinner_txt = 0x7f09036c;
		public static final int umeng_socialize_title = 0x7f09033c;
		public static final int umeng_socialize_first_area_title = 0x7f090353;
		public static final int umeng_socialize_share_root = 0x7f09035c;
		public static final int umeng_socialize_share_info = 0x7f09033d;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f09036d;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f09036e;
		public static final int umeng_socialize_bind_douban = 0x7f09034e;
		public static final int umeng_socialize_bind_renren = 0x7f09034d;
		public static final int umeng_socialize_alert_body = 0x7f090347;
		public static final int umeng_socialize_list_recently_fds_root = 0x7f090333;
		public static final int umeng_socialize_title_middle_right = 0x7f090371;
		public static final int umeng_socialize_share_location = 0x7f090360;
		public static final int umeng_socialize_first_area = 0x7f090354;
		public static final int umeng_socialize_list_fds_root = 0x7f090336;
		public static final int umeng_socialize_location_progressbar = 0x7f090362;
		public static final int umeng_socialize_location_ic = 0x7f090361;
		public static final int umeng_socialize_progress = 0x7f090345;
		public static final int umeng_socialize_share_edittext = 0x7f090367;
		public static final int umeng_socialize_list_progress = 0x7f090335;
		public static final int umeng_socialize_spinner_img = 0x7f09036b;
		public static final int umeng_socialize_text_view = 0x7f090338;
		public static final int umeng_socialize_bind_tel = 0x7f09034b;
		public static final int umeng_socialize_bind_sina = 0x7f09034c;
		public static final int tv_title = 0x7f0901d4;
		public static final int umeng_socialize_avatar_imv = 0x7f090337;
		public static final int umeng_socialize_platforms_lv = 0x7f09033e;
		public static final int tv_platform = 0x7f090241;
		public static final int umeng_socialize_title_middle_left = 0x7f090370;
		public static final int umeng_socialize_share_previewImg = 0x7f090364;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f090339;
		public static final int listView = 0x7f090343;
		public static final int umeng_socialize_second_area = 0x7f090356;
		public static final int umeng_socialize_follow = 0x7f090359;
		public static final int umeng_socialize_titlebar = 0x7f090358;
		public static final int umeng_socialize_bind_qzone = 0x7f09034a;
		public static final int umeng_socialize_second_area_title = 0x7f090355;
		public static final int umeng_socialize_shareboard_image = 0x7f090369;
		public static final int umeng_socialize_bind_no_tip = 0x7f09034f;
		public static final int header = 0x7f090351;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f09033b;
		public static final int umeng_socialize_platforms_lv_second = 0x7f09033f;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f090373;
		public static final int umeng_socialize_line_serach = 0x7f090341;
		public static final int section = 0x7f090340;
		public static final int umeng_socialize_follow_layout = 0x7f09035f;
		public static final int slideBar = 0x7f090344;
		public static final int umeng_socialize_list_fds = 0x7f090334;
		public static final int umeng_socialize_alert_footer = 0x7f090348;
		public static final int umeng_socialize_share_word_num = 0x7f090368;
		public static final int umeng_socialize_follow_check = 0x7f09035a;
		/**
		 * Every value from 0x7f090332 to 0x7f090373 is used exactly once above, in no particular line
		 * order. A new id must fall outside that span.
		 */
		public static final int progress_bar_parent = 0x7f09035b;
	}

	public static final class layout {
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

	public static final class string {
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

	public static final class style {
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
}
