package com.twotoasters.clusterkraf;

public final class R {

    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int cameraBearing = 2130968654;
        public static final int cameraTargetLat = 2130968655;
        public static final int cameraTargetLng = 2130968656;
        public static final int cameraTilt = 2130968657;
        public static final int cameraZoom = 2130968658;
        public static final int mapType = 2130968798;
        public static final int uiCompass = 2130968961;
        public static final int uiRotateGestures = 2130968962;
        public static final int uiScrollGestures = 2130968963;
        public static final int uiTiltGestures = 2130968964;
        public static final int uiZoomControls = 2130968965;
        public static final int uiZoomGestures = 2130968966;
        public static final int useViewLifecycle = 2130968968;
        public static final int zOrderOnTop = 2130968980;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_dark = 2131230814;
        public static final int common_signin_btn_icon_disabled_dark = 2131230815;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2131230816;
        public static final int common_signin_btn_icon_disabled_focus_light = 2131230817;
        public static final int common_signin_btn_icon_disabled_light = 2131230818;
        public static final int common_signin_btn_icon_focus_dark = 2131230819;
        public static final int common_signin_btn_icon_focus_light = 2131230820;
        public static final int common_signin_btn_icon_light = 2131230821;
        public static final int common_signin_btn_icon_normal_dark = 2131230822;
        public static final int common_signin_btn_icon_normal_light = 2131230823;
        public static final int common_signin_btn_icon_pressed_dark = 2131230824;
        public static final int common_signin_btn_icon_pressed_light = 2131230825;
        public static final int common_signin_btn_text_dark = 2131230826;
        public static final int common_signin_btn_text_disabled_dark = 2131230827;
        public static final int common_signin_btn_text_disabled_focus_dark = 2131230828;
        public static final int common_signin_btn_text_disabled_focus_light = 2131230829;
        public static final int common_signin_btn_text_disabled_light = 2131230830;
        public static final int common_signin_btn_text_focus_dark = 2131230831;
        public static final int common_signin_btn_text_focus_light = 2131230832;
        public static final int common_signin_btn_text_light = 2131230833;
        public static final int common_signin_btn_text_normal_dark = 2131230834;
        public static final int common_signin_btn_text_normal_light = 2131230835;
        public static final int common_signin_btn_text_pressed_dark = 2131230836;
        public static final int common_signin_btn_text_pressed_light = 2131230837;
        public static final int ic_launcher = 2131230853;
        public static final int ic_plusone_medium_off_client = 2131230860;
        public static final int ic_plusone_small_off_client = 2131230861;
        public static final int ic_plusone_standard_off_client = 2131230862;
        public static final int ic_plusone_tall_off_client = 2131230863;
    }

    public static final class id {
        public static final int hybrid = 2131296373;
        public static final int none = 2131296425;
        public static final int normal = 2131296426;
        public static final int satellite = 2131296445;
        public static final int terrain = 2131296486;
    }

    public static final class string {
        public static final int app_name = 2131689509;
        public static final int auth_client_needs_enabling_title = 2131689511;
        public static final int auth_client_needs_installation_title = 2131689512;
        public static final int auth_client_needs_update_title = 2131689513;
        public static final int auth_client_play_services_err_notification_msg = 2131689514;
        public static final int auth_client_requested_by_msg = 2131689515;
        public static final int auth_client_using_bad_version_title = 2131689516;
        public static final int common_google_play_services_enable_button = 2131689526;
        public static final int common_google_play_services_enable_text = 2131689527;
        public static final int common_google_play_services_enable_title = 2131689528;
        public static final int common_google_play_services_install_button = 2131689529;
        public static final int common_google_play_services_install_text_phone = 2131689530;
        public static final int common_google_play_services_install_text_tablet = 2131689531;
        public static final int common_google_play_services_install_title = 2131689532;
        public static final int common_google_play_services_invalid_account_text = 2131689533;
        public static final int common_google_play_services_invalid_account_title = 2131689534;
        public static final int common_google_play_services_network_error_text = 2131689535;
        public static final int common_google_play_services_network_error_title = 2131689536;
        public static final int common_google_play_services_unknown_issue = 2131689537;
        public static final int common_google_play_services_unsupported_date_text = 2131689538;
        public static final int common_google_play_services_unsupported_text = 2131689539;
        public static final int common_google_play_services_unsupported_title = 2131689540;
        public static final int common_google_play_services_update_button = 2131689541;
        public static final int common_google_play_services_update_text = 2131689542;
        public static final int common_google_play_services_update_title = 2131689543;
        public static final int common_signin_button_text = 2131689544;
        public static final int common_signin_button_text_long = 2131689545;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361799;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755014;
        public static final int AppTheme = 2131755015;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099693;
        public static final int common_signin_btn_dark_text_default = 2131099694;
        public static final int common_signin_btn_dark_text_disabled = 2131099695;
        public static final int common_signin_btn_dark_text_focused = 2131099696;
        public static final int common_signin_btn_dark_text_pressed = 2131099697;
        public static final int common_signin_btn_default_background = 2131099698;
        public static final int common_signin_btn_light_text_default = 2131099699;
        public static final int common_signin_btn_light_text_disabled = 2131099700;
        public static final int common_signin_btn_light_text_focused = 2131099701;
        public static final int common_signin_btn_light_text_pressed = 2131099702;
        public static final int common_signin_btn_text_dark = 2131099703;
        public static final int common_signin_btn_text_light = 2131099704;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 0;
        public static final int MapAttrs_cameraTargetLat = 1;
        public static final int MapAttrs_cameraTargetLng = 2;
        public static final int MapAttrs_cameraTilt = 3;
        public static final int MapAttrs_cameraZoom = 4;
        public static final int MapAttrs_mapType = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int[] MapAttrs = {2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968798,
                2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 2130968980};
    }
}
