package unnamed;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public final class VersionGate {

    private VersionGate() {
    }

    public static final class Check {

        private Check() {
        }

        /**
         * LocaleList (and Configuration.setLocales) came with Android 7.0, API 24.
         */
        public static boolean supportsLocaleList() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }
    }
}
