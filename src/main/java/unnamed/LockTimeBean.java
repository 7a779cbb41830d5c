package unnamed;

/**
 * One choice of the app-lock delay: id is the delay in minutes (0 = immediately), selected marks
 * the stored one.
 */
public class LockTimeBean {
    private final int id;
    private boolean selected;

    public LockTimeBean(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
