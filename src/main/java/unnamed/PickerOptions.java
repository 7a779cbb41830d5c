/*
 * Display options for a picker, created through the nested Builder and shared between screens
 * through OptionsCache. The constructor copies the builder's items, title and text provider
 * together with three resource ids.
 */
package unnamed;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.List;

public class PickerOptions<T>{

    private List<T> items;
    private String title;
    private TextProvider textProvider;
    @ColorRes
    private int textColor;
    @ColorRes
    private int backgroundColor;
    @DrawableRes
    private int drawableRes;

    public List<T> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public TextProvider getTextProvider() {
        return textProvider;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    /**
     * The text colour, background colour and drawable ids come from builder fields that start at
     * 0; in this builder only items, title and textProvider have setters.
     */
    public <T> PickerOptions(Builder builder) {
        this.items = builder.items;
        this.title = builder.title;
        this.textProvider = builder.textProvider;
        this.textColor = builder.textColor;
        this.backgroundColor = builder.backgroundColor;
        this.drawableRes = builder.drawableRes;

    }

    public static class Builder<T> {
        private List<T> items;
        private String title;
        private TextProvider textProvider;
        @ColorRes
        private int textColor;
        @ColorRes
        private int backgroundColor;
        @DrawableRes
        private int drawableRes;

        /**
         * Stores the caller's list itself, so later changes to that list show through in the built
         * options.
         */
        public Builder setItems(List<T> items) {
            this.items = items;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextProvider(TextProvider textProvider) {
            this.textProvider = textProvider;
            return this;
        }

        /**
         * Returns a raw PickerOptions. Every call creates a new instance from the builder's
         * current values.
         */
        public PickerOptions build(){
            return new PickerOptions(this);
        }

    }
}
