package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

/**
 * Bugtags工具类
 *
 */
@Metadata(mv = {1, 1, 13}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\nH\u0002J\"\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\b\b\u0002\u0010\u000b\u001a\u00020\nH\u0007J\u001c\u0010\u0012\u001a\u00020\r2\u0006\u0010\u0013\u001a\u00020\u000f2\n\b\u0002\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0007J\u0010\u0010\u0016\u001a\u00020\r2\u0006\u0010\u000b\u001a\u00020\nH\u0007J\u0010\u0010\u0017\u001a\u00020\r2\u0006\u0010\u0018\u001a\u00020\u000fH\u0007J\u0010\u0010\u0019\u001a\u00020\r2\u0006\u0010\u001a\u001a\u00020\u001bH\u0007R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u001c", d2 = {"Lcom/solriro/common/bugtag/BugTagsUtils;",
        "", "()V", "foreign", "", "getForeign", "()Z", "setForeign", "(Z)V", "getBugTagType", "", "type", "init", "",
        "appKey", "", "application", "Landroid/app/Application;", "sendFeedBack", "content", "stream",
        "Ljava/io/InputStream;", "setTagType", "setUserAttributeEnvironment", "baseUrl", "setUserAttributeUserInfo",
        "userInfo", "Lcom/solriro/common/bugtag/BugTagUserInfo;", "duokecommon_release"})
public final class BugTagsHelper {
    public static final BugTagsHelper INSTANCE;

    private static boolean foreign;

    private BugTagsHelper() {
    }

    /** Default-argument bridge: bit 4 of the mask selects type 1. */
    public static void init(String appKey, Application application, int type, int mask, Object marker) {
        if ((mask & 4) != 0) {
            type = 1;
        }
        init(appKey, application, type);
    }

    public static final void init(String appKey, Application application, int type) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(application, "application");
        if (foreign) {
            return;
        }
        BugtagsOptions config = new BugtagsOptions.Builder().d(false).b(true).a(true).f(true).c(true).e(true).g(true).build();
        Bugtags.start(appKey, application, INSTANCE.getBugTagType(type), config);
    }

    private final int getBugTagType(int type) {
        int tagType = 0;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    tagType = 2;
                }
            } else {
                tagType = 1;
            }
        }
        return tagType;
    }

    public static final void setUserAttributeEnvironment(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        if (foreign) {
            return;
        }
        Bugtags.removeUserData("ENVIRONMENT");
        Bugtags.setUserData("ENVIRONMENT", baseUrl);
    }

    public static final void sendFeedBack(String content, InputStream stream) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Bugtags.sendFeedback(content, stream);
    }

    public static final void setUserAttributeUserInfo(BugTagUserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        Bugtags.removeUserData("COMPANY_ID");
        if (!TextUtils.isEmpty(userInfo.getCompanyId()))
            Bugtags.setUserData("COMPANY_ID", userInfo.getCompanyId());
        Bugtags.removeUserData("COMPANY_NAME");
        if (!TextUtils.isEmpty(userInfo.getCompanyName()))
            Bugtags.setUserData("COMPANY_NAME", userInfo.getCompanyName());
        Bugtags.removeUserData("ROLE");
        if (!TextUtils.isEmpty(userInfo.getRole()))
            Bugtags.setUserData("ROLE", userInfo.getRole());
        Bugtags.removeUserData("SHOP_NAME");
        if (!TextUtils.isEmpty(userInfo.getShopName()))
            Bugtags.setUserData("SHOP_NAME", userInfo.getShopName());
        Bugtags.removeUserData("STAFF_NAME");
        if (!TextUtils.isEmpty(userInfo.getStaffName()))
            Bugtags.setUserData("STAFF_NAME", userInfo.getStaffName());
        Bugtags.removeUserData("STAFF_ID");
        if (!TextUtils.isEmpty(userInfo.getStaffId()))
            Bugtags.setUserData("STAFF_ID", userInfo.getStaffId());
        Bugtags.removeUserData("PHONE");
        if (!TextUtils.isEmpty(userInfo.getPhone()))
            Bugtags.setUserData("PHONE", userInfo.getPhone());
    }

    static {
        INSTANCE = new BugTagsHelper();
        foreign = BuildFlavor.isForeign();
    }
}
