package net.selderix.mcxd.ui.module.customer;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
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

import server.BackOffice;

/** Jobs 8.1 to 8.4: customers, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerJobsTest {

    /** Idles the main looper until the condition holds, for up to 5 s. */
    private static boolean waitFor(BooleanSupplier condition) {
        return Jobs.await(100, 50, condition);
    }

    /** The texts the window shows, joined. */
    private static String texts(View view) {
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

    /** What the screen shows once laid out (lists make their rows at layout). */
    private static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return texts(root);
    }

    /** The texts of a list's rows as its adapter draws them. */
    private static String rows(android.widget.ListView list) {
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
        assertTrue(office.received().toString(), waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(rows(list).contains("Alice Wong") && rows(list).contains("Bob Li"));
        assertTrue(office.received().toString(), office.received().stream()
                .anyMatch(r -> r.startsWith("customer/get_customer_list") && r.contains("page=1")));
    }

    @Test
    public void createCustomerRefusesAnEmptyNameThenSavesIt() throws Exception {
        BackOffice office = TestPosApplication.office;
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomerCreateActivity.class)
                .putExtra("CUSTOMER_TYPE", 1);
        CustomerCreateActivity activity = Jobs.build(CustomerCreateActivity.class, intent).setup().get();
        screen(activity);
        ShadowLooper.idleMainLooper();
        android.widget.EditText name = activity.findViewById(R.id.et_name);
        android.widget.EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("13800001111");
        activity.findViewById(R.id.btn_create).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.p_please_input_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(office.rows("customers").isEmpty());

        name.setText("Carol Chen");
        activity.findViewById(R.id.btn_create).performClick();
        assertTrue(waitFor(() -> !office.rows("customers").isEmpty()));
        Map<String, Object> stored = office.rows("customers").get(0);
        assertEquals("Carol Chen", stored.get("name"));
        assertEquals("13800001111", stored.get("phone"));
        // The new customer is read back (with its default address) and the form closes.
        assertTrue(office.received().toString(), waitFor(activity::isFinishing));
        assertEquals(1, office.rows("addresses").size());
    }

    @Test
    public void customerDetailShowsNameDebtAndTradingHistory() throws Exception {
        BackOffice office = TestPosApplication.office;
        long id = office.add("customers", row("name", "Dora Ma", "phone", "13800002222", "debt", 12.5));
        office.add("orders", row("client_id", id, "number", "NO7", "total_price", 30, "paid_price", 17.5, "debt", 12.5));
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CUSTOMER_ID", id);
        // The server answers after the screen's first layout (its pages exist only from then on), as it does on a device.
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(r -> new Thread(() -> {
            try { laidOut.await(); } catch (InterruptedException e) { return; }
            r.run();
        }).start()));
        CustomerDetailActivity activity;
        try {
            activity = Jobs.build(CustomerDetailActivity.class, intent).setup().get();
            screen(activity);
            laidOut.countDown();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        TextView name = activity.findViewById(R.id.name);
        assertTrue(office.received().toString(), waitFor(() -> "Dora Ma".contentEquals(name.getText())));
        assertTrue(screen(activity), screen(activity).contains("12.50"));
        CustomerHistoryFragment history = (CustomerHistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerHistoryFragment).findFirst().get();
        assertEquals(1, history.getRecyclerView().getAdapter().getItemCount());
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("customer/get_customer_details") && r.contains("id=" + id)));
    }

    @Test
    public void addressForTheCartsCustomerRefusesAnEmptyAddressThenSavesIt() throws Exception {
        BackOffice office = TestPosApplication.office;
        long id = office.add("customers", row("name", "Eve Xu", "phone", "13800003333"));
        net.selderix.mcxd.dao.Customer customer = new net.selderix.mcxd.dao.Customer();
        customer.setId(id);
        customer.setName("Eve Xu");
        unnamed.CartManager.getInstance().setCustomer(customer);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                net.selderix.mcxd.ui.module.customer.address.CustomerAddAddressActivity.class).putExtra("is_save_now", true);
        Activity activity = Jobs.build(
                net.selderix.mcxd.ui.module.customer.address.CustomerAddAddressActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_receiver)).setText("Eve Xu");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800003333");
        activity.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(office.rows("addresses").isEmpty());

        ((TextView) activity.findViewById(R.id.et_address)).setText("1 Harbour Road");
        activity.findViewById(R.id.rightButton).performClick();
        assertTrue(waitFor(activity::isFinishing));
        Map<String, Object> stored = office.rows("addresses").get(0);
        assertEquals(String.valueOf(id), String.valueOf(stored.get("client_id")));
        assertEquals("1 Harbour Road", stored.get("address"));
        assertEquals("Eve Xu", stored.get("company_name"));
    }
}
