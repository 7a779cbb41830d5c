package net.selderix.mcxd.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The staff member an order's takings are credited to (id and name; empty when none chosen).
 */
public class FlowBelongStaff implements Serializable {
    private final String id;
    private final String name;

    public FlowBelongStaff(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasChooseStaff() {
        return !TextUtils.isEmpty(id);
    }
}
