package net.selderix.mcxd.ui.module.cart;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.PdaCartItem;

import unnamed.AppSettingsStore;
import unnamed.CartManager;
import unnamed.ProductRepository;

/**
 * The cart's rows in PDA mode (CartDataOperating). Each run of a product's lines gets an item-ref
 * row above it (RefItemProvider, a PdaCartItem without an order line), then one row a line
 * (SkuItemProvider).
 */
public class PDACartAdapter extends BaseProviderMultiAdapter<PdaCartItem> {

    public PDACartAdapter(Context context) {
        super(new ArrayList<>());
        addItemProvider(new RefItemProvider(context));
        addItemProvider(new SkuItemProvider());
    }

    @Override
    protected int getItemType(List<? extends PdaCartItem> data, int position) {
        return data.get(position).getOrderItemId() == null ? 0 : 1;
    }

    /**
     * Takes the lines in their order and adds the item-ref rows.
     */
    @Override
    public void setList(Collection<? extends PdaCartItem> list) {
        List<PdaCartItem> rows = new ArrayList<>();
        Long lastProductId = null;
        if (list != null) {
            for (PdaCartItem line : list) {
                if (line.getOrderItemId() == null) continue;
                if (!line.getProductId().equals(lastProductId)) {
                    rows.add(new PdaCartItem(line.getProductId(), null, null, null, line.getItemRef(), line.getTime(),
                            null, null, null, null, line.getProductPacket(), null, null,
                            line.getSpecification_piece_name(), line.getSpecification_pack_name()));
                    lastProductId = line.getProductId();
                }
                rows.add(line);
            }
        }
        super.setList(rows);
    }

    /**
     * Same rule as the list mode's ShopCartAdapter: the product editor is offered while roaming.
     */
    public boolean isEditable() {
        return AppSettingsStore.INSTANCE.isRoamStatus();
    }

    /**
     * Whether the lines count stock (an inventory order); a reset line then drops its count.
     */
    public boolean isReturnMode() {
        return CartManager.getInstance().getOrder().isInventoryOrder();
    }

    /**
     * Reloads each line from the cart, keeping the rows' order; lines that have left the cart are
     * dropped.
     */
    public void D() {
        Map<Long, PdaCartItem> lines = new HashMap<>();
        for (PdaCartItem item : ProductRepository.INSTANCE.getPdaCartItems(0)) {
            lines.put(item.getOrderItemId(), item);
        }
        List<PdaCartItem> rows = new ArrayList<>();
        for (PdaCartItem row : getData()) {
            PdaCartItem line = row.getOrderItemId() == null ? null : lines.get(row.getOrderItemId());
            if (line != null) {
                rows.add(line);
            }
        }
        setList(rows);
    }
}
