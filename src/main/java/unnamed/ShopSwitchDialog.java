package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Shop;

/**
 * Asks which shop of the goods group a sale order is printed for. The pick is reported as the
 * sale order's print type and the shop's id.
 */
public class ShopSwitchDialog {
    private final Context context;
    private final OnOrderTypeSelectedListener listener;

    public interface OnOrderTypeSelectedListener {
        void onOrderTypeSelected(String orderType, long typeId);
    }

    public ShopSwitchDialog(Context context, OnOrderTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show5() {
        final List<Shop> shops = DataManager.getInstance().getShopsInGoodsGroup();
        String[] names = new String[shops.size()];
        for (int i = 0; i < shops.size(); i++) {
            names[i] = shops.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.label_btn_choose_shop)
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOrderTypeSelected(DataManager.getInstance().getCodeByType(1, false),
                                shops.get(which).getId());
                    }
                })
                .show();
    }
}
