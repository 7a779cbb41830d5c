package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

/**
 * 产品版本判断，如：国内、国外
 *
 */
@Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0004J\b\u0010\u0007\u001a\u00020\bH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/solriro/common/ZenneliaCommonAppHelper;",
        "", "()V", "buildFlavor", "", "init", "", "isForeign", "", "duokecommon_release"})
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
