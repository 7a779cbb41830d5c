/*
 * Holds a numbered tag with a description and a selection flag, and maps the number to a drawable
 * for display. Instances are Serializable, so the flag is written out along with id and desc.
 */
package net.selderix.mcxd.bean;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import net.selderix.mcxd.R;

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

    @DrawableRes
    public int getColor() {
        // Ids 1 to 15 each map to their own drawable. Any other id falls back to tag_default, so
        // 0, a negative or 16 all look the same.
        switch (id) {
            case 1:return R.drawable.tag_1;
            case 2:return R.drawable.tag_2;
            case 3:return R.drawable.tag_3;
            case 4:return R.drawable.tag_4;
            case 5:return R.drawable.tag_5;
            case 6:return R.drawable.tag_6;
            case 7:return R.drawable.tag_7;
            case 8:return R.drawable.tag_8;
            case 9:return R.drawable.tag_9;
            case 10:return R.drawable.tag_10;
            case 11:return R.drawable.tag_11;
            case 12:return R.drawable.tag_12;
            case 13:return R.drawable.tag_13;
            case 14:return R.drawable.tag_14;
            case 15:return R.drawable.tag_15;
            default:return R.drawable.tag_default;
        }
    }
}
