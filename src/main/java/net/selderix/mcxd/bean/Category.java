package net.selderix.mcxd.bean;

/**
 * A product category of the startup data. checked is the picker's state only.
 */
public class Category {
    private long id;
    private String name;
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
