/*
 * Robolectric tests drive the customer screens (the list, the create and edit form, the customer
 * page, the address form, the customer and supplier search, and the scanner) against the
 * BackOffice held in TestPosApplication.office. Each test first puts rows into that back office,
 * or logs in or sets its "startup" row, and only then builds the screen, because the screens ask
 * for their data as they start. Checks read both what the screens draw, through the texts, screen
 * and rows helpers, and what reached the back office, through received() and rows(). waitFor polls
 * the main looper for answers that arrive later, and laidOut holds the IO scheduler back until a
 * screen's first layout is done.
 */
package net.selderix.mcxd.ui.module.customer;

import static net.selderix.mcxd.Jobs.tap;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.BackOffice;
import unnamed.CartManager;

/** Jobs 8.1 to 8.4: customers, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerJobsTest {

    /** Idles the main looper until the condition holds, for up to 5 s. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Returns the outcome instead of failing, so callers wrap it in assertTrue with
        // office.received() as the message, and a failure prints every request sent; the paging
        // test ignores the result and lets its loop condition decide.
        return Jobs.await(100, 50, condition);
    }

    /** The texts the window shows, joined. */
    private static String texts(View view) {
        // Walks the tree depth first, parent before children, and appends each TextView's text
        // with a '|' after it; two rows read "Alice Wong|Bob Li|". EditTexts and Buttons are
        // TextViews, so typed text and button labels are counted too.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        // Visibility is not checked, so texts of hidden children are included; callers that need a
        // drawn view check isShown or the child count separately.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** What the screen shows once drawn. */
    private static String screen(Activity activity) {
        // Idles first so posted layout passes and adapter updates have run before the tree is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of a list's rows as its adapter draws them. */
    private static String rows(android.widget.ListView list) {
        // Asks the adapter for a fresh view of each row, passing a null convertView, so rows that
        // are scrolled off or not yet attached are read as well; texts(list) sees only the
        // ListView's attached children.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    @Test
    public void customerListShowsTheBackOfficesCustomers() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("customers", row("name", "Alice Wong", "phone", "111"));
        office.add("customers", row("name", "Bob Li", "phone", "222"));
        CustomerManagerActivity activity = Jobs.build(CustomerManagerActivity.class).setup().get();
        android.widget.ListView list = activity.findViewById(unnamed.AppResources3.id.lv);
        // The first page of the list comes back after creation, so the wait is on the adapter
        // count reaching the two rows added above.
        assertTrue(office.received().toString(), waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(rows(list).contains("Alice Wong") && rows(list).contains("Bob Li"));
        // The first list request must carry page=1; the paging test below checks that page=2
        // follows.
        assertTrue(office.received().toString(), office.received().stream()
                .anyMatch(r -> r.startsWith("customer/get_customer_list") && r.contains("page=1")));
    }

    @Test
    public void createCustomerRefusesAnEmptyNameThenSavesIt() throws Exception {
        BackOffice office = TestPosApplication.office;
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomerCreateActivity.class)
                .putExtra("CUSTOMER_TYPE", 1);
        CustomerCreateActivity activity = Jobs.build(CustomerCreateActivity.class, intent).setup().get();
        // Draws the form and then idles again, so work posted during that first pass has also run
        // before the fields are filled.
        screen(activity);
        ShadowLooper.idleMainLooper();
        android.widget.EditText name = activity.findViewById(R.id.et_name);
        android.widget.EditText phone = activity.findViewById(R.id.et_phone);
        // Only the phone is filled in; the name stays empty, so the first tap must be refused.
        phone.setText("13800001111");
        tap(activity.findViewById(R.id.btn_create));
        ShadowLooper.idleMainLooper();
        // The refusal shows as a toast with the p_please_input_phone string, and nothing may reach
        // the customers table.
        assertEquals(activity.getString(R.string.p_please_input_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(office.rows("customers").isEmpty());

        name.setText("Carol Chen");
        tap(activity.findViewById(R.id.btn_create));
        // Once the name is set, the save goes to the back office on a background thread, so the
        // wait polls until the row appears.
        assertTrue(waitFor(() -> !office.rows("customers").isEmpty()));
        Map<String, Object> stored = office.rows("customers").get(0);
        assertEquals("Carol Chen", stored.get("name"));
        assertEquals("13800001111", stored.get("phone"));
        // The new customer is read back (with its default address) and the form closes.
        assertTrue(office.received().toString(), waitFor(activity::isFinishing));
        // Exactly one address row is expected: the default address created together with the
        // customer.
        assertEquals(1, office.rows("addresses").size());
    }

    /** 8.3: with trading analysis, the customer list opens a customer's page; its drawn Trading history shows her debt and orders. */
    @Test
    public void customerDetailShowsNameDebtAndTradingHistory() throws Exception {
        // Logs in with a plugins_info entry whose status is 1, which is what makes the list open
        // the customer page this test goes on to read.
        net.selderix.mcxd.ui.module.account.AccountJobsTest.login("plugins_info", java.util.Arrays.asList(row("plugins_id", 113, "status", 1)));
        BackOffice office = TestPosApplication.office;
        // add returns the new row's id, which links the order below to her through client_id. The
        // order's debt of 12.5 is its total of 30 less the 17.5 paid.
        long id = office.add("customers", row("name", "Dora Ma", "phone", "13800002222", "debt", 12.5));
        office.add("orders", row("client_id", id, "number", "NO7", "total_price", 30, "paid_price", 17.5, "debt", 12.5));
        CustomerManagerActivity manager = Jobs.build(CustomerManagerActivity.class, net.selderix.mcxd.ui.module.account.AccountJobsTest
                .openFromFlutter("native://client", new java.util.HashMap<>())).setup().get();
        android.widget.ListView list = manager.findViewById(unnamed.AppResources3.id.lv);
        // The wait is on attached children and not on the adapter count, because the tap below
        // needs a real child view to click.
        assertTrue(waitFor(() -> list.getChildCount() > 0 && texts(list).contains("Dora Ma")));
        tap(list.getChildAt(0));
        // Robolectric only records started activities, so the page is built from the intent the
        // tap left behind.
        CustomerDetailActivity activity = Jobs.build(CustomerDetailActivity.class, Shadows.shadowOf(manager).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.name);
        assertTrue(office.received().toString(), waitFor(() -> "Dora Ma".contentEquals(name.getText())));
        // Switches the page to its history tab; the history fragment's RecyclerView is then found
        // by type, and get() throws if no such fragment is attached.
        tap(activity.findViewById(R.id.rb_detail));
        androidx.recyclerview.widget.RecyclerView history = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerHistoryFragment).map(f -> ((CustomerHistoryFragment) f).getRecyclerView()).findFirst().get();
        // One drawn row is expected, matching the single order added above.
        assertTrue(waitFor(() -> history.isShown() && history.getChildCount() == 1));
        // The debt of 12.5 must read "12.50" somewhere on the screen, formatted to two decimals;
        // the order number must appear in the history row.
        assertTrue(screen(activity), texts(history).contains("NO7") && screen(activity).contains("12.50"));
        // The row takes the list's width, so its date and number read whole.
        assertEquals(history.getWidth(), history.getChildAt(0).getWidth());
        // The detail request must name the customer's id.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("customer/get_customer_details") && r.contains("id=" + id)));
    }

    @Test
    public void addressForTheCartsCustomerRefusesAnEmptyAddressThenSavesIt() throws Exception {
        BackOffice office = TestPosApplication.office;
        long id = office.add("customers", row("name", "Eve Xu", "phone", "13800003333"));
        net.selderix.mcxd.dao.Customer customer = new net.selderix.mcxd.dao.Customer();
        customer.setId(id);
        customer.setName("Eve Xu");
        // The form saves for the cart's customer when is_save_now is true, so the customer is
        // placed in the CartManager before the form is built.
        unnamed.CartManager.getInstance().setCustomer(customer);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                net.selderix.mcxd.ui.module.customer.address.CustomerAddAddressActivity.class).putExtra("is_save_now", true);
        Activity activity = Jobs.build(
                net.selderix.mcxd.ui.module.customer.address.CustomerAddAddressActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_receiver)).setText("Eve Xu");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800003333");
        // The save button must be drawn before it is clicked, since the form has its address left
        // empty.
        assertTrue(activity.findViewById(R.id.rightButton).isShown());
        activity.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        // With no address, saving brings up a notice dialog instead of a request, so the addresses
        // table stays empty.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(office.rows("addresses").isEmpty());
        // OK on that notice keeps the form and what was typed.
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.et_address)).setText("1 Harbour Road");
        activity.findViewById(R.id.rightButton).performClick();
        // With the address filled in, the save finishes the form once the back office has
        // answered.
        assertTrue(waitFor(activity::isFinishing));
        Map<String, Object> stored = office.rows("addresses").get(0);
        // Both sides are turned into strings, so the match holds whether client_id is stored as a
        // number or as a string.
        assertEquals(String.valueOf(id), String.valueOf(stored.get("client_id")));
        assertEquals("1 Harbour Road", stored.get("address"));
        // The receiver's name is expected in the company_name column.
        assertEquals("Eve Xu", stored.get("company_name"));
    }

    /** The shop's setting for the app's own customer form (the Flutter form is used without it). */
    private static final Object[] NATIVE_FORM = {"attribute_config",
            row("customized_batch_attribute_clientSupplier", row("desc", row("value", 0)))};

    /** The screen the cart bar's customer menu entry (id) opens, from the main screen after login. */
    private static android.content.Intent fromCustomerMenu(net.selderix.mcxd.ui.module.main.MainActivity main, int id) {
        // The customer button opens a popup menu; the looper is idled so that the popup exists
        // before it is read.
        main.findViewById(R.id.btn_customer).performClick();
        ShadowLooper.idleMainLooper();
        // The entries are MenuItems held by the ListView that Jobs.findList finds inside the
        // latest popup's content view.
        android.widget.ListView items = Jobs.findList(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks every entry whose id matches, using the position as the item id; with no
            // match nothing starts, and the method returns null.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == id) items.performItemClick(null, i, i);
        }
        // Returns the intent that the chosen entry started, for the caller to build into a screen.
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** Types keyword into the search and taps the create row the list draws last; returns the form it opens. */
    private static CustomerCreateActivity createFromSearch(android.content.Intent open, String keyword, String png) throws Exception {
        net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity search =
                Jobs.build(net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity.class, open).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText(keyword);
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.list);
        // Two children are expected: the one matching customer and the create row that the list
        // draws last.
        assertTrue(TestPosApplication.office.received().toString(), waitFor(() -> list.getChildCount() == 2));
        // Only when a path is given, the whole window is drawn into an ARGB_8888 bitmap and
        // written as a PNG; PNG is lossless, so the quality of 100 has no effect, and
        // try-with-resources closes the file.
        if (png != null) {
            View root = search.getWindow().getDecorView();
            android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(shot));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Child 1 is the create row, and its create_button opens the form; the started intent is
        // then built like any other screen.
        list.getChildAt(1).findViewById(R.id.create_button).performClick();
        return Jobs.build(CustomerCreateActivity.class,
                org.robolectric.Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** 8.2: the cart's customer search lists the match and a "new customer" row; it opens the customer form, which saves type 1. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newCustomerFromTheCustomerSearchSavesACustomer() throws Exception {
        // Logs in with the attribute setting in NATIVE_FORM, so the cart's search opens the app's
        // own form instead of the Flutter one.
        net.selderix.mcxd.ui.module.main.MainActivity main = net.selderix.mcxd.ui.module.account.AccountJobsTest.login(NATIVE_FORM).get();
        TestPosApplication.office.add("customers", row("name", "Zed Wong", "phone", "13800000000", "type", 1, "debt", 0));
        // The keyword "Zed" carries over into the new form as the name (checked below), so only
        // the phone has to be typed.
        CustomerCreateActivity form = createFromSearch(fromCustomerMenu(main, R.id.menu_customer_search), "Zed", "target/customer-search.png");
        assertEquals(form.getString(R.string.p_create_customer), ((TextView) form.findViewById(R.id.title)).getText().toString());
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800001111");
        tap(form.findViewById(R.id.btn_create));
        assertTrue(waitFor(() -> TestPosApplication.office.rows("customers").size() == 2));
        Map<String, Object> saved = TestPosApplication.office.rows("customers").get(1);
        assertEquals("Zed", saved.get("name"));
        // The type may come back as 1, 1.0 or "1"; turning it into a string and dropping ".0"
        // makes all three read "1".
        assertEquals("1", String.valueOf(saved.get("type")).replace(".0", ""));
    }

    /** 8.2: a purchase's supplier search offers "new supplier"; its form refuses an empty name, then saves type 2. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newSupplierFromThePurchaseSearchSavesASupplier() throws Exception {
        // Passes NATIVE_FORM's key and value as separate arguments, so that the add_supplier and
        // add_purchase_order pairs can follow them in the same list.
        net.selderix.mcxd.ui.module.main.MainActivity main = net.selderix.mcxd.ui.module.account.AccountJobsTest.login(NATIVE_FORM[0], NATIVE_FORM[1], "add_supplier", "1", "add_purchase_order", "1").get();
        TestPosApplication.office.add("customers", row("name", "Yan Supplies", "phone", "13800000000", "type", 2, "debt", 0));
        main.findViewById(R.id.btn_choice_order_type).performClick();
        org.robolectric.shadows.ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        // Picks the order type whose label equals Order.getTypeName(2); if no label matches,
        // indexOf returns -1.
        dialog.clickOnItem(java.util.Arrays.asList(dialog.getItems()).indexOf(net.selderix.mcxd.dao.Order.getTypeName(2)));
        ShadowLooper.idleMainLooper();
        // Choosing that type starts the supplier search from the main screen, and the search is
        // given no screenshot path.
        CustomerCreateActivity form = createFromSearch(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(), "Yan", null);
        assertEquals(form.getString(R.string.p_create_supplier), ((TextView) form.findViewById(R.id.title)).getText().toString());
        ((TextView) form.findViewById(R.id.et_name)).setText("");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800002222");
        tap(form.findViewById(R.id.btn_create));
        ShadowLooper.idleMainLooper();
        assertEquals(form.getString(R.string.p_please_input_phone), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_name)).setText("Yan Fabrics");
        tap(form.findViewById(R.id.btn_create));
        assertTrue(waitFor(() -> TestPosApplication.office.rows("customers").size() == 2));
        Map<String, Object> saved = TestPosApplication.office.rows("customers").get(1);
        assertEquals("Yan Fabrics", saved.get("name"));
        // A supplier is saved with type 2; the string is compared with ".0" removed, as in the
        // customer test.
        assertEquals("2", String.valueOf(saved.get("type")).replace(".0", ""));
    }

    /**
     * 8.1: the More page's customer entry lists the customers; its "new customer" entry opens the Flutter form,
     * and once that form reports the new customer the list is asked again and shows it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void customerAddedInTheFormIsListedAfterARefresh() throws Exception {
        net.selderix.mcxd.ui.module.account.AccountJobsTest.login();
        BackOffice office = TestPosApplication.office;
        office.add("customers", row("name", "Alice Wong", "phone", "111"));
        CustomerManagerActivity manager = Jobs.build(CustomerManagerActivity.class, net.selderix.mcxd.ui.module.account.AccountJobsTest
                .openFromFlutter("native://client", new java.util.HashMap<>())).setup().get();
        android.widget.ListView list = manager.findViewById(unnamed.AppResources3.id.lv);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // The create entry is found by its label; clicking it starts the Flutter form for a
        // result.
        Jobs.findText(manager.getWindow().getDecorView(), manager.getString(R.string.p_create_customer)).performClick();
        android.content.Intent form = org.robolectric.Shadows.shadowOf(manager).getNextStartedActivityForResult().intent;
        net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity page =
                Jobs.build(net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity.class, form).setup().get();
        // The customer is added at this point, so it exists only after the list's first request,
        // much as if the form had saved it.
        long id = office.add("customers", row("name", "Bob Li", "phone", "222"));
        // The map has the shape the form hands back when it closes: key client_air_add, err "0",
        // event create, and the new id sent as a string.
        java.util.Map<String, Object> result = new java.util.HashMap<>(row("key", "client_air_add", "err", "0", "event", "create",
                "params", new java.util.HashMap<>(row("id", String.valueOf(id)))));
        // Calls closePage on the flutter_boost channel as Dart code would; Jobs.recordIn collects
        // any replies.
        unnamed.FlutterBootstrap.getInstance().getEngine().getDartExecutor().invokeFromDart("flutter_boost", "closePage",
                new java.util.HashMap<>(row("result", result)), Jobs.recordIn(new java.util.ArrayList<>()));
        // Robolectric does not deliver results between activities, so the container's result code
        // and intent are handed to the list by hand.
        org.robolectric.Shadows.shadowOf(manager).receiveResult(form, org.robolectric.Shadows.shadowOf(page).getResultCode(),
                org.robolectric.Shadows.shadowOf(page).getResultIntent());
        assertTrue(office.received().toString(), waitFor(() -> list.getAdapter().getCount() == 2));
        // Exactly two list requests are expected: the first one and the single refresh that the
        // form's result caused.
        assertEquals(2, Jobs.count("customer/get_customer_list"));
    }

    /** 8.1: the back office sends the customers 20 at a time; a swipe up at the list's end brings the next page. */
    @Test
    public void customerListLoadsItsNextPageWhenPulledUpAtItsEnd() throws Exception {
        net.selderix.mcxd.ui.module.account.AccountJobsTest.login();
        // Adding 25 rows gives a first page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            TestPosApplication.office.add("customers", row("name", "Customer " + (100 + i), "phone", "5" + i));
        }
        CustomerManagerActivity manager = Jobs.build(CustomerManagerActivity.class, net.selderix.mcxd.ui.module.account.AccountJobsTest
                .openFromFlutter("native://client", new java.util.HashMap<>())).setup().get();
        android.widget.ListView list = manager.findViewById(unnamed.AppResources3.id.lv);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 20));
        View pull = manager.findViewById(unnamed.AppResources3.id.refreshLayout);
        // Up to 8 swipes are tried, and the loop stops as soon as the count moves past 20.
        for (int swipe = 0; swipe < 8 && list.getAdapter().getCount() == 20; swipe++) {
            long down = android.os.SystemClock.uptimeMillis();
            // Each swipe presses at y 900 and then moves up in steps of 20 from 880 to 300, which
            // is 30 moves spaced 20 ms apart, the last at 600 ms; it releases at y 300 at 700 ms.
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 300, 900, 0));
            for (int y = 880; y >= 300; y -= 20) {
                pull.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + (900 - y), android.view.MotionEvent.ACTION_MOVE, 300, y, 0));
            }
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 700, android.view.MotionEvent.ACTION_UP, 300, 300, 0));
            waitFor(() -> list.getAdapter().getCount() > 20);
        }
        // 25 rows means the second page was added to the first (20 + 5), not put in its place.
        assertEquals(25, list.getAdapter().getCount());
        assertTrue(TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("customer/get_customer_list") && r.contains("page=2")));
    }

    /**
     * Builds a screen whose back-office answers arrive after its first layout (its pages exist from then on), as on a
     * device, where the launch ends in the first layout before any answer is handled; the host's controller runs the
     * main looper between onCreate and the first layout. The edit form asks for its customer in onCreate.
     */
    private static <T extends Activity> T laidOut(Class<T> cls, android.content.Intent intent) {
        // The latch holds back every IO task until the screen has finished its first layout.
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);
        // Replaces the IO scheduler with one that starts a new thread for each task; the thread
        // waits on the latch and then runs the task, so the back-office answers come after the
        // first layout.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(r -> new Thread(() -> {
            // If the waiting thread is interrupted, its task is dropped and never runs.
            try { laidOut.await(); } catch (InterruptedException e) { return; }
            r.run();
        }).start()));
        try {
            T activity = Jobs.build(cls, intent).setup().get();
            screen(activity);
            // Counting down releases all held tasks at once; their answers are then picked up by
            // the caller's waitFor.
            laidOut.countDown();
            return activity;
        } finally {
            // reset runs in finally and clears every RxJava hook, not only the IO one, so later
            // tests get the default schedulers.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** Creates a customer with the app's form, as its user would, and returns its row at the back office. */
    private static Map<String, Object> createCustomer(String name, String phone) {
        // Type 1 opens the form as a customer form, not a supplier form.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomerCreateActivity.class)
                .putExtra("CUSTOMER_TYPE", 1);
        CustomerCreateActivity form = Jobs.build(CustomerCreateActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
        tap(form.findViewById(R.id.btn_create));
        // The form closes once the back office has stored the row and answered.
        assertTrue(waitFor(form::isFinishing));
        // Row 0 is the new customer only while the back office held no customers before this call.
        return TestPosApplication.office.rows("customers").get(0);
    }

    /** 8.3: a customer created in the app opens from its page in the edit form; the change is saved, her category kept. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void createdCustomerIsEditedFromItsPage() throws Exception {
        BackOffice office = TestPosApplication.office;
        // Jobs.shop supplies the startup data that the form and the customer page read; the staff
        // check below depends on it.
        office.set("startup", Jobs.shop());
        Map<String, Object> created = createCustomer("Carol Chen", "13800001111");
        // The form sent no staff: the customer belongs to the staff signed in (Ann, 1).
        assertEquals("1", String.valueOf(created.get("staff_id")));
        // The back office has put the customer in a client category, and holds an empty sex for it.
        created.put("cat1_id", 7);
        // The later check that the update sends cat1_id=7 relies on these writes reaching the row
        // that the back office answers from.
        created.put("cat1_name", "Retail");
        created.put("sex", "");

        // The customer's page, as the list opens it with the trading-analysis plugin.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CUSTOMER_ID", ((Number) created.get("id")).longValue());
        CustomerDetailActivity detail = Jobs.build(CustomerDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "Carol Chen".contentEquals(((TextView) detail.findViewById(R.id.name)).getText())));
        // The change button starts the form in edit mode, which shows as the EDIT_CUSTOMER extra.
        tap(detail.findViewById(R.id.change));
        android.content.Intent edit = Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("EDIT_CUSTOMER", false));
        // laidOut is used because the edit form asks for its customer in onCreate, and its pages
        // must exist before the answer comes.
        CustomerCreateActivity form = laidOut(CustomerCreateActivity.class, edit);
        TextView name = form.findViewById(R.id.et_name);
        assertTrue(office.received().toString(), waitFor(() -> "Carol Chen".contentEquals(name.getText())));
        // The customer's level shows as the first price's button; the user picks the second.
        android.widget.RadioButton level2 = form.findViewById(R.id.rb2);
        // rb1 must be checked, and rb2 must be drawn with a height, so the click lands on a button
        // that is really laid out.
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.rb1)).isChecked() && level2.isShown() && level2.getHeight() > 0);
        level2.performClick();
        ((TextView) form.findViewById(R.id.et_remark)).setText("Pays monthly");
        tap(form.findViewById(R.id.btn_create));
        assertTrue(waitFor(form::isFinishing));
        Map<String, Object> stored = office.rows("customers").get(0);
        assertEquals("Pays monthly", stored.get("remark"));
        // Picking the second level is stored as vip 2.
        assertEquals("2", String.valueOf(stored.get("vip")));
        // The first update request is taken, or an empty string if there was none, so the
        // assertion message shows what was sent.
        String sent = office.received().stream().filter(r -> r.startsWith("customer/update_customer")).findFirst().orElse("");
        assertTrue(sent, sent.contains("cat1_id=7"));
        Map<?, ?> book = (Map<?, ?>) stored.get("address_info");
        assertEquals(1, book.size());
        // The address book still holds exactly one entry, keyed by add_id, so editing did not add
        // a second address.
        assertTrue(book.containsKey(stored.get("add_id")));
    }

    /** 2.8: the cart's customer search finds a customer created in the app, lists it and picks it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void createdCustomerIsFoundAndPickedBySearch() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The startup data allows sale orders, so the main screen opens with a cart and its
        // customer button.
        office.set("startup", Jobs.shop("add_sale_order", "1"));
        long id = ((Number) createCustomer("Carol Chen", "13800001111").get("id")).longValue();
        MainActivity main = Jobs.openMain("promotion/b");
        main.findViewById(R.id.btn_customer).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView items = Jobs.findList(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // This is the same menu walk as in fromCustomerMenu: every entry whose id is
        // menu_customer_search is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.menu_customer_search) items.performItemClick(null, i, i);
        }
        android.content.Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        CustomerSearchActivity search = Jobs.build(CustomerSearchActivity.class, next).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("Carol");
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.list);
        // screen idles on each poll, so the search's results are drawn while the wait goes on.
        assertTrue(office.received().toString(), waitFor(() -> screen(search).contains("Carol Chen")));
        View row = null;
        // The last attached row containing the name is kept; if no row contains it, row stays null
        // and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Carol Chen")) row = list.getChildAt(i);
        }
        row.performClick();
        assertTrue(office.received().toString(), waitFor(search::isFinishing));
        // The search's result is handed back to the main screen by hand, and the cart then takes
        // the picked customer.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The id is boxed as a Long, so it compares equal to the Long returned by getId.
        assertEquals(Long.valueOf(id), CartManager.getInstance().getCustomer().getId());
    }

    /** 2.3: the scanner finds a customer created in the app by its code and tells its points and debt. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void createdCustomerIsFoundByTheScanner() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The startup data sets type 1, allows sale orders and turns on one plugin entry; the
        // scanner tab used below depends on these.
        office.set("startup", Jobs.shop("type", 1, "add_sale_order", "1",
                "plugins_info", java.util.Arrays.asList(row("plugins_id", 129, "status", 1))));
        createCustomer("Carol Chen", "13800001111");
        MainActivity main = Jobs.openMain("promotion/b");
        View tab = ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(0).getCustomView();
        long down = android.os.SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The press is held for 900 ms of looper time before release, which is longer than the
        // platform's default long-press timeout.
        ShadowLooper.idleMainLooper(900, java.util.concurrent.TimeUnit.MILLISECONDS);
        tab.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The scan fragment and its view are created later, so the wait checks both before the
        // input is read.
        assertTrue(waitFor(() -> main.getMainPagerAdapter().getSearchFragment().getScanFragment() != null
                && main.getMainPagerAdapter().getSearchFragment().getScanFragment().getView() != null));
        android.widget.EditText input = main.getMainPagerAdapter().getSearchFragment().getScanFragment().getView().findViewById(R.id.input_code);
        input.setText("13800001111");
        // The customer's phone number serves as the code, and IME_ACTION_DONE submits it as the
        // keyboard's Done key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The toast must begin with the customer's name, and the cart must then hold that
        // customer.
        assertTrue(office.received().toString(), waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Carol Chen")));
        assertEquals("Carol Chen", CartManager.getInstance().getCustomer().getName());
    }
}
