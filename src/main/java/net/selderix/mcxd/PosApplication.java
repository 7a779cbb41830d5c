package net.selderix.mcxd;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application class that the manifest names. Tinker's application wrapper creates the app's own
 * {@link App} (a DefaultApplicationLike) and hands it the application's callbacks.
 */
public class PosApplication extends TinkerApplication {
    public PosApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "net.selderix.mcxd.App");
    }
}
