// Stand-in for com.bugtags.library.obfuscated.DeviceInfoSource (Bugtags bug-reporting SDK internals, not
// served by any registry). Bug reporting is not rebuilt: it reads nothing from the device.
package com.bugtags.library.obfuscated;

import android.content.Context;

public class DeviceInfoSource {
    public DeviceInfoSource(Context context) {
    }
}
