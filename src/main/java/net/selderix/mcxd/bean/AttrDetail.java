package net.selderix.mcxd.bean;

/**
 * One value of a product or customer attribute list (brand, year, season, client category).
 * checked is the picker's state only.
 */
public class AttrDetail {
    private long id;
    private String name;
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
