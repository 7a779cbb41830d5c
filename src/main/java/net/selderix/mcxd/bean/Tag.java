package net.selderix.mcxd.bean;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * Serializable; id and desc have no setters and come only from the constructor, while the selected
 * flag can change later.
 */
public class Tag implements Serializable {
    int id;
    String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public Tag(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }
    boolean isSelected;
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Ids 1 to 15 each map to their own drawable; any other id, including 0 or a negative one,
     * gets the default drawable.
     */
    @DrawableRes
    public int getColor() {
        switch (id) {
            case 1:return 2131230858;
            case 2:return 2131230865;
            case 3:return 2131230866;
            case 4:return 2131230867;
            case 5:return 2131230868;
            case 6:return 2131230869;
            case 7:return 2131230870;
            case 8:return 2131230871;
            case 9:return 2131230872;
            case 10:return 2131230859;
            case 11:return 2131230860;
            case 12:return 2131230861;
            case 13:return 2131230862;
            case 14:return 2131230863;
            case 15:return 2131230864;
            default:return 2131230873;
        }
    }
}
