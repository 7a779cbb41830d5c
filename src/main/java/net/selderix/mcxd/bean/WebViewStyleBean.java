package net.selderix.mcxd.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The title-bar style a web page asks for: the left button, the (URL-encoded) title and the
 * buttons on the right.
 */
public class WebViewStyleBean {
    private String appbarLeading;
    private String appbarTitle;
    private List<AppbarTrailing> appbarTrailing = new ArrayList<>();

    public String getAppbarLeading() {
        return appbarLeading;
    }

    public String getAppbarTitle() {
        return appbarTitle;
    }

    public List<AppbarTrailing> getAppbarTrailing() {
        return appbarTrailing == null ? new ArrayList<>() : appbarTrailing;
    }
}
