/*
 * Builds preference keys from a Locale and a suffix. For example, Locale("en","US") with key "abc"
 * gives "en-USabc", and the utime variant gives "en-US-utimeabc".
 */
package unnamed;

public final class LocaleExtensionsKt {
    
    public static final java.lang.String getSaveKeyWord(@org.jetbrains.annotations.NotNull()
    java.util.Locale $this$getSaveKeyWord, @org.jetbrains.annotations.NotNull()
    java.lang.String key) {
        // No separator goes between country and key. An empty country gives "en-abc".
        return $this$getSaveKeyWord.getLanguage() + "-" + $this$getSaveKeyWord.getCountry() + key;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getSaveUtimeKeyWord(@org.jetbrains.annotations.NotNull()
    java.util.Locale $this$getSaveUtimeKeyWord, @org.jetbrains.annotations.NotNull()
    java.lang.String key) {
        return $this$getSaveUtimeKeyWord.getLanguage() + "-" + $this$getSaveUtimeKeyWord.getCountry() + "-utime" + key;
    }
}
