/*
 * Robolectric tests that drive the order-history search screen against the BackOffice held by
 * TestPosApplication.office. Each test adds order rows to that office and opens
 * OrderSearchActivity through search(). It then taps the order's row and one option of its bottom
 * sheet through chooseOption(), and checks the started intent, the dialog shown, the CartManager
 * and AppSettingsStore singletons, or the office's stored rows and its received() request log. The
 * view helpers walk view trees depth-first to collect texts, find a tappable view or find a
 * RecyclerView. waitFor() is the only way results are awaited, so every assertion on asynchronous
 * work goes through it.
 */
package net.selderix.mcxd.ui.module.order;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;

/** Jobs 9.x: the order history, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderJobsTest {

    /**
     * Builds an ordered map from alternating key/value arguments, so row("id", 7, "number", "NO7")
     * gives {id=7, number=NO7}. Each key must be a String, or the cast throws. An odd count of
     * arguments throws at kv[i + 1]. No arguments give an empty map, as used for "activity_pop". A
     * repeated key keeps its first position but takes the last value.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** Idles the main looper until the condition holds, for up to 5 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds and stops as soon as the condition holds. Each round advances
        // the main looper's clock by 50 ms, which runs posted tasks, then sleeps 50 ms so other
        // threads can deliver. It returns the final check rather than throwing, so callers wrap it
        // in assertTrue.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The texts a view tree shows, joined. */
    private static String texts(View view) {
        // Depth-first, with each TextView's text followed by '|'. A row showing "NO2" then "Bob
        // Li" gives "NO2|Bob Li|", so a search for "x|" can only match text that ends exactly
        // where a view's text ends.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of a list's drawn rows. */
    private static String rows(RecyclerView list) {
        // Idles first so that pending layout passes attach rows. Only rows currently attached as
        // children are read, not every adapter item.
        ShadowLooper.idleMainLooper();
        return texts(list);
    }

    /** Clicks the first drawn row of a list whose texts contain the given text. */
    private static void clickRow(RecyclerView list, String text) {
        ShadowLooper.idleMainLooper();
        // Walks attached children, not adapter positions, so a row scrolled out of view is never
        // found. The first row whose texts contain the given text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Taps the innermost view holding a click listener, so a row's own button takes
                // the tap before the row does.
                clickable(list.getChildAt(i)).performClick();
                return;
            }
        }
        // No attached row matched, so the error lists everything that was drawn.
        throw new AssertionError("no drawn row " + text + " in " + texts(list));
    }

    /** Opens the search screen and searches for the given order number until its row shows. */
    private static OrderSearchActivity search(BackOffice office, String number) throws Exception {
        // Opens the screen with an empty filter title and an empty filter list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class)
                .putExtra("filter_title", "")
                .putExtra("filter", new ArrayList<>());
        OrderSearchActivity activity = Jobs.build(OrderSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        ((TextView) activity.findViewById(R.id.et_search)).setText(number);
        // Setting the search field's text is what starts the query. The test waits until the
        // adapter holds exactly one item, and on failure the message shows every request the
        // office received.
        assertTrue(String.valueOf(office.received()), waitFor(() -> list.getAdapter().getItemCount() == 1));
        return activity;
    }

    /** Taps the order's row, then the option of its bottom sheet. */
    private static void chooseOption(OrderSearchActivity activity, String number, int option) {
        // The row tap shows a bottom sheet dialog, and idling lets it appear before ShadowDialog
        // fetches it as the latest dialog. The option is matched as its label plus '|', so a label
        // "Edit" would match a row reading "Edit|" but not one reading "Edit remark|".
        clickRow(activity.findViewById(R.id.rv), number);
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(findRecycler(sheet.getWindow().getDecorView()), activity.getString(option) + "|");
        ShadowLooper.idleMainLooper();
    }

    /** The innermost view of a row that takes taps (a row's button before the row). */
    private static View clickable(View view) {
        // Recurses first and only then tests the returned view for a listener. For a row with a
        // listener that holds a TextView and a Button with a listener, the TextView comes back
        // without one, the Button comes back with one and is returned, and the row itself is
        // returned only when no descendant has a listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = clickable(((ViewGroup) view).getChildAt(i));
                if (child.hasOnClickListeners()) {
                    return child;
                }
            }
        }
        return view;
    }

    /**
     * Returns the first RecyclerView met depth-first, or null if there is none. A null here makes
     * clickRow fail with a NullPointerException when it is used on the sheet's decor view.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailOptionOpensTheOrdersInfoPage() throws Exception {
        // Every test adds its own order with its own id and number, and searches by that number so
        // that only its row shows.
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 7, "number", "NO7", "type", 1, "customer_name", "Carol Chen", "pay_name", "cash", "ctime", 1765000000));
        OrderSearchActivity activity = search(office, "NO7");
        chooseOption(activity, "NO7", R.string.detail);
        // getNextStartedActivity takes the next intent started from the application's queue, here
        // the one opened by the detail option.
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("net.selderix.mcxd.ui.module.web.WebActivity", web.getComponent().getClassName());
        assertEquals("#NO7", web.getStringExtra("WEB_TITLE"));
        // Only the prefix is checked: base URL, the info path and the order id 7, followed by a
        // key parameter whose value is not checked.
        assertTrue(web.getStringExtra("WEB_URL"), web.getStringExtra("WEB_URL").startsWith(office.baseUrl() + "pluginsWeb/orderInfo/7?key="));
    }

    @Test
    public void shareOptionOffersTheOrdersLinkToOtherApps() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The nested customer row carries the name that the share text must contain. The link at
        // the end is built from id 9.
        office.add("orders", row("id", 9, "number", "NO9", "type", 1, "customer_name", "Dan Wu", "pay_name", "cash",
                "ctime", 1765000000, "customer", row("name", "Dan Wu")));
        OrderSearchActivity activity = search(office, "NO9");
        chooseOption(activity, "NO9", R.string.label_btn_share);
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Waits for the started activity, because the shared link comes from the office. That is
        // why the last assertion accepts either of two request paths.
        assertTrue(String.valueOf(office.received()), waitFor(() -> app.peekNextStartedActivity() != null));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, which holds the text being
        // checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Dan Wu")
                && send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + office.baseUrl() + "share/9"));
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_doc_share_url") || r.startsWith("order/share_order")));
    }

    /**
     * Runs under Robolectric's native graphics mode, under which canvas drawing is actually
     * performed. This order has one sku_info line, and its share must carry a picture URI in the
     * first ClipData item besides the link text.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOptionOfAnOrderWithLinesHandsOnItsPicture() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 10, "number", "NO10", "type", 1, "customer_name", "Eve Lin", "pay_name", "cash",
                "ctime", 1765000000, "customer", row("name", "Eve Lin"), "sku_info", Arrays.asList(row("sku_id", 1, "num", 2))));
        OrderSearchActivity activity = search(office, "NO10");
        chooseOption(activity, "NO10", R.string.label_btn_share);
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(office.received()), waitFor(() -> app.peekNextStartedActivity() != null));
        Intent send = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + office.baseUrl() + "share/10"));
        assertNotNull(send.getClipData().getItemAt(0).getUri());
    }

    @Test
    public void remarkOptionShowsTheStoredRemarkAndSavesTheNewOne() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 4, "number", "NO4", "type", 1, "customer_name", "Fay Ho", "pay_name", "cash",
                "ctime", 1765000000, "remark", "call first"));
        OrderSearchActivity activity = search(office, "NO4");
        chooseOption(activity, "NO4", R.string.label_order_remark);
        // Waits until the remark dialog with its edit field is the latest dialog, then checks that
        // the field is pre-filled with the stored remark "call first".
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_editText) != null));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.et_editText);
        assertEquals("call first", input.getText().toString());
        input.setText("leave at the door");
        // The positive button sends the new remark, and the test waits until the office's only
        // order row holds it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "leave at the door".equals(office.rows("orders").get(0).get("remark"))));
    }

    @Test
    public void editOptionReopensTheOrderInTheCart() throws Exception {
        BackOffice office = TestPosApplication.office;
        // An order complete enough to be loaded for editing: one sku line of 2 at price 12, its
        // goods row with item_ref "N9", and a customer.
        office.add("orders", row("id", 5, "number", "NO5", "type", 1, "customer_name", "Gus Lam", "pay_name", "cash",
                "ctime", 1765000000, "sale", "100%", "attachments", new ArrayList<>(), "tag", "",
                "sku_info", Arrays.asList(row("goods_id", 900, "sku_id", 9001, "color_id", 1, "color_name", "Navy", "size_name", "L",
                        "num", 2, "quantity", 2, "price", 12, "pre_price", 12, "sale", 0, "num_per_pack", 1)),
                "goods_info", Arrays.asList(row("id", 900, "item_ref", "N9", "name", "Navy coat", "price", 12, "num_per_pack", 1)),
                "customer", row("id", 8, "name", "Gus Lam", "vip", 0, "type", 1)));
        // The startup and pop replies are set, and the main screen is opened before the search.
        // This lets the main screen and its cart fragment exist when the edit option hands the
        // order over.
        office.set("startup", Jobs.shop());
        office.set("pop", row("activity_pop", row()));
        net.selderix.mcxd.ui.module.main.MainActivity main = Jobs.openMain("promotion/b");
        OrderSearchActivity activity = search(office, "NO5");
        chooseOption(activity, "NO5", R.string.n_edit);
        // The edit option finishes the search screen. After that the stored order detail and the
        // cart's customer must both come from NO5.
        assertTrue(String.valueOf(office.received()), waitFor(activity::isFinishing));
        assertEquals("NO5", unnamed.AppSettingsStore.getOrderDetail().getNumber());
        assertEquals("Gus Lam", unnamed.CartManager.getInstance().getCustomer().getName());
        // The main screen shows the order's number, its customer on the cart bar and the line subtotal.
        View cart = main.getMainPagerAdapter().getCartFragment().getView();
        assertTrue(waitFor(() -> texts(cart.findViewById(R.id.hiddenHeadListView)).contains("N9|")));
        assertTrue(((TextView) main.findViewById(R.id.edit_mark)).getText().toString().endsWith("#NO5"));
        assertEquals("Gus Lam", ((TextView) cart.findViewById(R.id.btn_customer)).getText().toString());
        // The line subtotal is price 12 × num 2 = 24, matched as "|24|" so that only a whole text
        // of 24 counts.
        assertTrue(texts(cart.findViewById(R.id.hiddenHeadListView)), texts(cart.findViewById(R.id.hiddenHeadListView)).contains("|24|"));
    }

    @Test
    public void attachmentsOptionOpensTheAttachmentPageWithTheOrdersFiles() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 6, "number", "NO6", "type", 1, "customer_name", "Hal Yu", "pay_name", "cash", "ctime", 1765000000));
        // The attachment row points to the order through object_id 6, and the page must list its
        // image name.
        office.add("attachments", row("object_id", 6, "type", "image", "access_type", "1", "image_name", "receipt-6.png"));
        OrderSearchActivity activity = search(office, "NO6");
        chooseOption(activity, "NO6", R.string.attachments);
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(office.received()), waitFor(() -> app.peekNextStartedActivity() != null));
        // The page's parameters arrive as a MapParams in the "flutter_data" extra. The second
        // element of toPairs() holds the map whose "list" is checked.
        net.selderix.mcxd.ui.module.flutter.base.MapParams page = (net.selderix.mcxd.ui.module.flutter.base.MapParams)
                app.getNextStartedActivity().getSerializableExtra("flutter_data");
        assertTrue(String.valueOf(page.toPairs()), String.valueOf(page.toPairs().getSecond().get("list")).contains("receipt-6.png"));
        // The attachments are requested for object_id=6, the order's id.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("goods/get_attachments") && r.contains("object_id=6")));
    }

    @Test
    public void searchFindsTheOrderByNumber() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 1, "number", "NO1", "type", 1, "customer_name", "Alice Wong", "ctime", 1765000000));
        office.add("orders", row("id", 2, "number", "NO2", "type", 1, "customer_name", "Bob Li", "ctime", 1765000100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class)
                .putExtra("filter_title", "")
                .putExtra("filter", new ArrayList<>());
        OrderSearchActivity activity = Jobs.build(OrderSearchActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_search)).setText("NO2");
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(String.valueOf(office.received()), waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Each rows() call idles the looper and reads the drawn rows again.
        assertTrue(rows(list), rows(list).contains("NO2") && rows(list).contains("Bob Li"));
        // The search request must carry the typed keyword and ask for the first page.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_history_orders")
                && r.contains("keyword=NO2") && r.contains("page=1")));
    }

    /** An order of two lines of one product, as the back office holds it. */
    private static Map<String, Object> orderWithLines(int id, String number, Object... more) {
        // Goods id is 20 + id, and the two sku lines have ids 200 + id (2 pieces) and 300 + id (1
        // piece). So id 11 gives skus 211 and 311, read back as {211=2.0, 311=1.0}.
        Map<String, Object> order = row("id", id, "number", number, "type", 1, "customer_name", "Ivy Ng", "pay_name", "cash",
                "ctime", 1765000000, "sale", "", "remark", "", "tag", "", "attachments", new ArrayList<>(),
                "customer", row("id", 8, "name", "Ivy Ng"), "seller_info", row("seller_id", 1, "name", "Ann"),
                "goods_info", java.util.Arrays.asList(row("id", 20 + id, "item_ref", "B-" + id, "name", "Shirt")),
                "sku_info", java.util.Arrays.asList(
                        row("goods_id", 20 + id, "sku_id", 200 + id, "color_name", "Red", "size_name", "M", "quantity", 2, "num", 2, "price", 5),
                        row("goods_id", 20 + id, "sku_id", 300 + id, "color_name", "Red", "size_name", "L", "quantity", 1, "num", 1, "price", 5)));
        // Extra pairs are added last, so a key given in more replaces the default. For example
        // "reserve_id", 3 adds a reserve id that the defaults lack.
        order.putAll(row(more));
        return order;
    }

    /** The cart's lines as sku id = quantity. */
    private static Map<Long, Double> cartLines() {
        // The TreeMap orders the map by sku id so that toString is the same on every run. merge
        // sums the nums of lines sharing a sku, so two lines of sku 211 with 1 each read 211=2.0.
        Map<Long, Double> lines = new java.util.TreeMap<>();
        for (net.selderix.mcxd.dao.OrderItem item : unnamed.CartManager.getInstance().getOrder().getItems()) {
            lines.merge(item.getSkuId(), item.getNum(), Double::sum);
        }
        return lines;
    }

    @Test
    public void returnOptionCopiesTheOrdersLinesIntoANewCartOrder() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", orderWithLines(11, "NO11"));
        OrderSearchActivity activity = search(office, "NO11");
        // Returns the order, which must copy its lines and customer into the cart.
        chooseOption(activity, "NO11", R.string.order_type_return);
        assertTrue(String.valueOf(office.received()), waitFor(activity::isFinishing));
        unnamed.CartManager cart = unnamed.CartManager.getInstance();
        assertEquals("{211=2.0, 311=1.0}", cartLines().toString());
        assertEquals("Ivy Ng", cart.getCustomer().getName());
        // The edit id stays empty, so the cart holds a new order rather than an edit of NO11. The
        // assertion message shows the value when it is not empty.
        assertTrue(cart.getOrder().getEdit_id(), android.text.TextUtils.isEmpty(cart.getOrder().getEdit_id()));
    }

    @Test
    public void followOptionLoadsTheAdvanceOrderIntoTheCart() throws Exception {
        BackOffice office = TestPosApplication.office;
        // reserve_id makes NO12 an advance order, whose id and number the follow option must store
        // on the cart's order.
        office.add("orders", orderWithLines(12, "NO12", "reserve_id", 3));
        OrderSearchActivity activity = search(office, "NO12");
        chooseOption(activity, "NO12", R.string.relation_advance_order);
        assertTrue(String.valueOf(office.received()), waitFor(activity::isFinishing));
        net.selderix.mcxd.dao.Order order = unnamed.CartManager.getInstance().getOrder();
        assertEquals("12", order.getAdvance_id());
        assertEquals("NO12", order.getAdvance_number());
        assertEquals("{212=2.0, 312=1.0}", cartLines().toString());
        assertEquals("Ivy Ng", unnamed.CartManager.getInstance().getCustomer().getName());
    }

    @Test
    public void receiveOptionHandsTheAdvanceOrderToTheCartsPayment() throws Exception {
        BackOffice office = TestPosApplication.office;
        // An advance order that is not yet complete. The receive option must fetch it by id and
        // store it as the order detail.
        office.add("orders", orderWithLines(14, "NO14", "reserve_id", 3, "reserve_complete", 0));
        OrderSearchActivity activity = search(office, "NO14");
        chooseOption(activity, "NO14", R.string.payment_receive);
        // Waits for the stored detail to be both present and the right order, since it may still
        // be null at first.
        assertTrue(String.valueOf(office.received()), waitFor(() -> unnamed.AppSettingsStore.getOrderDetail() != null
                && "NO14".equals(unnamed.AppSettingsStore.getOrderDetail().getNumber())));
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/view_one") && r.contains("id=14")));
    }

    /** Taps the row of the list dialog shown last that reads text. */
    private static void chooseInDialog(String text) {
        // Matches the whole text of a row, plus '|', among the drawn children of the latest
        // AlertDialog's list. The position and the id passed to performItemClick are both the row
        // index.
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ShadowLooper.idleMainLooper();
        int row = 0;
        while (!texts(items.getChildAt(row)).equals(text + "|")) row++;
        items.performItemClick(items.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shipOptionSetsTheGoodsStatusOrOpensThePartialShipment() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The shop's setting "shipping" on, as login stores it.
        unnamed.AppSettingsStore.INSTANCE.setConfig(new com.google.gson.Gson()
                .fromJson("{\"shippingEnable\":true}", net.selderix.mcxd.bean.Config.class));
        office.add("orders", row("id", 16, "number", "NO16", "type", 1, "customer_name", "Jo Ma", "pay_name", "cash", "ctime", 1765000000));
        OrderSearchActivity activity = search(office, "NO16");
        chooseOption(activity, "NO16", R.string.label_btn_ship);
        // First pass: the modify_reserve_no choice, confirmed with the positive button, must set
        // the stored goods_status to "3".
        chooseInDialog(activity.getString(R.string.modify_reserve_no));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(String.valueOf(office.received()), waitFor(() -> "3".equals(String.valueOf(office.rows("orders").get(0).get("goods_status")))));

        // Second pass on the same search screen: the pick_up_in_person choice opens the partial
        // shipment screen for order 16.
        chooseOption(activity, "NO16", R.string.label_btn_ship);
        chooseInDialog(activity.getString(R.string.pick_up_in_person));
        // This intent is read from the search activity's own started queue, not the application's.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity", next.getComponent().getClassName());
        assertEquals("16", next.getStringExtra("ORDER_ID"));
    }

    @Test
    public void completeOptionCompletesTheAdvanceOrderAndShowsIt() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 17, "number", "NO17", "type", 1, "customer_name", "Kim Yu", "pay_name", "cash",
                "ctime", 1765000000, "reserve_id", 3, "reserve_complete", 0));
        OrderSearchActivity activity = search(office, "NO17");
        chooseOption(activity, "NO17", R.string.order_action_complete_reserve);
        // Waits for the reserve request. After it, the office row is complete and the screen's own
        // orders list reports the first order as complete without a new search.
        assertTrue(String.valueOf(office.received()), waitFor(() -> office.received().stream().anyMatch(r -> r.startsWith("order/reserve"))));
        assertEquals("1", String.valueOf(office.rows("orders").get(0).get("reserve_complete")));
        assertTrue(waitFor(() -> ((net.selderix.mcxd.bean.HistoryOrder) activity.orders.get(0)).isReserveComplete()));
    }

    /** Calls the annex channel as the Flutter attachment page does and returns its reply. */
    private static Object callAnnex(String method, Object arguments) throws Exception {
        // Sends a call on the annex channel as if it came from Dart, through the FlutterBoost
        // engine's DartExecutor, and collects the reply. Errors and notImplemented become strings,
        // so a caller casting to Map fails with a ClassCastException instead of waiting.
        List<Object> replies = new ArrayList<>();
        io.flutter.embedding.engine.dart.DartExecutor dart = com.idlefish.flutterboost.FlutterBoost.instance().engineProvider().getDartExecutor();
        dart.invokeFromDart("com.solriro.flutter/annex", method, arguments, new io.flutter.plugin.common.MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        // Waits up to about 5 s for any reply, and only the first one is returned.
        assertTrue(waitFor(() -> !replies.isEmpty()));
        return replies.get(0);
    }

    @Test
    public void attachmentPageAddsAndDeletesTheOrdersFiles() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 18, "number", "NO18", "type", 1, "customer_name", "Lu Po", "pay_name", "cash", "ctime", 1765000000));
        // add returns the new row's id as a long, which the delete call later sends back.
        long old = office.add("attachments", row("object_id", 18, "type", "image", "access_type", "1", "image_name", "old-18.png"));
        OrderSearchActivity activity = search(office, "NO18");
        chooseOption(activity, "NO18", R.string.attachments);
        HashMap<String, Object> bind = new HashMap<>();
        bind.put("url", new ArrayList<>(java.util.Arrays.asList("new-18.png")));
        // bind with a "url" list must answer code 0 and list both the old and the new file. The
        // office then holds two attachment rows for object 18.
        Map<?, ?> added = (Map<?, ?>) callAnnex("bind", bind);
        assertEquals(0, added.get("code"));
        assertTrue(String.valueOf(added), String.valueOf(added.get("list")).contains("old-18.png") && String.valueOf(added.get("list")).contains("new-18.png"));
        assertEquals(2, office.rows("attachments").stream().filter(a -> "18".equals(String.valueOf(a.get("object_id")))).count());

        HashMap<String, Object> delete = new HashMap<>();
        delete.put("id", old);
        Map<?, ?> deleted = (Map<?, ?>) callAnnex("delete", delete);
        assertEquals(0, deleted.get("code"));
        // Deleting by the old row's id must remove only the old file from the office.
        assertTrue(office.rows("attachments").stream().noneMatch(a -> "old-18.png".equals(a.get("image_name"))));
    }

    @Test
    public void tagOptionSavesTheCheckedTags() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The company's order tags (plugin 124), as login stores them.
        Map<Integer, net.selderix.mcxd.bean.Plugin> plugins = new HashMap<>();
        // Plugin 124's setting_string is a JSON object encoded inside a JSON string, written with
        // both Java and JSON escaping, and it maps tag ids "1" and "2" to names. It is stored
        // before the search.
        plugins.put(124, new com.google.gson.Gson().fromJson("{\"plugins_id\":124,\"status\":1,"
                + "\"setting_string\":\"{\\\"1\\\":\\\"VIP\\\",\\\"2\\\":\\\"Rush\\\"}\"}", net.selderix.mcxd.bean.Plugin.class));
        unnamed.AppSettingsStore.setPlugins(plugins);
        office.add("orders", row("id", 22, "number", "NO22", "type", 1, "customer_name", "Mo Li", "pay_name", "cash",
                "ctime", 1765000000, "tag", "1"));
        OrderSearchActivity activity = search(office, "NO22");
        chooseOption(activity, "NO22", R.string.label_order_tag);
        android.app.AlertDialog tags = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView items = tags.getListView();
        // The order's stored tag "1" shows as the first item checked.
        assertTrue(items.isItemChecked(0));
        // Taps position 1 with a view the adapter builds fresh, not a drawn child, so that the
        // second tag becomes checked too.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        tags.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving must store both tag ids, joined as "1,2".
        assertTrue(String.valueOf(office.received()), waitFor(() -> "1,2".equals(office.rows("orders").get(0).get("tag"))));
    }

    @Test
    public void returnOverAnUnsubmittedCartAsksFirstAndCancelKeepsTheCart() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", orderWithLines(23, "NO23"));
        office.add("orders", orderWithLines(24, "NO24"));
        // The first return fills the cart with NO23's lines and leaves them unsubmitted.
        OrderSearchActivity first = search(office, "NO23");
        chooseOption(first, "NO23", R.string.order_type_return);
        assertTrue(waitFor(first::isFinishing));
        OrderSearchActivity second = search(office, "NO24");
        // The second return finds the cart not submitted and must ask before replacing it.
        chooseOption(second, "NO24", R.string.order_type_return);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.tips_lost_unsubmitted_order),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels. The cart must keep NO23's skus 223 and 323, and no view_one
        // request for order 24 may reach the office.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("{223=2.0, 323=1.0}", cartLines().toString());
        assertTrue(office.received().stream().noneMatch(r -> r.startsWith("order/view_one") && r.contains("id=24")));
    }

    @Test
    public void unbindOptionUnbindsTheAdvanceOrder() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 25, "number", "NO25", "type", 1, "customer_name", "Ola Wu", "pay_name", "cash",
                "ctime", 1765000000, "reserve_id", 3));
        OrderSearchActivity activity = search(office, "NO25");
        chooseOption(activity, "NO25", R.string.label_unbind);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((android.widget.Button) ask.findViewById(android.R.id.button1)).performClick();
        assertTrue(String.valueOf(office.received()), waitFor(() -> "".equals(office.rows("orders").get(0).get("reserve_id"))));
        // The trailing space in the prefix matches the unbind_reserve path exactly and no longer
        // path starting the same way. doc_id must be the order's id 25.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/unbind_reserve ") && r.contains("doc_id=25")));
    }
}
