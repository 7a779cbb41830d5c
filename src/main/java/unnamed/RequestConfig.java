/*
 * Bundles the options for a paged request: cache and auto-refresh switches, page number, name, a
 * parameter map and four callback objects. RequestConfigBuilder gathers them through chained
 * setters, and build copies them into a new RequestConfig that exposes them through getters.
 */
package unnamed;

import java.util.Map;

/**
 * 请求参数配置
 */
public class RequestConfig {

    /**
     * Carries the builder's value, which defaults to true.
     */
    private boolean cacheEnabled;
    private boolean autoRefresh;
    private int pageSize;
    private int page;
    private String name;
    /**
     * Raw map handed over as is. build copies only the reference, so later changes to the caller's
     * map show in the config.
     */
    private Map params;
    /**
     * The callback objects are stored and returned unchanged; the config itself never invokes
     * them.
     */
    private AggregatePayResultCallback listener;
    private PayResultCallback callback;
    private AggregatePayCallback parser;
    private ScanStartListener decoder;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public int getPage() {
        return page;
    }

    public String getName() {
        return name;
    }

    public Map getParams() {
        return params;
    }

    public AggregatePayResultCallback getListener() {
        return listener;
    }

    public PayResultCallback getCallback() {
        return callback;
    }

    public AggregatePayCallback getParser() {
        return parser;
    }

    public ScanStartListener getDecoder() {
        return decoder;
    }


    public static class RequestConfigBuilder {
        /**
         * Caching is on unless turned off; every other option starts at false, 0 or null.
         */
        private boolean cacheEnabled = true;
        private boolean autoRefresh;
        private int pageSize;
        private int page;
        private String name;
        private Map params;
        private AggregatePayResultCallback listener;
        private PayResultCallback callback;
        private AggregatePayCallback parser;
        private ScanStartListener decoder;

        public RequestConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * No range is checked; the page number is passed on as given.
         */
        public RequestConfigBuilder setPage(int page) {
            this.page = page;
            return this;
        }

        public RequestConfigBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public RequestConfigBuilder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public RequestConfigBuilder setParams(Map params) {
            this.params = params;
            return this;
        }

        public RequestConfigBuilder setListener(AggregatePayResultCallback listener) {
            this.listener = listener;
            return this;
        }

        public RequestConfigBuilder setCallback(PayResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public RequestConfigBuilder setParser(AggregatePayCallback parser) {
            this.parser = parser;
            return this;
        }

        public RequestConfigBuilder setDecoder(ScanStartListener decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Creates a fresh config on each call, so the builder can be reused. Configs built from it
         * share the same map and callback references.
         */
        public RequestConfig build() {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.cacheEnabled = cacheEnabled;
            requestConfig.autoRefresh = autoRefresh;
            requestConfig.pageSize = pageSize;
            requestConfig.page = page;
            requestConfig.name = name;
            requestConfig.params = params;
            requestConfig.listener = listener;
            requestConfig.callback = callback;
            requestConfig.parser = parser;
            requestConfig.decoder = decoder;
            return requestConfig;
        }
    }
}
