package net.selderix.mcxd.bean;

/**
 * A button a web page asks for on the right of the title bar: its action key ("share"), its kind
 * ("img" or "text") and the image address or text.
 */
public class AppbarTrailing {
    private String key;
    private String type;
    private String content;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
