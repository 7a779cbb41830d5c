/*
 * Holds named int constants grouped in one nested class, with no logic of its own. Each value is a
 * compile-time constant, so Java copies it into any class that references it. Callers reach the
 * values as AppResources2.StringResources.name.
 */
package unnamed;

public final class AppResources2 {
    
    /**
     * Instances carry no fields or behaviour. Every value lives in the static nested class, so
     * constructing one does nothing useful.
     */
    public AppResources2() {
        super();
    }
    
    /**
     * Every field is public static final int, so no value can be reassigned at run time. Because
     * the compiler inlines these constants, changing a number here does not reach callers that are
     * already compiled until they are rebuilt as well.
     */
    public static final class StringResources {
        /**
         * The abc_ entries from here to abc_toolbar_collapse_description form one unbroken run.
         * Each is exactly one more than the previous, from 2131755111 through 2131755149, which is
         * 39 values.
         */
        public static final int abc_action_bar_home_description = 2131755111;
        public static final int abc_action_bar_up_description = 2131755112;
        public static final int abc_action_menu_overflow_description = 2131755113;
        public static final int abc_action_mode_done = 2131755114;
        public static final int abc_activity_chooser_view_see_all = 2131755115;
        public static final int abc_activitychooserview_choose_application = 2131755116;
        public static final int abc_capital_off = 2131755117;
        public static final int abc_capital_on = 2131755118;
        public static final int abc_font_family_body_1_material = 2131755119;
        public static final int abc_font_family_body_2_material = 2131755120;
        public static final int abc_font_family_button_material = 2131755121;
        public static final int abc_font_family_caption_material = 2131755122;
        public static final int abc_font_family_display_1_material = 2131755123;
        public static final int abc_font_family_display_2_material = 2131755124;
        public static final int abc_font_family_display_3_material = 2131755125;
        public static final int abc_font_family_display_4_material = 2131755126;
        public static final int abc_font_family_headline_material = 2131755127;
        public static final int abc_font_family_menu_material = 2131755128;
        public static final int abc_font_family_subhead_material = 2131755129;
        public static final int abc_font_family_title_material = 2131755130;
        public static final int abc_menu_alt_shortcut_label = 2131755131;
        public static final int abc_menu_ctrl_shortcut_label = 2131755132;
        public static final int abc_menu_delete_shortcut_label = 2131755133;
        public static final int abc_menu_enter_shortcut_label = 2131755134;
        public static final int abc_menu_function_shortcut_label = 2131755135;
        public static final int abc_menu_meta_shortcut_label = 2131755136;
        public static final int abc_menu_shift_shortcut_label = 2131755137;
        public static final int abc_menu_space_shortcut_label = 2131755138;
        public static final int abc_menu_sym_shortcut_label = 2131755139;
        public static final int abc_prepend_shortcut_label = 2131755140;
        public static final int abc_search_hint = 2131755141;
        public static final int abc_searchview_description_clear = 2131755142;
        public static final int abc_searchview_description_query = 2131755143;
        public static final int abc_searchview_description_search = 2131755144;
        public static final int abc_searchview_description_submit = 2131755145;
        public static final int abc_searchview_description_voice = 2131755146;
        public static final int abc_shareactionprovider_share_with = 2131755147;
        public static final int abc_shareactionprovider_share_with_application = 2131755148;
        public static final int abc_toolbar_collapse_description = 2131755149;
        /**
         * From here the sequence breaks: app_name is 2131755163, fourteen above the last abc_
         * entry. The entries after it are spaced irregularly, so no value can be worked out from
         * its neighbour; each must be copied exactly.
         */
        public static final int app_name = 2131755163;
        public static final int collection_success = 2131755285;
        public static final int search_menu_title = 2131756149;
        public static final int share_canceled = 2131756157;
        public static final int share_success = 2131756158;
        public static final int status_bar_notification_info_overflow = 2131756177;
        /**
         * The six umeng_socialize_ entries are consecutive again, running from 2131756418 through
         * 2131756423.
         */
        public static final int umeng_socialize_sharetodouban = 2131756418;
        public static final int umeng_socialize_sharetolinkin = 2131756419;
        public static final int umeng_socialize_sharetorenren = 2131756420;
        public static final int umeng_socialize_sharetosina = 2131756421;
        public static final int umeng_socialize_sharetotencent = 2131756422;
        public static final int umeng_socialize_sharetotwitter = 2131756423;
    }
}
