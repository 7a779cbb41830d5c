package net.selderix.mcxd.bean;

/**
 * One row of the staff picker for an order's takings: a shop (header row) or one of its staff.
 */
public class FlowStaffBelongBean {
    private long id;
    private String name;
    /** The text shown on the row's left. */
    private String left_name;
    /** 0 for a header row, 1 for a staff row. */
    private int type;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLeftName() {
        return left_name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }
}
