package net.selderix.mcxd.bean;

/**
 * One choice of the choose-type page: its name, an optional hint below it, and whether it is the
 * current choice.
 */
public class ChooseType {
    private String name;
    private String hint;
    private boolean checked;

    public ChooseType(String name, String hint, boolean checked) {
        this.name = name;
        this.hint = hint;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public boolean isChecked() {
        return checked;
    }
}
