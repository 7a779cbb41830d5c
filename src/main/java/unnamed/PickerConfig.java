/*
 * Settings for a picker, filled in through the nested Builder and copied field by field in the
 * constructor. A config holds the item list, formatter, comparators, button texts, colour and
 * drawable resource ids, and flags for layout and dismissal. Only the item list can be replaced
 * after construction. The builder starts with KeyOrderComparator as the comparator and with
 * showTitle on.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PickerConfig<T>{

    @LayoutRes
    private int layoutRes;
    private boolean scrollable = false;
    private ItemFormatter<T> formatter;
    private boolean linkage = true;
    private boolean dismissOnTouch = true;
    private String title;
    private boolean wrapContent = true;
    private View anchorView;
    /**
     * Builder.setPosition sets this to one of two fixed codes rather than to a list index. It
     * stays 0 when setPosition is never called.
     */
    private int position;
    private List<T> items;
    private String confirmText;
    private String cancelText;
    private boolean fullWidth = false;
    private boolean cancelable = false;
    private TextProvider textProvider;
    private boolean showTitle;
    /**
     * A single ordering, which the builder defaults to KeyOrderComparator. The comparators list
     * below stays null until addComparator is first called.
     */
    private Comparator<T> comparator;
    private List<Comparator<T>> comparators;
    private boolean autoDismiss;
    @ColorRes
    private int textColor;
    @ColorRes
    private int cancelColor;
    @ColorRes
    private int confirmColor;
    @DrawableRes
    private int drawableRes;
    @ColorRes
    private int dividerColor;

    /**
     * Assigns every field from the builder, so the initial values declared on the fields above
     * never survive. linkage, dismissOnTouch and wrapContent end up false unless the builder set
     * them. The items and comparators lists are shared with the builder, not copied.
     */
    public PickerConfig(Builder builder) {
        this.layoutRes = builder.layoutRes;
        this.scrollable = builder.scrollable;
        this.formatter = builder.formatter;
        this.linkage = builder.linkage;
        this.dismissOnTouch = builder.dismissOnTouch;
        this.title = builder.title;
        this.wrapContent = builder.wrapContent;
        this.anchorView = builder.anchorView;
        this.position = builder.position;
        this.items = builder.items;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.fullWidth = builder.fullWidth;
        this.cancelable = builder.cancelable;
        this.textProvider = builder.textProvider;
        this.showTitle = builder.showTitle;
        this.comparator = builder.comparator;
        this.comparators = builder.comparators;
        this.autoDismiss = builder.autoDismiss;
        this.textColor = builder.textColor;
        this.cancelColor = builder.cancelColor;
        this.confirmColor = builder.confirmColor;
        this.drawableRes = builder.drawableRes;
        this.dividerColor = builder.dividerColor;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public ItemFormatter<T> getFormatter() {
        return formatter;
    }

    public boolean isLinkage() {
        return linkage;
    }

    public boolean isDismissOnTouch() {
        return dismissOnTouch;
    }

    public String getTitle() {
        return title;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getPosition() {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the list reference and leaves the old list untouched.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public List<Comparator<T>> getComparators() {
        return comparators;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public Comparator<T> getComparator() {
        return comparator;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    /**
     * Collects values for PickerConfig. Each setter returns the builder so calls can be chained,
     * ending with build. The setters return the raw Builder type, so a chain loses the element
     * type T after its first call.
     */
    public static class Builder<T>{
        @LayoutRes
        private int layoutRes;
        private boolean scrollable;
        private ItemFormatter<T> formatter;
        private boolean linkage;
        private boolean dismissOnTouch;
        private String title;
        private boolean wrapContent;
        private View anchorView;
        private int position;
        private List<T> items;
        private String confirmText;
        private String cancelText;
        private boolean fullWidth;
        private boolean cancelable;
        private TextProvider textProvider;
        private boolean showTitle = true;
        /**
         * Declared as a raw Comparator so the default KeyOrderComparator, which casts to
         * PickerItem, can be stored for any T. The constructor reaches it through the raw builder
         * parameter without a type check.
         */
        private Comparator comparator = new KeyOrderComparator();
        private List<Comparator> comparators;
        private boolean autoDismiss;
        private int textColor;
        /**
         * These four colour and drawable ids are public and are set by assigning the fields
         * directly. Any left unset stays 0.
         */
        public int cancelColor;
        public int confirmColor;
        public int drawableRes;
        public int dividerColor;

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWrapContent(boolean wrapContent) {
            this.wrapContent = wrapContent;
            return this;
        }

        public Builder setFormatter(ItemFormatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        /**
         * Stores 999901 when checked and 999900 otherwise; the two codes differ only in the last
         * digit.
         */
        public Builder setPosition(boolean checked) {
            this.position = checked ? 999901 : 999900;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setItems(List<T> items) {
            this.items = items;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * Creates the list on the first call and appends in call order. Adding the same comparator
         * twice keeps both entries.
         */
        public Builder addComparator(Comparator comparator) {
            if (comparators==null){
                comparators = new ArrayList<>();
            }
            comparators.add(comparator);
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values. Configs built from one
         * builder share the same items list.
         */
        public PickerConfig build(){
            return new PickerConfig(this);
        }
    }
}
