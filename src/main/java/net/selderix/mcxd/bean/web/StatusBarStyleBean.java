package net.selderix.mcxd.bean.web;

/**
 * The status-bar style a web page asks for: its colour (e.g. "#ffffff") and whether its icons are
 * dark (light mode).
 */
public class StatusBarStyleBean {
    private String bgColor;
    private boolean ligntMode;

    public String getBgColor() {
        return bgColor;
    }

    public boolean isLigntMode() {
        return ligntMode;
    }
}
