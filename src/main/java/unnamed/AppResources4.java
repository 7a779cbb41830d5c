/*
 * Re-exports integer resource ids under a second class name. Each of the six nested holders copies
 * fields from the nested class of LibraryResources with the same name, and each field keeps its
 * name unchanged, so an id read through either class gives the same int. The file computes nothing
 * beyond those copies, shares no mutable state and needs no call order; reading a field is the
 * only operation. Whether a read is folded into the caller at compile time or resolved when a
 * nested class initializes depends on whether the matching LibraryResources field is itself a
 * constant expression.
 */
package unnamed;

/**
 * Resource ids mirrored from {@link LibraryResources}.
 */
public final class AppResources4 {

  /**
   * Copies each color id from LibraryResources.Color under the identical name. A field added here
   * compiles only if a field of that name already exists in the source class, so renaming or
   * removing on one side without the other breaks the build at this line. Entries are kept in
   * ASCII order of name: digits come before uppercase, uppercase before underscore, and underscore
   * before lowercase, as in blueFA before blue_8A and grayF5F4FB before grayb4. Keeping that order
   * makes a missing or doubled entry easy to spot when the two lists are compared.
   */
  public static final class Color {
    /**
     * If the source field is a constant variable, this field is one too, and its value is copied
     * into every class that reads it. A changed library value then reaches those readers only
     * after they are recompiled. If the source is not a constant, the value is read when this
     * nested class initializes, which first initializes LibraryResources.Color. Either way the
     * value cannot change after the first read because both sides are final.
     */
    public static final int barcode_background_color = LibraryResources.Color.barcode_background_color;
    public static final int black = LibraryResources.Color.black;
    public static final int black03 = LibraryResources.Color.black03;
    public static final int black33 = LibraryResources.Color.black33;
    public static final int black4c = LibraryResources.Color.black4c;
    public static final int black66 = LibraryResources.Color.black66;
    public static final int black8e = LibraryResources.Color.black8e;
    public static final int black99 = LibraryResources.Color.black99;
    public static final int blue32587d = LibraryResources.Color.blue32587d;
    /**
     * Names such as blue4D759C and blueAFF are used exactly as the source spells them. Case
     * matters in Java identifiers, so blue4D759C and a lowercase spelling would be two different
     * fields, and only the spelling that exists in LibraryResources.Color compiles.
     */
    public static final int blue4D759C = LibraryResources.Color.blue4D759C;
    public static final int blueA2B7CC = LibraryResources.Color.blueA2B7CC;
    public static final int blueAFF = LibraryResources.Color.blueAFF;
    public static final int blueFA = LibraryResources.Color.blueFA;
    public static final int blue_8A = LibraryResources.Color.blue_8A;
    public static final int blue_d6 = LibraryResources.Color.blue_d6;
    public static final int cardview_shadow_end_color = LibraryResources.Color.cardview_shadow_end_color;
    public static final int cardview_shadow_start_color = LibraryResources.Color.cardview_shadow_start_color;
    public static final int coffee9c = LibraryResources.Color.coffee9c;
    public static final int colorAccent = LibraryResources.Color.colorAccent;
    public static final int colorCellLine = LibraryResources.Color.colorCellLine;
    public static final int colorControlNormal = LibraryResources.Color.colorControlNormal;
    public static final int colorLine = LibraryResources.Color.colorLine;
    public static final int colorLineDark = LibraryResources.Color.colorLineDark;
    public static final int colorPrimary = LibraryResources.Color.colorPrimary;
    public static final int colorPrimaryDark = LibraryResources.Color.colorPrimaryDark;
    public static final int colorTextPrimary = LibraryResources.Color.colorTextPrimary;
    public static final int colorToolbar = LibraryResources.Color.colorToolbar;
    public static final int colorToolbarEnd = LibraryResources.Color.colorToolbarEnd;
    public static final int colorToolbarLine = LibraryResources.Color.colorToolbarLine;
    public static final int colorToolbarStart = LibraryResources.Color.colorToolbarStart;
    public static final int colorWindowBackground = LibraryResources.Color.colorWindowBackground;
    public static final int dark_gray = LibraryResources.Color.dark_gray;
    public static final int dark_gray6F = LibraryResources.Color.dark_gray6F;
    public static final int dark_gray9B = LibraryResources.Color.dark_gray9B;
    /**
     * Seven dateTimeRangePicker entries form one run only because they share a prefix and sort
     * together. Each still mirrors its own source field, so a change to one picker color in the
     * library touches only its own line here.
     */
    public static final int dateTimeRangePickerHeaderTextColor = LibraryResources.Color.dateTimeRangePickerHeaderTextColor;
    public static final int dateTimeRangePickerRangeTextColorActive = LibraryResources.Color.dateTimeRangePickerRangeTextColorActive;
    public static final int dateTimeRangePickerRangeTextColorInactive = LibraryResources.Color.dateTimeRangePickerRangeTextColorInactive;
    public static final int dateTimeRangePickerStateDefault = LibraryResources.Color.dateTimeRangePickerStateDefault;
    public static final int dateTimeRangePickerStateNonSelectable = LibraryResources.Color.dateTimeRangePickerStateNonSelectable;
    public static final int dateTimeRangePickerStateToday = LibraryResources.Color.dateTimeRangePickerStateToday;
    public static final int dateTimeRangePickerTitleTextColor = LibraryResources.Color.dateTimeRangePickerTitleTextColor;
    /**
     * end_fb_bg and start_fb_bg are far apart in this list because ordering is strictly by name.
     * Code that pairs them must refer to both names rather than rely on their position.
     */
    public static final int end_fb_bg = LibraryResources.Color.end_fb_bg;
    public static final int filter_button_normal_background = LibraryResources.Color.filter_button_normal_background;
    public static final int filter_button_pressed_background = LibraryResources.Color.filter_button_pressed_background;
    public static final int filter_hint_background = LibraryResources.Color.filter_hint_background;
    public static final int gray4A = LibraryResources.Color.gray4A;
    public static final int gray64 = LibraryResources.Color.gray64;
    public static final int gray6d72 = LibraryResources.Color.gray6d72;
    public static final int gray79 = LibraryResources.Color.gray79;
    public static final int gray7E = LibraryResources.Color.gray7E;
    public static final int gray898989 = LibraryResources.Color.gray898989;
    public static final int gray93 = LibraryResources.Color.gray93;
    public static final int gray97 = LibraryResources.Color.gray97;
    public static final int gray9b = LibraryResources.Color.gray9b;
    public static final int grayAF = LibraryResources.Color.grayAF;
    public static final int grayC1 = LibraryResources.Color.grayC1;
    public static final int grayC6 = LibraryResources.Color.grayC6;
    public static final int grayC8 = LibraryResources.Color.grayC8;
    public static final int grayCE = LibraryResources.Color.grayCE;
    public static final int grayCF = LibraryResources.Color.grayCF;
    public static final int grayD1 = LibraryResources.Color.grayD1;
    public static final int grayD5 = LibraryResources.Color.grayD5;
    public static final int grayD6 = LibraryResources.Color.grayD6;
    public static final int grayECF = LibraryResources.Color.grayECF;
    public static final int grayEE = LibraryResources.Color.grayEE;
    public static final int grayF5F4FB = LibraryResources.Color.grayF5F4FB;
    public static final int grayb4 = LibraryResources.Color.grayb4;
    public static final int grayd4 = LibraryResources.Color.grayd4;
    public static final int grayd8 = LibraryResources.Color.grayd8;
    public static final int green19B56B = LibraryResources.Color.green19B56B;
    public static final int green4FBE3A = LibraryResources.Color.green4FBE3A;
    /**
     * green8019B56B sorts after green4FBE3A because the comparison is character by character, so
     * the digit 8 decides before either name's length matters.
     */
    public static final int green8019B56B = LibraryResources.Color.green8019B56B;
    public static final int green_41 = LibraryResources.Color.green_41;
    public static final int integral_summary_background = LibraryResources.Color.integral_summary_background;
    public static final int integral_value_background = LibraryResources.Color.integral_value_background;
    public static final int light_gray = LibraryResources.Color.light_gray;
    public static final int list_summary_header_color = LibraryResources.Color.list_summary_header_color;
    public static final int login_change = LibraryResources.Color.login_change;
    public static final int notification_action_color_filter = LibraryResources.Color.notification_action_color_filter;
    public static final int notification_icon_bg_color = LibraryResources.Color.notification_icon_bg_color;
    public static final int notification_material_background_media_default_color = LibraryResources.Color.notification_material_background_media_default_color;
    public static final int order_itemref_show_background_F4 = LibraryResources.Color.order_itemref_show_background_F4;
    public static final int order_remark_show_background_F8 = LibraryResources.Color.order_remark_show_background_F8;
    public static final int pinkFFC8C4 = LibraryResources.Color.pinkFFC8C4;
    public static final int pinkFFE1E1 = LibraryResources.Color.pinkFFE1E1;
    public static final int preview_bottom_size = LibraryResources.Color.preview_bottom_size;
    public static final int preview_bottom_toolbar_bg = LibraryResources.Color.preview_bottom_toolbar_bg;
    public static final int primary_light = LibraryResources.Color.primary_light;
    public static final int primary_light_background = LibraryResources.Color.primary_light_background;
    public static final int primary_normal = LibraryResources.Color.primary_normal;
    public static final int primary_pressed = LibraryResources.Color.primary_pressed;
    public static final int primary_secondary = LibraryResources.Color.primary_secondary;
    public static final int primary_text_default_material_dark = LibraryResources.Color.primary_text_default_material_dark;
    public static final int primary_unable = LibraryResources.Color.primary_unable;
    public static final int product_attribute_required_color = LibraryResources.Color.product_attribute_required_color;
    /**
     * The red run shows the ordering rule in full: red, then the names that continue with a digit,
     * then with uppercase letters, then with an underscore. red_normal precedes red_normal_FE9191
     * because a name sorts before any longer name it prefixes.
     */
    public static final int red = LibraryResources.Color.red;
    public static final int red80B30 = LibraryResources.Color.red80B30;
    public static final int redB30 = LibraryResources.Color.redB30;
    public static final int redFA = LibraryResources.Color.redFA;
    public static final int redFA7268 = LibraryResources.Color.redFA7268;
    public static final int redFF3A3A = LibraryResources.Color.redFF3A3A;
    public static final int redFFBCB8 = LibraryResources.Color.redFFBCB8;
    public static final int red_fa72 = LibraryResources.Color.red_fa72;
    public static final int red_ff = LibraryResources.Color.red_ff;
    public static final int red_normal = LibraryResources.Color.red_normal;
    public static final int red_normal_FE9191 = LibraryResources.Color.red_normal_FE9191;
    public static final int red_pressed = LibraryResources.Color.red_pressed;
    public static final int ripple_material_light = LibraryResources.Color.ripple_material_light;
    public static final int secondary_text_default_material_dark = LibraryResources.Color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = LibraryResources.Color.secondary_text_default_material_light;
    public static final int shadow_end = LibraryResources.Color.shadow_end;
    public static final int shadow_start = LibraryResources.Color.shadow_start;
    public static final int shopcart_actionbar_background = LibraryResources.Color.shopcart_actionbar_background;
    public static final int shopcart_clickable_background = LibraryResources.Color.shopcart_clickable_background;
    public static final int shopcart_stock_warning_background = LibraryResources.Color.shopcart_stock_warning_background;
    public static final int start_fb_bg = LibraryResources.Color.start_fb_bg;
    /**
     * Fifteen tag_ entries, numbered 1 through 15, appear in string order, so tag_10 through
     * tag_15 sit between tag_1 and tag_2. Code that needs them by number must name each one or
     * build its own array, not follow declaration order. For example, the fourth declared entry is
     * tag_11, not tag_4.
     */
    public static final int tag_1 = LibraryResources.Color.tag_1;
    public static final int tag_10 = LibraryResources.Color.tag_10;
    public static final int tag_11 = LibraryResources.Color.tag_11;
    public static final int tag_12 = LibraryResources.Color.tag_12;
    public static final int tag_13 = LibraryResources.Color.tag_13;
    public static final int tag_14 = LibraryResources.Color.tag_14;
    public static final int tag_15 = LibraryResources.Color.tag_15;
    public static final int tag_2 = LibraryResources.Color.tag_2;
    public static final int tag_3 = LibraryResources.Color.tag_3;
    public static final int tag_4 = LibraryResources.Color.tag_4;
    public static final int tag_5 = LibraryResources.Color.tag_5;
    public static final int tag_6 = LibraryResources.Color.tag_6;
    public static final int tag_7 = LibraryResources.Color.tag_7;
    public static final int tag_8 = LibraryResources.Color.tag_8;
    public static final int tag_9 = LibraryResources.Color.tag_9;
    public static final int text_hint = LibraryResources.Color.text_hint;
    public static final int transparent = LibraryResources.Color.transparent;
    public static final int unable_click = LibraryResources.Color.unable_click;
    /**
     * white and the white-prefixed names that follow it resolve independently; white80DF is not
     * derived from white. Each value is whatever its own source field holds.
     */
    public static final int white = LibraryResources.Color.white;
    public static final int white80DF = LibraryResources.Color.white80DF;
    public static final int whiteD9 = LibraryResources.Color.whiteD9;
    public static final int whiteDE = LibraryResources.Color.whiteDE;
    public static final int whiteDF = LibraryResources.Color.whiteDF;
    public static final int whiteE8E9 = LibraryResources.Color.whiteE8E9;
    public static final int whiteEA = LibraryResources.Color.whiteEA;
    public static final int whiteEF4 = LibraryResources.Color.whiteEF4;
    public static final int whiteF0 = LibraryResources.Color.whiteF0;
    public static final int whiteF1 = LibraryResources.Color.whiteF1;
    public static final int whiteF456 = LibraryResources.Color.whiteF456;
    public static final int whiteF5 = LibraryResources.Color.whiteF5;
    public static final int whiteF7 = LibraryResources.Color.whiteF7;
    public static final int whiteFA = LibraryResources.Color.whiteFA;
    public static final int whiteFAB = LibraryResources.Color.whiteFAB;
    public static final int whiteFB = LibraryResources.Color.whiteFB;
    public static final int white_pressed = LibraryResources.Color.white_pressed;
    public static final int yellowA00 = LibraryResources.Color.yellowA00;
    public static final int yellowFBF8E3 = LibraryResources.Color.yellowFBF8E3;
    public static final int yellowFF9800 = LibraryResources.Color.yellowFF9800;
    public static final int yellowFFB746 = LibraryResources.Color.yellowFFB746;
    public static final int yellow_e3 = LibraryResources.Color.yellow_e3;
  }

  /**
   * Mirrors drawable ids from LibraryResources.Drawable with the same names and the same ASCII
   * ordering. notification_bg and its low, normal and pressed variants form one contiguous run
   * because each longer name extends a shorter one. notify_panel_notification_icon_bg falls after
   * all notification_ names because the letter y follows i.
   */
  public static final class Drawable {
    public static final int bg_popup_window_bottom = LibraryResources.Drawable.bg_popup_window_bottom;
    public static final int bg_popup_window_top = LibraryResources.Drawable.bg_popup_window_top;
    public static final int bg_popup_window_top_bottom = LibraryResources.Drawable.bg_popup_window_top_bottom;
    public static final int notification_action_background = LibraryResources.Drawable.notification_action_background;
    public static final int notification_bg = LibraryResources.Drawable.notification_bg;
    public static final int notification_bg_low = LibraryResources.Drawable.notification_bg_low;
    public static final int notification_bg_low_normal = LibraryResources.Drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = LibraryResources.Drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = LibraryResources.Drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = LibraryResources.Drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = LibraryResources.Drawable.notification_icon_background;
    public static final int notification_template_icon_bg = LibraryResources.Drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = LibraryResources.Drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = LibraryResources.Drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = LibraryResources.Drawable.notify_panel_notification_icon_bg;
    public static final int shortcut_icon_bg = LibraryResources.Drawable.shortcut_icon_bg;
    /**
     * top_pop_bg, top_pop_window and top_popup_window are three separate source fields. The
     * ordering puts top_pop_window before top_popup_window because underscore comes before the
     * letter u.
     */
    public static final int top_pop_bg = LibraryResources.Drawable.top_pop_bg;
    public static final int top_pop_window = LibraryResources.Drawable.top_pop_window;
    public static final int top_popup_window = LibraryResources.Drawable.top_popup_window;
    public static final int viewpager_dot_selected = LibraryResources.Drawable.viewpager_dot_selected;
    public static final int viewpager_dot_unselected = LibraryResources.Drawable.viewpager_dot_unselected;
    public static final int white_cursor_bg = LibraryResources.Drawable.white_cursor_bg;
  }

  /**
   * Mirrors ids from LibraryResources.Id. The accessibility_custom_action entries run from 0 to
   * 31, thirty-two in all, and are listed in string order: 0, 1, 10 through 19, 2, 20 through 29,
   * 3, 30, 31, then 4 through 9. Any code that maps an action number to one of these fields must
   * do so by name. Adding entry 32 would place it after 31 and before 4.
   */
  public static final class Id {
    public static final int accessibility_action_clickable_span = LibraryResources.Id.accessibility_action_clickable_span;
    public static final int accessibility_custom_action_0 = LibraryResources.Id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = LibraryResources.Id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = LibraryResources.Id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = LibraryResources.Id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = LibraryResources.Id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = LibraryResources.Id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = LibraryResources.Id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = LibraryResources.Id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = LibraryResources.Id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = LibraryResources.Id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = LibraryResources.Id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = LibraryResources.Id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = LibraryResources.Id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = LibraryResources.Id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = LibraryResources.Id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = LibraryResources.Id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = LibraryResources.Id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = LibraryResources.Id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = LibraryResources.Id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = LibraryResources.Id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = LibraryResources.Id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = LibraryResources.Id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = LibraryResources.Id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = LibraryResources.Id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = LibraryResources.Id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = LibraryResources.Id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = LibraryResources.Id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = LibraryResources.Id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = LibraryResources.Id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = LibraryResources.Id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = LibraryResources.Id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = LibraryResources.Id.accessibility_custom_action_9;
    /**
     * action0 sorts before action_container because the digit 0 precedes underscore. actions
     * follows action_text because underscore precedes the lowercase s.
     */
    public static final int action0 = LibraryResources.Id.action0;
    public static final int action_container = LibraryResources.Id.action_container;
    public static final int action_divider = LibraryResources.Id.action_divider;
    public static final int action_image = LibraryResources.Id.action_image;
    public static final int action_text = LibraryResources.Id.action_text;
    public static final int actions = LibraryResources.Id.actions;
    public static final int async = LibraryResources.Id.async;
    public static final int blocking = LibraryResources.Id.blocking;
    public static final int bottom = LibraryResources.Id.bottom;
    public static final int cancel_action = LibraryResources.Id.cancel_action;
    public static final int chronometer = LibraryResources.Id.chronometer;
    public static final int dialog_button = LibraryResources.Id.dialog_button;
    public static final int end = LibraryResources.Id.end;
    public static final int end_padder = LibraryResources.Id.end_padder;
    public static final int forever = LibraryResources.Id.forever;
    public static final int icon = LibraryResources.Id.icon;
    public static final int icon_group = LibraryResources.Id.icon_group;
    public static final int info = LibraryResources.Id.info;
    public static final int italic = LibraryResources.Id.italic;
    public static final int item_icon = LibraryResources.Id.item_icon;
    public static final int item_text = LibraryResources.Id.item_text;
    public static final int left = LibraryResources.Id.left;
    public static final int line = LibraryResources.Id.line;
    /**
     * Only line1 and line3 are mirrored here alongside line, with no line2 entry. Code that
     * assumes a complete numbered set would fail to compile on the absent name rather than get a
     * wrong value.
     */
    public static final int line1 = LibraryResources.Id.line1;
    public static final int line3 = LibraryResources.Id.line3;
    public static final int media_actions = LibraryResources.Id.media_actions;
    public static final int none = LibraryResources.Id.none;
    public static final int normal = LibraryResources.Id.normal;
    public static final int notification_background = LibraryResources.Id.notification_background;
    public static final int notification_main_column = LibraryResources.Id.notification_main_column;
    public static final int notification_main_column_container = LibraryResources.Id.notification_main_column_container;
    public static final int right = LibraryResources.Id.right;
    public static final int right_icon = LibraryResources.Id.right_icon;
    public static final int right_side = LibraryResources.Id.right_side;
    public static final int shortcut_item_layout1 = LibraryResources.Id.shortcut_item_layout1;
    public static final int space = LibraryResources.Id.space;
    public static final int start = LibraryResources.Id.start;
    public static final int status_bar_latest_event_content = LibraryResources.Id.status_bar_latest_event_content;
    /**
     * Eight tag_ ids start here, and they are unrelated to the fifteen tag_N entries in Color.
     * Each nested class is its own namespace, so the same simple name could appear in two of them
     * with different values. A reference must therefore always carry its nested class, such as
     * Id.text, and never the bare name.
     */
    public static final int tag_accessibility_actions = LibraryResources.Id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = LibraryResources.Id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = LibraryResources.Id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = LibraryResources.Id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = LibraryResources.Id.tag_screen_reader_focusable;
    public static final int tag_transition_group = LibraryResources.Id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = LibraryResources.Id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = LibraryResources.Id.tag_unhandled_key_listeners;
    /**
     * text precedes text2, and title follows time because the comparison at the third character
     * finds m before t.
     */
    public static final int text = LibraryResources.Id.text;
    public static final int text2 = LibraryResources.Id.text2;
    public static final int time = LibraryResources.Id.time;
    public static final int title = LibraryResources.Id.title;
    public static final int top = LibraryResources.Id.top;
  }

  /**
   * Mirrors layout ids from LibraryResources.Layout in the same ASCII order. The
   * notification_template_big_media group shows how suffixes sort: the plain name comes first,
   * then _custom, then _narrow, then _narrow_custom. Each suffix is a separate field, not a
   * variant computed from the base.
   */
  public static final class Layout {
    public static final int custom_dialog = LibraryResources.Layout.custom_dialog;
    public static final int layout_menu_button = LibraryResources.Layout.layout_menu_button;
    public static final int layout_shortcut_item_layout = LibraryResources.Layout.layout_shortcut_item_layout;
    public static final int notification_action = LibraryResources.Layout.notification_action;
    public static final int notification_action_tombstone = LibraryResources.Layout.notification_action_tombstone;
    public static final int notification_media_action = LibraryResources.Layout.notification_media_action;
    public static final int notification_media_cancel_action = LibraryResources.Layout.notification_media_cancel_action;
    /**
     * Four big_media layouts begin here, and each one copies its own source field. Replacing one
     * in the library does not affect the other three.
     */
    public static final int notification_template_big_media = LibraryResources.Layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = LibraryResources.Layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = LibraryResources.Layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = LibraryResources.Layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = LibraryResources.Layout.notification_template_custom_big;
    public static final int notification_template_icon_group = LibraryResources.Layout.notification_template_icon_group;
    public static final int notification_template_lines_media = LibraryResources.Layout.notification_template_lines_media;
    public static final int notification_template_media = LibraryResources.Layout.notification_template_media;
    public static final int notification_template_media_custom = LibraryResources.Layout.notification_template_media_custom;
    /**
     * notification_template_part_chronometer and notification_template_part_time end the list.
     * They sort after media_custom because p follows m.
     */
    public static final int notification_template_part_chronometer = LibraryResources.Layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = LibraryResources.Layout.notification_template_part_time;
  }

  /**
   * Mirrors menu ids from LibraryResources.Menu, with ten entries in ASCII order. The nine menu_
   * names come before pop_menu_freeze because the first letter decides.
   */
  public static final class Menu {
    public static final int menu_duplicate_action = LibraryResources.Menu.menu_duplicate_action;
    public static final int menu_flow_refund = LibraryResources.Menu.menu_flow_refund;
    public static final int menu_inventory_warning = LibraryResources.Menu.menu_inventory_warning;
    /**
     * The seven menu_order_ entries, from delete through tag, form one block only because of their
     * shared prefix. Inserting a new menu_order_ name keeps it inside this block.
     */
    public static final int menu_order_delete = LibraryResources.Menu.menu_order_delete;
    public static final int menu_order_edit = LibraryResources.Menu.menu_order_edit;
    public static final int menu_order_printer = LibraryResources.Menu.menu_order_printer;
    public static final int menu_order_remark = LibraryResources.Menu.menu_order_remark;
    public static final int menu_order_share = LibraryResources.Menu.menu_order_share;
    public static final int menu_order_tag = LibraryResources.Menu.menu_order_tag;
    public static final int pop_menu_freeze = LibraryResources.Menu.pop_menu_freeze;
  }

  /**
   * Mirrors style ids from LibraryResources.Style. Underscores replace the dots that style names
   * usually carry, so TextAppearance_Compat_Notification_Info must match the source field exactly
   * as spelled. Names starting with uppercase letters precede those starting with lowercase, which
   * is why Widget_Support_CoordinatorLayout comes before cellLine_D5.
   */
  public static final class Style {
    public static final int TextAppearance_Compat_Notification = LibraryResources.Style.TextAppearance_Compat_Notification;
    /**
     * The _Media forms follow their base names, as in Info then Info_Media, because a name sorts
     * before any name it prefixes. Line2_Media therefore sits between Line2 and Media.
     */
    public static final int TextAppearance_Compat_Notification_Info = LibraryResources.Style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Info_Media = LibraryResources.Style.TextAppearance_Compat_Notification_Info_Media;
    public static final int TextAppearance_Compat_Notification_Line2 = LibraryResources.Style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Line2_Media = LibraryResources.Style.TextAppearance_Compat_Notification_Line2_Media;
    public static final int TextAppearance_Compat_Notification_Media = LibraryResources.Style.TextAppearance_Compat_Notification_Media;
    public static final int TextAppearance_Compat_Notification_Time = LibraryResources.Style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Time_Media = LibraryResources.Style.TextAppearance_Compat_Notification_Time_Media;
    public static final int TextAppearance_Compat_Notification_Title = LibraryResources.Style.TextAppearance_Compat_Notification_Title;
    public static final int TextAppearance_Compat_Notification_Title_Media = LibraryResources.Style.TextAppearance_Compat_Notification_Title_Media;
    /**
     * Widget_Compat_NotificationActionContainer precedes Widget_Compat_NotificationActionText
     * because C comes before T, and both precede Widget_Support_CoordinatorLayout because Compat
     * sorts before Support.
     */
    public static final int Widget_Compat_NotificationActionContainer = LibraryResources.Style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = LibraryResources.Style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = LibraryResources.Style.Widget_Support_CoordinatorLayout;
    public static final int cellLine_D5 = LibraryResources.Style.cellLine_D5;
    public static final int dialogAlphaAnim = LibraryResources.Style.dialogAlphaAnim;
    public static final int popupwindow_anim_style = LibraryResources.Style.popupwindow_anim_style;
    /**
     * popupwindow_anim_style_top follows popupwindow_anim_style because a name sorts after any
     * prefix of itself. The two are separate source fields, so nothing here ties their values
     * together.
     */
    public static final int popupwindow_anim_style_top = LibraryResources.Style.popupwindow_anim_style_top;
  }
}
