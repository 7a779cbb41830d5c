package net.selderix.mcxd.bean;

/**
 * One row of the staff picker for an order's takings: a shop (header row) or one of its staff.
 */
public class FlowStaffBelongBean {
    private long id;
    private String name;
    /** The shop the staff member works in. */
    private String shop_name;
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

    public String getShopName() {
        return shop_name;
    }

    public String getLeftName() {
        return left_name;
    }

    public void setLeftName(String leftName) {
        this.left_name = leftName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
