package cn.eltetec.ranran.share;

public final class R$id {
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
