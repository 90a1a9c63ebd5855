package com.umeng.message.lib;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131952086;
        public static final int VKAlertDialog = 2131952116;
        public static final int VK_Transparent = 2131952115;
        public static final int umeng_socialize_popup_dialog = 2131952328;

        private style() {
        }
    }

    public static final class string {
        public static final int com_facebook_dialogloginactivity_ok_button = 2131886219;
        public static final int com_facebook_image_download_unknown_error = 2131886220;
        public static final int com_facebook_internet_permission_error_message = 2131886221;
        public static final int com_facebook_internet_permission_error_title = 2131886222;
        public static final int com_facebook_like_button_liked = 2131886223;
        public static final int com_facebook_like_button_not_liked = 2131886224;
        public static final int com_facebook_loading = 2131886225;
        public static final int com_facebook_loginview_cancel_action = 2131886226;
        public static final int com_facebook_loginview_log_in_button = 2131886227;
        public static final int com_facebook_loginview_log_in_button_long = 2131886228;
        public static final int com_facebook_loginview_log_out_action = 2131886229;
        public static final int com_facebook_loginview_log_out_button = 2131886230;
        public static final int com_facebook_loginview_logged_in_as = 2131886231;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131886232;
        public static final int com_facebook_requesterror_password_changed = 2131886233;
        public static final int com_facebook_requesterror_permissions = 2131886234;
        public static final int com_facebook_requesterror_reconnect = 2131886235;
        public static final int com_facebook_send_button_text = 2131886236;
        public static final int com_facebook_share_button_text = 2131886237;
        public static final int com_facebook_tooltip_default = 2131886238;
        public static final int foursquare_content = 2131886362;
        public static final int foursquare_no_client = 2131886363;
        public static final int foursquare_showword = 2131886364;
        public static final int kakao_content = 2131886532;
        public static final int kakao_no_client = 2131886533;
        public static final int kakao_no_content = 2131886534;
        public static final int kakao_showword = 2131886535;
        public static final int messenger_send_button_text = 2131886550;
        public static final int umeng_socialize_sharetodouban = 2131886939;
        public static final int umeng_socialize_sharetolinkin = 2131886940;
        public static final int umeng_socialize_sharetorenren = 2131886941;
        public static final int umeng_socialize_sharetosina = 2131886942;
        public static final int umeng_socialize_sharetotencent = 2131886943;
        public static final int umeng_socialize_sharetotwitter = 2131886944;
        public static final int vk_enter_captcha_text = 2131886971;
        public static final int vk_name = 2131886972;
        public static final int vk_new_message_text = 2131886973;
        public static final int vk_new_post_settings = 2131886974;
        public static final int vk_retry = 2131886975;
        public static final int vk_send = 2131886976;
        public static final int vk_share = 2131886977;

        private string() {
        }
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2131493150;
        public static final int com_facebook_login_fragment = 2131493151;
        public static final int socialize_share_menu_item = 2131493724;
        public static final int umeng_socialize_activity_kakao_webview = 2131493735;
        public static final int umeng_socialize_oauth_dialog = 2131493736;
        public static final int umeng_socialize_share = 2131493737;
        public static final int upush_bar_image_notification = 2131493739;
        public static final int upush_notification = 2131493740;
        public static final int vk_captcha_dialog = 2131493758;
        public static final int vk_open_auth_dialog = 2131493759;
        public static final int vk_share_dialog = 2131493760;

        private layout() {
        }
    }

    public static final class id {
        public static final int attachmentLinkLayout = 2131296381;
        public static final int captchaAnswer = 2131296502;
        public static final int captcha_container = 2131296503;
        public static final int com_facebook_fragment_container = 2131296581;
        public static final int com_facebook_login_activity_progress_bar = 2131296582;
        public static final int copyUrl = 2131296611;
        public static final int imageView = 2131296909;
        public static final int imagesContainer = 2131296980;
        public static final int imagesScrollView = 2131296981;
        public static final int linkHost = 2131297249;
        public static final int linkTitle = 2131297250;
        public static final int notification_bar_image = 2131297674;
        public static final int notification_large_icon1 = 2131297675;
        public static final int notification_large_icon2 = 2131297676;
        public static final int notification_text = 2131297679;
        public static final int notification_title = 2131297680;
        public static final int postContentLayout = 2131297775;
        public static final int postSettingsLayout = 2131297776;
        public static final int progress = 2131297786;
        public static final int progressBar = 2131297787;
        public static final int progress_bar = 2131297788;
        public static final int progress_bar_parent = 2131297789;
        public static final int root = 2131297976;
        public static final int sendButton = 2131298045;
        public static final int sendButtonLayout = 2131298046;
        public static final int sendProgress = 2131298047;
        public static final int shareText = 2131298087;
        public static final int socialize_image_view = 2131298125;
        public static final int socialize_text_view = 2131298126;
        public static final int topBarLayout = 2131298337;
        public static final int umeng_back = 2131298734;
        public static final int umeng_del = 2131298735;
        public static final int umeng_image_edge = 2131298736;
        public static final int umeng_share_btn = 2131298737;
        public static final int umeng_share_icon = 2131298738;
        public static final int umeng_socialize_follow = 2131298739;
        public static final int umeng_socialize_follow_check = 2131298740;
        public static final int umeng_socialize_share_bottom_area = 2131298741;
        public static final int umeng_socialize_share_edittext = 2131298742;
        public static final int umeng_socialize_share_titlebar = 2131298743;
        public static final int umeng_socialize_share_word_num = 2131298744;
        public static final int umeng_socialize_titlebar = 2131298745;
        public static final int umeng_title = 2131298746;
        public static final int umeng_web_title = 2131298747;
        public static final int upush_notification1 = 2131298760;
        public static final int upush_notification2 = 2131298761;
        public static final int webView = 2131298817;
        public static final int webview = 2131298818;

        private id() {
        }
    }

    public static final class drawable {
        public static final int com_facebook_close = 2131230920;
        public static final int ic_ab_app = 2131231013;
        public static final int ic_ab_done = 2131231014;
        public static final int umeng_socialize_alipay = 2131231551;
        public static final int umeng_socialize_back_icon = 2131231552;
        public static final int umeng_socialize_btn_bg = 2131231553;
        public static final int umeng_socialize_copy = 2131231554;
        public static final int umeng_socialize_copyurl = 2131231555;
        public static final int umeng_socialize_delete = 2131231556;
        public static final int umeng_socialize_ding = 2131231557;
        public static final int umeng_socialize_douban = 2131231558;
        public static final int umeng_socialize_dropbox = 2131231559;
        public static final int umeng_socialize_edit_bg = 2131231560;
        public static final int umeng_socialize_evernote = 2131231561;
        public static final int umeng_socialize_facebook = 2131231562;
        public static final int umeng_socialize_fav = 2131231563;
        public static final int umeng_socialize_fbmessage = 2131231564;
        public static final int umeng_socialize_flickr = 2131231565;
        public static final int umeng_socialize_foursquare = 2131231566;
        public static final int umeng_socialize_gmail = 2131231567;
        public static final int umeng_socialize_google = 2131231568;
        public static final int umeng_socialize_instagram = 2131231569;
        public static final int umeng_socialize_kakao = 2131231570;
        public static final int umeng_socialize_laiwang = 2131231571;
        public static final int umeng_socialize_laiwang_dynamic = 2131231572;
        public static final int umeng_socialize_line = 2131231573;
        public static final int umeng_socialize_linkedin = 2131231574;
        public static final int umeng_socialize_menu_default = 2131231575;
        public static final int umeng_socialize_more = 2131231576;
        public static final int umeng_socialize_pinterest = 2131231577;
        public static final int umeng_socialize_pocket = 2131231578;
        public static final int umeng_socialize_qq = 2131231579;
        public static final int umeng_socialize_qzone = 2131231580;
        public static final int umeng_socialize_renren = 2131231581;
        public static final int umeng_socialize_share_music = 2131231582;
        public static final int umeng_socialize_share_video = 2131231583;
        public static final int umeng_socialize_share_web = 2131231584;
        public static final int umeng_socialize_sina = 2131231585;
        public static final int umeng_socialize_sms = 2131231586;
        public static final int umeng_socialize_tumblr = 2131231587;
        public static final int umeng_socialize_twitter = 2131231588;
        public static final int umeng_socialize_tx = 2131231589;
        public static final int umeng_socialize_wechat = 2131231590;
        public static final int umeng_socialize_whatsapp = 2131231591;
        public static final int umeng_socialize_wxcircle = 2131231592;
        public static final int umeng_socialize_yixin = 2131231593;
        public static final int umeng_socialize_yixin_circle = 2131231594;
        public static final int umeng_socialize_ynote = 2131231595;
        public static final int vk_clear_shape = 2131231639;
        public static final int vk_gray_transparent_shape = 2131231640;
        public static final int vk_icon = 2131231641;
        public static final int vk_share_send_button_background = 2131231642;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int vk_share_dialog_padding = 2131165852;
        public static final int vk_share_dialog_padding_top = 2131165853;
        public static final int vk_share_dialog_view_padding = 2131165854;
        public static final int vk_share_link_top_margin = 2131165855;
        public static final int vk_share_send_text_size = 2131165856;
        public static final int vk_share_settings_button_min_height = 2131165857;
        public static final int vk_share_title_link_host_size = 2131165858;
        public static final int vk_share_title_link_title_size = 2131165859;
        public static final int vk_share_title_text_size = 2131165860;
        public static final int vk_share_top_button_padding_left = 2131165861;
        public static final int vk_share_top_button_padding_right = 2131165862;
        public static final int vk_share_top_image_margin = 2131165863;
        public static final int vk_share_top_line_margin = 2131165864;
        public static final int vk_share_top_panel_height = 2131165865;
        public static final int vk_share_top_title_margin = 2131165866;

        private dimen() {
        }
    }

    public static final class color {
        public static final int vk_black = 2131100332;
        public static final int vk_black_pressed = 2131100333;
        public static final int vk_clear = 2131100334;
        public static final int vk_color = 2131100335;
        public static final int vk_grey_color = 2131100336;
        public static final int vk_light_color = 2131100337;
        public static final int vk_share_blue_color = 2131100338;
        public static final int vk_share_gray_line = 2131100339;
        public static final int vk_share_link_color = 2131100340;
        public static final int vk_share_link_title_color = 2131100341;
        public static final int vk_share_top_blue_color = 2131100342;
        public static final int vk_white = 2131100343;

        private color() {
        }
    }

}
