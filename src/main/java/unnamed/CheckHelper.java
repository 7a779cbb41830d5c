/*
 * Gates a package-change action. checkSuccess runs at once unless the size-ratio plugin is active
 * and hasSizeRadio is true; in that case a warning dialog is shown and the callback is not
 * invoked.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.selderix.mcxd.bean.Plugin;

public final class CheckHelper {
    public final void checkChangePackageEnable(Context context, boolean hasSizeRadio, Function0<Unit> checkSuccess) {
        if (!DataManager.getInstance().isPluginActive(Plugin.SIZE_RATIO) || !hasSizeRadio) {
            checkSuccess.invoke();
        } else {
            new DialogHelper().showSizeRatioWarningDialog(context);
        }
    }


}
