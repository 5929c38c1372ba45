package wa.android.message;

/**
 * <b>功能描述</b> :src/wa/android/message目录下的资源ID类
 */
public final class R {
    public static final class attr {
        public static final int ViewFlow_activeColor = 0x7f010009;
        public static final int ViewFlow_activeType = 0x7f010010;
        public static final int ViewFlow_centered = 0x7f01000d;
        public static final int ViewFlow_fadeOut = 0x7f01000e;
        public static final int ViewFlow_inactiveColor = 0x7f01000a;
        public static final int ViewFlow_inactiveType = 0x7f01000f;
        public static final int ViewFlow_radius = 0x7f01000b;
        public static final int ViewFlow_sidebuffer = 0x7f01002b;
        public static final int ViewFlow_snap = 0x7f010011;
        public static final int ViewFlow_spacing = 0x7f01000c;
        public static final int border_color = 0x7f010013;
        public static final int border_overlay = 0x7f010014;
        public static final int border_width = 0x7f010012;
        public static final int centered = 0x7f010000;
        public static final int clipPadding = 0x7f01001d;
        public static final int fadeDelay = 0x7f010029;
        public static final int fadeLength = 0x7f01002a;
        public static final int fades = 0x7f010028;
        public static final int fillColor = 0x7f010015;
        public static final int footerColor = 0x7f01001e;
        public static final int footerIndicatorHeight = 0x7f010021;
        public static final int footerIndicatorStyle = 0x7f010020;
        public static final int footerIndicatorUnderlinePadding = 0x7f010022;
        public static final int footerLineHeight = 0x7f01001f;
        public static final int footerPadding = 0x7f010023;
        public static final int gapWidth = 0x7f01001b;
        public static final int linePosition = 0x7f010024;
        public static final int lineSpacingExtra = 0x7f010008;
        public static final int lineWidth = 0x7f01001a;
        public static final int pageColor = 0x7f010016;
        public static final int radius = 0x7f010017;
        public static final int reflectionColor = 0x7f01001c;
        public static final int selectedBold = 0x7f010025;
        public static final int selectedColor = 0x7f010001;
        public static final int snap = 0x7f010018;
        public static final int strokeColor = 0x7f010019;
        public static final int strokeWidth = 0x7f010002;
        public static final int textColor = 0x7f010007;
        public static final int textSize = 0x7f010006;
        public static final int textwidth = 0x7f010003;
        public static final int titlePadding = 0x7f010026;
        public static final int topPadding = 0x7f010027;
        public static final int typeface = 0x7f010004;
        public static final int unselectedColor = 0x7f010005;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01002c;
        public static final int vpiIconPageIndicatorStyle = 0x7f01002d;
        public static final int vpiLinePageIndicatorStyle = 0x7f01002e;
        public static final int vpiTabPageIndicatorStyle = 0x7f010030;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01002f;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010031;
    }

    public static final class string {

        public static final int enable_poll_service = 0x7f050042;
        public static final int nosdtopc = 0x7f050062;
        public static final int sdlesstopc = 0x7f050069;
        public static final int senderDate = 0x7f05006b;
        public static final int senderName = 0x7f05006c;

        public static final int about = 0x7f05002d;
        public static final int setting = 0x7f050071;

        public static final int dataLoading = 0x7f05003a;
        public static final int tip = 0x7f050076;
        public static final int attmoretopc = 0x7f050031;
        public static final int topcf = 0x7f050078;
        public static final int typetopc = 0x7f05007a;
        public static final int totalRowCount = 0x7f050079;
        public static final int cancel = 0x7f05000d;

        public static final int submit = 0x7f050073;
        public static final int certain = 0x7f050035;
        public static final int atttopc = 0x7f050032;

        public static final int logout = 0x7f050056;
        public static final int noData = 0x7f05005e;
        public static final int logoutCurrentLogin = 0x7f050057;
        public static final int isModifyConnection = 0x7f050050;
        public static final int islogout = 0x7f050051;
        public static final int msgType = 0x7f05005c;

        public static final int connectionSet = 0x7f050036;
        public static final int Refreshing = 0x7f050004;
        public static final int LastRefresh = 0x7f050000;
        public static final int ReleaseToLoad = 0x7f050005;
        public static final int PullToRefresh = 0x7f050003;
        public static final int ReleaseToRefresh = 0x7f050006;
        public static final int Loading = 0x7f050002;
        public static final int ScrollUpToLoad = 0x7f050007;
        public static final int BigSize = 0x7f050028;
        public static final int ScrollUpToLoadMore = 0x7f050008;
        public static final int choose_mail = 0x7f05000f;
        public static final int all = 0x7f050009;
        public static final int recent_photos = 0x7f05001b;
        public static final int select_photos = 0x7f05001d;
        public static final int Login = 0x7f050029;
        public static final int call = 0x7f05000b;
        public static final int attention = 0x7f050030;
        public static final int sure = 0x7f050023;
        public static final int appupdate = 0x7f05002f;
        public static final int preview = 0x7f05001a;
        public static final int LatestData = 0x7f050001;
        public static final int handlingstate = 0x7f050012;
        public static final int no_wechat = 0x7f050018;
        public static final int back = 0x7f05000a;
        public static final int submitstate = 0x7f050022;
        public static final int message = 0x7f050014;
        public static final int fail_Login = 0x7f050044;
        public static final int no_mail = 0x7f050017;
        public static final int unknownstate = 0x7f050027;
        public static final int sendmsg = 0x7f050020;
        public static final int callphone = 0x7f05000c;
        public static final int max_img_limit_reached = 0x7f050013;
        public static final int sendmessage = 0x7f05001f;
        public static final int more_than_max = 0x7f050015;
        public static final int finalstate = 0x7f050011;
        public static final int edit = 0x7f050041;
        public static final int email = 0x7f050010;
        public static final int suspendingstate = 0x7f050024;
        public static final int solvedstate = 0x7f050021;
        public static final int openurl = 0x7f050019;
        public static final int username = 0x7f05007d;
        public static final int sendEmail = 0x7f05001e;
        public static final int usernameAndPasswordIsNotNull = 0x7f05007e;
        public static final int autoLogin = 0x7f050033;
        public static final int select_email_app = 0x7f05001c;
        public static final int connectionsetting = 0x7f050038;
        public static final int passwordIsNotNull = 0x7f050066;
        public static final int cellphone = 0x7f05000e;
        public static final int password = 0x7f050065;
        public static final int telephone = 0x7f050026;
        public static final int no_email_app = 0x7f050016;
        public static final int usernameIsNotNull = 0x7f05007f;
        public static final int MsgAttachmentPC = 0x7f05002a;
        public static final int SizeExceeded = 0x7f05002b;
        public static final int SpeedLimited = 0x7f05002c;
        public static final int appnameforcode = 0x7f050082;
        public static final int caution = 0x7f050034;
        public static final int connectionTimeout = 0x7f050037;
        public static final int currentUnusedNetwork = 0x7f050039;
        public static final int del_cache_data = 0x7f05003b;
        public static final int del_cache_data_confirm = 0x7f05003c;
        public static final int del_cache_data_failed = 0x7f05003d;
        public static final int delete = 0x7f05003e;
        public static final int downloaded = 0x7f05003f;
        public static final int downloading = 0x7f050040;
        public static final int error_input_empty = 0x7f050043;
        public static final int fail_fetchAccountSet = 0x7f050045;
        public static final int fail_login_withErrorRespons = 0x7f050046;
        public static final int fail_preLogin = 0x7f050047;
        public static final int fialddownload = 0x7f050048;
        public static final int finished = 0x7f050049;
        public static final int forupdate = 0x7f05004a;
        public static final int get_cache_data = 0x7f05004b;
        public static final int get_cache_data_failed = 0x7f05004c;
        public static final int illegalServerAddressError = 0x7f05004e;
        public static final int illegalServerAddressOrAugumentError = 0x7f05004f;
        public static final int latest_data = 0x7f050052;
        public static final int loading = 0x7f050053;
        public static final int login = 0x7f050054;
        public static final int loginIng = 0x7f050055;
        public static final int messageContent = 0x7f050059;
        public static final int messageDetail = 0x7f05005a;
        public static final int messageList = 0x7f05005b;
        public static final int networkUnavailable = 0x7f05005d;
        public static final int noAppInfo = 0x7f050083;
        public static final int no_data = 0x7f05005f;
        public static final int nodataonpanel = 0x7f050060;
        public static final int nolongerremind = 0x7f050080;
        public static final int nolongerupdate = 0x7f050061;
        public static final int notWaServerError = 0x7f050063;
        public static final int not_allowed = 0x7f050064;
        public static final int remind = 0x7f050067;
        public static final int save = 0x7f050068;
        public static final int selectEnterprice = 0x7f05006a;
        public static final int serverIP = 0x7f05006d;
        public static final int serverSystemError = 0x7f05006e;
        public static final int sessionTimeOutPleaseRelogin = 0x7f05006f;
        public static final int setConnection = 0x7f050070;
        public static final int startdownload = 0x7f050072;
        public static final int suggestion = 0x7f050081;
        public static final int suretoupdate = 0x7f050074;
        public static final int sysapp = 0x7f050075;
        public static final int taking_pictures = 0x7f050025;
        public static final int unknownError = 0x7f05007b;
        public static final int update = 0x7f05007c;
    }

    public static final class style {

        public static final int TabPageIndicatorThemeDefault = 0x7f08000a;
        public static final int TabPageIndicatorDefault = 0x7f080008;

        public static final int activityTitleStyle = 0x7f080004;
        public static final int ThemeActivity = 0x7f080003;
        public static final int AppTheme = 0x7f080001;
        public static final int Theme_ActionSend = 0x7f080002;

        public static final int welcomeTheme = 0x7f08000b;

        public static final int AnimationActivity = 0x7f080000;

        public static final int AppBaseTheme = 0x7f080007;
        public static final int TabPageIndicatorDefault_Text = 0x7f080009;
        public static final int mycheckbox = 0x7f080005;
        public static final int translucent = 0x7f080006;
    }

    public static final class id {

        public static final int top = 0x7f09000a;

        public static final int fill = 0x7f090005;
        public static final int waitingImageView = 0x7f090051;

        public static final int messagedetail_backBtn = 0x7f09002b;

        public static final int messagedetail_titleTextView = 0x7f09002d;
        public static final int detail_title = 0x7f09002a;

        public static final int setting_panel = 0x7f09004f;
        public static final int stroke = 0x7f090004;
        public static final int messagedetail_detailContentScrollView = 0x7f09002e;

        public static final int setconnection_saveButton = 0x7f09004e;
        public static final int setconnection_conf_panel = 0x7f09004b;
        public static final int setconnection_portEditText = 0x7f09004d;
        public static final int setconnection_ipEditText = 0x7f09004c;

        public static final int childdetail_title = 0x7f090026;

        public static final int titlePanel_titleTextView = 0x7f090024;

        public static final int titlePanel_backBtn = 0x7f090023;

        public static final int taskAttachmentDetail_attachmentScrollView = 0x7f090025;

        public static final int image = 0x7f090067;

        public static final int messagechilddetail_scrollview = 0x7f090028;

        public static final int messagemain_main = 0x7f090032;
        public static final int messagemain_set = 0x7f090033;

        public static final int messagemain_title = 0x7f090034;
        public static final int messagemain_messageListView = 0x7f090035;
        public static final int activityFrameLayout = 0x7f090031;
        public static final int messagechilddetail_backBtn = 0x7f090027;

        public static final int messagemain_nodataPanel = 0x7f09002f;
        public static final int F_title = 0x7f090068;
        public static final int S_title = 0x7f090069;
        public static final int Versiontext = 0x7f09000f;
        public static final int about_bg = 0x7f09000b;
        public static final int acitonsendlayout = 0x7f090010;
        public static final int activitygroup_grid = 0x7f090030;
        public static final int advice = 0x7f090078;
        public static final int apploginImageView = 0x7f09000e;
        public static final int backBtn = 0x7f09000d;
        public static final int bottom = 0x7f090009;
        public static final int btn_back_app = 0x7f090039;
        public static final int btn_right_lh = 0x7f090041;
        public static final int button = 0x7f09006a;
        public static final int bv_back_lh = 0x7f09003d;
        public static final int cb_photo_lpsi = 0x7f090037;
        public static final int checkTextLayout = 0x7f090015;
        public static final int checkTextView1 = 0x7f090016;
        public static final int common_title_root = 0x7f090079;
        public static final int crm_webview = 0x7f090058;
        public static final int delete_photo_btn = 0x7f090081;
        public static final int detail_index = 0x7f09002c;
        public static final int detail_rl = 0x7f090076;
        public static final int gv_photos_ar = 0x7f090044;
        public static final int hidablelist_hidablelistView = 0x7f090061;
        public static final int hidablelist_layout = 0x7f090060;
        public static final int hidablelist_noDataLayout = 0x7f090062;
        public static final int hl_head_ar = 0x7f09003c;
        public static final int icon_tab_image = 0x7f090065;
        public static final int icon_tab_text = 0x7f090066;
        public static final int image_titile_lace = 0x7f090029;
        public static final int item_firstvaule = 0x7f090087;
        public static final int item_forthvaule = 0x7f09008b;
        public static final int item_number = 0x7f090085;
        public static final int item_rl = 0x7f090063;
        public static final int item_root = 0x7f090083;
        public static final int item_secondvaule = 0x7f090088;
        public static final int item_text_panel = 0x7f090086;
        public static final int item_thirdvaule = 0x7f09008a;
        public static final int item_three_and_four = 0x7f090089;
        public static final int iv_album_la = 0x7f09006c;
        public static final int iv_back_vb = 0x7f09003e;
        public static final int iv_content_vpp = 0x7f0900a8;
        public static final int iv_index_la = 0x7f09006f;
        public static final int iv_photo_lpsi = 0x7f090080;
        public static final int layout = 0x7f0900a6;
        public static final int layout_album_ar = 0x7f090045;
        public static final int layout_left_la = 0x7f09006b;
        public static final int layout_toolbar_ar = 0x7f090043;
        public static final int layout_top_app = 0x7f090038;
        public static final int loadlistviewfooter_arrow = 0x7f090094;
        public static final int loadlistviewfooter_infoTextView = 0x7f090096;
        public static final int loadlistviewfooter_root = 0x7f090093;
        public static final int loadlistviewfooter_stateTextView = 0x7f090095;
        public static final int loadlistviewheader_arrow = 0x7f090098;
        public static final int loadlistviewheader_infoTextView = 0x7f09009a;
        public static final int loadlistviewheader_root = 0x7f090097;
        public static final int loadlistviewheader_stateTextView = 0x7f090099;
        public static final int login_accountset_selectTextView = 0x7f0900a5;
        public static final int login_autoLogin_checkBox = 0x7f09001d;
        public static final int login_errorTextView = 0x7f090020;
        public static final int login_loginBtn = 0x7f09001e;
        public static final int login_passwordEditText = 0x7f09001c;
        public static final int login_rest = 0x7f090021;
        public static final int login_setconnectionBtn = 0x7f09001f;
        public static final int login_usernameEditText = 0x7f09001b;
        public static final int loginpanel = 0x7f09001a;
        public static final int lv_ablum_ar = 0x7f090046;
        public static final int mainboard_gridView = 0x7f090022;
        public static final int mainboard_item_imgBtn = 0x7f09009b;
        public static final int mainboard_item_titleTextView = 0x7f09009c;
        public static final int messagemain_buttonGroupPanel = 0x7f09007e;
        public static final int messagemain_buttonGroupView = 0x7f09007f;
        public static final int messagemainlist_item_arrowImageView = 0x7f09009e;
        public static final int messagemainlist_item_nameTextView = 0x7f0900a4;
        public static final int messagemainlist_item_panel = 0x7f09009d;
        public static final int messagemainlist_item_priorityImageView = 0x7f09009f;
        public static final int messagemainlist_item_titleTextView = 0x7f0900a1;
        public static final int messagemainlist_item_typeTextView = 0x7f0900a3;
        public static final int messagemainlist_titlePanel = 0x7f0900a0;
        public static final int messagemianlist_item_datetimeTextView = 0x7f0900a2;
        public static final int monospace = 0x7f090003;
        public static final int name = 0x7f090052;
        public static final int no_data_panel = 0x7f09005e;
        public static final int no_net = 0x7f09005f;
        public static final int nolonger = 0x7f090092;
        public static final int none = 0x7f090006;
        public static final int normal = 0x7f090000;
        public static final int num_content = 0x7f090057;
        public static final int objdetail_title = 0x7f09005c;
        public static final int options_icon = 0x7f09008f;
        public static final int options_name = 0x7f090090;
        public static final int options_right_arrow = 0x7f090091;
        public static final int pb = 0x7f09005d;
        public static final int pb_loading_vpp = 0x7f0900a7;
        public static final int person_state = 0x7f090077;
        public static final int row_detail_icon = 0x7f090084;
        public static final int sans = 0x7f090001;
        public static final int serif = 0x7f090002;
        public static final int setting_option_yn_checkbox = 0x7f09008d;
        public static final int setting_option_yn_icon = 0x7f09008e;
        public static final int setting_option_yn_text = 0x7f09008c;
        public static final int state_image = 0x7f090073;
        public static final int textView1 = 0x7f09000c;
        public static final int textView2 = 0x7f090011;
        public static final int textView3 = 0x7f090013;
        public static final int textView4 = 0x7f090012;
        public static final int textView5 = 0x7f090014;
        public static final int timeid = 0x7f090070;
        public static final int timeline = 0x7f090071;
        public static final int timeline_down = 0x7f090074;
        public static final int timeline_up = 0x7f090072;
        public static final int title = 0x7f09007a;
        public static final int title_backBtn = 0x7f09005a;
        public static final int title_bg = 0x7f090059;
        public static final int title_leftbutton = 0x7f09007c;
        public static final int title_name = 0x7f09007b;
        public static final int title_rightBtn = 0x7f09005b;
        public static final int title_rightbutton = 0x7f09007d;
        public static final int triangle = 0x7f090007;
        public static final int tv_album_ar = 0x7f090047;
        public static final int tv_camera_vc = 0x7f090082;
        public static final int tv_count_la = 0x7f09006e;
        public static final int tv_line_apu = 0x7f09003a;
        public static final int tv_line_ar = 0x7f090048;
        public static final int tv_name_la = 0x7f09006d;
        public static final int tv_number = 0x7f090042;
        public static final int tv_percent_app = 0x7f09003b;
        public static final int tv_preview_ar = 0x7f090049;
        public static final int tv_title_lh = 0x7f090040;
        public static final int tv_title_vb = 0x7f09003f;
        public static final int under_line = 0x7f090064;
        public static final int underline = 0x7f090008;
        public static final int viewflow = 0x7f090017;
        public static final int viewflowindic = 0x7f090018;
        public static final int vp_base_app = 0x7f090036;
        public static final int writeflag = 0x7f090075;

    }

    public static final class drawable {
        public static final int about_icon = 0x7f020001;
        public static final int actionsend_gray = 0x7f020002;
        public static final int actionsend_red = 0x7f020003;
        public static final int actionsend_white = 0x7f020004;
        public static final int ationsend_background = 0x7f020008;
        public static final int auto_login_check_box = 0x7f020009;
        public static final int autologin = 0x7f02000a;

        public static final int corners_dialog_under_bg = 0x7f02004f;

        public static final int default_bg04 = 0x7f020053;
        public static final int loginedit_bg = 0x7f020084;

        public static final int readed = 0x7f020094;

        public static final int base_background = 0x7f02000b;

        public static final int logout_icon = 0x7f020085;

        public static final int login_input_bg = 0x7f02007f;

        public static final int selector_indicator_underline_bluetran = 0x7f0200a5;

        public static final int selector_indicator_underline = 0x7f0200a4;

        public static final int about_bg = 0x7f020000;
        public static final int appicon = 0x7f020005;
        public static final int arrow = 0x7f020007;
        public static final int base_background_channelvisit = 0x7f02000c;
        public static final int base_background_mobilecrm = 0x7f02000d;
        public static final int bg_album_border = 0x7f02000e;
        public static final int bg_back_arrow_white_selector = 0x7f02000f;
        public static final int bg_dark = 0x7f020010;
        public static final int bg_dark_selector = 0x7f020011;
        public static final int bg_dark_translucent = 0x7f020012;
        public static final int bg_grey_dark = 0x7f020013;
        public static final int bottom_taskbtn = 0x7f020014;
        public static final int bottom_transactionbtn = 0x7f020015;
        public static final int btn_black_textcolor_selector = 0x7f020016;
        public static final int btn_camera_selector = 0x7f020017;
        public static final int btn_checkbox_selector = 0x7f020018;
        public static final int but_bg15 = 0x7f020019;
        public static final int button_bk_red = 0x7f02001a;
        public static final int cell_btn_addpic_pressed = 0x7f02001b;
        public static final int cell_header_bg_plain = 0x7f02001c;
        public static final int cell_ic_arrow_norm = 0x7f02001d;
        public static final int cell_ic_checkmark = 0x7f02001e;
        public static final int cell_ic_delete = 0x7f02001f;
        public static final int cell_ic_switchoff = 0x7f020020;
        public static final int cell_ic_switchon = 0x7f020021;
        public static final int circle_arrow = 0x7f020022;
        public static final int common_back = 0x7f020023;
        public static final int common_back_button = 0x7f020024;
        public static final int common_back_touch = 0x7f020025;
        public static final int common_bmp_icon = 0x7f020027;
        public static final int common_button_bottom_set = 0x7f020028;
        public static final int common_button_green_bg = 0x7f020029;
        public static final int common_button_green_bg_down = 0x7f02002a;
        public static final int common_button_green_bg_up = 0x7f02002b;
        public static final int common_button_green_short_bg = 0x7f02002c;
        public static final int common_button_title_back = 0x7f02002d;
        public static final int common_default_icon = 0x7f02002e;
        public static final int common_doc_icon = 0x7f02002f;
        public static final int common_docx_icon = 0x7f020030;
        public static final int common_html_icon = 0x7f020031;
        public static final int common_jpg_icon = 0x7f020032;
        public static final int common_menu_bg = 0x7f020033;
        public static final int common_nodata_bg = 0x7f020034;
        public static final int common_null_icon = 0x7f020035;
        public static final int common_pdf_icon = 0x7f020036;
        public static final int common_png_icon = 0x7f020037;
        public static final int common_ppt_icon = 0x7f020038;
        public static final int common_pptx_icon = 0x7f020039;
        public static final int common_row_bottom_bg = 0x7f02003a;
        public static final int common_row_bottom_down_bg = 0x7f02003b;
        public static final int common_row_bottom_up_bg = 0x7f02003c;
        public static final int common_row_mid_bg = 0x7f02003d;
        public static final int common_row_mid_bg_new = 0x7f02003e;
        public static final int common_row_mid_down_bg = 0x7f02003f;
        public static final int common_row_mid_down_bg_new = 0x7f020040;
        public static final int common_row_mid_up_bg = 0x7f020041;
        public static final int common_row_single_bg = 0x7f020042;
        public static final int common_row_single_down_bg = 0x7f020043;
        public static final int common_row_single_up_bg = 0x7f020044;
        public static final int common_row_top_bg = 0x7f020045;
        public static final int common_row_top_down_bg = 0x7f020046;
        public static final int common_row_top_up_bg = 0x7f020047;
        public static final int common_title_bg = 0x7f020048;
        public static final int common_title_button_setconnection = 0x7f020049;
        public static final int common_txt_icon = 0x7f02004a;
        public static final int common_xls_icon = 0x7f02004b;
        public static final int common_xlsx_icon = 0x7f02004c;
        public static final int connectionsetting = 0x7f02004d;
        public static final int corners_dialog_bg = 0x7f02004e;
        public static final int default_bg01 = 0x7f020050;
        public static final int default_bg02 = 0x7f020051;
        public static final int default_bg03 = 0x7f020052;
        public static final int empty_view = 0x7f020054;
        public static final int flowitem_separator = 0x7f020055;
        public static final int framework_logot = 0x7f020056;
        public static final int framework_logot_touch = 0x7f020057;
        public static final int framwork_logout_s = 0x7f020058;
        public static final int guide15 = 0x7f020059;
        public static final int guide_badge = 0x7f02005a;
        public static final int guide_bg06 = 0x7f02005b;
        public static final int guide_bg14 = 0x7f02005c;
        public static final int guide_btn_bg_blue = 0x7f02005d;
        public static final int guide_btn_red = 0x7f02005e;
        public static final int guide_url = 0x7f02005f;
        public static final int ic_action_search = 0x7f020060;
        public static final int ic_back_arrow_white_normal = 0x7f020061;
        public static final int ic_back_arrow_white_pressed = 0x7f020062;
        public static final int ic_camera_normal = 0x7f020063;
        public static final int ic_camera_pressed = 0x7f020064;
        public static final int ic_checkbox_normal = 0x7f020065;
        public static final int ic_checkbox_pressed = 0x7f020066;
        public static final int ic_del_cache_data = 0x7f020067;
        public static final int ic_get_cache_data = 0x7f020068;
        public static final int ic_launcher = 0x7f020069;
        public static final int ic_loading_white = 0x7f02006a;
        public static final int ic_local_cahce = 0x7f02006b;
        public static final int ic_picture_loadfailed = 0x7f02006c;
        public static final int ic_picture_loading = 0x7f02006d;
        public static final int ic_spinner_white = 0x7f02006e;
        public static final int login_account_btn_bk = 0x7f02006f;
        public static final int login_accountset_button_enable_bg = 0x7f020070;
        public static final int login_accountset_button_enable_bg_down = 0x7f020071;
        public static final int login_accountset_button_enable_bg_up = 0x7f020072;
        public static final int login_btn_bk = 0x7f020073;
        public static final int login_btn_green_norm = 0x7f020074;
        public static final int login_btn_green_pressed = 0x7f020075;
        public static final int login_btn_setting = 0x7f020076;
        public static final int login_btn_white_norm = 0x7f020077;
        public static final int login_btn_white_pressed = 0x7f020078;
        public static final int login_button = 0x7f020079;
        public static final int login_checkbox = 0x7f02007a;
        public static final int login_checkbox_false = 0x7f02007b;
        public static final int login_checkbox_true = 0x7f02007c;
        public static final int login_img_watermark_copyright = 0x7f02007d;
        public static final int login_img_watermark_slogan = 0x7f02007e;
        public static final int login_logo_messageboard = 0x7f020080;
        public static final int login_modifylink_input_bg = 0x7f020081;
        public static final int login_name_bg = 0x7f020082;
        public static final int login_pass_bg = 0x7f020083;
        public static final int mask = 0x7f020086;
        public static final int message_emer_read = 0x7f020087;
        public static final int message_emer_unread = 0x7f020088;
        public static final int message_normal_read = 0x7f020089;
        public static final int message_normal_unread = 0x7f02008a;
        public static final int nav_bg_shadow = 0x7f02008d;
        public static final int nav_btn_ic_bk_norm = 0x7f02008e;
        public static final int nav_btn_ic_close_norm = 0x7f02008f;
        public static final int nav_btn_ic_set_norm = 0x7f020090;
        public static final int nav_ic_bk_norm = 0x7f020091;
        public static final int no_data_background = 0x7f020092;
        public static final int onautologin = 0x7f020093;
        public static final int rightmenu_tablecell_bg = 0x7f020095;
        public static final int rightmenu_tablecell_line = 0x7f020096;
        public static final int rightmenu_tablecell_touch = 0x7f020097;
        public static final int segment_bg_nor = 0x7f020098;
        public static final int segment_bg_sel = 0x7f020099;
        public static final int segment_left_btn_selector = 0x7f02009a;
        public static final int segment_left_button = 0x7f02009b;
        public static final int segment_left_button_selected = 0x7f02009c;
        public static final int segment_main_shape = 0x7f02009d;
        public static final int segment_mid_btn_selector = 0x7f02009e;
        public static final int segment_mid_button = 0x7f02009f;
        public static final int segment_mid_button_selected = 0x7f0200a0;
        public static final int segment_right_btn_selector = 0x7f0200a1;
        public static final int segment_right_button = 0x7f0200a2;
        public static final int segment_right_button_selected = 0x7f0200a3;
        public static final int set_ic_abt = 0x7f0200a6;
        public static final int set_ic_modifylink = 0x7f0200a7;
        public static final int set_ic_push = 0x7f0200a8;
        public static final int setconnection_conf_bg = 0x7f0200aa;
        public static final int setting_icon = 0x7f0200ab;
        public static final int settingmenuicon = 0x7f0200ac;
        public static final int spot_mask = 0x7f0200ad;
        public static final int tabbar_bg = 0x7f0200ae;
        public static final int tabbar_ic_approval_assign_normal = 0x7f0200af;
        public static final int tabbar_ic_approval_assign_selected = 0x7f0200b0;
        public static final int tabbar_ic_approval_read_normal = 0x7f0200b1;
        public static final int tabbar_ic_approval_read_selected = 0x7f0200b2;
        public static final int tabbar_ic_approval_set_normal = 0x7f0200b3;
        public static final int tabbar_ic_approval_set_selected = 0x7f0200b4;
        public static final int tabbar_ic_approval_submit_normal = 0x7f0200b5;
        public static final int tabbar_ic_approval_submit_selected = 0x7f0200b6;
        public static final int tabbar_ic_approval_task_normal = 0x7f0200b7;
        public static final int tabbar_ic_approval_task_selected = 0x7f0200b8;
        public static final int task_left_button = 0x7f0200b9;
        public static final int task_left_button_selected = 0x7f0200ba;
        public static final int task_main_shape = 0x7f0200bb;
        public static final int task_mid_button = 0x7f0200bc;
        public static final int task_mid_button_selected = 0x7f0200bd;
        public static final int task_right_button = 0x7f0200be;
        public static final int task_right_button_selected = 0x7f0200bf;
        public static final int timeline_line_dotted = 0x7f0200c0;
        public static final int timeline_line_dotted_down = 0x7f0200c1;
        public static final int timeline_line_solid = 0x7f0200c2;
        public static final int timeline_line_solid_down = 0x7f0200c3;
        public static final int timeline_point_current = 0x7f0200c4;
        public static final int timeline_point_done = 0x7f0200c5;
        public static final int timeline_point_estimate = 0x7f0200c6;
        public static final int timeline_point_terminal = 0x7f0200c7;
        public static final int timeline_right_button = 0x7f0200c8;
        public static final int timeline_right_norm = 0x7f0200c9;
        public static final int timeline_right_pressed = 0x7f0200ca;
        public static final int titile_lace = 0x7f0200cb;
        public static final int underline_nor = 0x7f0200cc;
        public static final int unerline = 0x7f0200cd;
        public static final int unread = 0x7f0200ce;
        public static final int view_camera = 0x7f0200cf;
        public static final int wadetail_group_background = 0x7f0200d0;
        public static final int wadetail_row_array = 0x7f0200d1;
        public static final int wadetail_row_email = 0x7f0200d2;
        public static final int wadetail_row_mobile = 0x7f0200d3;
        public static final int wadetail_row_separator = 0x7f0200d4;
        public static final int wadetail_row_tel = 0x7f0200d5;
        public static final int wadetail_title_separator = 0x7f0200d6;
        public static final int waexloadlistview_down_arrow = 0x7f0200d7;
        public static final int waexloadlistview_up_arrow = 0x7f0200d8;
        public static final int wamenu_btntxt_bg = 0x7f0200d9;
        public static final int welcome_waiting = 0x7f0200db;

    }

    public static final class dimen {

        public static final int commonPadding = 0x7f070003;
        public static final int albumitem_content_height = 0x7f070005;
        public static final int albumitem_height = 0x7f070006;
        public static final int albumitem_image_height = 0x7f070007;
        public static final int checkbox_height = 0x7f070008;
        public static final int collection_photo_toolbar_height = 0x7f070009;
        public static final int commonFontSizeLarge = 0x7f070000;
        public static final int commonFontSizeLittle = 0x7f070001;
        public static final int commonFontSizeMid = 0x7f070002;
        public static final int commonTitleFontSize = 0x7f070004;
        public static final int layout_title_content_heigh = 0x7f07000a;
        public static final int layout_title_heigh = 0x7f07000b;
        public static final int layout_title_mini_textsize = 0x7f07000c;
        public static final int sticky_item_horizontalSpacing = 0x7f07000d;
        public static final int sticky_item_verticalSpacing = 0x7f07000e;
    }

    public static final class color {

        public static final int btn_bkgrd_red_selected = 0x7f06001e;

        public static final int button_red_nor = 0x7f060020;
        public static final int black = 0x7f060001;
        public static final int blue = 0x7f060002;
        public static final int button_red_press = 0x7f060021;
        public static final int list_separator = 0x7f06002d;
        public static final int bg = 0x7f060018;
        public static final int index_bkgrd = 0x7f060028;
        public static final int gray = 0x7f06000b;
        public static final int row_start_color = 0x7f060013;
        public static final int lace = 0x7f060029;
        public static final int selector_indicator_textcolor_default = 0x7f060041;
        public static final int clicgreen = 0x7f060004;
        public static final int recordtimeword = 0x7f060036;

        public static final int alpha7balck = 0x7f060000;

        public static final int titlecolor = 0x7f06003c;

        public static final int orderlist_group_tag = 0x7f060035;
        public static final int transparent = 0x7f060014;

        public static final int graytext = 0x7f060026;

        public static final int white = 0x7f060015;
        public static final int text_gray_unclick = 0x7f060038;
        public static final int text_gray_unedit = 0x7f060039;

        public static final int btn_bkgrd_blue_selected = 0x7f06001c;
        public static final int title_text_black = 0x7f06003b;

        public static final int graytext2 = 0x7f060027;
        public static final int approval_blue = 0x7f060016;
        public static final int approval_gray = 0x7f060017;
        public static final int bg_blue = 0x7f060019;
        public static final int bg_toolbar = 0x7f06001a;
        public static final int btn_bkgrd_blue = 0x7f06001b;
        public static final int btn_bkgrd_red = 0x7f06001d;
        public static final int buleword = 0x7f06001f;
        public static final int buttongreen = 0x7f060003;
        public static final int common_back = 0x7f060022;
        public static final int common_bg = 0x7f060005;
        public static final int common_button_text = 0x7f060006;
        public static final int darkblue = 0x7f060007;
        public static final int darkbrown = 0x7f060008;
        public static final int darkcyan = 0x7f060009;
        public static final int darkgray = 0x7f06000a;
        public static final int graph_blue = 0x7f060023;
        public static final int graph_green = 0x7f060024;
        public static final int graph_yellow = 0x7f060025;
        public static final int lightblue = 0x7f06000c;
        public static final int lightbrown = 0x7f06000d;
        public static final int lightcyan = 0x7f06000e;
        public static final int lightgray = 0x7f06000f;
        public static final int list_border = 0x7f06002a;
        public static final int list_item_bkgrd = 0x7f06002b;
        public static final int list_item_selected_bkgrd = 0x7f06002c;
        public static final int list_text_black = 0x7f06002e;
        public static final int list_text_blue = 0x7f06002f;
        public static final int list_text_gray = 0x7f060030;
        public static final int list_text_gray_new = 0x7f060031;
        public static final int magenta = 0x7f060010;
        public static final int nav_bkgrd = 0x7f060032;
        public static final int nav_btn_black = 0x7f060033;
        public static final int nav_btn_selected_black = 0x7f060034;
        public static final int red = 0x7f060011;
        public static final int row_end_color = 0x7f060012;
        public static final int selector_indicator_textcolor_blackgray = 0x7f060040;
        public static final int text_day_color = 0x7f060037;
        public static final int textblue = 0x7f06003a;
        public static final int titlecolor1 = 0x7f06003d;
        public static final int titlecolor2 = 0x7f06003e;
        public static final int toolbar_separator = 0x7f06003f;

    }
    public static final class styleable {


        public static final int ViewFlow_ViewFlow_sidebuffer = 0;
        public static final int[] ViewFlow = {
            0x7f01002b
        };
        public static final int[] CircleImageView = {
            0x7f010012, 0x7f010013, 0x7f010014
        };
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f010001,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027
        };
        public static final int[] ViewPagerIndicator = {
            0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031
        };
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010005, 0x7f01001a, 0x7f01001b
        };
        public static final int ShimmerView_reflectionColor = 0;
        public static final int[] ShimmerView = {
            0x7f01001c
        };
        public static final int CYTextView_lineSpacingExtra = 4;
        public static final int CYTextView_textColor = 3;
        public static final int CYTextView_textSize = 2;
        public static final int CYTextView_textwidth = 0;
        public static final int CYTextView_typeface = 1;
        public static final int[] CYTextView = {
            0x7f010003, 0x7f010004, 0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int CircleFlowIndicator_ViewFlow_activeColor = 0;
        public static final int CircleFlowIndicator_ViewFlow_activeType = 7;
        public static final int CircleFlowIndicator_ViewFlow_centered = 4;
        public static final int CircleFlowIndicator_ViewFlow_fadeOut = 5;
        public static final int CircleFlowIndicator_ViewFlow_inactiveColor = 1;
        public static final int CircleFlowIndicator_ViewFlow_inactiveType = 6;
        public static final int CircleFlowIndicator_ViewFlow_radius = 2;
        public static final int CircleFlowIndicator_ViewFlow_snap = 8;
        public static final int CircleFlowIndicator_ViewFlow_spacing = 3;
        public static final int[] CircleFlowIndicator = {
                0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011
            };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int CircleImageView_border_width = 0;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;

        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;

        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f010001, 0x7f010028,
                0x7f010029, 0x7f01002a
            };

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }

    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_actionsend = 0x7f030001;
        public static final int activity_fillscreen = 0x7f030002;
        public static final int activity_guide = 0x7f030003;
        public static final int activity_login = 0x7f030004;
        public static final int activity_mainboard = 0x7f030006;
        public static final int activity_message_attachmentdetail = 0x7f030007;
        public static final int activity_message_childdetail = 0x7f030008;
        public static final int activity_message_detail = 0x7f030009;
        public static final int activity_message_fragmentcontainer = 0x7f03000a;
        public static final int activity_message_main = 0x7f03000b;
        public static final int activity_photopreview = 0x7f03000c;
        public static final int activity_photoselector = 0x7f03000d;
        public static final int activity_setconnection = 0x7f03000e;
        public static final int activity_setting = 0x7f03000f;
        public static final int activity_welcome = 0x7f030010;
        public static final int approval_item_person = 0x7f030011;
        public static final int contack_item = 0x7f030013;
        public static final int crmwebviewactivity = 0x7f030014;
        public static final int hidablelistview_exlistview = 0x7f030015;
        public static final int hidablelistview_listview = 0x7f030016;
        public static final int hidablelistview_nodatalayout = 0x7f030017;
        public static final int icon_tab_view = 0x7f030018;
        public static final int image_item = 0x7f030019;
        public static final int layout_album = 0x7f03001a;
        public static final int layout_approvehistory_item = 0x7f03001b;
        public static final int layout_common_title = 0x7f03001c;
        public static final int layout_flow_item = 0x7f03001d;
        public static final int layout_photoitem = 0x7f03001e;
        public static final int layout_row_4item_icon = 0x7f03001f;
        public static final int layout_setting_option_yn = 0x7f030020;
        public static final int layout_setting_option_yn_new = 0x7f030021;
        public static final int layout_view_settingoptions_normal = 0x7f030022;
        public static final int layoutnolonger = 0x7f030023;
        public static final int loadlistview_footer = 0x7f030024;
        public static final int loadlistview_header = 0x7f030025;
        public static final int mainboard_item = 0x7f030026;
        public static final int messagemainlist_item = 0x7f030027;
        public static final int v57activity_login = 0x7f030028;
        public static final int view_photopreview = 0x7f030029;
    }

    public static final class anim {
        public static final int activity_alpha_action_in = 0x7f040000;
        public static final int applogo_slide_in_buttom = 0x7f040001;
        public static final int enteralpha = 0x7f040002;
        public static final int exitalpha = 0x7f040003;
        public static final int pb_default = 0x7f040004;
        public static final int rotate_around = 0x7f040005;
        public static final int slide_in_buttom = 0x7f040006;
        public static final int slide_in_left = 0x7f040007;
        public static final int slide_in_right = 0x7f040008;
        public static final int slide_out_left = 0x7f040009;
        public static final int slide_out_right = 0x7f04000a;
        public static final int translate_down = 0x7f04000b;
        public static final int translate_down_current = 0x7f04000c;
        public static final int translate_up = 0x7f04000d;
        public static final int translate_up_current = 0x7f04000e;
        public static final int waiting_slide = 0x7f04000f;
    }
}
