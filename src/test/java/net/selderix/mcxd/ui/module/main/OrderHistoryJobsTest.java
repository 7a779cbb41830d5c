/*
 * Opens the main screen against the BackOffice test server, moves to the third pager page and
 * checks the order-history tab. The tests cover its list, search, filter drawer, sort popup,
 * order-options sheet and summary totals, plus a round trip of placing an order and editing it
 * from that tab. openHistory() is the shared entry: it seeds the startup config, opens
 * MainActivity, waits for the expected row count and then for list reloads to settle. texts(),
 * tap(), clickable() and find() walk view trees by their shown text, so taps land on drawn rows.
 * Every wait goes through waitFor().
 */
package net.selderix.mcxd.ui.module.main;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;

import unnamed.CartManager;

/** Jobs 9.1, 9.3, 9.6 from the HISTORY tab, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderHistoryJobsTest {

    private static boolean waitFor(BooleanSupplier condition) {
        // Every poll in this class uses these same Jobs.await arguments, so all waits are tuned in
        // this one place.
        return Jobs.await(100, 50, condition);
    }

    /** Logs in with a stored session and opens the HISTORY tab; waits for its list to hold the given number of orders. */
    private static MainActivity openHistory(BackOffice office, int orders, Object... startup) throws Exception {
        // add_sale_order "1" is always set. The caller's extra startup pairs are merged over it by
        // putAll, so a caller can also override it.
        Map<String, Object> info = Jobs.shop("add_sale_order", "1");
        info.putAll(row(startup));
        office.set("startup", info);
        // An empty activity_pop map, so the startup sends no pop-up entries.
        office.set("pop", row("activity_pop", row()));
        MainActivity main = Jobs.openMain("promotion/b");
        // Switches straight to the third page; false skips the smooth scroll.
        main.pagers.setCurrentItem(2, false);
        // The fragment, its RecyclerView and its adapter may each still be null while the tab is
        // being built, hence the chained checks. On timeout, the message lists every request the
        // server got.
        assertTrue(String.valueOf(office.received()), waitFor(() -> {
            OrdersFragment history = main.getMainPagerAdapter().getHistoryFragment();
            return history != null && history.rv != null && history.rv.getAdapter() != null
                    && history.rv.getAdapter().getItemCount() == orders;
        }));
        // The tab may load its list more than once; later answers replace the rows, so wait until no new load came for 1 s.
        long[] loads = {-1, 0};
        waitFor(() -> {
            long n = office.received().stream().filter(r -> r.startsWith("order/get_order_list")).count();
            loads[1] = n == loads[0] ? loads[1] + 1 : 0;
            loads[0] = n;
            return loads[1] >= 10;
        });
        return main;
    }

    @Test
    public void historyTabListsTheOrders() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 1, "number", "NO1", "type", 1, "customer_name", "Alice Wong", "pay_name", "cash", "ctime", 1765000000));
        office.add("orders", row("id", 2, "number", "NO2", "type", 1, "customer_name", "Bob Li", "pay_name", "cash", "ctime", 1765000100));
        MainActivity main = openHistory(office, 2);
        // The first list request must ask for page=1.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_order_list") && r.contains("page=1")));
        // 9.2: the tab's search button opens the order search; a number no order has shows the notice, NO2 its row.
        View button = main.getMainPagerAdapter().getHistoryFragment().searchBar.findViewById(androidx.appcompat.R.id.search_button);
        Jobs.tap(button);
        // The search activity is not started for the test; the intent the tap produced is built
        // into an activity by hand.
        net.selderix.mcxd.ui.module.order.OrderSearchActivity search = Jobs.build(net.selderix.mcxd.ui.module.order.OrderSearchActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        View empty = search.findViewById(R.id.empty_text_view);
        ((TextView) search.findViewById(R.id.et_search)).setText("NO9");
        // No seeded order has NO9, so only the empty notice can appear.
        assertTrue(String.valueOf(office.received()), waitFor(empty::isShown));
        ((TextView) search.findViewById(R.id.et_search)).setText("NO2");
        RecyclerView list = search.findViewById(R.id.rv);
        // Exactly one drawn row with the empty view hidden again checks that results clear the
        // notice left by the previous search.
        assertTrue(waitFor(() -> !empty.isShown() && list.getChildCount() == 1 && texts(list).contains("Bob Li")));
        // A later search that finds nothing leaves no row of the one before.
        ((TextView) search.findViewById(R.id.et_search)).setText("NO8");
        assertTrue(waitFor(empty::isShown));
        // The adapter count of 0 checks that the old rows are dropped, not just hidden behind the
        // notice.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    /** Draws the screen a frame at a time, as the display does (the drawer slides as it is drawn), until done holds. */
    private static boolean drawn(MainActivity main, BooleanSupplier done) {
        // 720 x 1280 pixels matches the configured 360dp x 640dp at xhdpi (2x density), so the
        // whole decor view is drawn.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            // One frame is drawn per poll, so each poll moves the drawer's slide along before the
            // condition is read.
            main.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        });
    }

    /** 9.1: the filter menu opens the drawer; a date chosen there is applied to the list when the drawer closes. */
    @Test
    public void filterChosenInTheDrawerReloadsTheList() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 3, "number", "NO3", "type", 1, "customer_name", "Cy Po", "pay_name", "cash", "ctime", 1765000000));
        MainActivity main = openHistory(office, 1);
        OrdersFragment history = main.getMainPagerAdapter().getHistoryFragment();
        history.getView().findViewById(R.id.iv_open_menu).performClick();
        assertTrue(drawn(main, () -> history.drawerLayout.isDrawerOpen(history.menuView)));
        // Today is tapped before Yesterday, so the closing reload must carry the later choice.
        tap(history.menuView, Section.getDateTypeName(Section.DATE_TODAY));
        tap(history.menuView, Section.getDateTypeName(Section.DATE_YESTERDAY));
        // The request count is taken before the drawer closes; only a request above this count
        // shows that the close applied the filter.
        long before = Jobs.count("order/get_order_list");
        // A tap on the list beside the drawer closes it.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // x 650 on the 720-pixel-wide screen lies near the right edge, outside the drawer
            // panel. Event time and meta state are 0.
            history.drawerLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 650, 300, 0));
        }
        assertTrue(String.valueOf(office.received()), drawn(main, () -> Jobs.count("order/get_order_list") > before));
        // reduce keeps the last matching request, which is the reload from the close.
        assertTrue(office.received().stream().filter(r -> r.startsWith("order/get_order_list")).reduce((a, b) -> b).get().contains("type=yesterday"));
    }

    /** 9.1: each sort label sends the sort it names. */
    @Test
    public void sortLabelSendsTheSortItNames() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 4, "number", "NO4", "type", 1, "customer_name", "Di Wu", "pay_name", "cash", "ctime", 1765000000));
        MainActivity main = openHistory(office, 1);
        OrdersFragment history = main.getMainPagerAdapter().getHistoryFragment();
        // Tapping the label that reads the auto sort opens a PopupWindow of sort choices.
        Jobs.findText(history.sortLayout, main.getString(R.string.sort_auto)).performClick();
        ShadowLooper.idleMainLooper();
        // The choices are in a PopupWindow rather than a dialog, so they are fetched as the shadow
        // application's latest popup.
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap((ViewGroup) Jobs.findList(popup.getContentView()), main.getString(R.string.sort_money_down));
        // The descending-money label must produce order=total_price together with isasc=1.
        assertTrue(String.valueOf(office.received()), waitFor(() -> office.received().stream().anyMatch(r ->
                r.startsWith("order/get_order_list") && r.contains("order=total_price") && r.contains("isasc=1"))));
    }

    /** The texts a view tree shows, joined. */
    private static String texts(View view) {
        // Each TextView adds its text and a '|' before its children are walked depth-first; other
        // views add nothing themselves. For example, texts "a", "" and "b" give "a||b|".
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the drawn row of a list that shows the given text: the row's own button if it has one. */
    private static void tap(ViewGroup list, String text) {
        // Idling first attaches rows that are still waiting for layout, so they can be searched.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // A matching row that holds its own visible ListView showing the text is entered
                // instead, so the tap reaches the inner item rather than the outer row.
                android.widget.ListView inner = row instanceof ViewGroup ? Jobs.findList(row) : null;
                if (inner != null && inner.getVisibility() == View.VISIBLE && texts(inner).contains(text)) {
                    tap(inner, text);
                    return;
                }
                // A ListView row without its own listener is clicked through the list, so the
                // list's item listener runs. Children are only the drawn rows, so the position is
                // the first visible position plus the child index; for example, 3 + 2 gives 5,
                // which is passed as both position and id.
                if (list instanceof android.widget.ListView && !clickable(row).hasOnClickListeners()) {
                    int position = ((android.widget.ListView) list).getFirstVisiblePosition() + i;
                    ((android.widget.ListView) list).performItemClick(row, position, position);
                } else {
                    clickable(row).performClick();
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The error lists all texts of the list, so a failure shows what was drawn.
        throw new AssertionError("no drawn row " + text + " in " + texts(list));
    }

    /** The innermost view of a row that takes taps (a row's button before the row). */
    private static View clickable(View view) {
        // Depth-first, the first descendant that has a click listener wins. Otherwise the view
        // itself is returned, so a leaf always comes back and the caller must check its listeners.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    /** Taps the history's order, then the option of its bottom sheet. */
    private static void chooseOption(MainActivity main, String number, int option) {
        tap(main.getMainPagerAdapter().getHistoryFragment().rv, number);
        // The options sheet is the latest dialog, and its options sit in a RecyclerView inside its
        // decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(sheet), main.getString(option));
    }

    private static RecyclerView find(View view) {
        // Depth-first, the first RecyclerView found is returned. A tree without one gives null,
        // and tap then fails on it.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, Object> orderWithLines(int id, String number, Object... more) {
        // Builds one order with one goods line and one SKU line whose ids come from the order id:
        // goods 20+id and SKU 200+id. For example, order 31 gives SKU 231, which the return test
        // checks.
        Map<String, Object> order = row("id", id, "number", number, "type", 1, "customer_name", "Ivy Ng", "pay_name", "cash",
                "ctime", 1765000000, "sale", "", "remark", "", "tag", "", "attachments", new ArrayList<>(),
                "customer", row("id", 8, "name", "Ivy Ng"), "seller_info", row("seller_id", 1, "name", "Ann"),
                "goods_info", Arrays.asList(row("id", 20 + id, "item_ref", "B-" + id, "name", "Shirt")),
                "sku_info", Arrays.asList(row("goods_id", 20 + id, "sku_id", 200 + id, "color_name", "Red", "size_name", "M",
                        "quantity", 2, "num", 2, "price", 5)));
        // Extra key/value pairs are merged last, so they override these defaults.
        order.putAll(row(more));
        return order;
    }

    /**
     * 9.3 on an order the app placed itself: 2 x LS-21 Olive and 1 x WB-07 Grey placed for the walk-in customer; Edit from
     * its drawn Orders row reloads the lines into the cart; rounded off at the 5 of 59.50 in the cart bar, the edit goes
     * out with free 0.50.
     */
    @Test
    public void editOfAnOrderTheAppPlacedRoundsItOff() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("products", row("id", 210, "item_ref", "LS-21", "name", "Linen shirt", "price", 18.5, "num_per_pack", 1, "sale", 1,
                "sku", Arrays.asList(row("id", 2101, "goods_id", 210, "order_by", 1, "color_id", 3, "color_name", "Olive", "size_name", "M", "num", 5, "sale", 1))));
        office.add("products", row("id", 70, "item_ref", "WB-07", "name", "Wool beanie", "price", 22.5, "num_per_pack", 1, "sale", 1,
                "sku", Arrays.asList(row("id", 701, "goods_id", 70, "order_by", 1, "color_id", 4, "color_name", "Grey", "size_name", "M", "num", 5, "sale", 1))));
        // No orders are seeded, so the count is 0. The three extra startup flags are merged over
        // openHistory's defaults.
        MainActivity main = openHistory(office, 0, "edit_doc", "1", "edit_doc_sale", "1", "allow_doc_cashier_erasing", "1");
        // Adds 2 of SKU 2101 (product 210) and 1 of SKU 701 (product 70).
        CartJobsTest.inCart(210L, 2101L, 2);
        CartJobsTest.inCart(70L, 701L, 1);
        Jobs.tap(main.findViewById(R.id.btn_place_order));
        // Placing the order starts the success activity; the test waits for its intent and then
        // builds the activity by hand.
        assertTrue(waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        android.app.Activity placed = Jobs.build(net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity.class, next).setup().get();
        // The placed screen's History goes to the Orders tab, which loads the order.
        Jobs.tap(placed.findViewById(R.id.btn_history));
        // The success screen's result is handed to the main activity by hand, because the two
        // activities were built separately.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(placed).getResultCode(), Shadows.shadowOf(placed).getResultIntent());
        // The only order on the server is the one just placed, so its number is the one assigned
        // to it.
        String number = String.valueOf(office.rows("orders").get(0).get("number"));
        RecyclerView rows = main.getMainPagerAdapter().getHistoryFragment().rv;
        // 2 x 18.5 = 37 plus 1 x 22.5 = 22.5 gives the 59.50 on the row.
        assertTrue(waitFor(() -> texts(rows).contains("#" + number + "  Retail order||59.50")));
        chooseOption(main, number, R.string.n_edit);
        View cart = main.getMainPagerAdapter().getCartFragment().getView();
        assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.edit_mark)).getText().toString().equals("Editing order #" + number)));
        java.util.function.Supplier<List<String>> lines = () -> Jobs.texts(cart.findViewById(R.id.hiddenHeadListView), new ArrayList<>());
        // Each cart line must appear as this exact run of texts. indexOfSubList returns -1 when
        // the run is missing, and > 0 also rejects a run that starts at the first text.
        BooleanSupplier bothLines = () -> java.util.Collections.indexOfSubList(lines.get(), Arrays.asList("Olive", "x1", "2", "18.5", "37")) > 0
                && java.util.Collections.indexOfSubList(lines.get(), Arrays.asList("Grey", "x1", "1", "22.5", "22.5")) > 0;
        // The wait's result is dropped; the assertion below repeats the check so its message can
        // list the texts.
        waitFor(bothLines);
        assertTrue(lines.get().toString(), bothLines.getAsBoolean());
        // The bar's round-off row: cut at the second 5 of 59.50, the row shows the 0.50 taken off and the total 59.
        View toZero = cart.findViewById(R.id.to_zero_layout);
        Jobs.tap(toZero);
        androidx.appcompat.app.AlertDialog rounding = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        TextView cut = rounding.findViewById(R.id.btnNum6);
        // The sixth key must show "5", so the tap below cuts at that digit of 59.50.
        assertEquals("5", cut.getText().toString());
        Jobs.tap(cut);
        Jobs.tap(rounding.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TextView dropped = toZero.findViewById(R.id.tv_drop_price);
        TextView total = cart.findViewById(R.id.tv_total_price);
        // Waits for both the drawn -0.50 in the round-off row and the 59 total, that is 59.50 -
        // 0.50.
        assertTrue(waitFor(() -> Jobs.drawn(dropped) && dropped.getText().toString().equals("-0.50") && total.getText().toString().equals("59")));
        assertEquals("59", total.getText().toString());
        // Placed again, the edit goes out from the reload question's Edit.
        Jobs.tap(main.findViewById(R.id.btn_place_order));
        // The latest dialog must be a new one, not the rounding dialog, and its neutral button
        // must be drawn before it is tapped.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != rounding && Jobs.drawn(((androidx.appcompat.app.AlertDialog)
                ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL))));
        Jobs.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL));
        // The server row holds free and due_price as two-decimal strings: 0.50 taken off and 59.00
        // left.
        assertTrue(String.valueOf(office.rows("orders")), waitFor(() -> "0.50".equals(office.rows("orders").get(0).get("free"))));
        assertEquals("59.00", office.rows("orders").get(0).get("due_price"));
    }

    @Test
    public void returnOptionCopiesTheOrderIntoTheCartTab() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", orderWithLines(31, "NO31"));
        MainActivity main = openHistory(office, 1);
        chooseOption(main, "NO31", R.string.order_type_return);
        // Page 1 is where the cart lives; the copied line's SKU is 200 + 31 = 231, and the
        // customer is copied as well.
        assertTrue(String.valueOf(office.received()), waitFor(() -> main.pagers.getCurrentItem() == 1));
        assertEquals(1, CartManager.getInstance().getOrder().getItems().size());
        assertEquals(231L, CartManager.getInstance().getOrder().getItems().get(0).getSkuId());
        assertEquals("Ivy Ng", CartManager.getInstance().getCustomer().getName());
    }

    @Test
    public void receiveOptionOpensTheCheckoutForTheAdvanceOrder() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The extra reserve fields are merged over orderWithLines' defaults.
        office.add("orders", orderWithLines(32, "NO32", "reserve_id", 3, "reserve_complete", 0));
        MainActivity main = openHistory(office, 1);
        chooseOption(main, "NO32", R.string.payment_receive);
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(main);
        assertTrue(String.valueOf(office.received()), waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent cash = shadow.getNextStartedActivity();
        // The checkout is started by this action string, and the order it works on is the one
        // stored in AppSettingsStore.
        assertEquals("net.selderix.mcxd.order.cash", cash.getAction());
        assertEquals("NO32", unnamed.AppSettingsStore.getOrderDetail().getNumber());
    }

    /** 9.4: the sheet's remark option shows the order's remark in a dialog; the text confirmed there is saved. */
    @Test
    public void remarkOptionSavesTheRemarkFromItsDialog() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", orderWithLines(34, "NO34", "remark", "call first"));
        MainActivity main = openHistory(office, 1);
        chooseOption(main, "NO34", R.string.label_order_remark);
        assertTrue(String.valueOf(office.received()), waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtInput) != null));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.edtInput);
        // The dialog opens filled with the remark stored on the order.
        assertEquals("call first", input.getText().toString());
        input.setText("leave at the door");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The server row's remark is polled until it holds the confirmed text.
        assertTrue(waitFor(() -> "leave at the door".equals(office.rows("orders").get(0).get("remark"))));
    }

    @Test
    public void attachmentPageAddsTheHistorysOrderFile() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 33, "number", "NO33", "type", 1, "customer_name", "Nia Lo", "pay_name", "cash", "ctime", 1765000000));
        MainActivity main = openHistory(office, 1);
        chooseOption(main, "NO33", R.string.attachments);
        List<Object> replies = new ArrayList<>();
        HashMap<String, Object> bind = new HashMap<>();
        bind.put("url", new ArrayList<>(Arrays.asList("new-33.png")));
        // Plays the Flutter attachment page sending bind with the new file list on the annex
        // channel; Jobs.recordIn collects the reply into replies.
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeFromDart("com.solriro.flutter/annex", "bind", bind,
                Jobs.recordIn(replies));
        assertTrue(String.valueOf(office.received()), waitFor(() -> !replies.isEmpty()));
        assertEquals(0, ((Map<?, ?>) replies.get(0)).get("code"));
        assertEquals("new-33.png", office.rows("attachments").get(0).get("image_name"));
        // The attachment row must point at order 33; it is compared as text, whatever number type
        // the server stored.
        assertEquals("33", String.valueOf(office.rows("attachments").get(0).get("object_id")));
    }

    /** 9.1: with document summaries on, the tab's summary row totals the listed orders: packs of their lines, tax and money. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void historyTabTotalsTheListedOrders() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 1, "number", "NO1", "type", 1, "pay_name", "cash", "ctime", 1765000000, "total_price", 30,
                "total_vat", 3, "sku_info", Arrays.asList(row("sku_id", 5, "quantity", 2, "price", 10), row("sku_id", 6, "quantity", 1, "price", 10))));
        office.add("orders", row("id", 2, "number", "NO2", "type", 1, "pay_name", "cash", "ctime", 1765000100, "total_price", 12.5,
                "total_vat", 1.25, "sku_info", Arrays.asList(row("sku_id", 5, "quantity", 3, "price", 4.5))));
        // openHistory is not used because its wait counts rows, while this test needs
        // show_doc_summary on and waits for the totals.
        office.set("startup", Jobs.shop("add_sale_order", "1", "show_doc_summary", "1"));
        MainActivity main = Jobs.openMain("promotion/b");
        main.pagers.setCurrentItem(2, false);
        // A non-empty money text shows that the summary row has been filled.
        assertTrue(String.valueOf(office.received()), waitFor(() -> {
            OrdersFragment history = main.getMainPagerAdapter().getHistoryFragment();
            return history != null && history.getView() != null
                    && ((TextView) history.getView().findViewById(R.id.total_money)).getText().length() > 0;
        }));
        View tab = main.getMainPagerAdapter().getHistoryFragment().getView();
        assertEquals("Total quantity: 6", ((TextView) tab.findViewById(R.id.total_number)).getText().toString());
        assertEquals("Total tax: 4.25", ((TextView) tab.findViewById(R.id.total_tax)).getText().toString());
        assertEquals("42.5", ((TextView) tab.findViewById(R.id.total_money)).getText().toString());
    }
}
