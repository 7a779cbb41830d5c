/*
 * Builds report strings tagged with company and staff details from DataManager's Config and passes
 * them to ActivityTracker.instance.report, logging each through Logger first. getMessage supplies
 * the shared company prefix, or a fixed placeholder text when no Config is loaded.
 * uploadErrorWithMessage and totalAmountError prepend that prefix, while onInvalid lays out its
 * own fuller text. instance and INSTANCE refer to the same single object.
 */
package unnamed;

import net.selderix.mcxd.bean.Config;

public final class BuglyExceptionUtil {

    public static final BuglyExceptionUtil instance = new BuglyExceptionUtil();
    public static final BuglyExceptionUtil INSTANCE = instance;

    private BuglyExceptionUtil() {
    }

    private final void uploadError(String msg) {
        Logger.log("BuglyExceptionUtil: uploadError: " + msg);
        ActivityTracker.instance.report(msg);
    }

    /**
     * The caller's text is appended directly after the prefix with no separator, so callers must
     * supply any spacing they need.
     */
    public final void uploadErrorWithMessage(String msg) {
        Logger.log("BuglyExceptionUtil: uploadErrorWithMessage: " + msg);
        StringBuilder message = new StringBuilder();
        message.append(getMessage());
        message.append(msg);
        ActivityTracker.instance.report(message.toString());
    }

    /**
     * Reports only while LoginHelper says no user is logged in; once logged in, the call does
     * nothing. With no Config loaded, the raw msg is uploaded alone.
     */
    public final void onInvalid(String msg) {
        if (!LoginHelper.INSTANCE.getHasLogin()) {
            Config config = DataManager.getInstance().getConfig();

            StringBuilder message = new StringBuilder();
            if (config != null) {
                message.append("退出端口:");
                message.append("公司id:").append(config.getId()).append(", ");
                message.append("公司名:").append(config.getCompanyName()).append(" , ");
                message.append("端口id:").append(config.getStaffId()).append(", ");
                message.append("端口名:").append(config.getStaffName()).append(" **** ");
                message.append("退出信息：**** ").append(msg);
                message.append(" ");
            } else {
                message.append(msg);
            }
            uploadError(message.toString());
        }
    }

    /**
     * The uploaded text is the getMessage prefix followed by the JSON of
     * ProductRepository.instance.getData(), so the report grows with that data. A null Config
     * still produces a report with the placeholder prefix.
     */
    public final void totalAmountError() {

        Config config = DataManager.getInstance().getConfig();

        StringBuilder companyInfo = new StringBuilder();
        if (config != null) {
            companyInfo.append("公司id:").append(config.getId()).append(", ");
            companyInfo.append("公司名:").append(config.getCompanyName()).append(" , ");
            companyInfo.append("端口id:").append(config.getStaffId()).append(", ");
            companyInfo.append("端口名:").append(config.getStaffName()).append("  ********");

        }
        StringBuilder message = new StringBuilder();
        message.append("应付金额计算错误统计：").append(getMessage()).append(" ").append(JsonHelper2.getInstance().toJson(ProductRepository.instance.getData()));
        uploadError(message.toString());
    }

    /**
     * Called by both uploadErrorWithMessage and totalAmountError, so changing this layout changes
     * every report that carries a company prefix.
     */
    private final String getMessage() {

        Config config = DataManager.getInstance().getConfig();

        if (config == null) {
            return "未知公司信息";
        }

        StringBuilder message = new StringBuilder();
        message.append("公司id:").append(config.getId()).append(", ");
        message.append("公司名:").append(config.getCompanyName()).append(" , ");
        message.append("端口id:").append(config.getStaffId()).append(", ");
        message.append("端口名:").append(config.getStaffName()).append("  ********");

        return message.toString();
    }


}
