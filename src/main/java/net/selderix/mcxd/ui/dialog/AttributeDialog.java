/*
 * Reads every Attributes row once, in the constructor, sorted ascending by Sort, and offers them
 * as a single-choice list. Tapping a row only updates selectedAttribute; the confirm listener
 * passed to showWithConfirmListener is where the caller reads it.
 */
package net.selderix.mcxd.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.AttributesDao;

import unnamed.ProductRepository;

/**
 * Picks the attribute (normal, gift, ...) of a colour group or a line: the company's attributes
 * in their sort order, the current one checked. The caller reads the choice with
 * getSelectedAttribute once the confirm button was pressed.
 */
public class AttributeDialog {
    private final Context context;
    private final List<Attributes> attributes;
    private Attributes selectedAttribute;

    public AttributeDialog(Context context, Attributes current) {
        this.context = context;
        this.selectedAttribute = current;
        // The list is fixed at construction, so attributes added afterwards appear only in a newly
        // built dialog.
        this.attributes = ProductRepository.INSTANCE.getDaoSession().getAttributesDao().queryBuilder()
                .orderAsc(AttributesDao.Properties.Sort).list();
    }

    public Attributes getSelectedAttribute() {
        return selectedAttribute;
    }

    public void showWithConfirmListener(DialogInterface.OnClickListener confirmListener) {
        String[] names = new String[attributes.size()];
        // -1 leaves no row checked, e.g. when current is null or its id 7 matches none of the ids
        // 1, 2, 3.
        int checked = -1;
        for (int i = 0; i < attributes.size(); i++) {
            names[i] = attributes.get(i).getName();
            // Rows are matched by id, not by object identity; a row with a null id is never
            // checked.
            if (selectedAttribute != null && attributes.get(i).getId() != null
                    && attributes.get(i).getId().equals(selectedAttribute.getId())) {
                checked = i;
            }
        }
        // Each tap overwrites selectedAttribute at once, before either button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(R.string.item_menu_attribute)
                .setSingleChoiceItems(names, checked, (dialog, which) -> selectedAttribute = attributes.get(which))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.attribute_confirm, confirmListener)
                .show();
    }
}
