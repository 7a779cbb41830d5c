/*
 * Keeps process-wide language state in static fields and wires the translation pipeline together.
 * The init overloads with more arguments first set ApiClient.baseUrl, the repository factory's app
 * name or the config, then fall through to the one-argument init, which builds the
 * preference-backed repository once. initPhilology registers LanguageRepositoryFactory and the
 * Philology interceptor with ViewPump, and getWrapContext then layers the saved locale, Philology
 * and ViewPump onto a Context. Translations are read from the static languageMap, and network
 * refreshes go to LanguageApi with the locally saved locale.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.zennelia.multilanguage.philology.LocaleWrapper;
import com.zennelia.multilanguage.repository.SharedPrefStringRepository;
import com.jcminarro.philology.Philology;
import com.jcminarro.philology.PhilologyInterceptor;
import com.jcminarro.philology.PhilologyRepositoryFactory;
import com.jcminarro.philology.ViewTransformer;
import com.jcminarro.philology.ViewTransformerFactory;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The lint suppression covers static fields such as sharedPrefStringRepository, which is built
 * from a Context.
 */
@SuppressLint("StaticFieldLeak")
public final class LanguageManager {
    
    /**
     * Public and mutable, and null until init first runs. The getter below returns this same
     * shared reference.
     */
    public static SharedPrefStringRepository sharedPrefStringRepository;
    
    /**
     * Set on the first init call and never cleared in this class, so every later init call returns
     * at once.
     */
    private static boolean isInitialized;
    
    private static boolean isForeign;
    
    /**
     * Stays null unless an init overload taking a config has run. PhilologyLog reads it to decide
     * whether to log.
     */
    private static LanguageInitConfig languageInitConfig;
    
    public static final LanguageManager INSTANCE = new LanguageManager();
    
    /**
     * Starts as an empty map. setLanguageMap swaps the reference, and getLanguageMap hands out the
     * live map, so callers can change entries directly.
     */
    private static Map<java.lang.String, java.lang.String> languageMap = new LinkedHashMap<>();
    
    public final LanguageInitConfig getLanguageInitConfig() {
        return languageInitConfig;
    }
    
    public final SharedPrefStringRepository getSharedPrefStringRepository() {
        return sharedPrefStringRepository;
    }
    
    public static final void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        if (isInitialized) {
            return;
        }
        // The flag is raised before the setup steps. If one of them throws, later calls still
        // return early and do not retry.
        isInitialized = true;
        sharedPrefStringRepository = new SharedPrefStringRepository(context);
        PreferenceStore.INSTANCE.init(context);
        // The interceptor is installed only if a config was stored before the first init. For
        // example, init(context) followed by init(context, config) stores the config but never
        // applies its interceptor.
        LanguageInitConfig config = languageInitConfig;
        if (config != null) {
            Interceptor interceptor = config.getInterceptor();
            if (interceptor != null) {
                ApiClient.setInterceptor(interceptor);
            }
        }
    }
    
    public static final void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    LanguageInitConfig config) {
        // Runs even when already initialized, so a later call replaces the config that
        // PhilologyLog sees.
        languageInitConfig = config;
        init(context);
    }
    
    public static final void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    LanguageInitConfig config, @org.jetbrains.annotations.NotNull()
    java.lang.String defaultUrl) {
        // Also written before the one-time guard, so every call to this overload overwrites the
        // base URL.
        ApiClient.baseUrl = defaultUrl;
        init(context, config);
    }
    
    public static final void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    LanguageInitConfig config, @org.jetbrains.annotations.NotNull()
    java.lang.String defaultUrl, @org.jetbrains.annotations.NotNull()
    java.lang.String appName) {
        LanguageRepositoryFactory.INSTANCE.setAppName(appName);
        init(context, config, defaultUrl);
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final android.content.Context getWrapContext(@org.jetbrains.annotations.NotNull()
    android.content.Context base) {
        Locale locale = UpdateLangUtil.getLocalLanguage();
        // Wrapping order: the locale wrap is innermost, Philology wraps that, and ViewPump is
        // outermost.
        return ViewPumpContextWrapper.wrap(Philology.INSTANCE.wrap(LocaleWrapper.Companion.wrapWithLocale(base, locale)));
    }
    
    public static final void initPhilology(@org.jetbrains.annotations.NotNull()
    ViewTransformerFactory viewTransformerFactory) {
        Philology.INSTANCE.init((PhilologyRepositoryFactory) LanguageRepositoryFactory.INSTANCE, viewTransformerFactory);
        ViewPump.init(ViewPump.builder().addInterceptor(PhilologyInterceptor.INSTANCE).build());
    }
    
    public static final void initPhilology() {
        // Uses a factory that returns null for every view.
        initPhilology(emptyViewTransformerFactory);
    }
    
    // Factory that never transforms any view.
    private static final ViewTransformerFactory emptyViewTransformerFactory = new ViewTransformerFactory() {
        @Override
        public ViewTransformer getViewTransformer(View view) {
            return null;
        }
    };
    
    public static final void saveLanguage(@org.jetbrains.annotations.NotNull()
    java.util.Locale locale) {
        UpdateLangUtil.saveLanguage(locale);
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getString(@org.jetbrains.annotations.NotNull()
    java.lang.String key) {
        // A missing key and an empty stored value are treated alike. For example, "title" with no
        // entry, or with "", returns "title".
        java.lang.String value = languageMap.get(key);
        // Falls back to the key itself when no translation is stored.
        return value != null && value.length() != 0 ? value : key;
    }
    
    public static final Map<java.lang.String, java.lang.String> getLanguageMap() {
        return languageMap;
    }
    
    public static final void setLanguageMap(@org.jetbrains.annotations.NotNull()
    Map<java.lang.String, java.lang.String> map) {
        languageMap = map;
    }
    
    public static final void refreshLanguageFromNet(@org.jetbrains.annotations.NotNull()
    RefreshLanguageListener refreshLanguageListener, @org.jetbrains.annotations.NotNull()
    java.lang.String lang) {
        LanguageRequest request = new LanguageRequest(UpdateLangUtil.getLocalLanguage(), null, null, null, null, 30, null);
        LanguageApi.INSTANCE.requestLanguage(lang, request, refreshLanguageListener);
    }
    
    public static final void refreshLanguageCountryFormNet(@org.jetbrains.annotations.NotNull()
    RefreshLanguageListener refreshLanguageListener, @org.jetbrains.annotations.NotNull()
    java.lang.String lang) {
        LanguageRequest request = new LanguageRequest(UpdateLangUtil.getLocalLanguage(), null, null, null, null, 30, null);
        // The country request differs from refreshLanguageFromNet only by these two fields and the
        // extra "Country" argument below.
        request.setType("5");
        request.setStatus("0");
        LanguageApi.INSTANCE.requestLanguage(lang, request, refreshLanguageListener, "Country");
    }
    
    /**
     * The backing field is static, so the flag is shared by every caller even though it is set
     * through an instance method.
     */
    public final void setForeign(boolean foreign) {
        isForeign = foreign;
    }
    
    public final boolean getForeign() {
        return isForeign;
    }
    
    private LanguageManager() {
        super();
    }
}
