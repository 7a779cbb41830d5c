/*
 * Exposes resource ids under nested holder classes, each constant copying the field of R with the
 * same name, so widget code can reach them through this class. The holders carry no logic and no
 * state beyond these fields. Several kinds are spread over two holders with different names: Id
 * and id, Layout, layout and e, Color2 and color, and id and d. A constant here compiles only
 * while R has a field of that name and kind, so renaming a resource means renaming its constant
 * here as well.
 */
package unnamed;

/**
 * Resource ids of the common widgets (keyboards, date picker, letter search), read from {@link R}.
 */
public final class AppResources3 {

    /**
     * Holds a single colour id; the colour ids whose names start with date_ are in the lowercase
     * color holder below.
     */
    public static final class Color2 {
        public static final int line = R.color.line;
    }

    /**
     * Shares toolbar with the lowercase id holder, and both copy the same field of R, so the two
     * constants always hold equal values.
     */
    public static final class Id {
        public static final int hintView = R.id.hintView;
        public static final int imageView = R.id.imageView;
        public static final int recyclerView = R.id.recyclerView;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_name = R.id.tv_name;
    }

    /**
     * Layout ids whose names begin with duokecommon_; the other layout ids are in the lowercase
     * layout holder and in e, and none of the three repeats another's.
     */
    public static final class Layout {
        public static final int duokecommon_activity_sort_long_press = R.layout.duokecommon_activity_sort_long_press;
        public static final int duokecommon_item_sort_long_press = R.layout.duokecommon_item_sort_long_press;
        public static final int duokecommon_widget_state_layout = R.layout.duokecommon_widget_state_layout;
    }

    /**
     * Two animation ids from R.anim; the dialog_anim further down is a style id in the style
     * holder, not one of these.
     */
    public static final class anim {
        public static final int bottom_slide_in = R.anim.bottom_slide_in;
        public static final int bottom_slide_out = R.anim.bottom_slide_out;
    }

    /**
     * Colour ids whose names carry the date_ prefix, kept apart from the line colour in Color2.
     */
    public static final class color {
        public static final int date_gray4A = R.color.date_gray4A;
        public static final int date_primary_normal = R.color.date_primary_normal;
        public static final int date_primary_pressed = R.color.date_primary_pressed;
    }

    /**
     * Holds a single id from R.id; the lowercase id holder has no btn_keys constant, so this is
     * the only place it is exposed.
     */
    public static final class d {
        public static final int btn_keys = R.id.btn_keys;
    }

    /**
     * Drawable ids copied by name; the two delete icons are separate resources with separate ids
     * even though their names differ only in word order.
     */
    public static final class drawable {
        public static final int duokecommon_ic_search_delete = R.drawable.duokecommon_ic_search_delete;
        public static final int duokecommon_search_ic_delete = R.drawable.duokecommon_search_ic_delete;
        public static final int search_icon_gray = R.drawable.search_icon_gray;
    }

    /**
     * Holds a single layout id from R.layout, which neither Layout nor layout repeats.
     */
    public static final class e {
        public static final int duokecommon_item_virtual_keyboard = R.layout.duokecommon_item_virtual_keyboard;
    }

    /**
     * The largest holder, with view ids for the dialogs, keyboards, search and date widgets. Each
     * name is copied exactly as R spells it, so a view id renamed in the layouts must be renamed
     * here in the same way.
     */
    public static final class id {
        public static final int attach_dialog_view = R.id.attach_dialog_view;
        public static final int btn_action = R.id.btn_action;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_title_right = R.id.btn_title_right;
        public static final int date_picker = R.id.date_picker;
        public static final int dayRangView = R.id.dayRangView;
        public static final int dialog = R.id.dialog;
        public static final int digitalKeybaord = R.id.digitalKeybaord;
        public static final int duokecommon_search_container = R.id.duokecommon_search_container;
        public static final int edit = R.id.edit;
        public static final int empty_view = R.id.empty_view;
        public static final int et = R.id.et;
        public static final int et_input = R.id.et_input;
        public static final int et_search = R.id.et_search;
        public static final int frame_layout = R.id.frame_layout;
        public static final int gv_keybord = R.id.gv_keybord;
        public static final int item_line = R.id.item_line;
        public static final int keyboard_bottom_Layout = R.id.keyboard_bottom_Layout;
        public static final int keyboard_close = R.id.keyboard_close;
        public static final int keyboard_deal_layout = R.id.keyboard_deal_layout;
        public static final int keyboard_number_layout = R.id.keyboard_number_layout;
        public static final int keyboard_operator_layout = R.id.keyboard_operator_layout;
        public static final int keyboard_symbol = R.id.keyboard_symbol;
        public static final int keyboard_symbol_center_line = R.id.keyboard_symbol_center_line;
        public static final int keyboard_symbol_line = R.id.keyboard_symbol_line;
        public static final int keyboard_symbol_negative = R.id.keyboard_symbol_negative;
        public static final int keyboard_symbol_point = R.id.keyboard_symbol_point;
        public static final int keyboard_view = R.id.keyboard_view;
        public static final int keyboard_zero = R.id.keyboard_zero;
        public static final int layoutBack = R.id.layoutBack;
        public static final int layoutBackLine = R.id.layoutBackLine;
        public static final int layoutDelete = R.id.layoutDelete;
        public static final int line1 = R.id.line1;
        public static final int line2 = R.id.line2;
        public static final int ll_inputview = R.id.ll_inputview;
        public static final int lv = R.id.lv;
        public static final int money_view = R.id.money_view;
        public static final int operator_define = R.id.operator_define;
        public static final int operator_delete = R.id.operator_delete;
        public static final int operator_empty = R.id.operator_empty;
        public static final int operator_equal = R.id.operator_equal;
        public static final int operator_equal_revert = R.id.operator_equal_revert;
        public static final int operator_less = R.id.operator_less;
        public static final int operator_multiply = R.id.operator_multiply;
        public static final int operator_plus = R.id.operator_plus;
        public static final int rang_layout = R.id.rang_layout;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int right_view = R.id.right_view;
        public static final int search_cancel = R.id.search_cancel;
        public static final int shadow_layout = R.id.shadow_layout;
        public static final int sidebar = R.id.sidebar;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_right = R.id.toolbar_right;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_end_time = R.id.tv_end_time;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_start_time = R.id.tv_start_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_left = R.id.tv_title_left;
        public static final int tv_warning = R.id.tv_warning;
    }

    /**
     * Layout ids, each named as in R.layout; the long-press sort and state layouts are in Layout
     * and the virtual keyboard item layout is in e.
     */
    public static final class layout {
        public static final int duokecommon_activity_detail_search = R.layout.duokecommon_activity_detail_search;
        public static final int duokecommon_activity_search = R.layout.duokecommon_activity_search;
        public static final int duokecommon_attach_dialog = R.layout.duokecommon_attach_dialog;
        public static final int duokecommon_dialog_date_picker = R.layout.duokecommon_dialog_date_picker;
        public static final int duokecommon_dialog_money_keyboard = R.layout.duokecommon_dialog_money_keyboard;
        public static final int duokecommon_layout_digital_keyboard = R.layout.duokecommon_layout_digital_keyboard;
        public static final int duokecommon_layout_virtual_keyboard = R.layout.duokecommon_layout_virtual_keyboard;
        public static final int duokecommon_rang_day = R.layout.duokecommon_rang_day;
        public static final int duokecommon_view_money = R.layout.duokecommon_view_money;
        public static final int duokecommon_widget_attch_keyboard_view = R.layout.duokecommon_widget_attch_keyboard_view;
        public static final int duokecommon_widget_input_view = R.layout.duokecommon_widget_input_view;
    }

    /**
     * The only string id here; the text itself stays in the resources and is looked up through
     * this id.
     */
    public static final class string {
        public static final int startday_morethan_endday = R.string.startday_morethan_endday;
    }

    /**
     * Style ids; like every constant here they are plain ints that are resolved only when a caller
     * passes them to the framework.
     */
    public static final class style {
        public static final int dialog_anim = R.style.dialog_anim;
        public static final int option_dialog = R.style.option_dialog;
    }

    /**
     * Each int[] field refers to the same attribute array as R, not a copy. Each int field is the
     * position of one attribute within the array named before its underscore, which is the index
     * passed to TypedArray getters after obtainStyledAttributes is called with that array.
     */
    public static final class styleable {
        public static final int[] AlphaStateImageView = R.styleable.AlphaStateImageView;
        public static final int AlphaStateImageView_pressedAlpha = R.styleable.AlphaStateImageView_pressedAlpha;
        public static final int[] AttachKeyBoardView = R.styleable.AttachKeyBoardView;
        public static final int AttachKeyBoardView_TitleRightContent = R.styleable.AttachKeyBoardView_TitleRightContent;
        public static final int AttachKeyBoardView_hintContent = R.styleable.AttachKeyBoardView_hintContent;
        public static final int AttachKeyBoardView_titleLeftContent = R.styleable.AttachKeyBoardView_titleLeftContent;
    }
}
