/*
 * Writes error-level log lines only when the LanguageInitConfig stored in LanguageManager reports
 * debug mode. If no config has been set, nothing is logged.
 */
package unnamed;

import android.util.Log;

public final class PhilologyLog {
    @org.jetbrains.annotations.NotNull()
    public static final Companion Companion = new Companion();
    
    public PhilologyLog() {
        super();
    }
    
    public static final class Companion {
        
        // Logs with the default tag.
        public final void e(@org.jetbrains.annotations.NotNull()
        java.lang.String msg) {
            e(msg, "PhilologyLog");
        }
        
        public final void e(@org.jetbrains.annotations.NotNull()
        java.lang.String msg, @org.jetbrains.annotations.NotNull()
        java.lang.String tag) {
            LanguageInitConfig config = LanguageManager.INSTANCE.getLanguageInitConfig();
            // A null config counts as non-debug, so logging stays off until an init overload with
            // a config has run.
            if (config != null ? config.isDebug() : false) {
                Log.e(tag, msg);
            }
        }
        
        private Companion() {
            super();
        }
    }
}
