package unnamed;

import okhttp3.Interceptor;

/**
 * How the language module starts: the interceptor its requests add, and whether it logs.
 */
public class LanguageInitConfig {
    private final Interceptor interceptor;
    private final boolean debug;

    public LanguageInitConfig(Interceptor interceptor, boolean debug) {
        this.interceptor = interceptor;
        this.debug = debug;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public boolean isDebug() {
        return debug;
    }
}
