/*
 * Wraps the Bugtags SDK: init starts it with one fixed option set and a type code mapped by
 * getBugTagType, and the setUserAttribute methods replace named user-data entries. A flag read
 * from BuildFlavor when this class is first initialized turns init and setUserAttributeEnvironment
 * into no-ops, while sendFeedBack and setUserAttributeUserInfo do not check it. The build flavor
 * must therefore be set before any member of this class is first used.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bugtags工具类
 *
 */
public final class BugTagsHelper {
    public static final BugTagsHelper INSTANCE;

    /**
     * Assigned only in the static initializer, so a later BuildFlavor.setBuildFlavor call does not
     * change it.
     */
    private static boolean foreign;

    private BugTagsHelper() {
    }

    /** Default-argument bridge: bit 4 of the mask selects type 1. */
    public static void init(String appKey, Application application, int type, int mask, Object marker) {
        // Only the value-4 bit of mask is tested: mask 4 or 6 forces type 1 whatever was passed,
        // mask 0 or 2 keeps type; marker is never read.
        if ((mask & 4) != 0) {
            type = 1;
        }
        init(appKey, application, type);
    }

    public static final void init(String appKey, Application application, int type) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(application, "application");
        // When the flag is set Bugtags.start is never called here.
        if (foreign) {
            return;
        }
        // The builder calls take constant arguments, so every start uses the same options.
        BugtagsOptions config = new BugtagsOptions.Builder().d(false).b(true).a(true).f(true).c(true).e(true).g(true).build();
        Bugtags.start(appKey, application, INSTANCE.getBugTagType(type), config);
    }

    /**
     * Maps 1 to 0, 2 to 1 and 3 to 2; any other value, such as 0 or 4, also gives 0, the same as
     * 1.
     */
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
        // The old entry is removed before the new one is set, so the stored value is always the
        // latest baseUrl.
        Bugtags.removeUserData("ENVIRONMENT");
        Bugtags.setUserData("ENVIRONMENT", baseUrl);
    }

    public static final void sendFeedBack(String content, InputStream stream) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Unlike init this does not check the flag; stream is passed through unchanged and may be
        // null here.
        Bugtags.sendFeedback(content, stream);
    }

    public static final void setUserAttributeUserInfo(BugTagUserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        // Each key is removed before the optional set, so a null or empty field clears the earlier
        // value instead of leaving it in place.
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
