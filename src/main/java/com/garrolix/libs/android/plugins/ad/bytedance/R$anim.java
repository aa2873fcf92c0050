/*
 * Holds integer IDs for animation resources, one public static final int per name, each marked
 * @AnimRes so lint can check they are passed only where an animation resource ID is expected.
 * Nothing here loads or runs an animation; callers hand these numbers to Android resource APIs,
 * which resolve them at run time. The values rise in the same order as the names, which are sorted
 * alphabetically. Because each field is a compile-time constant, the Java compiler copies its
 * value into any class that reads it, so editing a number here does not reach code that was
 * already compiled against the old value.
 */
package com.garrolix.libs.android.plugins.ad.bytedance;

import androidx.annotation.AnimRes;

/**
 * Final with a private constructor, so it is never subclassed or instantiated and serves only as a
 * namespace for the constants below.
 */
public final class R$anim {
  /**
   * Every field repeats this pattern: the annotation tags the int as an animation resource, and
   * the literal is the ID that resource lookups take as input, so a value must match the resource
   * table it is used with.
   */
  @AnimRes
  public static final int abc_fade_in = 2130771968;

  @AnimRes
  public static final int abc_fade_out = 2130771969;

  @AnimRes
  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  @AnimRes
  public static final int abc_popup_enter = 2130771971;

  @AnimRes
  public static final int abc_popup_exit = 2130771972;

  @AnimRes
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  @AnimRes
  public static final int abc_slide_in_bottom = 2130771974;

  @AnimRes
  public static final int abc_slide_in_top = 2130771975;

  @AnimRes
  public static final int abc_slide_out_bottom = 2130771976;

  @AnimRes
  public static final int abc_slide_out_top = 2130771977;

  @AnimRes
  public static final int abc_tooltip_enter = 2130771978;

  @AnimRes
  public static final int abc_tooltip_exit = 2130771979;

  /**
   * The values skip here: abc_tooltip_exit is 2130771979 and this one is 2130771982, so 2130771980
   * and 2130771981 are named by no field in this class; code scanning the range must not assume
   * every number maps to a field.
   */
  @AnimRes
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;

  @AnimRes
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;

  @AnimRes
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771984;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771987;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771988;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771991;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;

  @AnimRes
  public static final int bullet_bottom_dialog_enter = 2130771994;

  @AnimRes
  public static final int bullet_bottom_dialog_exit = 2130771995;

  @AnimRes
  public static final int cj_pay_activity_add_in_animation = 2130771996;

  @AnimRes
  public static final int cj_pay_activity_fade_in_animation = 2130771997;

  @AnimRes
  public static final int cj_pay_activity_fade_out_animation = 2130771998;

  @AnimRes
  public static final int cj_pay_activity_remove_out_animation = 2130771999;

  @AnimRes
  public static final int cj_pay_expo_easeout_interpolator = 2130772000;

  @AnimRes
  public static final int cj_pay_fragment_down_out_animation = 2130772001;

  @AnimRes
  public static final int cj_pay_fragment_up_in_animation = 2130772002;

  @AnimRes
  public static final int cj_pay_quadratic_easein_interpolator = 2130772003;

  @AnimRes
  public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772004;

  @AnimRes
  public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772005;

  @AnimRes
  public static final int cj_pay_slide_right_in = 2130772006;

  @AnimRes
  public static final int design_bottom_sheet_slide_in = 2130772007;

  @AnimRes
  public static final int design_bottom_sheet_slide_out = 2130772008;

  @AnimRes
  public static final int design_snackbar_in = 2130772009;

  @AnimRes
  public static final int design_snackbar_out = 2130772010;

  @AnimRes
  public static final int dialog_sheet_enter = 2130772011;

  @AnimRes
  public static final int dialog_sheet_exit = 2130772012;

  @AnimRes
  public static final int ec_alpha_in = 2130772013;

  @AnimRes
  public static final int ec_alpha_out = 2130772014;

  @AnimRes
  public static final int ec_base_enter = 2130772015;

  @AnimRes
  public static final int ec_base_exit = 2130772016;

  @AnimRes
  public static final int ec_bottom_in = 2130772017;

  @AnimRes
  public static final int ec_bottom_out = 2130772018;

  @AnimRes
  public static final int ec_commerce_activity_in = 2130772019;

  @AnimRes
  public static final int ec_commerce_activity_out = 2130772020;

  @AnimRes
  public static final int ec_commerce_pre_out = 2130772021;

  @AnimRes
  public static final int ec_pop_bottom_in = 2130772022;

  @AnimRes
  public static final int ec_pop_bottom_out = 2130772023;

  @AnimRes
  public static final int ec_pop_slide_in = 2130772024;

  @AnimRes
  public static final int ec_pop_slide_out = 2130772025;

  @AnimRes
  public static final int ec_slide_in = 2130772026;

  @AnimRes
  public static final int ec_slide_out = 2130772027;

  @AnimRes
  public static final int ec_zoom_in = 2130772028;

  @AnimRes
  public static final int ec_zoom_out = 2130772029;

  @AnimRes
  public static final int fragment_fast_out_extra_slow_in = 2130772030;

  @AnimRes
  public static final int lib_common_layout_crop_buttons = 2130772031;

  @AnimRes
  public static final int lib_common_loading_rota_infinite = 2130772032;

  @AnimRes
  public static final int lib_common_scale_in = 2130772033;

  @AnimRes
  public static final int lib_common_slide_in_from_bottom = 2130772034;

  @AnimRes
  public static final int lib_common_slide_out_to_bottom = 2130772035;

  /**
   * A second skip: lib_common_slide_out_to_bottom is 2130772035 and this entry is 2130772038,
   * leaving 2130772036 and 2130772037 unnamed here.
   */
  @AnimRes
  public static final int linear_indeterminate_line1_head_interpolator = 2130772038;

  @AnimRes
  public static final int linear_indeterminate_line1_tail_interpolator = 2130772039;

  @AnimRes
  public static final int linear_indeterminate_line2_head_interpolator = 2130772040;

  @AnimRes
  public static final int linear_indeterminate_line2_tail_interpolator = 2130772041;

  @AnimRes
  public static final int m3_bottom_sheet_slide_in = 2130772042;

  @AnimRes
  public static final int m3_bottom_sheet_slide_out = 2130772043;

  @AnimRes
  public static final int m3_motion_fade_enter = 2130772044;

  @AnimRes
  public static final int m3_motion_fade_exit = 2130772045;

  @AnimRes
  public static final int m3_side_sheet_enter_from_left = 2130772046;

  @AnimRes
  public static final int m3_side_sheet_enter_from_right = 2130772047;

  @AnimRes
  public static final int m3_side_sheet_exit_to_left = 2130772048;

  @AnimRes
  public static final int m3_side_sheet_exit_to_right = 2130772049;

  @AnimRes
  public static final int mtrl_bottom_sheet_slide_in = 2130772050;

  @AnimRes
  public static final int mtrl_bottom_sheet_slide_out = 2130772051;

  @AnimRes
  public static final int mtrl_card_lowers_interpolator = 2130772052;

  /**
   * Last two IDs, 2130772053 and 2130772054; from 2130771968 at the top to here the span is 87
   * values, of which 83 are named, matching the two gaps of two values each.
   */
  @AnimRes
  public static final int shopping_popup_fade_in = 2130772053;

  @AnimRes
  public static final int shopping_popup_fade_out = 2130772054;

  /**
   * Private and empty, so nothing outside the class can create an instance; all access goes
   * through the static fields.
   */
  private R$anim() {}
}
