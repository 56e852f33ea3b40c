package com.ixnolin.faceet.core;

public final class R {
  private R() {}

  public static final class anim {
    public static int fragment_fade_in_animation = 2130772008;

    public static int fragment_fade_out_animation = 2130772009;

    private anim() {}
  }

  public static final class attr {
    public static int aspect_ratio = 2130968646;

    public static int camera = 2130968752;

    public static int color = 2130968844;

    public static int diameter_ratio = 2130968988;

    public static int hint = 2130969181;

    public static int hintTextSize = 2130969186;

    public static int ovalColor = 2130969674;

    public static int ratio = 2130969745;

    public static int title = 2130970029;

    public static int titleTextSize = 2130970043;

    private attr() {}
  }

  public static final class color {
    public static int black = 2131099690;

    public static int faceet_core_action_bar_button_color = 2131099820;

    public static int faceet_core_background_color = 2131099821;

    public static int faceet_core_bad_status_color = 2131099822;

    public static int faceet_core_banner_background_color = 2131099823;

    public static int faceet_core_blue = 2131099824;

    public static int faceet_core_bullet = 2131099825;

    public static int faceet_core_error_color = 2131099826;

    public static int faceet_core_green_title = 2131099827;

    public static int faceet_core_main_elements_background_color = 2131099828;

    public static int faceet_core_ok_status_color = 2131099829;

    public static int faceet_core_oval_color = 2131099830;

    public static int faceet_core_progress_bar_background_color = 2131099831;

    public static int faceet_core_progress_bar_color = 2131099832;

    public static int faceet_core_sub_text_color = 2131099833;

    public static int faceet_core_text_color = 2131099834;

    public static int faceet_primary_color = 2131099846;

    public static int white = 2131100641;

    private color() {}
  }

  public static final class dimen {
    public static int action_bar_info_logo_size = 2131165265;

    public static int action_bar_logo_size = 2131165266;

    public static int card_view_height = 2131165303;

    public static int main_fragment_margin_horizontal = 2131165774;

    public static int main_fragment_margin_top = 2131165775;

    private dimen() {}
  }

  public static final class drawable {
    public static int face_overlay = 2131230888;

    public static int face_white = 2131230889;

    public static int faceet_banner_background = 2131230890;

    public static int faceet_circle_progress_bar = 2131230891;

    public static int faceet_main_elements_background = 2131230894;

    public static int ic_bad_position_vector = 2131230907;

    public static int ic_brightness_bad = 2131230908;

    public static int ic_bullet = 2131230909;

    public static int ic_circle = 2131230920;

    public static int ic_core_arrow = 2131230925;

    public static int ic_core_arrow_forward = 2131230926;

    public static int ic_faceet_logo = 2131230930;

    public static int ic_faceet_watermark = 2131230931;

    public static int ic_fail_fill = 2131230932;

    public static int ic_failure = 2131230933;

    public static int ic_guide_glasses = 2131230934;

    public static int ic_guide_hat = 2131230935;

    public static int ic_guide_mask = 2131230936;

    public static int ic_guide_ok = 2131230937;

    public static int ic_pending = 2131230946;

    public static int ic_success = 2131230955;

    public static int ic_wear_accessories = 2131230957;

    public static int rounded_border_white_background = 2131231071;

    public static int rounded_button_background = 2131231072;

    public static int rounded_button_outline_background = 2131231073;

    public static int rounded_dialog_background = 2131231074;

    public static int tosan_logo_background = 2131231441;

    private drawable() {}
  }

  public static final class font {
    public static int vazir = 2131296256;

    private font() {}
  }

  public static final class id {
    public static int action_bar_arrow_button = 2131361865;

    public static int action_bar_title = 2131361870;

    public static int back = 2131361929;

    public static int bad_position_layout = 2131361930;

    public static int brightness_layout = 2131361951;

    public static int camera_oval_view = 2131361956;

    public static int camera_oval_view_constraint = 2131361957;

    public static int check_authentication_process = 2131361975;

    public static int check_liveness_process = 2131361976;

    public static int confirm_button = 2131361996;

    public static int error_layout = 2131362073;

    public static int external = 2131362078;

    public static int face_scan_animation = 2131362085;

    public static int failure_notes = 2131362088;

    public static int failure_text = 2131362089;

    public static int first_warning = 2131362106;

    public static int fragment_container = 2131362119;

    public static int front = 2131362122;

    public static int general_errors = 2131362126;

    public static int guide_confirm_button = 2131362135;

    public static int guide_layout = 2131362136;

    public static int guide_title = 2131362137;

    public static int hint_layout = 2131362142;

    public static int hint_text_view = 2131362143;

    public static int horizontal_space = 2131362148;

    public static int prepare_image_process = 2131362339;

    public static int process_status_result_animation = 2131362344;

    public static int progress_bar = 2131362347;

    public static int progress_bar_layout = 2131362348;

    public static int progress_bar_text_view = 2131362349;

    public static int progress_layout = 2131362352;

    public static int ratio_16_9 = 2131362359;

    public static int ratio_4_3 = 2131362360;

    public static int ready_button = 2131362363;

    public static int recomended_solutions = 2131362365;

    public static int retry_button = 2131362371;

    public static int second_warning = 2131362425;

    public static int smart_errors = 2131362446;

    public static int sound_tip = 2131362452;

    public static int space = 2131362454;

    public static int space_1 = 2131362455;

    public static int space_2 = 2131362456;

    public static int success_text = 2131362483;

    public static int text = 2131362500;

    public static int text_layout = 2131362511;

    public static int top_guideline = 2131362531;

    public static int tosan_logo = 2131362533;

    public static int tosan_logo_image = 2131362534;

    public static int vertical_space = 2131362560;

    public static int wait_for_authentication_process = 2131362571;

    public static int wait_for_liveness_process = 2131362572;

    public static int warning_animation = 2131362573;

    public static int wear_accessories_layout = 2131362575;

    private id() {}
  }

  public static final class integer {
    public static int bounce_text_view_animation_duration = 2131427333;

    public static int camera_fade_animation_duration = 2131427334;

    public static int enable_animation_duration = 2131427340;

    public static int fade_text_view_animation_duration = 2131427341;

    public static int fragment_fade_animation_duration = 2131427342;

    public static int open_oval_animation_duration = 2131427403;

    public static int oval_progressbar_animation_duration = 2131427404;

    public static int visibility_animation_duration = 2131427411;

    private integer() {}
  }

  public static final class layout {
    public static int activity_faceet = 2131558429;

    public static int camera_oval_view = 2131558437;

    public static int camera_preview = 2131558438;

    public static int faceet_custom_action_bar = 2131558459;

    public static int fragment_analyzer = 2131558462;

    public static int fragment_failure = 2131558465;

    public static int fragment_success = 2131558471;

    public static int fragment_user_guide = 2131558473;

    public static int fragment_video_recorder = 2131558475;

    public static int progress_status_view = 2131558551;

    public static int warning_view = 2131558566;

    private layout() {}
  }

  public static final class raw {
    public static int even_closer_audio = 2131886080;

    public static int face_scan = 2131886081;

    public static int failed_animation = 2131886082;

    public static int loading = 2131886084;

    public static int move_closer_audio = 2131886085;

    public static int progress_animation = 2131886086;

    public static int success_animation = 2131886089;

    public static int warning_animation = 2131886091;

    private raw() {}
  }

  public static final class string {
    public static int _continue = 2131951641;

    public static int authentication_confirmed = 2131951680;

    public static int authentication_not_confirmed = 2131951681;

    public static int bad_brightness = 2131951683;

    public static int bad_position = 2131951684;

    public static int center_your_face = 2131951740;

    public static int check_volume_description = 2131951749;

    public static int check_volume_title = 2131951750;

    public static int checking_authentication = 2131951751;

    public static int checking_liveness = 2131951752;

    public static int clear_camera_description = 2131951756;

    public static int clear_camera_title = 2131951757;

    public static int enough_sound = 2131951790;

    public static int even_closer = 2131951794;

    public static int failure_notes = 2131951802;

    public static int frame_your_face = 2131951816;

    public static int guide_notes = 2131951826;

    public static int hold_steady = 2131951829;

    public static int i_understand = 2131951832;

    public static int liveness_confirmed = 2131951850;

    public static int liveness_not_confirmed = 2131951851;

    public static int look_straight = 2131951853;

    public static int move_away = 2131951914;

    public static int move_away_2d = 2131951915;

    public static int move_camera_to_face_description = 2131951916;

    public static int move_camera_to_face_title = 2131951917;

    public static int move_close_description = 2131951918;

    public static int move_close_slowly_description = 2131951919;

    public static int move_close_slowly_title = 2131951920;

    public static int move_close_title = 2131951921;

    public static int move_closer = 2131951922;

    public static int out_of_frame_2D_description = 2131951993;

    public static int out_of_frame_2D_title = 2131951994;

    public static int preparing_frames = 2131952003;

    public static int recommended_solutions = 2131952011;

    public static int retry = 2131952016;

    public static int start_scan = 2131952038;

    public static int waiting_for_authentication_result = 2131952063;

    public static int waiting_for_liveness_result = 2131952064;

    public static int wear_accessories = 2131952065;

    public static int wear_glasses = 2131952066;

    public static int wear_hat = 2131952067;

    public static int wear_mask = 2131952068;

    private string() {}
  }

  public static final class style {
    public static int AppBottomSheetDialogTheme = 2132017165;

    public static int AppModalStyle = 2132017166;

    public static int Theme_Faceet = 2132017726;

    public static int Theme_Faceet_Base = 2132017727;

    public static int Theme_Faceet_Button = 2132017728;

    public static int Theme_Faceet_Button_Outline = 2132017729;

    public static int Theme_Faceet_DeterminateProgressBar = 2132017730;

    public static int Theme_Faceet_FA = 2132017742;

    private style() {}
  }

  public static final class styleable {
    public static int[] CameraPreview = new int[] {
      com.ixnolin.faceet.core.R.attr.aspect_ratio,
      com.ixnolin.faceet.core.R.attr.camera
    };

    public static int CameraPreview_aspect_ratio = 0;

    public static int CameraPreview_camera = 1;

    public static int[] IndeterminateOvalProgressBar = new int[] {
      com.ixnolin.faceet.core.R.attr.color
    };

    public static int IndeterminateOvalProgressBar_color = 0;

    public static int[] OvalOverlayView = new int[] {
      com.ixnolin.faceet.core.R.attr.diameter_ratio,
      com.ixnolin.faceet.core.R.attr.ovalColor,
      com.ixnolin.faceet.core.R.attr.ratio
    };

    public static int OvalOverlayView_diameter_ratio = 0;

    public static int OvalOverlayView_ovalColor = 1;

    public static int OvalOverlayView_ratio = 2;

    public static int[] ProgressStatusView = new int[] {
      android.R.attr.textSize,
      android.R.attr.text
    };

    public static int ProgressStatusView_android_text = 1;

    public static int ProgressStatusView_android_textSize = 0;

    public static int[] WarningView = new int[] {
      com.ixnolin.faceet.core.R.attr.hint,
      com.ixnolin.faceet.core.R.attr.hintTextSize,
      com.ixnolin.faceet.core.R.attr.title,
      com.ixnolin.faceet.core.R.attr.titleTextSize
    };

    public static int WarningView_hint = 0;

    public static int WarningView_hintTextSize = 1;

    public static int WarningView_title = 2;

    public static int WarningView_titleTextSize = 3;

    private styleable() {}
  }
}
