package com.jd.mobiledd.sdk;

public final class R {
    public static final class anim {
        /**  渐现动画  */
        public static final int jd_dongdong_sdk_fade_in=2131034154;
        /**  渐隐动画  */
        public static final int jd_dongdong_sdk_fade_out=2131034155;

        /**  图库Acitivty渐现动画  */
        public static final int jd_dongdong_sdk_gallery_fade_in=2131034156;
        /**  图库Acitivty渐隐动画  */
        public static final int jd_dongdong_sdk_gallery_fade_out=2131034157;

        public static final int jd_dongdong_sdk_anim_enter = 2131034152;
        public static final int jd_dongdong_sdk_anim_exit = 2131034153;
        public static final int jd_dongdong_sdk_infinite_anim = 2131034158;
    }
    public static final class array {
        public static final int text_function=2131623955;
        public static final int image_function=2131623947;
        public static final int text_history_function=2131623956;
        public static final int default_text_function = 2131623945;
        public static final int default_image_function = 2131623941;
        public static final int default_smiley_names = 2131623942;
        public static final int default_smiley_texts = 2131623943;
        public static final int default_smiley_url = 2131623944;
        public static final int audio_function = 2131623936;
        public static final int default_audio_function = 2131623940;
        public static final int list_dialog_picetur = 2131623952;
    }

    public static final class attr {
        public static final int spacing=2130772016;
        public static final int verticalSpacing=2130772258;
        public static final int horizontalSpacing=2130772257;
        public static final int layout_newLine=2130772259;
        public static final int layout_horizontalSpacing=2130772260;
        public static final int layout_verticalSpacing=2130772261;

        public static final int layoutManager=2130772377;
        public static final int spanCount=2130772378;
        public static final int reverseLayout=2130772379;
        public static final int stackFromEnd=2130772380;

        public static final int mode = 2130772422;
        public static final int viewAbove = 2130772423;
        public static final int viewBehind = 2130772424;
        public static final int behindOffset = 2130772425;
        public static final int behindWidth = 2130772426;
        public static final int behindScrollScale = 2130772427;
        public static final int touchModeAbove = 2130772428;
        public static final int touchModeBehind = 2130772429;
        public static final int shadowDrawable = 2130772430;
        public static final int shadowWidth = 2130772431;
        public static final int fadeEnabled = 2130772432;
        public static final int fadeDegree = 2130772433;
        public static final int selectorEnabled = 2130772434;
        public static final int selectorDrawable = 2130772435;

    }
    public static final class color {
        public static final int darkgray=2131558566;
        public static final int whitegray=2131559087;
        public static final int gray=2131558646;
        public static final int coral=2131558553;
        public static final int tomato=2131559031;
        public static final int goldenrod=2131558644;
        public static final int dodgerblue=2131558617;
        public static final int drakgray=2131558618;

        public static final int black = 2131558462;
        public static final int orange = 2131558866;
        public static final int orangered = 2131558867;
        public static final int menu_bg = 2131558828;
        public static final int actionbar_background_gray = 2131558413;
        public static final int activity_gallery_bottom_bar_outline = 2131558415;
        public static final int jd_dongdong_sdk_text_blue = 2131558675;
        public static final int jd_dongdong_sdk_title_bar_red_bg = 2131558679;
        public static final int white = 2131559086;
        public static final int layout_gallery_listview_divider_color = 2131558754;
        public static final int dd_activity_chatting_bg = 2131558582;
        public static final int jd_dongdong_sdk_F23030 = 2131558662;
        public static final int jd_dongdong_sdk_232326 = 2131558661;
        public static final int chat_eva_title_checked = 2131558503;
        public static final int chat_eva_title_unchecked = 2131558504;
        public static final int chartreuse = 2131558502;
        public static final int jd_dongdong_sdk_text_gray = 2131558677;
        public static final int jd_dongdong_sdk_common_skill_title = 2131558666;
        public static final int jd_dongdong_sdk_text_black = 2131558674;
        public static final int jd_dongdong_sdk_common_bg = 2131558664;
        public static final int jd_dongdong_sdk_common_skill_item = 2131558665;
        public static final int jd_dongdong_sdk_new_mgs_notice = 2131558669;
        public static final int jd_dongdong_sdk_send_url_bg = 2131558671;
        public static final int jd_dongdong_sdk_transparent = 2131558680;
        public static final int jd_dongdong_sdk_wight_bg = 2131558681;
        public static final int jd_dongdong_sdk_navigation_item_background_pressed = 2131558668;
        public static final int jd_dongdong_sdk_text_error = 2131558676;
        public static final int jd_dongdong_sdk_slide_listview_focus = 2131558672;
        public static final int jd_dongdong_sdk_chatlist_unreadmsg = 2131558663;
        public static final int jd_dongdong_sdk_text_white = 2131558678;
        public static final int jd_dongdong_sdk_mgs_notice_text = 2131558667;
        public static final int jd_dongdong_sdk_new_mgs_notice_text = 2131558670;
        public static final int jd_dongdong_sdk_slide_listview_nomal = 2131558673;
        public static final int jd_dongdong_sdk_button_dialog_neg_font_color = 2131559115;
        public static final int red = 2131558938;
        public static final int transparent = 2131559038;

    }
    public static final class dimen {
        public static final int TxtSize13sp=2131230941;
        public static final int TxtSize9sp=2131230948;
        public static final int TxtSize12sp=2131230940;
        public static final int TxtSize15sp=2131230943;
        public static final int TxtSize16sp=2131230944;
        public static final int TxtSize7sp=2131230947;
        public static final int msg_notice_textsize = 2131230925;
        public static final int new_msg_notice_textsize = 2131230926;
        public static final int msg_notice_more = 2131230924;
        public static final int msg_notice = 2131230923;
        public static final int activity_vertical_margin = 2131230914;
        public static final int activity_horizontal_margin = 2131230913;
        public static final int dp_2 = 2131231092;
        public static final int dp_4 = 2131231102;
        public static final int dp_48 = 2131231104;
        public static final int dp_75 = 2131231113;
        public static final int dp_80 = 2131231115;
        public static final int dp_8 = 2131231114;
        public static final int dp_56 = 2131231107;
        public static final int dp_50 = 2131231106;
        public static final int dp_176 = 2131231090;
        public static final int dp_5 = 2131231105;
        public static final int dp_16 = 2131231088;
        public static final int dp_20 = 2131231093;
        public static final int dp_10 = 2131231083;
        public static final int base_ui_jd_dialog_button_content_height = 2131231012;
        public static final int base_ui_jd_dialog_button_text_size = 2131231013;
        public static final int base_ui_jd_dialog_content_padding = 2131231014;
        public static final int base_ui_jd_dialog_textview_margin_bottom = 2131231015;
        public static final int base_ui_jd_dialog_textview_margin_top = 2131231016;
        public static final int base_ui_jd_dialog_textview_size = 2131231017;
        public static final int base_ui_jd_dialog_title_margin_top = 2131231018;
        public static final int base_ui_jd_dialog_width = 2131231019;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231153;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131231154;
        public static final int item_touch_helper_swipe_escape_velocity = 2131231155;
        public static final int jdtoast_max_width = 2131231156;
        public static final int jdtoast_min_width = 2131231157;
        public static final int radius = 2131231216;

    }
    public static final class drawable {
         public static final int jd_dongdong_sdk_notify = 2130838457;
         public static final int jd_dongdong_sdk_bg_choice_list_mode_down = 2130838322;
         public static final int jd_dongdong_sdk_icon_choice_list_mode_down_press = 2130838425;
         public static final int jd_dongdong_sdk_bg_relatly_line = 2130838328;

        /**图片选择界面下拉选择列表的背景*/
         public static final int jd_dongdong_sdk_bg_list_item_selector = 2130838326;
         public static final int jd_dongdong_sdk_arrow_right = 2130838297;
        /**图片选择界面下拉选择列表Item的选中状态图标*/
         public static final int jd_dongdong_sdk_actionbar_arrow_right = 2130838295;

         public static final int jd_dongdong_sdk_bottom_bar_smily_btn_normal = 2130838336;
         public static final int jd_dongdong_sdk_bottom_bar_smily_btn_pressed = 2130838337;
         public static final int jd_dongdong_sdk_bottom_bar_smily_btn_seletor = 2130838338;

         public static final int jd_dongdong_sdk_bottom_bar_tool_btn_normal = 2130838342;
         public static final int jd_dongdong_sdk_bottom_bar_tool_btn_pressed = 2130838343;
         public static final int jd_dongdong_sdk_bottom_bar_tool_btn_seletor = 2130838344;

         public static final int jd_dongdong_sdk_bottom_bar_audio_btn_seletor = 2130838330;
         public static final int jd_dongdong_sdk_bottom_bar_audio_normal = 2130838331;
         public static final int jd_dongdong_sdk_bottom_bar_send_normal = 2130838334;
         public static final int jd_dongdong_sdk_bottom_bar_send_pressed = 2130838335;

         public static final int jd_dongdong_sdk_bottom_bar_audio_pressed = 2130838332;

         public static final int daojia_icon = 2130837940;

         public static final int jd_dongdong_sdk_bottom_bar_text_btn_seletor = 2130838341;

         public static final int jd_dongdong_sdk_jd_background_selector = 2130838447;
         public static final int jd_dongdong_sdk_brand_background_selector = 2130838345;

         /**
         * 表情面板颜色、边框属性
         */
         public static final int jd_dongdong_sdk_divide_line = 2130838401;
         public static final int jd_dongdong_sdk_divide_line2 = 2130838402;
         public static final int jd_dongdong_sdk_grid_smiley_item_pressed = 2130838423;
         public static final int jd_dongdong_sdk_chat_rignt_buble_pressed = 2130838373;
         public static final int jd_dongdong_sdk_chatto_bg = 2130838379;
         public static final int jd_dongdong_sdk_chatfrom_bg = 2130838375;
         public static final int jd_dongdong_sdk_chat_left_buble_pressed = 2130838360;
         public static final int jd_dongdong_sdk_tips_background = 2130838554;
         public static final int jd_dongdong_sdk_chat_left_buble = 2130838359;
         public static final int jd_dongdong_sdk_chat_rignt_buble = 2130838372;
         public static final int jd_dongdong_sdk_shop_n = 2130838547;
         public static final int jd_dongdong_sdk_dialog_cancel_normal = 2130838395;
         public static final int jd_dongdong_sdk_dialog_ok_nomal = 2130838398;
         public static final int jd_dongdong_sdk_dialog_permission = 2130838400;
         /**
          * 表情圖片
          * */
         public static final int jd_dongdong_sdk_b01 = 2130838304;
         public static final int jd_dongdong_sdk_b02 = 2130838305;
         public static final int jd_dongdong_sdk_b03 = 2130838306;
         public static final int jd_dongdong_sdk_b04 = 2130838307;
         public static final int jd_dongdong_sdk_b05 = 2130838308;
         public static final int jd_dongdong_sdk_b06 = 2130838309;
         public static final int jd_dongdong_sdk_b07 = 2130838310;
         public static final int jd_dongdong_sdk_b08 = 2130838311;
         public static final int jd_dongdong_sdk_b09 = 2130838312;
         public static final int jd_dongdong_sdk_b10 = 2130838313;
         public static final int jd_dongdong_sdk_b11 = 2130838314;
         public static final int jd_dongdong_sdk_b12 = 2130838315;
         public static final int jd_dongdong_sdk_b13 = 2130838316;
         public static final int jd_dongdong_sdk_b14 = 2130838317;
         public static final int jd_dongdong_sdk_b15 = 2130838318;
         public static final int jd_dongdong_sdk_b16 = 2130838319;

         public static final int jd_dongdong_sdk_j01 = 2130838431;
         public static final int jd_dongdong_sdk_j02 = 2130838432;
         public static final int jd_dongdong_sdk_j03 = 2130838433;
         public static final int jd_dongdong_sdk_j04 = 2130838434;
         public static final int jd_dongdong_sdk_j05 = 2130838435;
         public static final int jd_dongdong_sdk_j06 = 2130838436;
         public static final int jd_dongdong_sdk_j07 = 2130838437;
         public static final int jd_dongdong_sdk_j08 = 2130838438;
         public static final int jd_dongdong_sdk_j09 = 2130838439;
         public static final int jd_dongdong_sdk_j10 = 2130838440;
         public static final int jd_dongdong_sdk_j11 = 2130838441;
         public static final int jd_dongdong_sdk_j12 = 2130838442;
         public static final int jd_dongdong_sdk_j13 = 2130838443;
         public static final int jd_dongdong_sdk_j14 = 2130838444;
         public static final int jd_dongdong_sdk_j15 = 2130838445;
         public static final int jd_dongdong_sdk_j16 = 2130838446;

         public static final int jd_dongdong_sdk_s01 = 2130838470;
         public static final int jd_dongdong_sdk_s02 = 2130838471;
         public static final int jd_dongdong_sdk_s03 = 2130838472;
         public static final int jd_dongdong_sdk_s04 = 2130838473;
         public static final int jd_dongdong_sdk_s05 = 2130838474;
         public static final int jd_dongdong_sdk_s06 = 2130838475;
         public static final int jd_dongdong_sdk_s07 = 2130838476;
         public static final int jd_dongdong_sdk_s08 = 2130838477;
         public static final int jd_dongdong_sdk_s09 = 2130838478;
         public static final int jd_dongdong_sdk_s10 = 2130838479;
         public static final int jd_dongdong_sdk_s11 = 2130838480;

         public static final int jd_dongdong_sdk_s12 = 2130838481;
         public static final int jd_dongdong_sdk_s13 = 2130838482;
         public static final int jd_dongdong_sdk_s14 = 2130838483;
         public static final int jd_dongdong_sdk_s15 = 2130838484;
         public static final int jd_dongdong_sdk_s16 = 2130838485;
         public static final int jd_dongdong_sdk_s17 = 2130838486;
         public static final int jd_dongdong_sdk_s18 = 2130838487;
         public static final int jd_dongdong_sdk_s19 = 2130838488;
         public static final int jd_dongdong_sdk_s20 = 2130838489;
         public static final int jd_dongdong_sdk_s21 = 2130838490;
         public static final int jd_dongdong_sdk_s22 = 2130838491;
         public static final int jd_dongdong_sdk_s23 = 2130838492;
         public static final int jd_dongdong_sdk_s24 = 2130838493;
         public static final int jd_dongdong_sdk_s25 = 2130838494;
         public static final int jd_dongdong_sdk_s26 = 2130838495;
         public static final int jd_dongdong_sdk_s27 = 2130838496;
         public static final int jd_dongdong_sdk_s28 = 2130838497;
         public static final int jd_dongdong_sdk_s29 = 2130838498;
         public static final int jd_dongdong_sdk_s30 = 2130838499;
         public static final int jd_dongdong_sdk_s31 = 2130838500;
         public static final int jd_dongdong_sdk_s32 = 2130838501;
         public static final int jd_dongdong_sdk_s33 = 2130838502;
         public static final int jd_dongdong_sdk_s34 = 2130838503;
         public static final int jd_dongdong_sdk_s35 = 2130838504;
         public static final int jd_dongdong_sdk_s36 = 2130838505;
         public static final int jd_dongdong_sdk_s37 = 2130838506;
         public static final int jd_dongdong_sdk_s38 = 2130838507;
         public static final int jd_dongdong_sdk_s39 = 2130838508;
         public static final int jd_dongdong_sdk_s40 = 2130838509;
         public static final int jd_dongdong_sdk_s41 = 2130838510;
         public static final int jd_dongdong_sdk_s42 = 2130838511;
         public static final int jd_dongdong_sdk_s43 = 2130838512;
         public static final int jd_dongdong_sdk_s44 = 2130838513;
         public static final int jd_dongdong_sdk_s45 = 2130838514;
         public static final int jd_dongdong_sdk_s46 = 2130838515;
         public static final int jd_dongdong_sdk_s47 = 2130838516;
         public static final int jd_dongdong_sdk_s48 = 2130838517;
         public static final int jd_dongdong_sdk_s49 = 2130838518;
         public static final int jd_dongdong_sdk_s50 = 2130838519;
         public static final int jd_dongdong_sdk_s51 = 2130838520;
         public static final int jd_dongdong_sdk_s52 = 2130838521;
         public static final int jd_dongdong_sdk_s53 = 2130838522;

         public static final int jd_dongdong_sdk_s54 = 2130838523;
         public static final int jd_dongdong_sdk_s55 = 2130838524;
         public static final int jd_dongdong_sdk_s56 = 2130838525;
         public static final int jd_dongdong_sdk_s57 = 2130838526;
         public static final int jd_dongdong_sdk_s58 = 2130838527;
         public static final int jd_dongdong_sdk_s59 = 2130838528;
         public static final int jd_dongdong_sdk_s60 = 2130838529;
         public static final int jd_dongdong_sdk_s61 = 2130838530;
         public static final int jd_dongdong_sdk_s62 = 2130838531;
         public static final int jd_dongdong_sdk_s63 = 2130838532;
         public static final int jd_dongdong_sdk_s64 = 2130838533;
         public static final int jd_dongdong_sdk_s65 = 2130838534;
         public static final int jd_dongdong_sdk_s66 = 2130838535;
         public static final int jd_dongdong_sdk_s67 = 2130838536;
         public static final int jd_dongdong_sdk_s68 = 2130838537;
         public static final int jd_dongdong_sdk_s69 = 2130838538;
         public static final int jd_dongdong_sdk_s70 = 2130838539;
         public static final int jd_dongdong_sdk_s71 = 2130838540;
         public static final int jd_dongdong_sdk_s72 = 2130838541;
         public static final int jd_dongdong_sdk_pic_girl114 = 2130838464;
         public static final int jd_dongdong_sdk_user_head = 2130838570;
         public static final int jd_dongdong_sdk_waiter_head = 2130838571;
        /**
         * 客服坐席状态
         * */
        public static final int jd_dongdong_sdk_online=2130838460;
        public static final int jd_dongdong_sdk_offline=2130838459;
        /**
         * 私聊列表图片
         * */
        public static final int jd_dongdong_sdk_chatlist_recent_newmessage=2130838376;
        public static final int jd_dongdong_sdk_chatlist_recent_newmessage_small =2130838378;
        public static final int jd_dongdong_sdk_chatlist_recent_newmessage_big =2130838377;
        /**
         * 发送状态图片
         * */
        public static final int jd_dongdong_sdk_chat_msg_state_fail_resend = 2130838365;// 发送失败圖標
        public static final int jd_dongdong_sdk_chat_msg_state_fail_resend_pressed = 2130838366;//发送失败
        public static final int jd_dongdong_sdk_chat_list_msg_sending = 2130838363;//发送中
        /**
         * 其它
         * */
        public static final int jd_dongdong_sdk_default_download_icon = 2130838391;
        public static final int jd_dongdong_sdk_default_image_broke = 2130838392;

        public static final int jd_dongdong_sdk_logo = 2130838452;
        public static final int jd_dongdong_sdk_loading = 2130838451;
        public static final int jd_dongdong_sdk_list_item_seletor = 2130838450;
        public static final int jd_dongdong_sdk_layout_gallery_listview_divider = 2130838449;
        public static final int jd_dongdong_sdk_divider = 2130838403;
        public static final int jd_dongodng_sdk_progress_indeterminate_horizontal = 2130838573;
        public static final int jd_dongdong_sdk_btn_r_h = 2130838346;
        public static final int jd_dongdong_sdk_bg_state_cancle_button_corners = 2130838329;
        public static final int jd_dongdong_sdk_check_in = 2130838383;
        public static final int jd_dongdong_sdk_dialog_cycle_progressbar=2130838396;
        public static final int jd_dongdong_sdk_dialog_ok_button_selector=2130838397;
        public static final int jd_dongdong_sdk_button_dialog_pos_leftradius=2130838355;
        public static final int jd_dongdong_sdk_button_dialog_pos_leftradius_01=2130838356;
        public static final int jd_dongdong_sdk_button_dialog_pos_leftradius_02=2130838357;
        public static final int jd_dongdong_sdk_button_dialog_pos_01=2130838353;

        public static final int jd_dongdong_sdk_button_dialog_neg_rigthradius=2130838351;
        public static final int jd_dongdong_sdk_button_dialog_neg_rightradius_02=2130838349;
        public static final int jd_dongdong_sdk_button_dialog_neg_rightradius_01=2130838348;
        public static final int jd_dongdong_sdk_button_dialog_neg_rightradius_03=2130838350;
        public static final int jd_dongdong_sdk_audio_play_right_1=2130838301;
        public static final int jd_dongdong_sdk_chat_record_bg = 2130838367;
        public static final int jd_dongdong_sdk_comment_btn_nomal=2130838386;
        public static final int jd_dongdong_sdk_comment_btn_pressed=2130838387;
        public static final int jd_dongdong_sdk_smily_delete_btn_normol=2130838549;
        public static final int jd_dongdong_sdk_smily_delete_btn_pressed=2130838550;

        public static final int jd_dongdong_sdk_shop_background_selector = 2130838543;
        public static final int jd_dongdong_sdk_bottom_bar_text_btn_normal=2130838339;
        public static final int jd_dongdong_sdk_tool01=2130838562;
        public static final int jd_dongdong_sdk_tool02=2130838563;
        public static final int jd_dongdong_sdk_tool05=2130838564;
        public static final int jd_dongdong_sdk_tool06=2130838565;
        public static final int jd_dongdong_sdk_bottom_bar_text_btn_pressed=2130838340;
        public static final int jd_dongdong_sdk_eva_dialog_default=2130838406;
        public static final int jd_dongdong_sdk_eva_dialog_click=2130838405;
        public static final int jd_dongdong_sdk_eva_heart_gray=2130838407;
        public static final int jd_dongdong_sdk_eva_heart_red=2130838408;
        public static final int jd_dongdong_sdk_eva_bg_confirm_unenable=2130838404;

        public static final int jd_dongdong_sdk_dialog_ok_pressed=2130838399;
        public static final int jd_dongdong_sdk_chat_list_dd_icon=2130838362;

        public static final int jd_dongdong_sdk_record_audio_play_anim=2130838468;
        public static final int jd_dongdong_sdk_frame_audio_right_play_anim=2130838421;
        public static final int jd_dongdong_sdk_record_middle_stop=2130838469;
        public static final int jd_dongdong_sdk_page_tag_normol=2130838462;
        public static final int jd_dongdong_sdk_frame_audio_left_play_anim=2130838420;
        public static final int jd_dongdong_sdk_audio_play_right_3 = 2130838303;

        public static final int jd_dongdong_sdk_tool_camera_btn_seletor = 2130838566;
        public static final int jd_dongdong_sdk_tool_mic_btn_seletor = 2130838568;
        public static final int jd_dongdong_sdk_tool_comment_btn_seletor = 2130838567;
        public static final int jd_dongdong_sdk_tool_picture_btn_seletor = 2130838569;

         public static final int jd_dongdong_sdk_check_edit_box=2130838380;
         public static final int jd_dongdong_sdk_check_edit_off_box=2130838381;
         public static final int jd_dongdong_sdk_check_history=2130838382;
         public static final int jd_dongdong_sdk_checkbox_in=2130838384;
         public static final int jd_dongdong_sdk_checkbox_off=2130838385;
         public static final int jd_dongdong_sdk_history_clear=2130838424;
         public static final int jd_dongdong_sdk_del_msg=2130838393;
        /**
         * 文件消息
         * */
        public static final int jd_dongdong_sdk_file_undefine = 2130838417;
        public static final int jd_dongdong_sdk_file_txt = 2130838416;
        public static final int jd_dongdong_sdk_file_ppt = 2130838415;
        public static final int jd_dongdong_sdk_file_word = 2130838418;
        public static final int jd_dongdong_sdk_file_zip = 2130838419;
        public static final int jd_dongdong_sdk_file_image = 2130838413;
        public static final int jd_dongdong_sdk_file_excel = 2130838411;
        public static final int jd_dongdong_sdk_file_exe = 2130838412;
        public static final int jd_dongdong_sdk_file_music = 2130838414;

        public static final int jd_dongdong_sdk_overlay = 2130838461;
        public static final int jd_dongdong_sdk_activity_chat_2_chat_list_btn_seletor = 2130838296;
        public static final int jd_dongdong_sdk_dd_chatting_chat_list_pressed = 2130838390;
        public static final int jd_dongdong_sdk_dd_chatting_chat_list_normal = 2130838389;

        public static final int jd_dongdong_sdk_navigation_bar_item_background_selector = 2130838454;
        public static final int jd_dongdong_sdk_input_box_seletor = 2130838428;
        public static final int jd_dongdong_sdk_chat_send_url_style = 2130838374;
        public static final int jd_dongdong_sdk_item_selector_top_bottom_corners = 2130838430;
        public static final int jd_dongdong_sdk_bg_orderitem_image = 2130838327;
        public static final int jd_dongdong_sdk_smiley_item_selector = 2130838548;
        public static final int jd_dongdong_sdk_evaluate_seletor = 2130838410;
        public static final int jd_dongdong_sdk_layerarrow_h = 2130838448;
        public static final int jd_dongdong_sdk_pop_rl_seletor = 2130838465;

        public static final int jd_dongdong_sdk_audio_play_left_1 = 2130838298;
        public static final int jd_dongdong_sdk_audio_play_left_2 = 2130838299;
        public static final int jd_dongdong_sdk_audio_play_left_3 = 2130838300;
        public static final int jd_dongdong_sdk_audio_play_right_2 = 2130838302;
        public static final int jd_dongdong_sdk_bg_actionbar_button_selector = 2130838320;
        public static final int jd_dongdong_sdk_bg_activity_gallery_bottom_bar = 2130838321;
        public static final int jd_dongdong_sdk_bg_dialog = 2130838323;
        public static final int jd_dongdong_sdk_bg_image_select_left_check_box = 2130838324;
        public static final int jd_dongdong_sdk_bg_image_select_left_check_box2 = 2130838325;
        public static final int jd_dongdong_sdk_bottom_bar_send_btn_seletor = 2130838333;
        public static final int jd_dongdong_sdk_button_dialog_neg_font_color = 2130838347;
        public static final int jd_dongdong_sdk_button_dialog_pos = 2130838352;
        public static final int jd_dongdong_sdk_button_dialog_pos_02 = 2130838354;
        public static final int jd_dongdong_sdk_chat_copy_fun_item_seletor = 2130838358;
        public static final int jd_dongdong_sdk_chat_left_no_waiter = 2130838361;
        public static final int jd_dongdong_sdk_chat_msg_send_fail_selector = 2130838364;
        public static final int jd_dongdong_sdk_chat_record_mic_1 = 2130838368;
        public static final int jd_dongdong_sdk_chat_record_mic_2 = 2130838369;
        public static final int jd_dongdong_sdk_chat_record_mic_3 = 2130838370;
        public static final int jd_dongdong_sdk_chat_record_mic_4 = 2130838371;
        public static final int jd_dongdong_sdk_comment_line = 2130838388;
        public static final int jd_dongdong_sdk_delete_dialog_bg_corners = 2130838394;
        public static final int jd_dongdong_sdk_empty = 2130839606;
        public static final int jd_dongdong_sdk_eva_sure_button = 2130838409;
        public static final int jd_dongdong_sdk_gallery_listview_divider = 2130838422;
        public static final int jd_dongdong_sdk_input_box = 2130838426;
        public static final int jd_dongdong_sdk_input_box_on = 2130838427;
        public static final int jd_dongdong_sdk_item_background_with_divider = 2130838429;
        public static final int jd_dongdong_sdk_navigation_bar_background = 2130838453;
        public static final int jd_dongdong_sdk_network_icon = 2130838455;
        public static final int jd_dongdong_sdk_no_data = 2130838456;
        public static final int jd_dongdong_sdk_notify_small24 = 2130838458;
        public static final int jd_dongdong_sdk_page_tag_pressed = 2130838463;
        public static final int jd_dongdong_sdk_progress = 2130838466;
        public static final int jd_dongdong_sdk_progressbar = 2130838467;
        public static final int jd_dongdong_sdk_safetips_x = 2130838542;
        public static final int jd_dongdong_sdk_shop_button_normal = 2130838544;
        public static final int jd_dongdong_sdk_shop_button_pressed = 2130838545;
        public static final int jd_dongdong_sdk_shop_button_selector = 2130838546;
        public static final int jd_dongdong_sdk_smily_delete_btn_seletor = 2130838551;
        public static final int jd_dongdong_sdk_switch_off = 2130838552;
        public static final int jd_dongdong_sdk_switch_on = 2130838553;
        public static final int jd_dongdong_sdk_titilebar_right_btn = 2130838555;
        public static final int jd_dongdong_sdk_titilebar_right_btn_pressed = 2130838556;
        public static final int jd_dongdong_sdk_titlebar_btn_back_normal = 2130838557;
        public static final int jd_dongdong_sdk_titlebar_btn_back_pressed = 2130838558;
        public static final int jd_dongdong_sdk_titlebar_btn_back_seletor = 2130838559;
        public static final int jd_dongdong_sdk_titlebar_right_btn_seletor = 2130838560;
        public static final int jd_dongdong_sdk_toast_common_bg = 2130838561;
        public static final int jd_dongodng_sdk_progress_horizontal = 2130838572;
        public static final int jd_dongodng_sdk_progressbar = 2130838574;
        public static final int jd_dongodng_sdk_progressbar_indeterminate_horizontal_0 = 2130838575;
        public static final int jd_dongodng_sdk_progressbar_indeterminate_horizontal_1 = 2130838576;
        public static final int jd_dongodng_sdk_progressbar_indeterminate_horizontal_2 = 2130838577;
        public static final int jd_dongodng_sdk_progressbar_indeterminate_horizontal_3 = 2130838578;
    }
    public static final class id {
        public static final int etUserName = 2131691088;
        public static final int chat_btn=2131691085;
        public static final int btnChatList = 2131691090;
        public static final int btnEntry = 2131691091;
        public static final int btnLogout = 2131691089;
        public static final int btnClear = 2131691092;
        public static final int btnClearMsg = 2131691093;
        public static final int btnUnreadMsg = 2131691094;
        public static final int btnLastdMsg = 2131691095;
        public static final int divide = 2131691188;
        public static final int divide_line = 2131691184;
        public static final int go_to_jimi=2131691165;
        public static final int go_to_jimi_pre=2131691164;
        public static final int go_to_jimi_end=2131691166;
        public static final int go_to_jimi_lin=2131691163;

        public static final int eva_img = 2131691136;
        public static final int evaluate_lin = 2131691134;
        public static final int eva_name = 2131691135;
        public static final int eva_check_lin = 2131691137;
        public static final int eva_checkbox_one = 2131691138;
        public static final int eva_checkbox_three = 2131691140;
        public static final int eva_checkbox_four = 2131691141;
        public static final int eva_checkbox_five = 2131691142;
        public static final int flow_layout = 2131691143;
        public static final int eva_button = 2131691146;
        public static final int eva_edit = 2131691144;
        public static final int eva_checkbox_two = 2131691139;
        public static final int eva_detail = 2131691145;
        public static final int eva_result = 2131691147;
        public static final int eva_text = 2131691148;
        public static final int checkbox_del = 2131691149;
        public static final int del_image = 2131691133;
        public static final int item_touch_helper_previous_elevation = 2131689510;
        public static final int select_viewpager=2131691086;
        public static final int jd_dongdong_sdk_title_typename = 2131691108;
        public static final int jd_dongdong_sdk_title_text = 2131691110;

        public static final int jd_dongdong_sdk_title_online_status = 2131691109;

        public static final int container=2131690463;

        public static final int netView=2131691103;
        public static final int toolBar=2131691102;

        public static final int firstRightContainer=2131691111;

        public static final int camera_image = 2131691067;
        public static final int centerChat = 2131691107;
        public static final int centerText = 2131691106;
        public static final int check_history_image = 2131691257;
        public static final int check_history_layout = 2131691256;
        public static final int clear_history_image = 2131691259;
        public static final int clear_history_layout = 2131691258;
        public static final int content_edt = 2131691072;
        public static final int dd_activity_chat_jump_chat_list_rl = 2131691169;
        public static final int dd_activity_chat_new_msg_tv = 2131691170;
        public static final int dd_sdk_identify_tip_icon = 2131691213;
        public static final int del_divide = 2131691132;
        public static final int enrty_edt = 2131691073;
        public static final int firstRightImage = 2131691114;
        public static final int firstRightText = 2131691112;
        public static final int fullscreen = 2131689625;
        public static final int group_edt = 2131691074;
        public static final int identifyl_title = 2131691214;
        public static final int image_select = 2131691087;
        public static final int item_image_grid_photo = 2131691219;
        public static final int item_image_grid_selected = 2131691220;
        public static final int item_image_grid_text = 2131691218;
        public static final int item_list_dialog_line = 2131691221;
        public static final int item_list_dialog_text = 2131690879;
        public static final int item_pop_window_menu_description_title = 2131691222;
        public static final int iv_switch_messagemore_icon = 2131691284;
        public static final int iv_switch_newmessage_icon = 2131691283;
        public static final int iv_switch_sound_icon = 2131691285;
        public static final int iv_switch_vibration_icon = 2131691286;
        public static final int jd_dialog_message = 2131691242;
        public static final int jd_dialog_neg_button = 2131691247;
        public static final int jd_dialog_pos_button = 2131691243;
        public static final int jd_dongdong_sdk_audio_mode_headset_btn = 2131691101;
        public static final int jd_dongdong_sdk_audio_mode_speaker_btn = 2131691100;
        public static final int jd_dongdong_sdk_audio_play_time = 2131691203;
        public static final int jd_dongdong_sdk_audio_record_bg_iv = 2131691279;
        public static final int jd_dongdong_sdk_audio_record_middle_iv = 2131691280;
        public static final int jd_dongdong_sdk_audio_record_rl = 2131691278;
        public static final int jd_dongdong_sdk_audio_record_time_tv = 2131691281;
        public static final int jd_dongdong_sdk_audio_record_tv = 2131691282;
        public static final int jd_dongdong_sdk_bottom_bar = 2131691168;
        public static final int jd_dongdong_sdk_bottom_bar_audio_btn = 2131691119;
        public static final int jd_dongdong_sdk_bottom_bar_et = 2131691118;
        public static final int jd_dongdong_sdk_bottom_bar_send_btn = 2131691121;
        public static final int jd_dongdong_sdk_bottom_bar_smily_btn = 2131691116;
        public static final int jd_dongdong_sdk_bottom_bar_tool_btn = 2131691120;
        public static final int jd_dongdong_sdk_bottom_text_ll = 2131691117;
        public static final int jd_dongdong_sdk_chat_friend_image = 2131691176;
        public static final int jd_dongdong_sdk_chat_friend_name_typename = 2131691178;
        public static final int jd_dongdong_sdk_chat_friend_name_vendername = 2131691179;
        public static final int jd_dongdong_sdk_chat_list_msg = 2131691182;
        public static final int jd_dongdong_sdk_chat_list_msg_draft = 2131691181;
        public static final int jd_dongdong_sdk_chat_list_msg_satus = 2131691180;
        public static final int jd_dongdong_sdk_chat_list_msg_time = 2131691183;
        public static final int jd_dongdong_sdk_chat_list_srl = 2131691069;
        public static final int jd_dongdong_sdk_chat_rv = 2131691070;
        public static final int jd_dongdong_sdk_chat_unreadmsg = 2131691177;
        public static final int jd_dongdong_sdk_comment_iv = 2131691204;
        public static final int jd_dongdong_sdk_comment_tv = 2131691205;
        public static final int jd_dongdong_sdk_common_text = 2131691195;
        public static final int jd_dongdong_sdk_dialog_cancel_btn = 2131691207;
        public static final int jd_dongdong_sdk_dialog_loadingPB = 2131691209;
        public static final int jd_dongdong_sdk_dialog_ok_btn = 2131691208;
        public static final int jd_dongdong_sdk_dialog_title = 2131691206;
        public static final int jd_dongdong_sdk_divider = 2131691245;
        public static final int jd_dongdong_sdk_empty = 2131691231;
        public static final int jd_dongdong_sdk_file_image = 2131691152;
        public static final int jd_dongdong_sdk_file_lin = 2131691151;
        public static final int jd_dongdong_sdk_file_name = 2131691153;
        public static final int jd_dongdong_sdk_file_size = 2131691154;
        public static final int jd_dongdong_sdk_gv_smiley = 2131691189;
        public static final int jd_dongdong_sdk_identify_image = 2131691215;
        public static final int jd_dongdong_sdk_identify_rel = 2131691212;
        public static final int jd_dongdong_sdk_identify_text = 2131691197;
        public static final int jd_dongdong_sdk_image = 2131691268;
        public static final int jd_dongdong_sdk_iv_chatimage = 2131691157;
        public static final int jd_dongdong_sdk_iv_chatimage_two = 2131691158;
        public static final int jd_dongdong_sdk_iv_chatimage_two_right = 2131691162;
        public static final int jd_dongdong_sdk_iv_smiley_icon = 2131691190;
        public static final int jd_dongdong_sdk_left_link_rl = 2131691171;
        public static final int jd_dongdong_sdk_link_desc = 2131691174;
        public static final int jd_dongdong_sdk_link_image = 2131691172;
        public static final int jd_dongdong_sdk_link_rl = 2131691175;
        public static final int jd_dongdong_sdk_link_title = 2131691173;
        public static final int jd_dongdong_sdk_ll_chat_smiley = 2131691185;
        public static final int jd_dongdong_sdk_ll_chat_tool_panel = 2131691198;
        public static final int jd_dongdong_sdk_ll_order_item = 2131691125;
        public static final int jd_dongdong_sdk_load_more_progressBar = 2131691266;
        public static final int jd_dongdong_sdk_loading_pb = 2131691068;
        public static final int jd_dongdong_sdk_lv_chat = 2131691167;
        public static final int jd_dongdong_sdk_lv_chat_edit = 2131691131;
        public static final int jd_dongdong_sdk_lv_chat_his = 2131691217;
        public static final int jd_dongdong_sdk_lv_list_srl = 2131691216;
        public static final int jd_dongdong_sdk_lv_orders = 2131691246;
        public static final int jd_dongdong_sdk_lv_text_btn = 2131691192;
        public static final int jd_dongdong_sdk_lv_text_function = 2131691191;
        public static final int jd_dongdong_sdk_msg_send_state = 2131691161;
        public static final int jd_dongdong_sdk_msg_sending_prograessbar = 2131691160;
        public static final int jd_dongdong_sdk_msg_time = 2131691129;
        public static final int jd_dongdong_sdk_name = 2131691264;
        public static final int jd_dongdong_sdk_net_view = 2131691071;
        public static final int jd_dongdong_sdk_order_ask_btn = 2131691237;
        public static final int jd_dongdong_sdk_order_id = 2131691234;
        public static final int jd_dongdong_sdk_order_id_nm = 2131691233;
        public static final int jd_dongdong_sdk_order_item = 2131691244;
        public static final int jd_dongdong_sdk_order_iv = 2131691232;
        public static final int jd_dongdong_sdk_order_list = 2131691230;
        public static final int jd_dongdong_sdk_order_price = 2131691236;
        public static final int jd_dongdong_sdk_order_price_nm = 2131691235;
        public static final int jd_dongdong_sdk_order_time = 2131691239;
        public static final int jd_dongdong_sdk_order_time_nm = 2131691238;
        public static final int jd_dongdong_sdk_pb_product_loading = 2131691277;
        public static final int jd_dongdong_sdk_price = 2131691265;
        public static final int jd_dongdong_sdk_product_iv = 2131691271;
        public static final int jd_dongdong_sdk_product_jd_price = 2131691274;
        public static final int jd_dongdong_sdk_product_loading_Rl = 2131691276;
        public static final int jd_dongdong_sdk_product_name = 2131691272;
        public static final int jd_dongdong_sdk_product_refer_price_nm = 2131691273;
        public static final int jd_dongdong_sdk_product_rl = 2131691130;
        public static final int jd_dongdong_sdk_product_send_url_btn = 2131691275;
        public static final int jd_dongdong_sdk_product_url = 2131691270;
        public static final int jd_dongdong_sdk_recent_list = 2131691267;
        public static final int jd_dongdong_sdk_recentview_list = 2131691269;
        public static final int jd_dongdong_sdk_rl_bottom_bar = 2131691115;
        public static final int jd_dongdong_sdk_rl_chatimage_overlay = 2131691156;
        public static final int jd_dongdong_sdk_rl_chatimage_wrapper = 2131691155;
        public static final int jd_dongdong_sdk_skill_list = 2131691128;
        public static final int jd_dongdong_sdk_skill_rel = 2131691126;
        public static final int jd_dongdong_sdk_skill_title_tv = 2131691291;
        public static final int jd_dongdong_sdk_smiley_ll = 2131691187;
        public static final int jd_dongdong_sdk_smiley_text = 2131691196;
        public static final int jd_dongdong_sdk_smiley_vp = 2131691186;
        public static final int jd_dongdong_sdk_system_msg_ll = 2131691122;
        public static final int jd_dongdong_sdk_system_msg_time = 2131691123;
        public static final int jd_dongdong_sdk_system_msg_tv = 2131691124;
        public static final int jd_dongdong_sdk_tab_network_break_setting = 2131691240;
        public static final int jd_dongdong_sdk_text_lin = 2131691194;
        public static final int jd_dongdong_sdk_thumbnail = 2131691263;
        public static final int jd_dongdong_sdk_tool_camera_btn = 2131691200;
        public static final int jd_dongdong_sdk_tool_comment_btn = 2131691201;
        public static final int jd_dongdong_sdk_tool_mic_btn = 2131691202;
        public static final int jd_dongdong_sdk_tool_picture_btn = 2131691199;
        public static final int jd_dongdong_sdk_tv_text_func_item_msg = 2131691193;
        public static final int jd_dongdong_sdk_user_head = 2131691159;
        public static final int jd_dongdong_sdk_vender_head = 2131691150;
        public static final int layout_identifying_code_dialog_title_text = 2131690878;
        public static final int layout_image_preview_image = 2131691223;
        public static final int layout_list_dialog_cancle = 2131691225;
        public static final int layout_list_dialog_list = 2131691224;
        public static final int left = 2131689572;
        public static final int leftImage = 2131691105;
        public static final int leftText = 2131691104;
        public static final int margin = 2131689626;
        public static final int order_price_edt = 2131691077;
        public static final int order_time_edt = 2131691078;
        public static final int order_url_edt = 2131691079;
        public static final int orderid_edt = 2131691076;
        public static final int photo_view = 2131690908;
        public static final int picture_Thumbnails_switch_button = 2131691098;
        public static final int picture_Thumbnails_switch_layout = 2131691097;
        public static final int picture_grid = 2131691096;
        public static final int picture_preview = 2131691099;
        public static final int pid_edt = 2131691080;
        public static final int pname_edt = 2131691082;
        public static final int pop_window_menu_listview = 2131691262;
        public static final int pprice_edt = 2131691083;
        public static final int purl_edt = 2131691081;
        public static final int register_oversea_toast_txt = 2131691292;
        public static final int reload_button = 2131691229;
        public static final int reload_image = 2131691227;
        public static final int reload_rel = 2131691226;
        public static final int reload_text = 2131691228;
        public static final int repairid_edt = 2131691084;
        public static final int request_fail_notice = 2131691261;
        public static final int right = 2131689573;
        public static final int service_image = 2131691249;
        public static final int service_layout = 2131691248;
        public static final int service_name = 2131691250;
        public static final int service_number = 2131691251;
        public static final int service_telephone_layout = 2131691254;
        public static final int service_telephone_number = 2131691255;
        public static final int shopRightImage = 2131691113;
        public static final int shop_entry = 2131691260;
        public static final int shop_introduce = 2131691252;
        public static final int shop_name = 2131691253;
        public static final int skill_title = 2131691127;
        public static final int tv_my_order = 2131691210;
        public static final int tv_network_statu = 2131691241;
        public static final int tv_recent_browser = 2131691211;
        public static final int tv_setting_clear_all_chatmessage = 2131691288;
        public static final int tv_setting_clear_cache = 2131691289;
        public static final int tv_setting_clear_recentchat = 2131691287;
        public static final int tv_setting_versioncode = 2131691290;
        public static final int vender_edt = 2131691075;
    }
    public static final class layout {
        public static final int jd_dongdong_sdk_offline =2130969057;
        public static final int jd_dongdong_sdk_chat_eva_text = 2130969023;



        public static final int jd_dongdong_sdk_dd_sdk_activity_chat_risk_control_identify=2130969046;
        public static final int jd_dongdong_sdk_recomment_product = 2130969070;
        public static final int jd_dongdong_sdk_recent_buy_layout = 2130969067;


        public static final int jd_dongdong_sdk_progress_item = 2130969066;
        public static final int jd_dongdong_sdk_product_dialog = 2130969064;

        public static final int jd_dongdong_sdk_toast_layout = 2130969074;

        public static final int jd_dongdong_sdk_customprogressdialog = 2130969044;
        public static final int jd_dongdong_sdk_comment_lv_item = 2130969042;
        public static final int jd_dongdong_sdk_base_activity_root=2130969017;
        /**
         * 默认底部工具栏
         * */
        public static final int jd_dongdong_sdk_bottom_bar = 2130969019;

        /**
         * 订单信息丰富
         * */
        public static final int jd_dongdong_sdk_order_layout = 2130969060;
        public static final int jd_dongdong_sdk_activity_main = 2130969014;
        public static final int jd_dongdong_sdk_activity_image_preview = 2130969012;
        public static final int jd_dongdong_sdk_chat_list_msg = 2130969031;
        public static final int jd_dongdong_sdk_recent_buy_list = 2130969068;
        public static final int jd_dongdong_sdk_order_dialog = 2130969058;
        public static final int jd_dongdong_sdk_skill_item = 2130969073;

        public static final int jd_dongdong_sdk_my_order_item = 2130969055;
        public static final int jd_dongdong_sdk_product_item = 2130969065;
        public static final int jd_dongdong_sdk_chat_layout = 2130969028;

        public static final int jd_dongdong_sdk_chat_image_left_layout = 2130969025;
        public static final int jd_dongdong_sdk_chat_image_right_layout = 2130969026;
        public static final int jd_dongdong_sdk_chat_jimi_right_layout = 2130969027;
        public static final int jd_dongdong_sdk_chat_text_left_layout = 2130969037;
        public static final int jd_dongdong_sdk_chat_text_right_layout = 2130969038;
        public static final int jd_dongdong_sdk_audio_play_mode_dailog = 2130969016;
        public static final int jd_dongdong_sdk_chat_file_left_layout = 2130969024;
        public static final int jd_dongdong_sdk_chat_eva_left_layout = 2130969022;
        public static final int jd_dongdong_sdk_chat_voice_left_layout = 2130969040;
        public static final int jd_dongdong_sdk_chat_voice_right_layout = 2130969041;
        public static final int jd_dongdong_sdk_order_item = 2130969059;
        public static final int jd_dongdong_sdk_chat_link_left_layout = 2130969029;
        public static final int jd_dongdong_sdk_chat_link_right_layout = 2130969030;
        public static final int jd_dongdong_sdk_history_msg_layout = 2130969048;
        public static final int jd_dongdong_sdk_chat_text_function_dailog = 2130969035;
        public static final int jd_dongdong_sdk_chat_text_function_item = 2130969036;
        public static final int jd_dongdong_sdk_chat_common_layout = 2130969020;

        public static final int jd_dongdong_sdk_fragment_chat_bottom=2130969047;
        /**底部表情viewpage*/
        public static final int jd_dongdong_sdk_chat_smiley = 2130969032;
        /**单个表情GridView*/
        public static final int jd_dongdong_sdk_chat_smiley_gridview = 2130969033;
        /**单个表情icon*/
        public static final int jd_dongdong_sdk_chat_smiley_item = 2130969034;
        public static final int jd_dongdong_sdk_common_ok_cancel_dialog = 2130969043;
        /** 点击消息内容时弹出窗的menu */
        public static final int jd_dongdong_sdk_pop_window_menu = 2130969063;
        public static final int jd_dongdong_sdk_chat_edit_layout = 2130969021;
        /**
         * copy_fun dialog item layout
         * */
        public static final int jd_dongdong_sdk_item_pop_window_menu = 2130969051;

        public static final int jd_dongdong_sdk_recent_view = 2130969069;
        public static final int jd_dongdong_sdk_item_list_dialog = 2130969050;
        public static final int jd_dongdong_sdk_item_image_grid = 2130969049;
        public static final int jd_dongdong_sdk_activity_image_select = 2130969013;
        //图片选择下拉列表
        public static final int jd_dongdong_sdk_layout_list_dialog = 2130969053;
        public static final int jd_dongdong_sdk_activity_picture_gallery = 2130969015;
        public static final int jd_dongdong_sdk_activity_chat_list =2130969010;
         public static final int jd_dongdong_sdk_setting_activity = 2130969072;

        public static final int jd_dongdong_sdk_activity_camera_review = 2130969009;
        public static final int jd_dongdong_sdk_activity_entry = 2130969011;
        public static final int jd_dongdong_sdk_base_activity_toolbar = 2130969018;
        public static final int jd_dongdong_sdk_chat_tool_layout = 2130969039;
        public static final int jd_dongdong_sdk_dd_activity_chat_popwindow = 2130969045;
        public static final int jd_dongdong_sdk_layout_image_preview_content = 2130969052;
        public static final int jd_dongdong_sdk_my_order = 2130969054;
        public static final int jd_dongdong_sdk_network_status_layout = 2130969056;
        public static final int jd_dongdong_sdk_permission_dialog = 2130969061;
        public static final int jd_dongdong_sdk_pop_info = 2130969062;
        public static final int jd_dongdong_sdk_record_indrector = 2130969071;

    }
    public static final class string {
         public static final int official =2131296867;
        public static final int brand =2131296376;
         public static final int shop =2131296940;
         public static final int phone_sure =2131296894;
         public static final int jd_chat_tool_picturl =2131296631;
         public static final int jd_chat_tool_camera =2131296629;
         public static final int jd_chat_tool_audio = 2131296628;

         public static final int jd_my_order_time =2131296651;
         public static final int jd_my_order_id =2131296645;
         public static final int jd_my_order_price =2131296646;
         public static final int jd_my_order_reload = 2131296647;
         public static final int jd_my_order_empty = 2131296644;
         public static final int jd_my_order_send_product_message=2131296650;
         public static final int jd_my_order_send_order_title=2131296649;


         public static final int jd_chat_select_title= 2131296625;
         public static final int headphone = 2131296574;
         public static final int headphone_model = 2131296575;
         public static final int setting= 2131296922;
         public static final int cancel = 2131296378;

         public static final int jd_dongdong_sdk_app_name = 2131296635;
         public static final int jd_browse_history_empty = 2131296609;
         public static final int jd_browse_history_title = 2131296611;
         public static final int jd_browse_history_send_product_title = 2131296610;
        public static final int param_type= 2131296871;
        public static final int nodata = 2131296864;
         public static final int audio_cancle = 2131296351;
         public static final int audio_time_beyond = 2131296357;
         public static final int audio_time_less = 2131296358;
         public static final int audio_down_error = 2131296352;
         public static final int audio_longclick_tips = 2131296354;
         public static final int audio_model = 2131296355;
         public static final int audio_headphone = 2131296353;
         public static final int audio_speaker = 2131296356;

         public static final int jd_setting_clear_history_notice = 2131296660;
         public static final int jd_setting_clear_chatlist_notice = 2131296657;
         public static final int jd_setting_clear_cache_notice = 2131296654;
         public static final int jd_setting_clear_history_success = 2131296661;
         public static final int jd_setting_clear_chatlist_success = 2131296658;
         public static final int jd_setting_clear_chatlist_fail = 2131296656;
         public static final int jd_setting_clear_cache_success = 2131296655;
         public static final int jd_setting_title= 2131296666;
         public static final int jd_setting_msg_new= 2131296665;
         public static final int jd_setting_msg_more= 2131296664;

         public static final int headset_model = 2131296576;
         public static final int speaker = 2131296942;


        public static final int jd_browse_product_no_price = 2131296612;
        public static final int jd_waiterinfo_failure = 2131296675;
         public static final int jd_dd_cancel=2131296632;
         public static final int jd_dd_ok=2131296633;

         public static final int activity_setting_chat_clear_message_record = 2131296328;
         public static final int activity_setting_chat_clear_cache = 2131296327;
         public static final int activity_setting_message_notification_layout_new_message_ring = 2131296329;
         public static final int activity_setting_message_notification_layout_new_message_shock_layout = 2131296330;

        public static final int not_image_file = 2131296866;
        public static final int no_history = 2131296853;
        public static final int history_message_title= 2131296584;
        public static final int jd_chat_list_title= 2131296620;
        public static final int jd_chat_list_title1= 2131296621;
        public static final int del_msg_sure = 2131296545;
         public static final int jd_my_order_send_order_message = 2131296648;
        public static final int resend=2131296910;
        public static final int leave_message_tips=2131296813;
        public static final int jimi_message_tips=2131296808;
        public static final int resend_message_tips=2131296911;
        public static final int default_jimi_tips=2131296543;
        public static final int default_invite_evaluate_tips=2131296542;
        public static final int default_trans_tips=2131296544;
        public static final int del_vender_sure=2131296547;
        public static final int eva_pre=2131296563;
        public static final int eva_one=2131296562;
        public static final int eva_two=2131296565;
        public static final int eva_three=2131296564;
        public static final int eva_four = 2131296558;
        public static final int eva_five = 2131296557;
        /**
         * 評價工具條--評價小條目
         * */
        public static final int score_one=2131296914;
        public static final int score_two=2131296916;
        public static final int score_four=2131296913;
        public static final int score_five=2131296912;
        public static final int no_service=2131296862;
        public static final int no_service_tips=2131296863;
        public static final int no_pop_service=2131296858;
        public static final int launch_error=2131296812;
        /**
         * 图片选中
         * */
        public static final int select_picture=2131296918;
        public static final int select_pre_picture=2131296919;
        public static final int picture_preview=2131296895;
        public static final int camera_preview_title=2131296377;
        public static final int gallery_title=2131296567;

        /**
         * 拍照
         * */
        public static final int permission_camera=2131296882;
        /**
         * 录音权限
         * */
        public static final int permission_audio=2131296881;
        public static final int permission_location=2131296890;
        public static final int permission_read_contacts=2131296891;
        public static final int permission_storage=2131296893;
        public static final int permission_read_phone_state=2131296892;

        public static final int permission_dialog_title=2131296886;
        public static final int permission_dialog_title1=2131296887;
        public static final int permission_dialog_title2=2131296888;
        public static final int permission_dialog_title3=2131296889;

        public static final int permission_dialog_cacel=2131296883;
        public static final int permission_dialog_ok=2131296884;
        public static final int permission_dialog_ok1=2131296885;


         public static final int jd_chat_product_image_loading = 2131296622;
         public static final int jd_chat_product_send=2131296624;
         public static final int jd_chat_product_price=2131296623;
         public static final int jd_chat_eva_invite = 2131296615;
         public static final int jd_chat_eva_best = 2131296614;
         public static final int jd_chat_eva_submit = 2131296616;
         public static final int jd_chat_jim_end_tips = 2131296617;

         public static final int jd_chat_jimi = 2131296618;
         public static final int jd_chat_jimi_leaved_waiter =2131296619;

        public static final int jd_chat_error_donwnlaod_iamge=2131296613;

         public static final int jd_chat_skill_msg = 2131296626;
         public static final int jd_chat_system_msg = 2131296627;


         public static final int jd_my_order_title = 2131296652;
         public static final int jd_waiter_info_title = 2131296673;
         /**
          * 友好提示信息
          * */
         public static final int net_interupter=2131296849;
         /** 本地数据 */
         public static final int no_sdcard=2131296860;

         /** 消息提示 */
         public static final int image_file_notfound=2131296590;
         public static final int image_file_location_notfound = 2131296589;
         /** 文件下载失败 */
         public static final int load_file_error=2131296818;
         /** 超过最大长度 */
         public static final int image_file_beyond=2131296588;

        public static final int html_url=2131296587;
         /**
          * 评价用语
          * */
         public static final int score_three=2131296915;
         public static final int no_server=2131296861;

        public static final int del_pop_msg_sure= 2131296546;
        public static final int image_save_failed= 2131296592;
        public static final int image_save_success= 2131296593;
        public static final int assign_success_tips=2131296350;

        public static final int load_history_failure=2131296819;
        public static final int history_content_is_null=2131296583;

        public static final int image_preview_picture=2131296591;
        public static final int jd_chat_tool_eva_degree=2131296630;
        public static final int jd_dialog_loading=2131296634;
        public static final int jd_dongdong_sdk_commit_success=2131296636;
        public static final int jd_dongdong_sdk_commited_failure=2131296637;
        public static final int jd_dongdong_sdk_commited_finished=2131296638;
        public static final int jd_dongdong_sdk_commited_illegal_request=2131296639;
        public static final int jd_dongdong_sdk_commited_request_failure=2131296640;
        public static final int jd_gallery_confirm_button=2131296641;
        public static final int jd_gallery_confirm_button_with_count=2131296642;
        public static final int jd_gallery_select=2131296643;
        public static final int jd_setting_chat=2131296653;
        public static final int jd_setting_clear_history_fail=2131296659;
        public static final int jd_setting_clear_msg=2131296662;
        public static final int jd_setting_msg=2131296663;
        public static final int jd_waiter_info_clear_chat_history=2131296667;
        public static final int jd_waiter_info_goto_shop=2131296668;
        public static final int jd_waiter_info_label_summary=2131296669;
        public static final int jd_waiter_info_message_clear_notice=2131296670;
        public static final int jd_waiter_info_message_tel=2131296671;
        public static final int jd_waiter_info_tel=2131296672;
        public static final int jd_waiter_info_view_chat_history=2131296674;
        public static final int not_found_image_path=2131296865;
        public static final int request_cancel=2131296909;
        public static final int select_del_msg=2131296917;
    }
    public static final class style {
        public static final int CustomProgressDialog = 2131362034;
        public static final int AnimationActivity=2131361965;
        public static final int AnimationPreview=2131361971;
        public static final int AppBaseTheme=2131361852;
        public static final int dialog_permission =2131362307;

         public static final int MyOpaqueAlertDialog=2131362047;
         public static final int GalleryAnimationPreview=2131362044;
         public static final int ThemeActivity=2131362164;
         public static final int customerActionBar=2131362304;//自定义ActionBar
         public static final int AppTheme = 2131361855;



         public static final int BaseTheme = 2131362025;
         public static final int customDialog = 2131362300;

         public static final int list_item_text = 2131362325;
         public static final int AppTransparentTheme = 2131361804;
         public static final int MyActivityTheme = 2131362045;
         public static final int MyCheckBox = 2131362046;
         public static final int NonTransparent = 2131362049;
         public static final int Transparent = 2131362174;
         public static final int noAnimation = 2131362338;

    }
    public static final class raw {
        public static final int msg = 2131165187;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class styleable {
        public static final int[] SlidingMenu = { R.attr.mode, R.attr.viewAbove,
                R.attr.viewBehind, R.attr.behindOffset, R.attr.behindWidth,
                R.attr.behindScrollScale, R.attr.touchModeAbove,
                R.attr.touchModeBehind, R.attr.shadowDrawable,
                R.attr.shadowWidth, R.attr.fadeEnabled, R.attr.fadeDegree,
                R.attr.selectorEnabled, R.attr.selectorDrawable };
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;


        public static final int[] FloatLayout={
                android.R.attr.orientation,
                R.attr.horizontalSpacing,
                R.attr.verticalSpacing,
        };
        public static final int FloatLayout_android_orientation=0;
        public static final int FloatLayout_horizontalSpacing=1;
        public static final int FloatLayout_verticalSpacing=2;

        public static final int[] FloatLayout_LayoutParams={
                R.attr.layout_newLine,
                R.attr.layout_horizontalSpacing,
                R.attr.layout_verticalSpacing,
        };
        public static final int FloatLayout_LayoutParams_layout_newLine=0;
        public static final int FloatLayout_LayoutParams_layout_horizontalSpacing=1;
        public static final int FloatLayout_LayoutParams_layout_verticalSpacing=2;

        public static final int[] RecyclerView={
                android.R.attr.orientation,
                16842993,
                R.attr.layoutManager,
                R.attr.spanCount,
                R.attr.reverseLayout,
                R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_stackFromEnd=5;
    }




}
