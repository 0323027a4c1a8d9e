package com.ixtador.airporttravelsouthwest;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 2131034158;
        public static final int colorPrimary = 2131034159;
        public static final int colorPrimaryDark = 2131034160;
        public static final int ic_launcher_background = 2131034220;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int nav_header_vertical_spacing = 2131100197;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_foreground = 2131165308;
        public static final int ic_menu_account_circle = 2131165312;
        public static final int ic_menu_book_taxi = 2131165313;
        public static final int ic_menu_contact_phone = 2131165314;
        public static final int ic_menu_favorite = 2131165315;
        public static final int ic_menu_login = 2131165316;
        public static final int ic_menu_register = 2131165317;
        public static final int ic_menu_rides_history = 2131165318;
        public static final int ic_menu_terms = 2131165319;
        public static final int ic_search_black_24dp = 2131165324;
        public static final int icon_car = 2131165325;
        public static final int logo = 2131165326;
        public static final int profilepic = 2131165368;
        public static final int round_corner = 2131165369;
        public static final int side_nav_bar = 2131165370;
    }

    public static final class id {
        private id() {}

        public static final int MainActivityView = 2131230726;
        public static final int customerEmail = 2131230861;
        public static final int customerInfo = 2131230862;
        public static final int customerInfoDivider = 2131230863;
        public static final int customerName = 2131230864;
        public static final int customerProfilePic = 2131230865;
        public static final int drawer_layout = 2131230896;
        public static final int imageView2 = 2131230945;
        public static final int menuHeader = 2131230992;
        public static final int nav_book_taxi = 2131231027;
        public static final int nav_contact = 2131231028;
        public static final int nav_login = 2131231029;
        public static final int nav_logout = 2131231030;
        public static final int nav_register = 2131231031;
        public static final int nav_rides_history = 2131231032;
        public static final int nav_terms = 2131231033;
        public static final int nav_view = 2131231034;
        public static final int networkStatusView = 2131231042;
        public static final int offlineMsg = 2131231055;
        public static final int toolbar = 2131231187;
        public static final int webView = 2131231212;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_dashboard = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int app_bar_main = 2131427358;
        public static final int nav_header_main = 2131427421;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_main_drawer = 2131492864;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}

        public static final int Home = 2131689472;
        public static final int action_sign_in = 2131689500;
        public static final int action_sign_in_short = 2131689501;
        public static final int app_name = 2131689503;
        public static final int company_id = 2131689530;
        public static final int company_id_field_required = 2131689531;
        public static final int driver_no = 2131689532;
        public static final int driver_no_field_required = 2131689533;
        public static final int enter_password = 2131689534;
        public static final int error_field_required = 2131689535;
        public static final int error_incorrect_password = 2131689537;
        public static final int error_invalid_email = 2131689538;
        public static final int error_invalid_password = 2131689539;
        public static final int hint_text = 2131689544;
        public static final int label_signin = 2131689547;
        public static final int login_error = 2131689548;
        public static final int nav_book_taxi = 2131689637;
        public static final int nav_contact_us = 2131689638;
        public static final int nav_favorite = 2131689639;
        public static final int nav_header_title = 2131689640;
        public static final int nav_login = 2131689641;
        public static final int nav_logout = 2131689642;
        public static final int nav_register = 2131689643;
        public static final int nav_rides_history = 2131689644;
        public static final int nav_terms = 2131689645;
        public static final int navigation_drawer_close = 2131689646;
        public static final int navigation_drawer_open = 2131689647;
        public static final int no_network = 2131689648;
        public static final int offline_message = 2131689649;
        public static final int password_field_required = 2131689650;
        public static final int permission_rationale = 2131689656;
        public static final int prompt_email = 2131689657;
        public static final int prompt_password = 2131689658;
        public static final int register = 2131689659;
        public static final int title_activity_sign_in = 2131689662;
        public static final int title_dashboard = 2131689663;
        public static final int title_home = 2131689664;
        public static final int title_notifications = 2131689665;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131755016;
        public static final int AppTheme_AppBarOverlay = 2131755017;
        public static final int AppTheme_PopupOverlay = 2131755018;
        public static final int NavigationDrawerStyle = 2131755307;
    }
}
