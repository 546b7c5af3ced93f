package com.bralenix;

public final class R {
	public static final class anim {
		public static final int push_bottom_in = 0x7f040000;
		public static final int push_bottom_out = 0x7f040001;
		
		
		public static final int umeng_socialize_fade_in = 0x7f040002;
		public static final int umeng_socialize_fade_out = 0x7f040003;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040004;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040005;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040006;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040007;
	}
	public static final class array {
		public static final int umeng_update_demo_array=0x7f090000;
	}
	public static final class attr {
		public static final int adapterViewBackground=0x7f010000;
		public static final int headerBackground=0x7f010001;
		public static final int headerTextColor=0x7f010002;
		public static final int mode=0x7f010003;
		public static final int border_inside_color=0x7f010005;
		public static final int border_outside_color=0x7f010006;
		public static final int border_thickness=0x7f010004;
		public static final int border_width=0x7f01000a;
		public static final int border_color=0x7f01000b;
		public static final int src=0x7f010009;
		public static final int type=0x7f010008;
		public static final int borderRadius=0x7f010007;
	}
	public static final class color {
		public static final int backgroud=0x7f060000;
		public static final int phone_detail_choice_white=0x7f060001;
		public static final int phone_detail_choice_gray=0x7f060002;
		
		
		public static final int wordbule=0x7f060003;
		public static final int word_black=0x7f060004;
		public static final int accent_1=0x7f060005;
		public static final int actionbar_background_start=0x7f060006;
		public static final int actionbar_background_end=0x7f060007;
		public static final int umeng_socialize_comments_bg=0x7f060008;
		public static final int umeng_socialize_color_group=0x7f060009;
		public static final int umeng_socialize_list_item_textcolor=0x7f06000a;
		public static final int umeng_socialize_list_item_bgcolor=0x7f06000b;
		public static final int umeng_socialize_divider=0x7f06000c;
		public static final int umeng_socialize_text_time=0x7f06000d;
		public static final int umeng_socialize_text_title=0x7f06000e;
		public static final int umeng_socialize_text_friends_list=0x7f06000f;
		public static final int umeng_socialize_text_share_content=0x7f060010;
		public static final int umeng_socialize_ucenter_bg=0x7f060011;
		public static final int umeng_socialize_text_ucenter=0x7f060012;
		public static final int umeng_socialize_edit_bg=0x7f060013;
		public static final int umeng_socialize_grid_divider_line=0x7f060014;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
		public static final int text_size_small=0x7f070002;
		public static final int actionbar_height=0x7f070003;
		public static final int actionbar_item_width=0x7f070004;
		public static final int alphabet_size=0x7f070005;
		public static final int umeng_socialize_pad_window_height=0x7f070006;
		public static final int umeng_socialize_pad_window_width=0x7f070007;
	}
	public static final class drawable {
		public static final int man=0x7f02003e;
		public static final int head_portrait=0x7f020027;
		public static final int get=0x7f020023;
		public static final int navigation=0x7f020048;
		public static final int switch_on=0x7f020064;
		public static final int switch_off=0x7f020063;
		public static final int message=0x7f020047;
		
		public static final int share=0x7f02005d;
		public static final int location=0x7f02003b;
		public static final int qidongye=0x7f020056;
		public static final int lunbo_01=0x7f02003c;
		public static final int lunbo_02=0x7f02003d;
		public static final int star_52=0x7f020061;
		public static final int star_52_on=0x7f020062;
		public static final int star_01=0x7f020060;
		public static final int sina=0x7f02005f;
		
		public static final int shopping_dis=0x7f02005e;
		public static final int tolk_dis=0x7f02006c;
		
		public static final int ic_launcher=0x7f020028;
		
		

		public static final int umeng_logo_big_subtitle=0x7f020078;
		public static final int umeng_logo_big=0x7f020077;
		public static final int umeng_example_two_tab_right=0x7f020076;
		public static final int umeng_example_two_tab_left=0x7f020075;
		public static final int umeng_example_handler=0x7f020074;
		public static final int umeng_example_common_banner_promotion=0x7f020073;
		public static final int umeng_example_banner_bg=0x7f020072;
		
		public static final int arrow_up_blue=0x7f020008;
		public static final int arrow_down_blue=0x7f020005;
		public static final int banner=0x7f02000a;
		public static final int loading_0=0x7f020033;
		public static final int loading_1=0x7f020034;
		public static final int loading_2=0x7f020035;
		public static final int loading_3=0x7f020036;
		public static final int loading_4=0x7f020037;
		public static final int loading_5=0x7f020038;
		public static final int loading_6=0x7f020039;
		public static final int loading_7=0x7f02003a;
		public static final int defaut_big=0x7f020019;
		public static final int defaut_small=0x7f02001a;
		public static final int icon=0x7f020029;
		
		public static final int custom_progress_bar=0x7f020018;

		public static final int list=0x7f020032;
		public static final int refresh=0x7f020058;
		public static final int add=0x7f020001;
		public static final int search=0x7f020059;
		public static final int back_arrow=0x7f020009;
		public static final int red=0x7f020057;
		public static final int buttom=0x7f02000d;
		public static final int buttom_grey=0x7f02000e;
		public static final int buttom_red=0x7f02000f;
		public static final int facetolk=0x7f020021;
		public static final int image_chat=0x7f02002c;
		public static final int phone=0x7f02004b;
		public static final int check_update=0x7f020013;
		public static final int arrow_right=0x7f020006;
		public static final int input_box=0x7f02002e;
		public static final int choice_under=0x7f020015;
		public static final int h_line=0x7f020026;
		public static final int text_under=0x7f020067;
		public static final int search_icon=0x7f02005b;
		public static final int line_=0x7f02002f;
		public static final int time_under=0x7f02006a;
		public static final int tab_bar=0x7f020065;
		
		public static final int line_h=0x7f020030;
		public static final int search_under=0x7f02005c;
		public static final int bg_border=0x7f02000b;
		public static final int bg_border_=0x7f02000c;
		public static final int arrow_up_=0x7f020007;
		public static final int number_under=0x7f02004a;
		public static final int choose_01=0x7f020016;
		public static final int choose_02=0x7f020017;
		public static final int line_hei=0x7f020031;
		public static final int dialog_bg_border=0x7f02001b;
		public static final int dialon_box_all=0x7f02001f;
		public static final int tuisong_set=0x7f02006e;
		public static final int groupbuy_no_press=0x7f020024;
		public static final int groupbuy_press=0x7f020025;
		public static final int phone_changeline_no_press=0x7f02004e;
		public static final int phone_changeline_press=0x7f02004f;
		
		public static final int dialogue_blue=0x7f02001d;
		public static final int dialogue_white=0x7f02001e;

		
		public static final int phone_repair_on_press=0x7f020050;
		public static final int phone_repair_press=0x7f020051; 
		
		public static final int phone_call_no_press=0x7f02004c;
		public static final int phone_call_press=0x7f02004d; 

		public static final int dialog_box_all=0x7f02001c;
		public static final int navigation_02=0x7f020049;
		
		public static final int arrow_down = 0x7f020003;
		public static final int arrow_down_ = 0x7f020004;
		public static final int choice_line = 0x7f020014;
		public static final int man_arrow_right = 0x7f020041;
		public static final int time_line = 0x7f020069;
		public static final int time_under_ = 0x7f02006b;
		public static final int camera02 = 0x7f020012;
		public static final int image_fff = 0x7f02002d;
		public static final int time = 0x7f020068;
		public static final int actionbar_background=0x7f020000;
		public static final int apps_loading_dialog_background=0x7f020002;
		public static final int camera=0x7f020010;
		public static final int camera01=0x7f020011;
		public static final int dialon_box_all_test=0x7f020020;
		public static final int gamebg_border_=0x7f020022;
		public static final int man_=0x7f02003f;
		public static final int man_02=0x7f020040;
		public static final int man_default=0x7f020042;
		public static final int man_small=0x7f020043;
		public static final int man_under=0x7f020044;
		public static final int map=0x7f020045;
		public static final int map_click=0x7f020046;
		public static final int picture_01=0x7f020052;
		public static final int picture_02=0x7f020053;
		public static final int picture_04=0x7f020054;
		public static final int pull_to_refresh_arrow=0x7f020055;
		public static final int search_02=0x7f02005a;
		public static final int tab_bar_=0x7f020066;
		public static final int top_bar=0x7f02006d;

	
		public static final int umeng_common_gradient_green=0x7f02006f;
		public static final int umeng_common_gradient_orange=0x7f020070;
		public static final int umeng_common_gradient_red=0x7f020071;
		public static final int umeng_update_btn_check_off_holo_light=0x7f0200c8;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200c9;
		public static final int umeng_update_btn_check_on_holo_light=0x7f0200cb;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200cc;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200c7;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200ca;
		public static final int umeng_update_button_cancel_bg_focused=0x7f0200cd;
		public static final int umeng_update_button_cancel_bg_normal=0x7f0200ce;
		public static final int umeng_update_button_cancel_bg_selector=0x7f0200cf;
		public static final int umeng_update_button_cancel_bg_tap=0x7f0200d0;
		public static final int umeng_update_button_check_selector=0x7f0200d1;
		public static final int umeng_update_button_close_bg_selector=0x7f0200d2;
		public static final int umeng_update_button_ok_bg_focused=0x7f0200d3;
		public static final int umeng_update_button_ok_bg_normal=0x7f0200d4;
		public static final int umeng_update_button_ok_bg_selector=0x7f0200d5;
		public static final int umeng_update_button_ok_bg_tap=0x7f0200d6;
		public static final int umeng_update_close_bg_normal=0x7f0200d7;
		public static final int umeng_update_close_bg_tap=0x7f0200d8;
		public static final int umeng_update_dialog_bg=0x7f0200d9;
		public static final int umeng_update_title_bg=0x7f0200da;
		public static final int umeng_update_wifi_disable=0x7f0200db;
		public static final int icon_en=0x7f02002a;
		public static final int icon_st=0x7f02002b;
		public static final int weixin=0x7f0200dc;
		public static final int weixinfriend=0x7f0200dd;
		
		
		/**
		 * 友盟公化社区
		 */
		public static final int umeng_socialize_action_back=0x7f020079;
		public static final int umeng_socialize_action_back_normal=0x7f02007a;
		public static final int umeng_socialize_action_back_selected=0x7f02007b;
		public static final int umeng_socialize_at_button=0x7f02007c;
		public static final int umeng_socialize_at_normal=0x7f02007d;
		public static final int umeng_socialize_at_selected=0x7f02007e;
		public static final int umeng_socialize_bind_bg=0x7f02007f;
		public static final int umeng_socialize_button_blue=0x7f020080;
		public static final int umeng_socialize_button_grey=0x7f020081;
		public static final int umeng_socialize_button_grey_blue=0x7f020082;
		public static final int umeng_socialize_button_login=0x7f020083;
		public static final int umeng_socialize_button_login_normal=0x7f020084;
		public static final int umeng_socialize_button_login_pressed=0x7f020085;
		public static final int umeng_socialize_button_red=0x7f020086;
		public static final int umeng_socialize_button_red_blue=0x7f020087;
		public static final int umeng_socialize_button_white=0x7f020088;
		public static final int umeng_socialize_button_white_blue=0x7f020089;
		public static final int umeng_socialize_default_avatar=0x7f02008a;
		public static final int umeng_socialize_douban_off=0x7f02008b;
		public static final int umeng_socialize_douban_on=0x7f02008c;
		public static final int umeng_socialize_facebook=0x7f02008d;
		public static final int umeng_socialize_fetch_image=0x7f02008e;
		public static final int umeng_socialize_follow_check=0x7f02008f;
		public static final int umeng_socialize_follow_off=0x7f020090;
		public static final int umeng_socialize_follow_on=0x7f020091;
		public static final int umeng_socialize_google=0x7f020092;
		public static final int umeng_socialize_light_bar_bg=0x7f020093;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f020094;
		public static final int umeng_socialize_location_ic=0x7f020095;
		public static final int umeng_socialize_location_off=0x7f020096;
		public static final int umeng_socialize_location_on=0x7f020097;
		public static final int umeng_socialize_nav_bar_bg=0x7f020098;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f020099;
		public static final int umeng_socialize_oauth_check=0x7f02009a;
		public static final int umeng_socialize_oauth_check_off=0x7f02009b;
		public static final int umeng_socialize_oauth_check_on=0x7f02009c;
		public static final int umeng_socialize_qq_off=0x7f02009d;
		public static final int umeng_socialize_qq_on=0x7f02009e;
		public static final int umeng_socialize_qzone_off=0x7f02009f;
		public static final int umeng_socialize_qzone_on=0x7f0200a0;
		public static final int umeng_socialize_refersh=0x7f0200a1;
		public static final int umeng_socialize_renren_off=0x7f0200a2;
		public static final int umeng_socialize_renren_on=0x7f0200a3;
		public static final int umeng_socialize_search_icon=0x7f0200a4;
		public static final int umeng_socialize_shape_solid_black=0x7f0200a5;
		public static final int umeng_socialize_shape_solid_grey=0x7f0200a6;
		public static final int umeng_socialize_share_music=0x7f0200a7;
		public static final int umeng_socialize_share_pic=0x7f0200a8;
		public static final int umeng_socialize_share_to_button=0x7f0200a9;
		public static final int umeng_socialize_share_transparent_corner=0x7f0200aa;
		public static final int umeng_socialize_share_video=0x7f0200ab;
		public static final int umeng_socialize_shareboard_item_background=0x7f0200ac;
		public static final int umeng_socialize_sidebar_normal=0x7f0200ad;
		public static final int umeng_socialize_sidebar_selected=0x7f0200ae;
		public static final int umeng_socialize_sidebar_selector=0x7f0200af;
		public static final int umeng_socialize_sina_off=0x7f0200b0;
		public static final int umeng_socialize_sina_on=0x7f0200b1;
		public static final int umeng_socialize_title_back_bt=0x7f0200b2;
		public static final int umeng_socialize_title_back_bt_normal=0x7f0200b3;
		public static final int umeng_socialize_title_back_bt_selected=0x7f0200b4;
		public static final int umeng_socialize_title_right_bt=0x7f0200b5;
		public static final int umeng_socialize_title_right_bt_normal=0x7f0200b6;
		public static final int umeng_socialize_title_right_bt_selected=0x7f0200b7;
		public static final int umeng_socialize_title_tab_button_left=0x7f0200b8;
		public static final int umeng_socialize_title_tab_button_right=0x7f0200b9;
		public static final int umeng_socialize_title_tab_left_normal=0x7f0200ba;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f0200bb;
		public static final int umeng_socialize_title_tab_right_normal=0x7f0200bc;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f0200bd;
		public static final int umeng_socialize_tx_off=0x7f0200bf;
		public static final int umeng_socialize_tx_on=0x7f0200c0;
		public static final int umeng_socialize_twitter=0x7f0200be;
		public static final int umeng_socialize_wechat=0x7f0200c1;
		public static final int umeng_socialize_wechat_gray=0x7f0200c2;
		public static final int umeng_socialize_window_shadow_pad=0x7f0200c3;
		public static final int umeng_socialize_wxcircle=0x7f0200c4;
		public static final int umeng_socialize_wxcircle_gray=0x7f0200c5;
		public static final int umeng_socialize_x_button=0x7f0200c6;
	}
	public static final class id {
		/**
		 * 自定拉动刷新listview头部、尾部相关
		 */
		public static final int pullDownFromTop=0x7f050000;
		public static final int pullUpFromBottom=0x7f050001;
		/**
		 * circle图像
		 */
		public static final int both=0x7f050002;
		public static final int circle=0x7f050003;
		public static final int round=0x7f050004;
		
		
		public static final int viewPager=0x7f050008;
		public static final int title=0x7f050005;
		public static final int layout14_indicate_linearlayou=0x7f050009;
		
		public static final int daohang=0x7f05000a;
		public static final int threme=0x7f05000b;
		public static final int star_line=0x7f05000c;
		public static final int prices=0x7f05000e;
		public static final int call_line=0x7f05000f;
		public static final int phone=0x7f050010;
		public static final int groupwebview=0x7f050011;
		public static final int head_title=0x7f050012;
		public static final int adv=0x7f050007;
		
		public static final int  back=0x7f050006;
		public static final int photo=0x7f050016;
		public static final int  chat_listView=0x7f050015;
		public static final int content=0x7f050017;
		public static final int  send=0x7f050018;
		public static final int  sendphoto=0x7f050019;
		public static final int tack_phone_line=0x7f05001a;
		public static final int goface=0x7f050013;
		public static final int phone_line=0x7f05001b;
		public static final int sure=0x7f05001c;
		
		public static final int provinceList=0x7f05001d;
		public static final int star1=0x7f05001e;
		public static final int star2=0x7f05001f;
		public static final int star3=0x7f050020;
		public static final int star4=0x7f050021;
		public static final int star5=0x7f050022;
		public static final int address=0x7f05000d;
		
		public static final int city_line=0x7f05002b;
		public static final int  prices_line=0x7f0500d5;
		public static final int  groupbuyList=0x7f05002d;
		public static final int refresh=0x7f050028;
		public static final int bottom_rela=0x7f050023;
		public static final int time_Text=0x7f050029;
		
		
		public static final int tuanCount=0x7f05002a;
		public static final int daoji_line=0x7f050027;
		public static final int main_tab=0x7f05002e;
		public static final int member_center=0x7f05002c;
		public static final int phone_call=0x7f05002f;
		public static final int phone_groupshop=0x7f050032;
		public static final int phone_changeline=0x7f050031;
		public static final int phone_repair=0x7f050030;
		
		
		public static final int InGroupShop=0x7f050026;
		public static final int webview=0x7f050025;
		public static final int webView=0x7f050083;
		public static final int name=0x7f050024;
		public static final int login=0x7f05003c;
		public static final int forgetPass=0x7f05003d;
		public static final int head=0x7f050033;
		
		public static final int infinish=0x7f050036;
		public static final int finish=0x7f050035;
		public static final int map_check=0x7f050034;
		public static final int face_destroyfinishList=0x7f050037;
		public static final int face_destroyunfinishList=0x7f050038;
		public static final int register=0x7f050039;
		public static final int loginName=0x7f05003a;
		public static final int loginPass=0x7f05003b;
		public static final int webview_adv=0x7f050040;
		public static final int messageList=0x7f05003f;
		public static final int game=0x7f05003e;
		public static final int phone_brand_list=0x7f050043;
		public static final int logo=0x7f050044;
		public static final int search=0x7f050045;
		public static final int  searchContent=0x7f050046;
		public static final int  phone_brand=0x7f050047;
		public static final int  phone_brand_text=0x7f050048;
		public static final int phone_stylenum=0x7f050049;
		public static final int phone_stylenum_text=0x7f05004a;
		public static final int phone_color=0x7f05004b;
		public static final int phone_color_text=0x7f05004c;
		public static final int phone_prices=0x7f05004d;
		public static final int phone_prices_text=0x7f05004e;
		public static final int phone_scale=0x7f05004f;
		public static final int phone_scale_text=0x7f050050;
		public static final int phone_system=0x7f050051;
		public static final int phone_system_text=0x7f050052;
		
		public static final int phone_operator=0x7f050053;
		public static final int phone_operator_text=0x7f050054;
		public static final int phone_webmade=0x7f050055;
		public static final int phone_webmade_text=0x7f050056;
		public static final int next=0x7f050057;
		public static final int line_select=0x7f050059;
		public static final int brand=0x7f0500f9;
		
		public static final int brandname=0x7f050100;
		public static final int bbbb=0x7f0500b1;
		public static final int noti=0x7f0500b0;
		public static final int change_repair_rela=0x7f050061;
		public static final int check_repairBtn=0x7f0500af;
		public static final int chooseTitleText=0x7f050041;
		
		public static final int change_repair_text=0x7f050062;
		public static final int change_color_rela=0x7f050063;
		public static final int change_color_text=0x7f050064;
		public static final int change_memory_rela=0x7f050065;
		public static final int change_memory_text=0x7f050066;
		public static final int change_funtion_rela=0x7f050067;
		public static final int change_funtion_text=0x7f050068;
		public static final int change_icloud_rela=0x7f050069;
		
		public static final int change_icloud_text=0x7f05006a;
		public static final int change_display_rela=0x7f05006b;
		public static final int change_display_text=0x7f05006c;
		public static final int change_bodycolor_rela=0x7f05006f;
		public static final int change_bodycolor_text=0x7f050070;
		public static final int change_accessories_rela=0x7f050071;
		public static final int change_accessories_text=0x7f050072;
		public static final int change_touchscreen_rela=0x7f05006d;
		public static final int change_touchscreen_text=0x7f05006e;
		public static final int change_brand_rela=0x7f050058;
		public static final int change_brand_text=0x7f05005a;
		public static final int change_style_rela=0x7f05005b;
		public static final int change_style_text=0x7f05005c;
		public static final int change_version_rela=0x7f05005d;
		public static final int change_version_text=0x7f05005e;
		
		public static final int getShopCallPrices=0x7f050073;
		public static final int timeText=0x7f050076;
		public static final int num=0x7f050077;
		public static final int join_line=0x7f050078;
		public static final int joinText=0x7f050079;
		public static final int prices_text=0x7f0500d6;
		public static final int distance_line=0x7f0500d2;
		public static final int distance_text=0x7f0500d3;
		public static final int level_line=0x7f0500d9;
		
		public static final int level_text=0x7f0500da;
		public static final int arraw_down_level=0x7f0500dc;
		public static final int arraw_down_prices=0x7f0500d8;
		public static final int arraw_up_distance=0x7f0500d4;
		public static final int arraw_up_level=0x7f0500db;
		public static final int arraw_up_prices=0x7f0500d7;
		public static final int arrow=0x7f05011a;
		
		public static final int scrollview=0x7f050075;
		public static final int tishitext=0x7f050074;
		public static final int call_phone_line=0x7f05011e;
		public static final int LineAphal=0x7f0500f4;

		public static final int head_line=0x7f05008d;
		public static final int choose=0x7f05008a;
		public static final int city=0x7f05008f;
		
		public static final int headImage=0x7f050090;
		public static final int nicheng=0x7f05008e;
		public static final int outLogin=0x7f05009c;
		
		public static final int repairIn=0x7f05009e;
		
		public static final int repairOut=0x7f05009f;
		
		public static final int repairIn_Line=0x7f0500a0;
		public static final int repair_brand_rela=0x7f0500a1;
		public static final int repair_style_rela=0x7f0500a4;
		
		public static final int choose_style=0x7f0500a5;
		
		public static final int choose_brand=0x7f0500a3;
		
		public static final int line_repair=0x7f0500a2;
		public static final int out_brand_choose_rela=0x7f0500a9;
		public static final int out_brand_choose=0x7f0500aa;
		public static final int out_style_choose_rela=0x7f0500ab;
		public static final int out_style_choose=0x7f0500ac;
		public static final int out_color_choose_rela=0x7f0500ad;
		
		public static final int out_color_choose=0x7f0500ae;
		
		
		public static final int remark=0x7f0500a7;
		public static final int beizhu=0x7f0500a6;
		
		public static final int repairOut_Line=0x7f0500a8;
		
		public static final int register_num=0x7f050084;
		public static final int outshell_rela=0x7f0500b8;
		public static final int outshell_text=0x7f0500b9;
		public static final int  screen_text=0x7f0500b7;
		
		
		public static final int Shopprice=0x7f05011c;
		public static final int indution_rela=0x7f0500c6;
		public static final int indution_text=0x7f0500c7;
		public static final int power_rela=0x7f0500c8;
		public static final int power_text=0x7f0500c9;
		public static final int inwater_rela=0x7f0500ca;
		public static final int inwater_text=0x7f0500cb;
		
		
		public static final int pingjia=0x7f0500ee;
		public static final int pingjiaBtn=0x7f0500ef;
		public static final int showfaceDialog=0x7f0500eb;
		public static final int star=0x7f0500ed;
		public static final int style=0x7f0500ec;
		public static final int date=0x7f0500f0;
		
		public static final int lineconnect_rela=0x7f0500c4;
		public static final int lineconnect_text=0x7f0500c5;
		public static final int camera_rela=0x7f0500c2;
		public static final int camera_text=0x7f0500c3;
		public static final int sound_rela=0x7f0500c0;
		public static final int sound_text=0x7f0500c1;
		public static final int press_key_rela=0x7f0500be;
		public static final int press_key_text=0x7f0500bf;
		
		public static final int chat_destroy=0x7f050095;
		public static final int chat_line=0x7f0500ea;
		
		public static final int switchText=0x7f050098;
		public static final int  switch_Line=0x7f050097;
		public static final int version=0x7f05009b;
		public static final int  face_distroy=0x7f050093;
		public static final int share=0x7f050099;
		
		public static final int real_pass=0x7f050088;
		
		public static final int vCode=0x7f050085;
		public static final int get=0x7f050086;
		public static final int setpass=0x7f050087;
		public static final int member_change=0x7f050089;
		public static final int save=0x7f05008c;
		public static final int gologin=0x7f050091;
		public static final int personchangeInformation=0x7f050092;
		public static final int groupShop_destroy=0x7f050094;
		public static final int pushSet=0x7f050096;
		
		public static final int layout=0x7f050117;
		public static final int line=0x7f0500e6;
		public static final int line_border=0x7f0500e7;
		public static final int left_rela=0x7f050103;
		public static final int left_headimage=0x7f050105;
		public static final int zzzlabel1=0x7f050104;
		public static final int left_username=0x7f050106;
		public static final int  leftcontent=0x7f050107;
		public static final int  left_image=0x7f050108;
		public static final int  right_rela=0x7f050109;
		public static final int  right_headimage=0x7f05010a;
		public static final int  right_username=0x7f05010b;
		public static final int  rightcontent=0x7f05010c;
		public static final int  right_image=0x7f05010d;
		
		public static final int chat_msg_content_tv=0x7f050110;
		public static final int image=0x7f050126;
	
		public static final int right=0x7f0500f1;
		
		
		public static final int detailviewPager=0x7f050120;
		
		public static final int navi=0x7f05011d;
		public static final int line_daohang=0x7f050115;
		public static final int cancel=0x7f050113;
		public static final int queding=0x7f050114;
		public static final int load_layout=0x7f050116;
		public static final int tip=0x7f050118;
		public static final int lastupdate_time=0x7f050119;
		public static final int progress=0x7f05011b;
		
		public static final int image_qidong=0x7f05012c;
		public static final int refreshing=0x7f050127;
		
		public static final int lastUpdate=0x7f050128;
		
		
		public static final int sina_line=0x7f05012b;
		public static final int weixin_line=0x7f050129;
		public static final int weixin_friend_line=0x7f05012a;
		
		public static final int line_pic=0x7f050125;
		public static final int loading=0x7f050124;
		public static final int noData=0x7f050122;
		public static final int loadFull=0x7f050121;
		public static final int more=0x7f050123;
		
	
		public static final int shopPhone=0x7f05011f;
		public static final int navti_rela=0x7f0500e0;
		public static final int buxian=0x7f050042;
		
		
		public static final int tijiao=0x7f0500e5;
		public static final int my_maps_view=0x7f0500df;
		
		public static final int bottom=0x7f0500de;
		public static final int buttom=0x7f050014;
		
		public static final int line_up=0x7f0500d1;
		
		public static final int  qiehuan=0x7f0500d0;
		public static final int  title_callpriceText=0x7f0500cf;
		public static final int  getRepairCallprices=0x7f0500ce;
		public static final int immediate_callprices_listview=0x7f0500dd;
		
		
		public static final int  other_rela=0x7f0500cc;
	
		public static final int  other_text=0x7f0500cd;
		
		public static final int content_null=0x7f050082;
		
		public static final int  pls_shop_call_prices_line=0x7f0500b4;
		
		public static final int   searchResultListview=0x7f0500b5;
		/**
		 * 手机屏幕信息
		 */
		public static final int  screen_rela=0x7f0500b6;

		public static final int  screen_touch_rela=0x7f0500ba;

		public static final int  screen_touch_text=0x7f0500bb;
		
		public static final int  screen_show_rela=0x7f0500bc;
		
		public static final int  screen_show_text=0x7f0500bd;
		
		public static final int  chenge_openwhat_rela= 0x7f05005f;
		public static final int  chenge_openwhat_text= 0x7f050060;
		
		public static final int  pls_shop_call_line=0x7f0500ff;
		
		public static final int  pic_show=0x7f0500b3;
		
		public static final int  product_params=0x7f0500b2;
		
		public static final int  groud_buyText=0x7f05007f;
		public static final int  yes_prize=0x7f05007b;
		public static final int  yes_goods=0x7f05007c;
		public static final int  no_prize=0x7f05007a;
		public static final int  line_distroy=0x7f05007d;
		public static final int  listview=0x7f05007e;
		
		public static final int  line2 =0x7f0500e9;
		public static final int  check=0x7f05009a;
		public static final int  check_agree=0x7f05008b;
		
		public static final int price=0x7f0500e2;
		public static final int chat_msg_time=0x7f050102;
		
		public static final int addressName=0x7f0500e1;
		
		
		public static final int slideBar=0x7f05018a;
		public static final int section=0x7f050186;

		public static final int search_text=0x7f050188;

		public static final int  listView=0x7f050189;
		public static final int tv_username=0x7f05010f;
		public static final int info=0x7f050112;
		

		public static final int right_line=0x7f0500e3;
		public static final int refresh_Text=0x7f0500e4;
		public static final int check_update_layout=0x7f050153;
		public static final int member_register=0x7f05009d;
		
		/**
		 * 友盟社区
		 */
		public static final int umeng_socialize_title_middle_left=0x7f0501b7;
		public static final int umeng_socialize_title_middle_right=0x7f0501b8;
		public static final int umeng_socialize_title_bar_leftBt=0x7f0501b4;
		public static final int umeng_socialize_title_bar_rightBt=0x7f0501b9;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0501ba;
		public static final int umeng_socialize_title_bar_middleTv=0x7f0501b5;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f0501b6;
		public static final int umeng_socialize_progress=0x7f05018b;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f0501b1;
		public static final int umeng_socialize_shareboard_image=0x7f0501b0;
		public static final int umeng_socialize_follow_layout=0x7f0501a5;
		public static final int umeng_socialize_follow=0x7f05019f;
		public static final int umeng_socialize_follow_check=0x7f0501a0;
		public static final int umeng_socialize_titlebar=0x7f05019e;
		public static final int umeng_socialize_full_alert_dialog_divider=0x7f05019d;
		public static final int umeng_socialize_line_serach=0x7f050187;
		public static final int umeng_socialize_share_info=0x7f050138;
		public static final int umeng_socialize_title=0x7f050137;
		public static final int umeng_socialize_list_recently_fds_root=0x7f05012e;
		public static final int umeng_socialize_switcher=0x7f05012d;
		public static final int umeng_socialize_list_fds_root=0x7f050131;
		public static final int umeng_socialize_list_fds=0x7f05012f;
		public static final int umeng_socialize_list_progress=0x7f050130;
		public static final int umeng_socialize_avatar_imv=0x7f050132;
		public static final int umeng_socialize_text_view=0x7f050133;
		public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f050134;
		public static final int umeng_socialize_full_alert_dialog_item_text=0x7f050135;
		public static final int umeng_socialize_full_alert_dialog_item_status=0x7f050136;
		public static final int umeng_socialize_platforms_lv=0x7f050139;
		public static final int umeng_socialize_platforms_lv_second=0x7f05013a;
		public static final int umeng_socialize_tipinfo=0x7f05018c;
		public static final int umeng_socialize_alert_body=0x7f05018d;
		public static final int umeng_socialize_alert_footer=0x7f05018e;
		public static final int umeng_socialize_alert_button=0x7f05018f;
		public static final int umeng_socialize_bind_qzone=0x7f050190;
		public static final int umeng_socialize_bind_tel=0x7f050191;
		public static final int umeng_socialize_bind_sina=0x7f050192;
		public static final int umeng_socialize_bind_renren=0x7f050193;
		public static final int umeng_socialize_bind_douban=0x7f050194;
		public static final int umeng_socialize_bind_no_tip=0x7f050195;
		public static final int umeng_socialize_bind_cancel=0x7f050196;
		public static final int umeng_xp_ScrollView=0x7f050198;
		public static final int umeng_socialize_first_area_title=0x7f050199;
		public static final int umeng_socialize_first_area=0x7f05019a;
		public static final int umeng_socialize_second_area_title=0x7f05019b;
		public static final int umeng_socialize_second_area=0x7f05019c;
		public static final int umeng_socialize_share_root=0x7f0501a2;
		public static final int umeng_socialize_share_titlebar=0x7f0501a3;
		public static final int umeng_socialize_share_bottom_area=0x7f0501a4;
		public static final int umeng_socialize_share_location=0x7f0501a6;
		public static final int umeng_socialize_location_ic=0x7f0501a7;
		public static final int umeng_socialize_location_progressbar=0x7f0501a8;
		public static final int umeng_socialize_share_at=0x7f0501a9;
		public static final int umeng_socialize_share_previewImg=0x7f0501aa;
		public static final int umeng_socialize_share_previewImg_remove=0x7f0501ab;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f0501ac;
		public static final int umeng_socialize_share_edittext=0x7f0501ad;
		public static final int umeng_socialize_share_word_num=0x7f0501ae;
		public static final int umeng_socialize_post_fetch_image=0x7f0501af;
		public static final int umeng_socialize_spinner_img=0x7f0501b2;
		public static final int umeng_socialize_spinner_txt=0x7f0501b3;
		public static final int umeng_update_frame=0x7f0501bb;
		public static final int umeng_update_wifi_indicator=0x7f0501bc;
		public static final int umeng_update_id_close=0x7f0501bd;
		public static final int umeng_update_content=0x7f0501be;
		public static final int umeng_update_id_check=0x7f0501bf;
		public static final int umeng_update_id_ok=0x7f0501c0;
		public static final int umeng_update_id_cancel=0x7f0501c1;
		public static final int umeng_update_id_ignore=0x7f0501c2;
		public static final int umeng_common_icon_view=0x7f05013b;
		public static final int umeng_common_notification_controller=0x7f05013c;
		public static final int umeng_common_rich_notification_continue=0x7f05013d;
		public static final int umeng_common_rich_notification_cancel=0x7f05013e;
		public static final int umeng_common_progress_text=0x7f050141;
		public static final int umeng_common_progress_bar=0x7f050142;
		public static final int umeng_common_notification=0x7f05013f;
		public static final int umeng_common_title=0x7f050140;
		public static final int umeng_example_home_btn_analytics=0x7f050143;
		public static final int umeng_example_home_btn_update=0x7f050144;
		public static final int umeng_example_home_btn_fb=0x7f050145;
		public static final int umeng_example_home_btn_plus=0x7f050146;
		public static final int umeng_example_update_btn_check_update=0x7f050147;
		public static final int umeng_example_tab_text=0x7f050148;
		public static final int umeng_example_update_btn_is_ignore=0x7f050166;
		public static final int umeng_example_update_btn_download_file=0x7f050167;
		public static final int umeng_example_update_btn_show_ui=0x7f050168;
		public static final int umeng_example_update_btn_show_dialog=0x7f050163;
		public static final int umeng_example_update_btn_show_notification=0x7f050164;
		public static final int umeng_example_update_btn_start_download=0x7f05016a;
		public static final int umeng_example_update_btn_ignore_update=0x7f05016c;
		public static final int umeng_example_update_check_update=0x7f05016d;
		public static final int umeng_example_update_btn_auto_update=0x7f05016e;
		public static final int umeng_example_update_btn_force_update=0x7f05016f;
		public static final int umeng_example_update_btn_silent_update=0x7f050170;
		
		public static final int  imageview=0x7f0500f7;
		public static final int  time=0x7f0500f8;
		public static final int head_imageview=0x7f0500fa;
		public static final int  introduce=0x7f0500fe;   
		public static final int  imm_title=0x7f0500fb;   
		public static final int imm_prices=0x7f0500fc;  
		public static final int  imm_distance=0x7f0500fd;   
	
		public static final int  text=0x7f0500f5;   
	
		public static final int chat_msg_content_iv=0x7f050111;   
		
		
		public static final int shopPromotionText =0x7f050080;   
		public static final int promotionlist =0x7f050081;   
		
		public static final int  imageBack=0x7f0500f3;
		public static final int rednoti=0x7f0500f6;
		public static final int finishText=0x7f0500f2;
		
		public static final int shopdetail_listview=0x7f0500e8;
		
		public static final int line_address=0x7f050101;
		
		
		public static final int  msg_user_avatar_iv=0x7f05010e;
		public static final int code_space_text1=0x7f050157;
		public static final int  code_space_text2=0x7f050159;
		public static final int update_result_code=0x7f050158;
		public static final int update_return_code1=0x7f050156;
		
		public static final int update_listener_layout=0x7f050150;
		public static final int update_listener_code=0x7f050151;
		public static final int update_listener_check=0x7f050152;
		public static final int update_process_code_layout=0x7f05015a;
		public static final int update_process_text5=0x7f050155;
		public static final int update_result_end_text=0x7f05015d;
		public static final int update_default_layout=0x7f050162;
		public static final int update_toast_code=0x7f05015b;
		public static final int update_show_ui_code=0x7f05015c;
		public static final int update_plan_radiogroup=0x7f05015f;
		public static final int update_tip_text=0x7f050169;
		public static final int update_custom_layout=0x7f050165;
		public static final int diy_update_layout=0x7f05015e;
		
		public static final int  progress_bar_parent=0x7f0501a1;  
		
		/**
		 * 滑动菜单控制
		 */
		public static final int drawer_layout = 0x7f050149;
		public static final int content_frame = 0x7f05014a;
		public static final int left_drawer = 0x7f05014b;
		public static final int auto_popup_radiogroup = 0x7f05014d;
		public static final int auto_popup_text = 0x7f05014c;
		public static final int btn_auto_popup_true = 0x7f05014e;
		public static final int btn_auto_popup_false = 0x7f05014f;
		
		/**
		 * 自动更新
		 */
		public static final int update_return_layout = 0x7f050154;
		
		public static final int umeng_example_update_btn_start_install = 0x7f05016b;
		public static final int umeng_example_update_btn_default = 0x7f050171;
		
		
		
		public static final int delta_radiogroup = 0x7f050177;
		public static final int delta_text = 0x7f050176;
		public static final int dialog_listener_code = 0x7f050183;
		public static final int dialog_listener_check = 0x7f050182;
		public static final int download_listener_code = 0x7f050185;
		public static final int download_listener_check = 0x7f050184;
		public static final int wifi_only_radiogroup = 0x7f050173;
		public static final int wifi_only_text = 0x7f050172;
		public static final int rich_notification_radiogroup = 0x7f05017b;
		public static final int rich_notification_text = 0x7f05017a;
		public static final int style_radiogroup = 0x7f05017f;
		public static final int style_text = 0x7f05017e;
		public static final int btn_wifi_only_true = 0x7f050174;
		public static final int btn_wifi_only_false = 0x7f050175;
		public static final int btn_delta_true = 0x7f050178;
		public static final int btn_delta_false = 0x7f050179;
		public static final int btn_rich_notification_true = 0x7f05017c;
		public static final int btn_rich_notification_false = 0x7f05017d;
		public static final int btn_default = 0x7f050160;
		public static final int btn_custom = 0x7f050161;
		public static final int btn_style_dialog = 0x7f050180;
		public static final int btn_style_notification = 0x7f050181;
		
		
		/**
		 * 下拉刷新
		 */
		public static final int header = 0x7f050197;
		
		public static final int action_settings = 0x7f0501c3;
}
	public static final class layout {
	
		public static final int activity_phone_call_all_choice_layout=0x7f03000b;
		public static final int adapter_phone_shop_detail_layout=0x7f03002b;
		public static final int activity_phone_game_layout=0x7f03000e;
		public static final int baidumap_dialog_layout=0x7f03002e;
		public static final int activity_main=0x7f030006;
		public static final int activity_phone_groupshop_layout=0x7f03000f;
		
		
		public static final int activity_group_shop_detail_layout=0x7f030004;
		public static final int active_view_shop_detail_layout=0x7f030000;
		
		public static final int activity_group_shop_distroy_layout=0x7f030005;
		public static final int adapter_group_shop_distroy_layout=0x7f030023;
		public static final int activity_member_login_layout=0x7f030008;
		public static final int activity_member_content_face_destroy_layout=0x7f030007;
		public static final int header_layout=0x7f030038;
		public static final int adapter_face_destroy_finish_layout=0x7f030020;
		public static final int adapter_face_destroy_infinish_layout=0x7f030021;
		public static final int activity_phone_repair_layout=0x7f030016;
		public static final int  activity_phone_member_agree_layout=0x7f030010;
		public static final int  activity_phone_member_forget_pass_layout=0x7f030011;
		public static final int activity_message_list_layout=0x7f030009;
		public static final int activity_city_layout = 0x7f030002;
		
		public static final int activity_phone_advertis_detail_layout = 0x7f03000a;
		public static final int activity_phone_changeline_layout = 0x7f03000d;
		
		public static final int activity_phone_selectfault_layout= 0x7f030019;
		
		public static final int activity_phone_callprices_layout= 0x7f03000c;
		
		public static final int adapter_phone_callprices_choice_layout = 0x7f030027;
		
		public static final int adapter_phone_search_result_layout = 0x7f03002a;
		public static final int activity_phone_search_result_layout = 0x7f030018;
		
		public static final int activity_phone_search_result_detail_layout = 0x7f030017;
	
		
		
		public static final int activity_shop_detail_layout=0x7f03001c;
		
		public static final int activity_shop_detail_layout_view=0x7f03001d;
		public static final int splea_view_layout=0x7f030040;
		
		/**
		 * 自定义分享
		 */
		public static final int share_dialog=0x7f03003f;
		
		public static final int listview_footer=0x7f03003c;
		public static final int pictrue_dialog=0x7f03003d;
		
		public static final int activity_shop_detail_test_layout=0x7f03001e;
		
		public static final int chat_item_msg_left=0x7f03002f;
		public static final int chat_item_msg_right=0x7f030030;

		/**
		 * 自定义拉动刷新listview头部、尾部相关
		 */
		public static final int pull_to_refresh_header=0x7f03003e;
		
		public static final int activity_chat_layout=0x7f030001;
		public static final int activity_evaluation_layout=0x7f030003;
		public static final int activity_province_layout=0x7f03001b;
		public static final int activity_shopdetail_map_layout=0x7f03001f;
		public static final int adapter_group_promotion_layout=0x7f030022;
		public static final int adapter_group_shop_layout=0x7f030024;
		public static final int adapter_line_layout=0x7f030025;
		public static final int adapter_message_layout=0x7f030026;
		public static final int adapter_phone_repair_in_layout=0x7f030028;
		public static final int adapter_phone_repair_out_layout=0x7f030029;
		public static final int adapter_singer_layout=0x7f03002d;
		public static final int daohang_dialog=0x7f030031;
		public static final int dialoglayout=0x7f030035;
		public static final int face_dialog=0x7f030036;
		public static final int footer_layout=0x7f030037;
		public static final int headview_shop_detail_layout=0x7f030039;
		public static final int headview_shop_detail_test_layout=0x7f03003a;
		public static final int ingroupshop_dialog=0x7f03003b;
		public static final int textlayout=0x7f030041;

		
		/**
		 * 友盟公化社区相关
		 */
		public static final int umeng_bak_at_list=0x7f030042;
		public static final int umeng_bak_at_list_item=0x7f030043;
		public static final int umeng_bak_platform_item_simple=0x7f030044;
		public static final int umeng_bak_platform_selector_dialog=0x7f030045;
		public static final int umeng_socialize_at_item=0x7f030050;
		public static final int umeng_socialize_at_overlay=0x7f030051;
		public static final int umeng_socialize_at_view=0x7f030052;
		public static final int umeng_socialize_base_alert_dialog=0x7f030053;
		public static final int umeng_socialize_base_alert_dialog_button=0x7f030054;
		public static final int umeng_socialize_bind_select_dialog=0x7f030055;
		public static final int umeng_socialize_composer_header=0x7f030056;
		public static final int umeng_socialize_failed_load_page=0x7f030057;
		public static final int umeng_socialize_full_alert_dialog=0x7f030058;
		public static final int umeng_socialize_full_alert_dialog_item=0x7f030059;
		public static final int umeng_socialize_full_curtain=0x7f03005a;
		public static final int umeng_socialize_oauth_dialog=0x7f03005b;
		public static final int umeng_socialize_post_share=0x7f03005c;
		
		public static final int umeng_socialize_shareboard_item=0x7f03005d;
		
		public static final int umeng_socialize_simple_spinner_item=0x7f03005e;
		public static final int umeng_socialize_titile_bar=0x7f03005f;
		
		public static final int umeng_common_download_notification=0x7f030046;
		public static final int umeng_example_about_update=0x7f030047;
		public static final int umeng_example_auto_update=0x7f030048;
		public static final int umeng_example_home_dashboard_fragment=0x7f030049;
		public static final int umeng_example_manual_update=0x7f03004a;
		public static final int umeng_example_silent_update=0x7f03004b;
		public static final int umeng_example_tab_indicator=0x7f03004c;
		public static final int umeng_example_update_main=0x7f03004d;
		public static final int umeng_example_update_process=0x7f03004e;
		public static final int umeng_example_update_setting=0x7f03004f;
		public static final int umeng_update_dialog=0x7f030060;
		
		public static final int dialog_back_view=0x7f030032;
		
		public static final int dialog_inrepair_view=0x7f030033;
		public static final int  dialog_view=0x7f030034;
		public static final int  activity_phone_member_register_layout=0x7f030014;
		public static final int  activity_phone_member_layout=0x7f030013;
		public static final int  activity_phone_member_information_layout=0x7f030012;
		public static final int   activity_phone_member_writer_information_layout=0x7f030015;
		
		public static final int activity_phone_shop_immediate_callprices_layout =0x7f03001a;
		
		public static final int adapter_phone_shop_immediate_callprices_layout =0x7f03002c;
		
	}
	public static final class menu {
		public static final int main=0x7f0b0000;
		
	}
	public static final class string {
		public static final int app_name=0x7f080000;
		public static final int hello_world=0x7f080002;
		public static final int pull_to_refresh=0x7f080003;//下拉刷新
		public static final int release_to_refresh=0x7f080004;//释放即可刷新
		public static final int action_settings=0x7f080001;	
		public static final int lastUpdateTime=0x7f080005;//您最后更新
		
		public static final int load_full=0x7f080006;
		public static final int no_data=0x7f080007;
		public static final int more=0x7f080008;
		public static final int d=0x7f080009;
		
		public static final int pull_to_refresh_pull_label=0x7f08008a;
		public static final int pull_to_refresh_release_label=0x7f08008b;
		public static final int pull_to_refresh_refreshing_label=0x7f08008c;
		public static final int pull_to_refresh_tap_label=0x7f08008d;
		public static final int actionbar_activity_not_found=0x7f08001f;
		public static final int com_facebook_loading=0x7f0800c5;
		

		public static final int intro=0x7f080021;
		public static final int auto_update=0x7f080022;
		public static final int auto_update_code=0x7f08002b;
		public static final int force_update=0x7f080023;
		public static final int silent_update=0x7f080024;
		public static final int drawer_open=0x7f080025;
		public static final int drawer_close=0x7f080026;
		public static final int umeng_example_home_btn_xp=0x7f08000b;
		public static final int umeng_example_home_btn_update=0x7f08000f;
		public static final int umeng_example_home_btn_xp_ufp=0x7f080010;
		public static final int umeng_example_xp_home_btn_container=0x7f080011;
		public static final int umeng_example_xp_home_btn_banner=0x7f080012;
		public static final int umeng_example_xp_home_btn_banner_ufp=0x7f080013;
		public static final int umeng_example_xp_home_btn_handler=0x7f080014;
		public static final int umeng_example_xp_home_btn_handler_ufp=0x7f080015;
		public static final int umeng_example_xp_home_btn_tab=0x7f080016;
		public static final int umeng_example_xp_home_btn_custom=0x7f080017;
		public static final int umeng_example_xp_home_btn_wap=0x7f080018;
		public static final int umeng_example_xp_home_btn_wap_ufp=0x7f080019;
		public static final int umeng_example_xp_home_btn_textlink=0x7f08001a;
		public static final int umeng_example_xp_home_btn_container_header=0x7f08001b;
		public static final int umeng_example_xp_home_btn_push_header=0x7f08001c;
		public static final int umeng_example_xp_home_handler_icons=0x7f08001d;
		public static final int umeng_example_home_hint_wait=0x7f080020;
				
		
		/**
		 * 友盟更新相关
		 */
		public static final int about_update_text1=0x7f080027;
		public static final int about_update_text2=0x7f080028;
		public static final int silent_update_text1=0x7f08002e;
		public static final int silent_update_code=0x7f08002f;
		public static final int default_text=0x7f080030;
		public static final int true_text=0x7f080032;
		public static final int false_text=0x7f080033;
		public static final int update_setting_text1=0x7f080034;
		public static final int update_setting_text2=0x7f080035;
		public static final int update_setting_text3=0x7f080036;
		public static final int update_setting_text4_1=0x7f080039;
		public static final int update_setting_text4_2=0x7f08003a;
		public static final int wifi_only_text_true=0x7f080037;
		public static final int wifi_only_text_false=0x7f080038;
		

		
		public static final int  delta_text_true=0x7f08003b;
		public static final int  delta_text_false=0x7f08003c;
		public static final int update_setting_text5=0x7f08003d;
		
		public static final int auto_popup_text_true=0x7f08003e;
		
		public static final int auto_popup_text_false=0x7f08003f;
		
		public static final int rich_notification_text_true=0x7f080041;
		public static final int rich_notification_text_false=0x7f080042;
		public static final int update_setting_text6=0x7f080043;
		
		public static final int style_text_dialog=0x7f080044;
		public static final int style_text_notification=0x7f080045;
		public static final int notification_text=0x7f080047;
		public static final int update_setting_text7=0x7f080040;
		
		public static final int update_callback_text1=0x7f080048;
		public static final int update_callback_text2=0x7f080049;
		public static final int update_callback_text3=0x7f08004a;
		public static final int update_callback_text4=0x7f08004e;
		public static final int update_callback_text5=0x7f080052;
		public static final int update_listener_text=0x7f08004b;
		public static final int update_listener_null=0x7f08004c;
		public static final int update_listener_not_null=0x7f08004d;
		public static final int dialog_text=0x7f080046;
		
		public static final int  dialog_listener_text=0x7f08004f;
		public static final int dialog_listener_null=0x7f080050;
		public static final int dialog_listener_not_null=0x7f080051;
		public static final int download_listener_text=0x7f080053;
		public static final int download_listener_null=0x7f080054;
		public static final int download_listener_not_null=0x7f080055;
		public static final int update_process_text5=0x7f08005a;
		public static final int update_process_text1=0x7f080056;
		public static final int update_process_text2=0x7f080057;
		public static final int update_process_text3=0x7f080058;
		public static final int update_process_text4=0x7f080059;
		
		public static final int update_result_yes=0x7f08005e;
		public static final int update_toast_yes=0x7f08005f;
		public static final int update_result_no=0x7f080060;
		public static final int update_toast_no=0x7f080061;
		public static final int update_result_nonewifi=0x7f080062;
		public static final int update_toast_nonewifi=0x7f080063;
		public static final int update_result_timeout=0x7f080064;
		public static final int update_toast_timeout=0x7f080065;
		public static final int update_default=0x7f080067;
		public static final int update_custom=0x7f080068;
		
		
		public static final int umeng_example_home_btn_ad=0x7f08000c;
		public static final int umeng_example_home_btn_tools=0x7f08000d;
		public static final int umeng_example_fb_home_btn_simple=0x7f08001e;
		
		
		public static final int  manual_update_text1=0x7f08002c;
		public static final int manual_update_code=0x7f08002d;
		
		public static final int btn_default=0x7f080031;
		public static final int btn_check=0x7f080029;
		public static final int btn_download_file=0x7f080072;
		public static final int btn_is_ignore=0x7f080070;
		public static final int is_ignore_code=0x7f08006f;
		
		public static final int btn_show_dialog=0x7f08006a;
		public static final int btn_show_notification=0x7f08006b;
		public static final int show_dialog_code=0x7f08006c;
		public static final int show_notification_code=0x7f08006d;
		public static final int download_file_code=0x7f080071;
		
		public static final int btn_show_ui=0x7f080074;
		
		public static final int  btn_start_download=0x7f080076;
		
		public static final int start_download_code=0x7f080075;
		public static final int btn_start_install=0x7f080078;
		
		public static final int start_install_code=0x7f080077;
		public static final int btn_ignore_update=0x7f08007a;
		public static final int  ignore_update_code=0x7f080079;
		
		public static final int update_return_code=0x7f08005b;
		public static final int code_space=0x7f08005d;
		/**
		 * 自动更新相关
		 */
		public static final int auto_update_text1=0x7f08002a;
		public static final int update_code_end=0x7f08005c;
		public static final int  update_process_text6=0x7f080066;
		
		public static final int update_process_text7=0x7f080069;
		public static final int update_process_text8=0x7f08006e;
		public static final int update_process_text9=0x7f080073;
		

		
		public static final int umeng_example_home_btn_fb=0x7f08000e;
		public static final int umeng_example_home_btn_plus=0x7f0800be;	
		public static final int umeng_example_home_btn_analytics=0x7f08000a;	

		public static final int umeng_common_action_info_exist=0x7f08007b;
		public static final int umeng_common_info_interrupt=0x7f08007c;
		public static final int umeng_common_action_pause=0x7f08007d;
		public static final int umeng_common_action_continue=0x7f08007e;
		public static final int umeng_common_action_cancel=0x7f08007f;
		public static final int umeng_common_download_notification_prefix=0x7f080080;
		public static final int umeng_common_pause_notification_prefix=0x7f080081;
		public static final int umeng_common_start_download_notification=0x7f080082;
		public static final int umeng_common_start_patch_notification=0x7f080083;
		public static final int umeng_common_network_break_alert=0x7f080084;
		public static final int umeng_common_download_failed=0x7f080085;
		public static final int umeng_common_download_finish=0x7f080086;
		public static final int umeng_common_patch_finish=0x7f080087;
		public static final int umeng_common_silent_download_finish=0x7f080088;
		public static final int umeng_common_icon=0x7f080089;

		public static final int umeng_socialize_network_break_alert=0x7f08008e;
		public static final int umeng_socialize_comment=0x7f08008f;
		public static final int umeng_socialize_comment_detail=0x7f080090;
		public static final int umeng_socialize_back=0x7f080091;
		public static final int umeng_socialize_near_At=0x7f080092;
		public static final int umeng_socialize_friends=0x7f080093;
		public static final int umeng_socialize_send=0x7f080094;
		public static final int umeng_socialize_tip_blacklist=0x7f080095;
		public static final int umeng_socialize_tip_loginfailed=0x7f080096;
		public static final int umeng_socialize_msg_sec=0x7f080097;
		public static final int umeng_socialize_msg_min=0x7f080098;
		public static final int umeng_socialize_msg_hor=0x7f080099;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f08009a;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f08009b;
		public static final int umeng_socialize_share_content=0x7f08009c;
		public static final int umeng_socialize_login_qq=0x7f08009d;
		public static final int umeng_socialize_login=0x7f08009e;
		public static final int umeng_socialize_text_choose_account=0x7f08009f;
		public static final int umeng_socialize_text_authorize=0x7f0800a0;
		public static final int umeng_socialize_text_unauthorize=0x7f0800a1;
		public static final int umeng_socialize_text_ucenter=0x7f0800a2;
		public static final int umeng_socialize_text_login_fail=0x7f0800a3;
		public static final int umeng_socialize_text_comment_hint=0x7f0800a4;
		public static final int umeng_socialize_text_friend_list=0x7f0800a5;
		public static final int umeng_socialize_text_visitor=0x7f0800a6;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0800a7;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0800a8;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0800a9;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0800aa;
		public static final int umeng_socialize_text_waitting=0x7f0800ab;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0800ac;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0800ad;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0800ae;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0800af;
		public static final int umeng_socialize_text_waitting_qq=0x7f0800b0;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0800b1;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0800b2;
		public static final int umeng_socialize_text_waitting_message=0x7f0800b3;
		public static final int umeng_socialize_text_loading_message=0x7f0800b4;
		public static final int umeng_socialize_text_tencent_key=0x7f0800b5;
		public static final int umeng_socialize_text_sina_key=0x7f0800b6;
		public static final int umeng_socialize_text_qq_key=0x7f0800b7;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0800b8;
		public static final int umeng_socialize_text_renren_key=0x7f0800b9;
		public static final int umeng_socialize_text_douban_key=0x7f0800ba;
		public static final int umeng_socialize_text_weixin_key=0x7f0800bb;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0800bc;
		public static final int umeng_socialize_text_add_custom_platform=0x7f0800bd;
		public static final int umeng_socialize_text_waitting_share=0x7f0800bf;
		public static final int umeng_socialize_content_hint=0x7f0800c0;
		public static final int umeng_socialize_cancel_btn_str=0x7f0800c1;
		public static final int umeng_socialize_send_btn_str=0x7f0800c2;
		public static final int umeng_socialize_img_des=0x7f0800c3;
		public static final int umeng_socialize_share=0x7f0800c4;
		
		
		/**
		 * 友盟更新字段
		 */
		public static final int UMBreak_Network = 0x7f0800c6;
		public static final int UMNewVersion = 0x7f0800c8;
		public static final int UMUpdateTitle = 0x7f0800c7;
		public static final int UMUpdateContent = 0x7f0800c9;
		public static final int UMTargetSize = 0x7f0800cb;
		public static final int UMUpdateSize = 0x7f0800ca;
		public static final int UMGprsCondition = 0x7f0800cc;
		public static final int UMUpdateNow = 0x7f0800cd;
		public static final int UMAppUpdate = 0x7f0800ce;
		public static final int UMIgnore = 0x7f0800d0;
		public static final int UMNotNow = 0x7f0800cf;
		public static final int UMToast_IsUpdating = 0x7f0800d1;
		public static final int UMDialog_InstallAPK = 0x7f0800d2;
		public static final int UMUpdateCheck = 0x7f0800d3;
	

	}
	public static final class style {
	public static final int AppBaseTheme=0x7f0a0000;
	public static final int AppTheme=0x7f0a0001;
	public static final int customProgressBar=0x7f0a0003;
	public static final int AppTheme_Light=0x7f0a0002;
	public static final int DialogTheme=0x7f0a0004;
	public static final int LoadingDialog=0x7f0a0005;
	public static final int AnimBottom = 0x7f0a0006;
	public static final int FaceDialog = 0x7f0a0007;
	public static final int DashboardButton = 0x7f0a0008;
	public static final int  ActionBar=0x7f0a0009;

	public static final int ActionBarItem=0x7f0a000a;
	public static final int ActionBarHomeItem=0x7f0a000b;
	public static final int ActionBarHomeLogo=0x7f0a000c;
    public static final int ActionBarProgressBar=0x7f0a000d;
	/**
	 *友盟公化社区自定义actionbar 
	 */
	public static final int umeng_socialize_action_bar_itemlayout=0x7f0a000e;
	public static final int umeng_socialize_action_bar_item_im=0x7f0a000f;
	public static final int umeng_socialize_action_bar_item_tv=0x7f0a0010;
	public static final int umeng_socialize_popup_dialog_anim=0x7f0a0011;
	public static final int umeng_socialize_popup_dialog=0x7f0a0012;
	public static final int umeng_socialize_shareboard_animation=0x7f0a0015;
	public static final int umeng_socialize_dialog_animations=0x7f0a0013;
	public static final int umeng_socialize_dialog_anim_fade=0x7f0a0014;
	public static final int Theme_UMDialog=0x7f0a0016;
	public static final int Theme_UMDefault=0x7f0a0017;
	
	public static final int umeng_socialize_divider=0x7f0a0018;
	public static final int umeng_socialize_list_item=0x7f0a0019;
	public static final int umeng_socialize_edit_padding=0x7f0a001a;
	
	}
	public static final class styleable {
		public static final int[] PullToRefresh=new int []{
			R.attr.adapterViewBackground,
			R.attr.headerBackground,
			R.attr.headerTextColor,
			R.attr.mode
		};
		public static final int PullToRefresh_adapterViewBackground=0;
		public static final int PullToRefresh_headerBackground=1;
		public static final int PullToRefresh_headerTextColor=2;
		public static final int PullToRefresh_mode=3;
		
		public static final int[] CircleImageView={
			R.attr.border_width,R.attr.border_color
		};
		public static final int CircleImageView_border_width=0;
		public static final int CircleImageView_border_color=1;
		
		/**
		 * roundedimageview
		 */
		public static final int[] roundedimageview={
			R.attr.border_thickness,R.attr.border_inside_color,R.attr.border_outside_color
			};
		public static final int roundedimageview_border_thickness=0;
		public static final int roundedimageview_border_inside_color=1;
		public static final int roundedimageview_border_outside_color=2;
		
		
	
	
	}
}
