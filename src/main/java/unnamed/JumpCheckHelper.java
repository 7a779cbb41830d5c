/*
 * Routes product and customer/supplier create, edit and detail taps either to AccountNavigator or
 * to an Intent built here, depending on four flags read from DataManager's config and plugin
 * state. refresh() copies those flags into fields, and the constructor calls it once, so later
 * config or plugin changes apply only after another refresh(). The create paths pass request codes
 * (34, 1538, 1536) so the calling Activity can match results. The edit and detail paths start
 * their screens without asking for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.customer.CustomerCreateActivity;
import net.selderix.mcxd.ui.module.customer.CustomerDetailActivity;
import net.selderix.mcxd.ui.module.product.create.ProductCreateActivity;
import net.selderix.mcxd.bean.Plugin;

/**
 * 跳转校验
 */

public final class JumpCheckHelper {

    //是否启用分批自定义属性商品创建
    private boolean batchAttributeProduct;
    //是否启用分批自定义属性客户建档
    private boolean batchAttributeClientSupplier;
    //是否启用客户交易分析
    private boolean clientTradingAnalysis;
    //是否启用客户建档编辑方式
    private boolean newEditWayClientSupplier;

    public JumpCheckHelper() {
        refresh();
    }

    /**
     * Reads each value again on every call. The two client/supplier flags feed the same OR test in
     * the create and edit methods, so either one alone switches all three of them to the
     * navigator.
     */
    public final void refresh() {
        this.batchAttributeProduct = DataManager.getInstance().getConfig().isCustomizedBatchAttributeProduct();
        this.batchAttributeClientSupplier = DataManager.getInstance().getConfig().isCustomizedBatchAttributeClientSupplier();
        this.clientTradingAnalysis = DataManager.getInstance().isPluginActive(Plugin.CLIENT_TRADING_ANALYSIS);
        this.newEditWayClientSupplier = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
    }

    public final void onProductCreateClick(Context mContext, String productName) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(productName, "productName");
        // The batch path hands the navigator the shop's goods group id and shop name. It uses the
        // same request code 34 as the Intent path, so the caller handles one result code whichever
        // route is taken.
        if (this.batchAttributeProduct) {
            long goodsGroupId = DataManager.getInstance().getConfig().getGoodsGroupId();
            String shopName = DataManager.getInstance().getConfig().getShopName();
            AccountNavigator.openProductCreate((Context) mContext, goodsGroupId, shopName, (Integer) 34, productName);
            return;
        }
        Intent intent = new Intent(mContext, (Class<?>) ProductCreateActivity.class);
        intent.setAction("net.selderix.mcxd.product.create.one");
        intent.putExtra("ITEM_REF", productName);
        // When the context is not an Activity, nothing is started on this path, unlike the
        // customer and supplier paths, which fall back to startActivity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 34);
        }
    }

    /**
     * Despite its name this creates a supplier (type 2, request 1538); onSupplierCreateClick
     * creates a customer (type 1, request 1536, whose result the callers read as a client add).
     * Either new edit way or batch attributes sends creation to the navigator; clientName may be
     * null and is passed on unchanged.
     */
    public final void onCustomerCreateClick(Context mContext, CustomerCreateScene scene, String clientName) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(scene, "scene");
        if (this.newEditWayClientSupplier || this.batchAttributeClientSupplier) {
            AccountNavigator.INSTANCE.openSupplierCreate(mContext, clientName, 1538);
            return;
        }
        Intent intent = new Intent(mContext, (Class<?>) CustomerCreateActivity.class);
        intent.putExtra("CUSTOMER_TYPE", 2);
        // Only the CUSTOMER_SEARCH scene adds an extra here. A null name sends no CUSTOMER_QUERY
        // at all, and every other scene leaves the Intent with just its type.
        switch (scene) {
            case CUSTOMER_SEARCH:
                if (clientName != null) {
                    intent.putExtra("CUSTOMER_QUERY", clientName);
                    break;
                }
                break;
        }
        // Only an Activity can receive the 1538 result. Any other context starts the screen
        // plainly, so no result comes back.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 1538);
        } else {
            mContext.startActivity(intent);
        }
    }

    public final void onSupplierCreateClick(Context mContext, CustomerCreateScene scene, String clientName) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(scene, "scene");
        if (this.newEditWayClientSupplier || this.batchAttributeClientSupplier) {
            AccountNavigator.INSTANCE.openCustomerCreate(mContext, clientName, 1536);
            return;
        }
        Intent intent = new Intent(mContext, (Class<?>) CustomerCreateActivity.class);
        intent.putExtra("CUSTOMER_TYPE", 1);
        // SHOP_CART passes the current cart order's type, CUSTOMER_MANAGER sets EDIT_MANAGER, and
        // CUSTOMER_SEARCH passes a non-null name. Other scenes add nothing.
        switch (scene) {
            case SHOP_CART:
                Order order = CartManager.getInstance().getOrder();
                Intrinsics.checkNotNullExpressionValue(order, "CartManager.getInstance().getOrder()");
                intent.putExtra("ORDER_TYPE", order.getType());
                break;
            case CUSTOMER_MANAGER:
                intent.putExtra("EDIT_MANAGER", true);
                break;
            case CUSTOMER_SEARCH:
                if (clientName != null) {
                    intent.putExtra("CUSTOMER_QUERY", clientName);
                    break;
                }
                break;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 1536);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Kotlin default-argument bridge. Bit 4 of the mask marks the third argument as omitted, so i
     * = 4 turns clientName into null before delegating.
     */
    public static /* synthetic */ void onSupplierCreateClick$default(JumpCheckHelper jumpCheckHelper, Context context, CustomerCreateScene customerCreateScene, String str, int i, Object obj) {
        if ((i & 4) != 0) {
            str = (String) null;
        }
        jumpCheckHelper.onSupplierCreateClick(context, customerCreateScene, str);
    }

    public final void onCustomerEditClick(Context mContext, String clientId) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        if (this.newEditWayClientSupplier || this.batchAttributeClientSupplier) {
            AccountNavigator.openCustomerEdit(mContext, clientId, 1537);
            return;
        }
        Intent intent = new Intent(mContext, (Class<?>) CustomerCreateActivity.class);
        intent.putExtra("EDIT_CUSTOMER", true);
        // Long.parseLong throws NumberFormatException for a non-numeric id before any screen
        // opens, while the navigator path above receives the string unparsed.
        intent.putExtra("CUSTOMER_ID", Long.parseLong(clientId));
        mContext.startActivity(intent);
    }

    public final void onCustomerDetailClick(Context mContext, String clientId) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        // Without the client trading analysis plugin, a detail tap becomes an edit tap, including
        // that method's navigator-or-Intent choice.
        if (!this.clientTradingAnalysis) {
            onCustomerEditClick(mContext, clientId);
            return;
        }
        Intent intent = new Intent(mContext, (Class<?>) CustomerDetailActivity.class);
        // Parsed the same way as in onCustomerEditClick, so a non-numeric id throws here too.
        intent.putExtra("CUSTOMER_ID", Long.parseLong(clientId));
        mContext.startActivity(intent);
    }
}
