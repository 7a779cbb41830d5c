/*
 * Holds the placeholder drawable, resource ids and OkHttp interceptor used while loading a
 * picture. ImageOptionsBuilder collects the values through chained setters, and build copies them
 * into a new ImageOptions. Anything not set stays 0 for resource ids or null for the placeholder
 * and interceptor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import okhttp3.Interceptor;

/**
 * 图片加载时配置
 */
public class ImageOptions {
    private Drawable placeholder;
    private int loadingRes;
    /**
     * Public, unlike the other fields, so it can still be replaced after build without going
     * through the builder.
     */
    public Interceptor interceptor;
    private int errorRes;

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getLoadingRes() {
        return loadingRes;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public static class ImageOptionsBuilder {
        private Drawable placeholder;
        private int loadingRes;
        private Interceptor interceptor;
        private int errorRes;

        public ImageOptionsBuilder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageOptionsBuilder setLoadingRes(int loadRes) {
            this.loadingRes = loadRes;
            return this;
        }

        public ImageOptionsBuilder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public ImageOptionsBuilder setErrorRes(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        /**
         * Each call returns a new object, so one builder can produce several options that share
         * the same drawable and interceptor references.
         */
        public ImageOptions build() {
            ImageOptions options = new ImageOptions();
            options.loadingRes = loadingRes;
            options.placeholder = placeholder;
            options.interceptor = interceptor;
            options.errorRes = errorRes;
            return options;
        }
    }
}
