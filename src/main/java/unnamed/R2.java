/*
 * Copies Android resource ids from the generated R class into four nested holder classes, one for
 * each resource kind. Mipmap reads R.mipmap, Layout reads R.layout, Id reads R.id and Drawable2
 * reads R.drawable. Each field is a static final int whose initializer reads the R field of the
 * same name, so R2.Layout.custom_dialog takes the value of R.layout.custom_dialog. No initializer
 * reads another R2 field, and the file has no methods, so callers need keep no call order and
 * there is no state beyond these values. Within each holder the fields are listed in
 * character-code order of their names.
 */
package unnamed;

/** Resource ids re-exported from the application's {@link R} class. */
public final class R2 {
    /**
     * Holder for mipmap ids. Like its siblings it is a static nested class, so it needs no R2
     * instance, and it is final, so it cannot be subclassed. Reading one of its non-constant
     * fields initializes only this holder, not R2 or the other holders, because Java initializes a
     * nested class independently of its enclosing class.
     */
    public static final class Mipmap {
        /**
         * The value comes from R.mipmap.dialog_default when this holder is initialized. If that R
         * field is a compile-time constant, this field is a constant too and its uses are inlined
         * at compile time, so code that reads R2 must be recompiled whenever the ids in R change.
         */
        public static final int dialog_default = R.mipmap.dialog_default;
        public static final int ic_close = R.mipmap.ic_close;
        public static final int ic_function = R.mipmap.ic_function;
        /**
         * The error, info and success icons are three independent ids. Nothing here groups them or
         * maps a state to one of them, so a caller that picks an icon by status must do that
         * mapping itself.
         */
        public static final int ic_svstatus_error = R.mipmap.ic_svstatus_error;
        public static final int ic_svstatus_info = R.mipmap.ic_svstatus_info;
        public static final int ic_svstatus_success = R.mipmap.ic_svstatus_success;
        /**
         * This transparent is a mipmap id. Drawable2.transparent_fl_pb and Id.transparent_layout
         * are different resources in other R groups, so they carry their own ints and cannot stand
         * in for this one.
         */
        public static final int transparent = R.mipmap.transparent;
        public static final int video_play = R.mipmap.video_play;
    }

    /**
     * Holder for layout ids copied from R.layout. The character-code order only aids reading: no
     * initializer refers to another R2 field, so reordering or inserting fields never changes a
     * value.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
        public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
        public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
        public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
        public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
        public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
        public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
        public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
        public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
        public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
        public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
        public static final int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
        public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
        public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
        public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
        public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
        public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
        public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
        public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
        public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
        public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
        public static final int abc_screen_simple = R.layout.abc_screen_simple;
        public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
        public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
        public static final int abc_search_view = R.layout.abc_search_view;
        public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
        public static final int abc_tooltip = R.layout.abc_tooltip;
        /**
         * Names are copied exactly from R.layout, so a field can only be added here once a layout
         * of that name exists in R. A name that is missing from R makes this file fail to compile
         * instead of giving a default value.
         */
        public static final int activity_ali_video_play = R.layout.activity_ali_video_play;
        public static final int custom_dialog = R.layout.custom_dialog;
        public static final int dialog_flutter_ad = R.layout.dialog_flutter_ad;
        public static final int dialog_flutter_dialog = R.layout.dialog_flutter_dialog;
        public static final int dialog_flutter_pgb_present = R.layout.dialog_flutter_pgb_present;
        public static final int dialog_flutter_pop_gif = R.layout.dialog_flutter_pop_gif;
        public static final int dialog_flutter_pop_img = R.layout.dialog_flutter_pop_img;
        public static final int dialog_flutter_pop_pgb = R.layout.dialog_flutter_pop_pgb;
        /**
         * dialog_flutter_pop_pgb comes before this entry because a name that is a proper prefix of
         * another sorts first. Keep that rule when inserting neighbours so the list stays in
         * order.
         */
        public static final int dialog_flutter_pop_pgb_normal = R.layout.dialog_flutter_pop_pgb_normal;
        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
        public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
        public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
        public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
        public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
        public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
        public static final int toast_custom_dk = R.layout.toast_custom_dk;
    }

    /**
     * Holder for view and tag ids copied from R.id. This holder mixes snake_case and camelCase
     * names. In character-code order an upper-case letter (codes 65 to 90) comes before an
     * underscore (95), and both come before lower-case letters (97 to 122).
     */
    public static final class Id {
        /**
         * There are 32 numbered accessibility_custom_action ids, 0 through 31, in string order
         * rather than numeric order. After _0 and _1 come _10 to _19, then _2 and _20 to _29, then
         * _3, _30 and _31, and finally _4 to _9. No array or table of them exists here, so code
         * that wants action n by number has to map each n to its field itself.
         */
        public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
        public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
        public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
        /**
         * _19 comes before _2 because the first differing characters are '1' (code 49) and '2'
         * (code 50). The comparison stops at that difference and does not look at length.
         */
        public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
        public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int action_bar_root = R.id.action_bar_root;
        public static final int action_bar_spinner = R.id.action_bar_spinner;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_container = R.id.action_container;
        public static final int action_context_bar = R.id.action_context_bar;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_menu_divider = R.id.action_menu_divider;
        public static final int action_menu_presenter = R.id.action_menu_presenter;
        public static final int action_mode_bar = R.id.action_mode_bar;
        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = R.id.action_mode_close_button;
        public static final int action_text = R.id.action_text;
        /**
         * action_text comes before actions: both start with "action", then '_' (95) is lower than
         * 's' (115).
         */
        public static final int actions = R.id.actions;
        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
        public static final int add = R.id.add;
        public static final int alertTitle = R.id.alertTitle;
        public static final int aliplayerview = R.id.aliplayerview;
        public static final int async = R.id.async;
        public static final int blocking = R.id.blocking;
        public static final int bottom = R.id.bottom;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int checkbox = R.id.checkbox;
        public static final int chronometer = R.id.chronometer;
        public static final int content = R.id.content;
        public static final int contentPanel = R.id.contentPanel;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int decor_content_parent = R.id.decor_content_parent;
        public static final int default_activity_button = R.id.default_activity_button;
        public static final int dialog_button = R.id.dialog_button;
        public static final int dialog_button_leftbtn = R.id.dialog_button_leftbtn;
        /**
         * dialog_button_rigthbtn keeps the exact spelling of its R.id field. Renaming only this
         * side breaks compilation, and renaming both sides breaks every reference to the old name.
         */
        public static final int dialog_button_rigthbtn = R.id.dialog_button_rigthbtn;
        public static final int dialog_image = R.id.dialog_image;
        public static final int dialog_image_close = R.id.dialog_image_close;
        public static final int dialog_text_introduction = R.id.dialog_text_introduction;
        public static final int edit_query = R.id.edit_query;
        public static final int end = R.id.end;
        public static final int expand_activities_button = R.id.expand_activities_button;
        public static final int expanded_menu = R.id.expanded_menu;
        /**
         * The flutter ids use camelCase and sort among themselves by their upper-case letters, I
         * (73) before P (80) before T (84). The whole group comes before forever because 'l' (108)
         * is lower than 'o' (111).
         */
        public static final int flutterIvTip = R.id.flutterIvTip;
        public static final int flutterPgbLoading = R.id.flutterPgbLoading;
        public static final int flutterPgbPresent = R.id.flutterPgbPresent;
        public static final int flutterTvPresentValue = R.id.flutterTvPresentValue;
        public static final int flutterTvTip = R.id.flutterTvTip;
        public static final int forever = R.id.forever;
        public static final int gifImage = R.id.gifImage;
        public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
        public static final int group_divider = R.id.group_divider;
        public static final int home = R.id.home;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int image = R.id.image;
        public static final int image_ad = R.id.image_ad;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int layout_ad = R.id.layout_ad;
        public static final int left = R.id.left;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        /**
         * listMode comes before list_item: both share "list", and then 'M' (77) is lower than '_'
         * (95). The same rule puts titleDividerNoCustom before title_template further down.
         */
        public static final int listMode = R.id.listMode;
        public static final int list_item = R.id.list_item;
        public static final int message = R.id.message;
        public static final int multiply = R.id.multiply;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int parentPanel = R.id.parentPanel;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_horizontal = R.id.progress_horizontal;
        public static final int radio = R.id.radio;
        public static final int right = R.id.right;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        public static final int screen = R.id.screen;
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
        public static final int scrollView = R.id.scrollView;
        public static final int search_badge = R.id.search_badge;
        public static final int search_bar = R.id.search_bar;
        public static final int search_button = R.id.search_button;
        public static final int search_close_btn = R.id.search_close_btn;
        public static final int search_edit_frame = R.id.search_edit_frame;
        public static final int search_go_btn = R.id.search_go_btn;
        public static final int search_mag_icon = R.id.search_mag_icon;
        public static final int search_plate = R.id.search_plate;
        public static final int search_src_text = R.id.search_src_text;
        public static final int search_voice_btn = R.id.search_voice_btn;
        public static final int select_dialog_listview = R.id.select_dialog_listview;
        public static final int shortcut = R.id.shortcut;
        public static final int spacer = R.id.spacer;
        public static final int split_action_bar = R.id.split_action_bar;
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int start = R.id.start;
        public static final int submenuarrow = R.id.submenuarrow;
        public static final int submit_area = R.id.submit_area;
        public static final int tabMode = R.id.tabMode;
        public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
        public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
        public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
        public static final int text = R.id.text;
        /**
         * text2 follows text because a proper prefix sorts first. It comes before
         * textSpacerNoButtons because '2' (50) is lower than 'S' (83).
         */
        public static final int text2 = R.id.text2;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
        public static final int title_template = R.id.title_template;
        public static final int top = R.id.top;
        public static final int topPanel = R.id.topPanel;
        public static final int transparent_layout = R.id.transparent_layout;
        public static final int uniform = R.id.uniform;
        public static final int up = R.id.up;
        /**
         * wrap_content is the last entry in the Id holder. Like every field here it holds an R.id
         * value, so it belongs where a view or tag id is expected, not where a layout or drawable
         * id is.
         */
        public static final int wrap_content = R.id.wrap_content;
    }

    /**
     * Holder for drawable ids. Its name differs from the group it reads: these fields copy
     * R.drawable, so a new entry must first exist in R.drawable under the same name.
     */
    public static final class Drawable2 {
        public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
        public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
        public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
        public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
        /**
         * The _000 and _015 suffixes are just parts of two separate resource names, copied as they
         * are. This file sets no relation between the two beyond their sorted position.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
        public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
        public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
        public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
        public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
        public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
        public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
        public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
        public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
        public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
        public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
        public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
        public static final int abc_control_background_material = R.drawable.abc_control_background_material;
        public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
        public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
        public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
        public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
        public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
        public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
        public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
        public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
        public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
        public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
        public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;
        public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;
        public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;
        public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;
        public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;
        public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;
        public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
        public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
        public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
        public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;
        public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
        public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
        public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
        public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
        public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
        public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
        public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
        public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
        public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
        public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
        public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
        public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
        public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
        public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
        public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
        public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
        public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
        public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
        public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
        public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
        public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
        public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
        public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
        public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
        public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
        public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
        public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
        public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
        public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
        public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;
        public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;
        public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;
        public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;
        public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;
        public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;
        public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
        public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
        public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
        public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
        public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
        public static final int abc_vector_test = R.drawable.abc_vector_test;
        /**
         * The fl_ entries come after the abc_ block. Within them, fl_dialog_ names come before
         * fl_pb because 'd' (100) is lower than 'p' (112).
         */
        public static final int fl_dialog_background = R.drawable.fl_dialog_background;
        public static final int fl_dialog_button_close = R.drawable.fl_dialog_button_close;
        public static final int fl_dialog_button_details = R.drawable.fl_dialog_button_details;
        public static final int fl_dialog_round_background = R.drawable.fl_dialog_round_background;
        public static final int fl_pb = R.drawable.fl_pb;
        public static final int loading = R.drawable.loading;
        public static final int notification_action_background = R.drawable.notification_action_background;
        public static final int notification_bg = R.drawable.notification_bg;
        public static final int notification_bg_low = R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg = R.drawable.notification_tile_bg;
        /**
         * notification_tile_bg comes before notify_panel_notification_icon_bg: the names match
         * through "notif", and then 'i' (105) is lower than 'y' (121).
         */
        public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
        public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
        public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;
        /**
         * transparent_fl_pb and fl_pb are two separate R.drawable entries, each copied under its
         * own name. Nothing here links one to the other, so changing either leaves the other's
         * value unchanged.
         */
        public static final int transparent_fl_pb = R.drawable.transparent_fl_pb;
    }
}
