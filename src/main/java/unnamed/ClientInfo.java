package unnamed;

/**
 * What the app tells the log about itself: its project id and extra text (the app version).
 */
public class ClientInfo {
    private String pid = "";
    private String extraInfo = "";

    public ClientInfo() {
    }

    public ClientInfo(String pid, String extraInfo) {
        this.pid = pid;
        this.extraInfo = extraInfo;
    }

    public String getPid() {
        return pid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
