package unnamed;

/**
 * Result of downloading the texts of a language.
 */
public interface RefreshLanguageListener {

    void onSuccess();

    void onError(String msg);
}
