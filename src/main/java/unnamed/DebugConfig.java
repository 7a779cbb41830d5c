/*
 * Caches the DEBUG_DIALOG_ENABLE preference in a static flag, which stays false until load() runs.
 */
package unnamed;

public class DebugConfig {
    public static boolean debugDialogEnabled;

    public static void load() {
        debugDialogEnabled = PrefsStore.get("DEBUG_DIALOG_ENABLE", false);
    }

}
