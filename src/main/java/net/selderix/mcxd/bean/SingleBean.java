package net.selderix.mcxd.bean;

/**
 * One choice of the single-choice list (SingleSelectedActivity): its label and whether it is the
 * current one.
 */
public class SingleBean {
    private String name;
    private boolean select;

    public SingleBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
