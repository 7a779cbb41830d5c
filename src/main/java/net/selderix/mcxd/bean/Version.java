/*
 * Read-only current, note and link text; nothing here sets the fields, so they stay null unless
 * filled by reflection.
 */
package net.selderix.mcxd.bean;

public class Version {
    private String current;
    private String note;
    private String link;

    public String getCurrent() {
        return current;
    }

    public String getNote() {
        return note;
    }

    public String getLink() {
        return link;
    }
}
