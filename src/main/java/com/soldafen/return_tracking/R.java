package com.soldafen.return_tracking;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int choose_country_array = 2130903040;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099681;
    public static final int close_color = 2131099694;
    public static final int data_title_color = 2131099695;
    public static final int disable_color = 2131099738;
    public static final int divider_color = 2131099739;
    public static final int done_color = 2131099740;
    public static final int icon_background_color = 2131099747;
    public static final int main_bg_color = 2131100160;
    public static final int soldafen_blue = 2131100372;
    public static final int soldafen_blue_variant = 2131100373;
    public static final int purple_200 = 2131100384;
    public static final int purple_500 = 2131100385;
    public static final int purple_700 = 2131100386;
    public static final int scan_color = 2131100389;
    public static final int selector_text_color = 2131100394;
    public static final int spinner_bg_color = 2131100395;
    public static final int status_bar_bg_color = 2131100396;
    public static final int teal_200 = 2131100403;
    public static final int teal_700 = 2131100404;
    public static final int title_bg_color = 2131100405;
    public static final int white = 2131100408;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165265;
    public static final int activity_vertical_margin = 2131165266;
    public static final int data_title_text_size = 2131165279;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 2131230861;
    public static final int ic_launcher_foreground = 2131230862;
    public static final int selector_bg_for_login = 2131230943;
    public static final int selector_check_status = 2131230944;
    public static final int selector_light_control = 2131230945;
    public static final int shape_bg_card = 2131230946;
    public static final int shape_bg_for_login_disable = 2131230947;
    public static final int shape_bg_for_login_enable = 2131230948;
    public static final int shape_bg_for_login_input = 2131230949;
    public static final int shape_bg_icon = 2131230950;
    public static final int shape_logo_bg = 2131230951;
    public static final int svg_arrow_back = 2131230952;
    public static final int svg_check = 2131230953;
    public static final int svg_close = 2131230954;
    public static final int svg_close_light = 2131230955;
    public static final int svg_disabled = 2131230956;
    public static final int svg_done = 2131230957;
    public static final int svg_image = 2131230958;
    public static final int svg_more_vert = 2131230959;
    public static final int svg_open_light = 2131230960;
    public static final int svg_return_goods = 2131230961;
    public static final int svg_scan = 2131230962;
    public static final int svg_uncheck = 2131230963;
  }

  public static final class id {
    private id() {}

    public static final int btn_login = 2131296355;
    public static final int btn_to_login = 2131296356;
    public static final int btn_to_report = 2131296357;
    public static final int container = 2131296384;
    public static final int et_note = 2131296439;
    public static final int et_password = 2131296440;
    public static final int et_received_carton_or_pallet = 2131296441;
    public static final int et_tracking_id = 2131296442;
    public static final int et_username = 2131296443;
    public static final int group_base_info = 2131296470;
    public static final int group_multi = 2131296472;
    public static final int group_single = 2131296473;
    public static final int icb_check = 2131296482;
    public static final int icb_light = 2131296483;
    public static final int icb_multi_check_title = 2131296484;
    public static final int iv_close = 2131296500;
    public static final int iv_gallery = 2131296501;
    public static final int iv_logo = 2131296502;
    public static final int iv_product = 2131296503;
    public static final int iv_scan = 2131296504;
    public static final int ll_multi_title = 2131296517;
    public static final int ll_multi_tracking_id_title = 2131296518;
    public static final int ll_single_title = 2131296519;
    public static final int ll_sku_info = 2131296520;
    public static final int mcb_remember = 2131296547;
    public static final int menu_all = 2131296548;
    public static final int menu_barcode = 2131296549;
    public static final int menu_done = 2131296550;
    public static final int menu_qrcode = 2131296551;
    public static final int progress_bar = 2131296627;
    public static final int rv_multi = 2131296640;
    public static final int rv_single = 2131296641;
    public static final int rv_tracking_id = 2131296642;
    public static final int spinner_country = 2131296697;
    public static final int til_note = 2131296751;
    public static final int til_password = 2131296752;
    public static final int til_received_carton_or_pallet = 2131296753;
    public static final int til_tracking_id = 2131296754;
    public static final int til_username = 2131296755;
    public static final int tv_associated_title = 2131296772;
    public static final int tv_carrier = 2131296773;
    public static final int tv_carton_or_pallet = 2131296774;
    public static final int tv_list_multi_title = 2131296775;
    public static final int tv_list_single_title = 2131296776;
    public static final int tv_multi_note_title = 2131296777;
    public static final int tv_multi_product_name_title = 2131296778;
    public static final int tv_multi_qty_title = 2131296779;
    public static final int tv_multi_sku_title = 2131296780;
    public static final int tv_multi_tracking_id_title = 2131296781;
    public static final int tv_product_name = 2131296782;
    public static final int tv_qty = 2131296783;
    public static final int tv_return_id = 2131296784;
    public static final int tv_single_product_name_title = 2131296785;
    public static final int tv_single_qty_title = 2131296786;
    public static final int tv_single_sku_title = 2131296787;
    public static final int tv_sku = 2131296788;
    public static final int tv_total = 2131296789;
    public static final int tv_tracking_id = 2131296790;
    public static final int view_multi_sku = 2131296801;
    public static final int view_multi_track = 2131296802;
    public static final int view_single_sku = 2131296804;
    public static final int zxingview = 2131296821;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_launcher = 2131492892;
    public static final int activity_login = 2131492893;
    public static final int activity_report = 2131492894;
    public static final int activity_scan = 2131492895;
    public static final int dialog_image = 2131492912;
    public static final int recycler_item_sku = 2131492970;
    public static final int recycler_item_tracking_id = 2131492971;
  }

  public static final class menu {
    private menu() {}

    public static final int report_menu = 2131623936;
    public static final int scan_menu = 2131623937;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;
    public static final int ic_launcher_round = 2131689473;
    public static final int soldafen_logo = 2131689474;
    public static final int scan_icon_scanline = 2131689477;
  }

  public static final class string {
    private string() {}

    public static final int action_sign_in = 2131820571;
    public static final int action_sign_in_short = 2131820572;
    public static final int app_name = 2131820574;
    public static final int barcode_tip = 2131820576;
    public static final int carrier = 2131820583;
    public static final int carton_or_pallet = 2131820584;
    public static final int choose_country = 2131820588;
    public static final int empty_received_qty = 2131820590;
    public static final int empty_tracking_id = 2131820591;
    public static final int invalid_country = 2131820599;
    public static final int invalid_password = 2131820600;
    public static final int invalid_username = 2131820601;
    public static final int login = 2131820603;
    public static final int login_failed = 2131820604;
    public static final int note = 2131820704;
    public static final int prompt_password = 2131820710;
    public static final int prompt_username = 2131820711;
    public static final int qrcode_tip = 2131820712;
    public static final int receiver_carton_or_pallet = 2131820713;
    public static final int remember_the_password = 2131820714;
    public static final int return_id = 2131820715;
    public static final int sku = 2131820722;
    public static final int sku_title_mark = 2131820723;
    public static final int submit_success = 2131820725;
    public static final int total = 2131820726;
    public static final int welcome = 2131820727;
  }

  public static final class style {
    private style() {}

    public static final int Theme_App_Starting = 2131886602;
    public static final int Theme_FBAReturnTracking = 2131886631;
    public static final int Theme_FBAReturnTracking_NoActionBar = 2131886632;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132017152;
    public static final int data_extraction_rules = 2132017154;
    public static final int network_security_config = 2132017155;
  }
}
