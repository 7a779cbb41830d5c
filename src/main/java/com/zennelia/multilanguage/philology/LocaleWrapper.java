package com.zennelia.multilanguage.philology;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

import unnamed.VersionGate;

/**
 * A {@link ContextWrapper} that takes in new locale, hijacks the current
 * resource and applies the locale before returning the new overloaded context.
 */
public final class LocaleWrapper extends ContextWrapper {
    public static final Companion Companion = new Companion();

    public LocaleWrapper(Context base) {
        super(base);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Applies the specified {@link Locale} to the given context. Where locale lists are
         * supported, builds a new context with this locale and returns a new
         * {@link LocaleWrapper} that contains it; otherwise updates the current resources
         * and returns the given context.
         *
         * @return context configured with specified locale
         */
        public final Context wrapWithLocale(Context context1, Locale newLocale) {
            Resources res = context1.getResources();
            Configuration configuration = res.getConfiguration();
            // On this path the locale goes into a new configuration context wrapped in a
            // LocaleWrapper. The other path changes the existing resources in place and returns
            // the same context.
            if (VersionGate.Check.supportsLocaleList()) {
                configuration.setLocale(newLocale);
                LocaleList localeList = new LocaleList(newLocale);
                // Sets the default for the whole process, not only for the returned context.
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                Context context= context1.createConfigurationContext(configuration);
                return new LocaleWrapper(context);
            }
            // Changes these resources in place, so every holder of them sees the new locale. The
            // caller gets back the same context object.
            configuration.locale = newLocale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            return context1;
        }
    }
}
