/*
 * Decides whether activities open in a new task. Dual-screen pad support is checked once at class
 * load. checkIntent adds FLAG_ACTIVITY_NEW_TASK only when that check passed and split mode is on.
 */
package unnamed;

import android.content.Intent;

import net.selderix.mcxd.App;

public final class SplitScreenHelper {

  public static final SplitScreenHelper INSTANCE = new SplitScreenHelper();

  /**
   * Computed once per process; the device is not checked again later.
   */
  private static final boolean split = DeviceUtils.isPad(App.getContext()) && DeviceUtils
      .isDualScreen(App.getContext());

  private SplitScreenHelper() {
  }

  public final boolean getSplit() {
    return split;
  }

  public final void checkIntent(Intent intent) {
    if (split && AppSettingsStore.INSTANCE.isSplitMode()) {
      //分屏模式下以新任务栈打开
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

}
