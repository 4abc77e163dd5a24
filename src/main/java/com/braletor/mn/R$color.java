/*
 * Maps each color resource name to an int id, which Android resource calls such as
 * Resources.getColor or ContextCompat.getColor turn into the actual color at runtime. The class
 * holds only static final int constants, so it keeps no state and needs no call order: callers
 * read a field and pass the id to a resource API. These fields are compile-time constants, so
 * javac copies each value into every class that reads it. A value changed here only reaches
 * callers that are recompiled against this class; an older compiled caller keeps the old id and
 * may resolve the wrong color or fail the lookup.
 */
package com.braletor.mn;

/**
 * Fields are listed alphabetically by name, but their ids are not in that order. Every id shares
 * the upper half 0x7F0B. Most ids form one unbroken run from 0x7F0B0000 to 0x7F0B00D3, and the
 * others take ids from 0x7F0B00D4 to 0x7F0B00EB. Neighbouring names therefore don't have
 * neighbouring ids, and an id can't be found by counting from the fields around it.
 */
public final class R$color {
   /**
    * This is the first field with an id from the higher run: 0x7F0B00D4 is one past 0x7F0B00D3,
    * which belongs to white_color_disable, the last id of the lower run. Its dark/light partner
    * below takes the next number, 0x7F0B00D5.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 0x7F0B00D4;
   public static final int abc_background_cache_hint_selector_material_light = 0x7F0B00D5;
   /**
    * This holds the lowest id of the class, 0x7F0B0000, which starts the lower run. Every later
    * lower-run field adds one to it in alphabetical order, skipping the fields that belong to the
    * higher run.
    */
   public static final int abc_input_method_navigation_guard = 0x7F0B0000;
   public static final int abc_primary_text_disable_only_material_dark = 0x7F0B00D6;
   public static final int abc_primary_text_disable_only_material_light = 0x7F0B00D7;
   public static final int abc_primary_text_material_dark = 0x7F0B00D8;
   public static final int abc_primary_text_material_light = 0x7F0B00D9;
   /**
    * The abc_search_url_text group shows how the two runs interleave. The bare name holds
    * 0x7F0B00DA from the higher run, while its _normal, _pressed and _selected variants below hold
    * 0x7F0B0001 to 0x7F0B0003 from the lower run. A related set of names can therefore span both
    * ranges.
    */
   public static final int abc_search_url_text = 0x7F0B00DA;
   public static final int abc_search_url_text_normal = 0x7F0B0001;
   public static final int abc_search_url_text_pressed = 0x7F0B0002;
   public static final int abc_search_url_text_selected = 0x7F0B0003;
   public static final int abc_secondary_text_material_dark = 0x7F0B00DB;
   public static final int abc_secondary_text_material_light = 0x7F0B00DC;
   /**
    * The lower run picks up again here at 0x7F0B0004, right after abc_search_url_text_selected at
    * 0x7F0B0003. The abc_ entries with higher ids in between don't break the count.
    */
   public static final int accent_material_dark = 0x7F0B0004;
   public static final int accent_material_light = 0x7F0B0005;
   public static final int actionbar_background_color_dark = 0x7F0B0006;
   public static final int actionbar_icon_color = 0x7F0B0007;
   public static final int actionbar_text_color = 0x7F0B0008;
   public static final int actionbar_unselected_text_color = 0x7F0B0009;
   public static final int add_sns_text_color = 0x7F0B000A;
   public static final int age_color = 0x7F0B000B;
   public static final int album_camera_bg = 0x7F0B000C;
   public static final int ampm_text_color = 0x7F0B000D;
   public static final int app_backgroup = 0x7F0B000E;
   public static final int area_color = 0x7F0B000F;
   public static final int background_floating_material_dark = 0x7F0B0010;
   public static final int background_floating_material_light = 0x7F0B0011;
   public static final int background_material_dark = 0x7F0B0012;
   public static final int background_material_light = 0x7F0B0013;
   public static final int bdmap_location_name = 0x7F0B0014;
   public static final int bg_grid = 0x7F0B0015;
   public static final int bg_grid_dark = 0x7F0B0016;
   public static final int bg_grid_transparent = 0x7F0B0017;
   public static final int bg_overlay = 0x7F0B0018;
   public static final int bg_touch = 0x7F0B0019;
   public static final int bg_transparent_line = 0x7F0B001A;
   /**
    * The constant is a resource id, not a color. Passing R$color.black straight to a method that
    * expects an ARGB int, such as TextView.setTextColor(int), would draw using the number
    * 0x7F0B001B itself. It has to be resolved through the app's Resources first.
    */
   public static final int black = 0x7F0B001B;
   public static final int black_alpha = 0x7F0B001C;
   public static final int bright_foreground_disabled_material_dark = 0x7F0B001D;
   public static final int bright_foreground_disabled_material_light = 0x7F0B001E;
   public static final int bright_foreground_inverse_material_dark = 0x7F0B001F;
   public static final int bright_foreground_inverse_material_light = 0x7F0B0020;
   public static final int bright_foreground_material_dark = 0x7F0B0021;
   public static final int bright_foreground_material_light = 0x7F0B0022;
   public static final int button_bg_blue_disabled = 0x7F0B0023;
   public static final int button_bg_blue_normal = 0x7F0B0024;
   public static final int button_bg_blue_pressed = 0x7F0B0025;
   public static final int button_material_dark = 0x7F0B0026;
   public static final int button_material_light = 0x7F0B0027;
   public static final int calendar_header = 0x7F0B0028;
   public static final int cardview_item_pressed_color = 0x7F0B0029;
   public static final int chatting_rect_background = 0x7F0B002A;
   public static final int chatting_rect_line = 0x7F0B002B;
   public static final int chatting_text_color = 0x7F0B002C;
   public static final int circle_background = 0x7F0B002D;
   public static final int contact_item_bg_color = 0x7F0B002E;
   public static final int dark_alpha_black = 0x7F0B002F;
   public static final int darker_blue = 0x7F0B0030;
   public static final int darkgrey = 0x7F0B0031;
   public static final int date_blue = 0x7F0B0032;
   public static final int date_line_background = 0x7F0B0033;
   /**
    * date_picker_selector takes 0x7F0B00DD from the higher run, yet the fields on either side,
    * date_line_background at 0x7F0B0033 and date_picker_text_normal at 0x7F0B0034, are
    * consecutive. The lower run simply steps over higher-run names.
    */
   public static final int date_picker_selector = 0x7F0B00DD;
   public static final int date_picker_text_normal = 0x7F0B0034;
   public static final int date_picker_view_animator = 0x7F0B0035;
   public static final int date_picker_year_selector = 0x7F0B00DE;
   public static final int dialog_cancel_text_color = 0x7F0B0036;
   public static final int dialog_message_color = 0x7F0B0037;
   public static final int dialog_pressed_color = 0x7F0B0038;
   public static final int dialog_text_color = 0x7F0B0039;
   public static final int dialtacts_secondary_text_color = 0x7F0B003A;
   public static final int dialtacts_theme_color = 0x7F0B003B;
   public static final int dim_foreground_disabled_material_dark = 0x7F0B003C;
   public static final int dim_foreground_disabled_material_light = 0x7F0B003D;
   public static final int dim_foreground_material_dark = 0x7F0B003E;
   public static final int dim_foreground_material_light = 0x7F0B003F;
   /**
    * done_text_color is in the higher run at 0x7F0B00DF, while done_text_color_disabled and
    * done_text_color_normal below hold 0x7F0B0040 and 0x7F0B0041. This is the same split as the
    * search-url group: the bare name is high and its suffixed variants are low.
    */
   public static final int done_text_color = 0x7F0B00DF;
   public static final int done_text_color_disabled = 0x7F0B0040;
   public static final int done_text_color_normal = 0x7F0B0041;
   public static final int edittext_hint_textcolor = 0x7F0B0042;
   public static final int edittext_textcolor = 0x7F0B0043;
   public static final int fab_accent = 0x7F0B0044;
   public static final int fab_accent_pressed = 0x7F0B0045;
   public static final int fab_ripple = 0x7F0B0046;
   public static final int find_result_divder = 0x7F0B0047;
   public static final int foot_text_color = 0x7F0B0048;
   public static final int foot_text_shadowcolor = 0x7F0B0049;
   public static final int footer_text_color = 0x7F0B004A;
   public static final int gray = 0x7F0B004B;
   public static final int gray_dark = 0x7F0B004C;
   public static final int gray_dark_transparent = 0x7F0B004D;
   public static final int gray_darkest = 0x7F0B004E;
   public static final int gray_darkest_pressed = 0x7F0B004F;
   public static final int gray_light = 0x7F0B0050;
   public static final int gray_light_medium_transparent = 0x7F0B0051;
   public static final int gray_light_transparent = 0x7F0B0052;
   public static final int gray_lightest = 0x7F0B0053;
   public static final int gray_lightest_transparent = 0x7F0B0054;
   public static final int grey_400 = 0x7F0B0055;
   public static final int grey_500 = 0x7F0B0056;
   public static final int grey_600 = 0x7F0B0057;
   public static final int grey_700 = 0x7F0B0058;
   public static final int grey_800 = 0x7F0B0059;
   public static final int half_alpha_black = 0x7F0B005A;
   public static final int highlighted_text_material_dark = 0x7F0B005B;
   public static final int highlighted_text_material_light = 0x7F0B005C;
   public static final int hint_foreground_material_dark = 0x7F0B005D;
   public static final int hint_foreground_material_light = 0x7F0B005E;
   public static final int hint_text_color_disable = 0x7F0B005F;
   public static final int holo_green_dark = 0x7F0B0060;
   public static final int holo_green_light = 0x7F0B0061;
   public static final int image_selected_bg = 0x7F0B0062;
   public static final int imagecliper_bg = 0x7F0B0063;
   public static final int imformation_color = 0x7F0B0064;
   public static final int img_touch = 0x7F0B0065;
   public static final int item_bg = 0x7F0B0066;
   public static final int item_bg_select = 0x7F0B0067;
   public static final int launcher_tabview_bg = 0x7F0B0068;
   public static final int light_text_color = 0x7F0B0069;
   public static final int lightgrey = 0x7F0B006A;
   public static final int line_view_color = 0x7F0B006B;
   public static final int link_text_material_dark = 0x7F0B006C;
   public static final int link_text_material_light = 0x7F0B006D;
   public static final int material_blue_500 = 0x7F0B006E;
   public static final int material_blue_grey_800 = 0x7F0B006F;
   public static final int material_blue_grey_900 = 0x7F0B0070;
   public static final int material_blue_grey_950 = 0x7F0B0071;
   public static final int material_deep_teal_200 = 0x7F0B0072;
   public static final int material_deep_teal_500 = 0x7F0B0073;
   public static final int menu_line = 0x7F0B0074;
   public static final int message_time_color = 0x7F0B0075;
   public static final int message_value_color = 0x7F0B0076;
   /**
    * Each of the four mn_ entries is in the higher run, at the consecutive ids 0x7F0B00E0 through
    * 0x7F0B00E3. So the lower run continues past them with msg_color at 0x7F0B0077, directly after
    * message_value_color at 0x7F0B0076.
    */
   public static final int mn_edit_text_color = 0x7F0B00E0;
   public static final int mn_list_textcolor_two = 0x7F0B00E1;
   public static final int mn_pref_title = 0x7F0B00E2;
   public static final int mn_smiley_tab_color = 0x7F0B00E3;
   public static final int msg_color = 0x7F0B0077;
   public static final int nickname_color = 0x7F0B0078;
   public static final int nickname_text_color = 0x7F0B0079;
   /**
    * normal_gray_pressed_white at 0x7F0B00E4 lies between mn_smiley_tab_color at 0x7F0B00E3 and
    * normal_text_color_selector at 0x7F0B00E5. Read in alphabetical order, the higher-run ids
    * climb by one at a time, just like the lower ones.
    */
   public static final int normal_gray_pressed_white = 0x7F0B00E4;
   public static final int normal_text_color = 0x7F0B007A;
   public static final int normal_text_color_disable = 0x7F0B007B;
   /**
    * This higher-run id, 0x7F0B00E5, sits between normal_text_color_disable at 0x7F0B007B and
    * numbers_text_color at 0x7F0B007C, two consecutive lower-run ids.
    */
   public static final int normal_text_color_selector = 0x7F0B00E5;
   public static final int numbers_text_color = 0x7F0B007C;
   public static final int play_normal_color = 0x7F0B007D;
   public static final int play_pressed_color = 0x7F0B007E;
   public static final int primary_dark_material_dark = 0x7F0B007F;
   public static final int primary_dark_material_light = 0x7F0B0080;
   public static final int primary_material_dark = 0x7F0B0081;
   public static final int primary_material_light = 0x7F0B0082;
   public static final int primary_text_default_material_dark = 0x7F0B0083;
   public static final int primary_text_default_material_light = 0x7F0B0084;
   public static final int primary_text_disabled_material_dark = 0x7F0B0085;
   public static final int primary_text_disabled_material_light = 0x7F0B0086;
   public static final int profile_info_shadow_color = 0x7F0B0087;
   public static final int progressbar_bg = 0x7F0B0088;
   public static final int progressbar_front_color = 0x7F0B0089;
   public static final int progressbar_second_color = 0x7F0B008A;
   public static final int pull_text_color = 0x7F0B008B;
   public static final int radio_normal_color = 0x7F0B008C;
   public static final int radio_normal_color_txt = 0x7F0B008D;
   public static final int radio_selected_color = 0x7F0B008E;
   public static final int radiobutton_sex_check_txt = 0x7F0B00E6;
   public static final int record_amplitude_color = 0x7F0B008F;
   public static final int record_normal_color = 0x7F0B0090;
   public static final int record_pressed_color = 0x7F0B0091;
   public static final int red = 0x7F0B0092;
   public static final int red_pressed = 0x7F0B0093;
   public static final int register_voice_layout_bg = 0x7F0B0094;
   public static final int ripple_material_dark = 0x7F0B0095;
   public static final int ripple_material_light = 0x7F0B0096;
   public static final int scroll_dump_color = 0x7F0B0097;
   public static final int searchbox_hint_text_color = 0x7F0B0098;
   public static final int searchbox_icon_tint = 0x7F0B0099;
   public static final int searchbox_text_color = 0x7F0B009A;
   public static final int secondary_text_default_material_dark = 0x7F0B009B;
   public static final int secondary_text_default_material_light = 0x7F0B009C;
   public static final int secondary_text_disabled_material_dark = 0x7F0B009D;
   public static final int secondary_text_disabled_material_light = 0x7F0B009E;
   public static final int secondary_text_material_light = 0x7F0B009F;
   public static final int section_header_text_color = 0x7F0B00A0;
   public static final int shadow = 0x7F0B00A1;
   public static final int share_cancel_btn = 0x7F0B00A2;
   public static final int share_cancel_btn_background = 0x7F0B00A3;
   public static final int share_item_text = 0x7F0B00A4;
   public static final int sliding_menu_background = 0x7F0B00A5;
   public static final int sliding_menu_body_background = 0x7F0B00A6;
   public static final int sliding_menu_item_down = 0x7F0B00A7;
   public static final int sliding_menu_item_release = 0x7F0B00A8;
   public static final int sns_bg_color = 0x7F0B00A9;
   public static final int sns_comment_color = 0x7F0B00AA;
   public static final int sns_line = 0x7F0B00AB;
   public static final int square_record_bg = 0x7F0B00AC;
   public static final int square_timer_color = 0x7F0B00AD;
   public static final int switch_thumb_disabled_material_dark = 0x7F0B00AE;
   public static final int switch_thumb_disabled_material_light = 0x7F0B00AF;
   /**
    * switch_thumb_material_dark and _light take 0x7F0B00E7 and 0x7F0B00E8 from the higher run.
    * Their _disabled and _normal variants around them hold lower-run ids from 0x7F0B00AE to
    * 0x7F0B00B1.
    */
   public static final int switch_thumb_material_dark = 0x7F0B00E7;
   public static final int switch_thumb_material_light = 0x7F0B00E8;
   public static final int switch_thumb_normal_material_dark = 0x7F0B00B0;
   public static final int switch_thumb_normal_material_light = 0x7F0B00B1;
   public static final int tab_accent_color = 0x7F0B00B2;
   public static final int tab_ripple_color = 0x7F0B00B3;
   public static final int tab_selected_underline_color = 0x7F0B00B4;
   /**
    * tab_text_color at 0x7F0B00E9 breaks the otherwise steady lower-run sequence of the tab_
    * group, which jumps from 0x7F0B00B4 to tertiary_text_material_dark at 0x7F0B00B5.
    */
   public static final int tab_text_color = 0x7F0B00E9;
   public static final int tertiary_text_material_dark = 0x7F0B00B5;
   public static final int tertiary_text_material_light = 0x7F0B00B6;
   public static final int text_dark = 0x7F0B00B7;
   public static final int text_light = 0x7F0B00B8;
   public static final int text_light_inverted = 0x7F0B00B9;
   public static final int text_medium = 0x7F0B00BA;
   public static final int text_shadow = 0x7F0B00BB;
   public static final int textview_color_sel = 0x7F0B00EA;
   public static final int textview_normal_color = 0x7F0B00BC;
   public static final int theme_primary = 0x7F0B00BD;
   public static final int theme_primary_alpha = 0x7F0B00BE;
   public static final int theme_primary_dark = 0x7F0B00BF;
   public static final int theme_primary_normal_textcolor = 0x7F0B00C0;
   public static final int theme_status_dark = 0x7F0B00C1;
   public static final int theme_view_color = 0x7F0B00C2;
   public static final int time_color = 0x7F0B00C3;
   public static final int time_line_color = 0x7F0B00C4;
   public static final int time_oval_color = 0x7F0B00C5;
   public static final int time_text_color = 0x7F0B00C6;
   public static final int timer_color = 0x7F0B00C7;
   public static final int tip_common_red = 0x7F0B00C8;
   public static final int tip_red = 0x7F0B00C9;
   public static final int tips_lineview_color = 0x7F0B00CA;
   public static final int tips_text_color = 0x7F0B00CB;
   public static final int toasterro = 0x7F0B00CC;
   /**
    * Like every field here, this id is nonzero even though the name suggests a fully transparent
    * color. A test such as id == 0 says nothing about the color's alpha; only the resolved color
    * value does.
    */
   public static final int transparent = 0x7F0B00CD;
   public static final int transparent_black = 0x7F0B00CE;
   public static final int value_text_color = 0x7F0B00CF;
   public static final int view_line_color = 0x7F0B00D0;
   public static final int visitor_color = 0x7F0B00D1;
   public static final int white = 0x7F0B00D2;
   /**
    * white_color_disable holds 0x7F0B00D3, the last id of the lower run. That puts 212 ids in the
    * lower run, from 0x0000 to 0x00D3 in the low half.
    */
   public static final int white_color_disable = 0x7F0B00D3;
   /**
    * white_color_selector holds 0x7F0B00EB, the highest id in the class. That closes the higher
    * run at 24 ids, from 0x00D4 to 0x00EB, so the class has 236 fields in all.
    */
   public static final int white_color_selector = 0x7F0B00EB;
}
