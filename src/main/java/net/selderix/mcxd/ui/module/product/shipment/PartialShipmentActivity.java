/*
 * Runs a partial-shipment screen for one order. It loads the order by id through the presenter and
 * groups the order's SKUs into list rows under each product; the ship button then submits the
 * shipped quantities held on those SKUs, with optional printing. Control runs onCreate, then
 * syncOrder, then onSyncSuccess, which builds, sorts and shows the rows. A ship click goes through
 * onShipClick and, when printing is checked, through getShopList and onPrintersResult before
 * doShipping. orderDetail, items and sortMode are shared by all these callbacks, so onSyncSuccess
 * must run before any ship or sort step.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.PartialShipmentItem;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.dialog.PrintDialog;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.partialShipment.PartialBarLayout;

import unnamed.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DataManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.OrderPrintPresenter2;
import unnamed.OrderPrintView2;
import net.selderix.mcxd.bean.Plugin;

public class PartialShipmentActivity extends MvpBaseActivity<OrderPrintPresenter2> implements OrderPrintView2 {

    @BindView(R.id.ll_titleBar)
    LinearLayout unused1;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.list)
    PinnedSectionListView listView;

    @BindView(R.id.ship_bar)
    PartialBarLayout barLayout;

    @BindView(R.id.btn_ship)
    Button btnShip;

    @BindView(R.id.label_1)
    TextView label1;
    @BindView(R.id.label_2)
    TextView label2;


    private OrderDetail orderDetail;

    private PartialShipmentAdapter adapter;

    private List<PartialShipmentItem> items;

    private PrintDialog printDialog;

    private String orderId;

    /**
     * 0 keeps product order, 1 sorts by position name ascending and 2 descending. The value is
     * also sent with every print request, so the printout follows the same order.
     */
    private int sortMode = 0;
    /**
     * True only when the position plugin is active and the order type is 1 through 5; then rows
     * carry a position name and the list starts sorted by it.
     */
    private boolean positionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is only passed to syncOrder; the loaded order arrives later in onSyncSuccess.
        orderId = getIntent().getStringExtra("ORDER_ID");
        presenter.syncOrder(orderId);
        // Restores the print checkbox from the value saveStateAndFinish stored on the last exit.
        barLayout.setPrintState(AppSettingsStore.INSTANCE.isPartialShipmentPrint());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipment_partial;
    }

    @Override
    public void onSyncSuccess(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        int type = orderDetail.getType();
        positionMode = DataManager.getInstance().isPluginActive(Plugin.ID_POSITION_SETTING)
                && (type == 1 || type == 2
                || type == 3
                || type == 4 || type == 5);
        if (positionMode){
            sortMode = 1;
        }
        // Labels and the bar are set up for every order, but the ship button handler is attached
        // only in setupListView, so it stays inert when there is no SKU info.
        updateLabels();
        if (orderDetail != null && orderDetail.getSkuInfo() != null && orderDetail.getSkuInfo().size() > 0) {
            // Order matters: sortItems needs the list from buildItems, and the adapter is created
            // over the already sorted list.
            buildItems();
            sortItems();
            setupListView();
            barLayout.setRemark(orderDetail.getRemark());
            barLayout.setPositionVisible(positionMode);

        }
    }

    private void setupListView() {
        adapter = new PartialShipmentAdapter(items, this);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap submits once.
        RxView.clicks(btnShip).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    onShipClick();
                });
    }

    private void updateLabels() {
        setToolBar(toolbar, String.format("#%s", orderDetail.getNumber()));
        // Type 2 is labelled as a reshipment; every other type uses the normal ship texts.
        if (orderDetail.getType() == 2) {
            btnShip.setText(getString(R.string.confirm_reship));
            label1.setText(getString(R.string.sent2) + "/" + getString(R.string.remark));
            label2.setText(getString(R.string.sale_out));
            barLayout.setShipText(getString(R.string.shipping_sent));
        } else {
            btnShip.setText(getString(R.string.confirm_ship));
            label1.setText(getString(R.string.ordered2) + "/" + getString(R.string.remark));
            label2.setText(getString(R.string.ordered));
            barLayout.setShipText(getString(R.string.shipping_order));
        }
        // The listener can fire before setupListView creates the adapter, or when no adapter is
        // ever created, hence the null check.
        barLayout.setup(this, orderDetail, new PartialBarLayout.ShipmentChangeListener() {
            @Override
            public void onShipmentChanged() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    public void onShipClick() {
        if (orderDetail == null) return;

        // buildItems zeroed every shipped quantity, so this finds only quantities entered after
        // loading; if all are zero, a message is shown and nothing is sent.
        boolean exists = false;
        for (SkuInfo skuInfo : orderDetail.getSkuInfo()) {
            if (skuInfo != null && !BigDecimalUtils.isZero(skuInfo.getShippedQuantity())) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.quantity_for_all_items_are_zero))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            doShipping(null);
        } else if (barLayout.getShipCheck()) {
            presenter.loadShopList();
        } else {
            doShipping(null);
        }
    }

    @Override
    public void onPrintersResult(PrinterListResponse response) {
        // The content and serial lists are matched by index; a single printer is used without
        // asking.
        if (response.getContentList().size() == 1) {
            doShipping(response.getSnList().get(0));
            return;
        }
        // Cancelling the chooser calls nothing, so the user stays on this screen.
        new AlertDialog.Builder(this).setTitle(context.getResources().getString(R.string.choose_a_printer))
                .setSingleChoiceItems(response.getContentList().toArray(new String[response.getContentList().size()]), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String snt;
                        snt = response.getSnList().get(which);
                        doShipping(snt);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void doShipping(String sn) {
        // Keys are the SKU id plus "_" and the mark when one exists: SKU 42 with mark "B" gives
        // "42_B", and an unmarked SKU gives "42". Values are quantities formatted to the common
        // precision, and zero entries are sent too.
        Map<String, String> shippingMap = new HashMap<>();
        if (orderDetail != null) {
            for (SkuInfo skuInfo : orderDetail.getSkuInfo()) {
                if (skuInfo != null) {
                    String sku = "";
                    if (!TextUtils.isEmpty(skuInfo.getSku_mark())) {
                        sku = "_" + skuInfo.getSku_mark();
                    }
                    shippingMap.put(skuInfo.getSkuId() + sku, PrecisionFormatter.formatWithPrecision(skuInfo.getShippedQuantity(), PrecisionAndStrategy.getCommonPrecision(), false));
                }
            }
            Tuple2<String, String> params = barLayout.getParams();
            // sn is null on every path except a single or chosen printer.
            presenter.printWithShipping(orderDetail.getId(), shippingMap, sn, params,
                    orderDetail.getType(), sortMode, barLayout.getShipmentPrintNum());
        }
    }

    @Override
    public void onPrintFailed() {
        // A print failure still saves the bar settings and closes the screen with RESULT_OK.
        saveStateAndFinish();
    }

    @Override
    public void getShopList(List<Shop> shopList) {
        // A shop id of 0 in the config falls back to the order's own shop.
        long shopId = DataManager.getInstance().getConfig().getShopId();
        if (shopId == 0) {
            shopId = orderDetail.getShop_id();
        }
        // When that shop has a sync printer set to print shipping only through sync, no printer
        // choice is needed.
        if (isSyncPrinterShop(shopId, shopList)) {
            doShipping(null);
        } else {
            presenter.loadPrinters(shopId);
        }
    }

    /**
     * True only if a shop with this id has both hasSyncPrinter and printShippingOnlySync true; a
     * null or empty list gives false.
     */
    private boolean isSyncPrinterShop(long shopId, List<Shop> shopList) {
        if (shopList != null && shopList.size() > 0) {
            for (Shop shop : shopList) {
                if (shop.getId() == shopId && shop.hasSyncPrinter() && shop.printShippingOnlySync()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveStateAndFinish() {
        // These are stored so the next visit can restore them; onCreate reads the print check
        // back.
        LocalSettingHelper.INSTANCE.setShipmentPrintNum(barLayout.getShipmentPrintNum());
        AppSettingsStore.INSTANCE.setPartialShipmentPrint(barLayout.getShipCheck());
        AppSettingsStore.INSTANCE.setPartialShipmentAllProduct(barLayout.getAllProductCheck());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPrintSuccess(String printId, String documentId, PrintResponse.Result result) {
        // A non-zero next print count offers more copies; a null result or zero closes the screen
        // at once.
        if (result != null && result.getNextPrintTimes() != 0) {
            printDialog = new PrintDialog(this, result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintListener() {
                @Override
                public void onPrint(int copies) {
                    Tuple2<String, String> params = barLayout.getParams();
                    // Each extra print reuses the current bar params and sortMode.
                    presenter.printDocument(printId, documentId, copies, barLayout.getShipmentPrintNum(), params, sortMode);
                }
            });
            printDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only a cancel by the user ends the screen; any other dismissal keeps it
                    // open.
                    if (printDialog.isCancelledByUser()) {
                        saveStateAndFinish();
                    }
                }
            });
            printDialog.show();
        } else {
            saveStateAndFinish();
        }
    }

    /**
     * The null check covers calls made while the views are not bound.
     */
    public void checkReset() {
        if (barLayout != null) {
            barLayout.refreshShipCheck();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //备注
            if (requestCode == 771) {
                String text = data.getStringExtra("TEXT_CONTENT");
                barLayout.setRemark(text);
            } else if (requestCode == 1286) {
                // The index defaults to the current sortMode when the extra is missing.
                // getPositionId maps it to a sort mode, and nothing is redone if the mode is
                // unchanged.
                int index = data.getIntExtra("EXTRA_SELECT_POSITION", sortMode);
                int newSortMode=barLayout.getPositionId(index);
                if (newSortMode!=sortMode) {
                    sortMode = newSortMode;
                    sortItems();
                    adapter.notifyDataSetChanged();
                    barLayout.setPositionText(index);
                }
            }
        }
    }

    private void sortItems() {
        // Sets the system property that the JDK reads to pick the legacy merge sort over TimSort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(items, new Comparator<PartialShipmentItem>() {
            @Override
            public int compare(PartialShipmentItem o1, PartialShipmentItem o2) {
                // Modes 1 and 2 compare position names in opposite directions; any other mode
                // falls back to the sort value. Collections.sort is stable, so rows with equal
                // keys keep their build order.
                switch (sortMode) {
                    case 1: {
                        return  o1.getPositionName().compareTo(o2.getPositionName());
                    }
                    case 2: {
                        return o2.getPositionName().compareTo(o1.getPositionName());
                    }
                }
                // The sort values set in buildItems are product indexes, small and non-negative,
                // so this subtraction cannot overflow.
                return o1.getSort()-o2.getSort();
            }
        });
    }

    private void buildItems() {
        // Each product adds a header row followed by its SKU rows. Sized SKUs are grouped into one
        // row per run of equal color and mark, and each unsized SKU gets its own row.
        items = new ArrayList<>();
        // attrItem is the open group; it has no color until its first SKU is bound, and a null
        // color is how the code tells it is empty.
        PartialShipmentItem attrItem = new PartialShipmentItem(new ArrayList<>());
        int productLen = orderDetail.getGoods_info().size();
        for (int j = 0; j < productLen; j++) {
            String position="";
            Product product = orderDetail.getGoods_info().get(j);
            if (positionMode){
                position=product.getPositionName();
            }
            items.add(new PartialShipmentItem(product.getItem_ref(),position,j));

            // Every SKU is scanned for every product, so the cost is products times SKUs.
            for (SkuInfo skuInfo : orderDetail.getSkuInfo()) {
                if (skuInfo == null) continue;

                if (skuInfo.getGoodsId() == product.getId()) {
                    if (!TextUtils.isEmpty(skuInfo.getSku_mark())) {
                        // Replaces the mark with the code of the attribute found by mark code;
                        // when no attribute is found, the mark is kept.
                        Attributes mark = ProductRepository.INSTANCE.findAttributes(skuInfo.getSku_mark_code());
                        if (mark != null) {
                            skuInfo.setSku_mark(mark.getCode());
                        }
                    }
                    // Keeps the server's quantity in old_num_per_pack before zeroing, so each load
                    // starts with nothing to ship.
                    skuInfo.setOld_num_per_pack(skuInfo.getShippedQuantity());
                    //新订单出货为0
                    skuInfo.setShipped_quantity(BigDecimal.ZERO);
                    if (!TextUtils.isEmpty(skuInfo.getSize_name())) {
                        if (attrItem.getColorId() != null) {
                            // Same color and same mark (both set and equal, or both empty) extends
                            // the group; otherwise the open group is emitted and a new one starts.
                            // Only consecutive SKUs merge: red/S, red/M, blue/S gives red[S,M] and
                            // blue[S], while red, blue, red gives three rows.
                            if (attrItem.getColorId() == skuInfo.getColor_id() && ((!TextUtils.isEmpty(skuInfo.getSku_mark()) && TextUtils.equals(attrItem.getMark(), skuInfo.getSku_mark())) || (TextUtils.isEmpty(attrItem.getMark()) && TextUtils.isEmpty(skuInfo.getSku_mark())))) {
                                attrItem.getSkuInfoList().add(skuInfo);
                            } else {
                                items.add(attrItem);
                                attrItem = new PartialShipmentItem(new ArrayList<>());
                                attrItem.setSort(j);
                                attrItem.setPositionName(position);
                                bindSkuToItem(attrItem, skuInfo);
                            }
                        } else {
                            attrItem.setSort(j);
                            attrItem.setPositionName(position);
                            bindSkuToItem(attrItem, skuInfo);
                        }
                    } else {
                        // An unsized SKU is added at once, ahead of any group still open. For
                        // red/S, plain, red/M, the plain row comes before the red[S,M] row.
                        PartialShipmentItem singleItem = new PartialShipmentItem();
                        singleItem.setSku(skuInfo);
                        singleItem.setSort(j);
                        singleItem.setPositionName(position);
                        items.add(singleItem);
                    }
                }
            }
            // Emits this product's last open group, so no group spans two products.
            if (attrItem.getColorId() != null) {
                items.add(attrItem);
                attrItem = new PartialShipmentItem(new ArrayList<>());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from staying attached to a destroyed activity.
        if (printDialog != null && printDialog.isShowing()) {
            printDialog.dismiss();
        }

    }

    /**
     * The color and mark set here are what later SKUs are matched against in the grouping check.
     */
    private void bindSkuToItem(PartialShipmentItem item, SkuInfo skuInfo) {
        item.setColorId(skuInfo.getColor_id());
        item.getSkuInfoList().add(skuInfo);
        item.setMark(skuInfo.getSku_mark());
    }


}
