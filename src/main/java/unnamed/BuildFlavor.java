/*
 * Holds one process-wide flavor string, replaced through INSTANCE.setBuildFlavor; isForeign is
 * true only when it equals "foreign" exactly, so it is false before any set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * 产品版本判断，如：国内、国外
 *
 */
public final class BuildFlavor {
    public static final BuildFlavor INSTANCE = new BuildFlavor();

    private static String flavor = "";

    private BuildFlavor() {
    }

    public final void setBuildFlavor(String buildFlavor) {
        Intrinsics.checkParameterIsNotNull(buildFlavor, "buildFlavor");
        flavor = buildFlavor;
    }

    public static final boolean isForeign() {
        return Intrinsics.areEqual("foreign", flavor);
    }
}
