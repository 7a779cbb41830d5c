package net.selderix.mcxd.ui.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;

/** Jobs 9.x: the order history, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** Idles the main looper until the condition holds, for up to 5 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The texts a view tree shows, joined. */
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

    /** The texts of a list's rows as its adapter draws them. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(texts(holder.itemView));
        }
        return sb.toString();
    }

    /** Clicks the first row of a list whose texts contain the given text. */
    @SuppressWarnings("unchecked")
    private static void clickRow(RecyclerView list, String text) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                clickable(list.getChildAt(i)).performClick();
                return;
            }
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                clickable(holder.itemView).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Opens the search screen and searches for the given order number until its row shows. */
    private static OrderSearchActivity search(BackOffice office, String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class)
                .putExtra("filter_title", "")
                .putExtra("filter", new ArrayList<>());
        OrderSearchActivity activity = Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        ((TextView) activity.findViewById(R.id.et_search)).setText(number);
        assertTrue(String.valueOf(office.received()), waitFor(() -> list.getAdapter().getItemCount() == 1));
        return activity;
    }

    /** Taps the order's row, then the option of its bottom sheet. */
    private static void chooseOption(OrderSearchActivity activity, String number, int option) {
        clickRow(activity.findViewById(R.id.rv), number);
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(findRecycler(sheet.getWindow().getDecorView()), activity.getString(option));
        ShadowLooper.idleMainLooper();
    }

    /** The innermost view of a row that takes taps (a row's button before the row). */
    private static View clickable(View view) {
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
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 7, "number", "NO7", "type", 1, "customer_name", "Carol Chen", "pay_name", "cash", "ctime", 1765000000));
        OrderSearchActivity activity = search(office, "NO7");
        chooseOption(activity, "NO7", R.string.detail);
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("net.selderix.mcxd.ui.module.web.WebActivity", web.getComponent().getClassName());
        assertEquals("#NO7", web.getStringExtra("WEB_TITLE"));
        assertTrue(web.getStringExtra("WEB_URL"), web.getStringExtra("WEB_URL").startsWith(office.baseUrl() + "pluginsWeb/orderInfo/7?key="));
    }

    @Test
    public void shareOptionOffersTheOrdersLinkToOtherApps() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 9, "number", "NO9", "type", 1, "customer_name", "Dan Wu", "pay_name", "cash",
                "ctime", 1765000000, "customer", row("name", "Dan Wu")));
        OrderSearchActivity activity = search(office, "NO9");
        chooseOption(activity, "NO9", R.string.label_btn_share);
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(office.received()), waitFor(() -> app.peekNextStartedActivity() != null));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Dan Wu")
                && send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + office.baseUrl() + "share/9"));
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_doc_share_url") || r.startsWith("order/share_order")));
    }

    @Test
    public void remarkOptionShowsTheStoredRemarkAndSavesTheNewOne() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 4, "number", "NO4", "type", 1, "customer_name", "Fay Ho", "pay_name", "cash",
                "ctime", 1765000000, "remark", "call first"));
        OrderSearchActivity activity = search(office, "NO4");
        chooseOption(activity, "NO4", R.string.label_order_remark);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_editText) != null));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.et_editText);
        assertEquals("call first", input.getText().toString());
        input.setText("leave at the door");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "leave at the door".equals(office.rows("orders").get(0).get("remark"))));
    }

    @Test
    public void editOptionReopensTheOrderInTheCart() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 5, "number", "NO5", "type", 1, "customer_name", "Gus Lam", "pay_name", "cash",
                "ctime", 1765000000, "sale", "100%", "sku_info", new ArrayList<>(), "attachments", new ArrayList<>(), "tag", "",
                "customer", row("id", 8, "name", "Gus Lam")));
        OrderSearchActivity activity = search(office, "NO5");
        chooseOption(activity, "NO5", R.string.n_edit);
        assertTrue(String.valueOf(office.received()), waitFor(activity::isFinishing));
        assertEquals("NO5", unnamed.AppSettingsStore.getOrderDetail().getNumber());
        assertEquals("Gus Lam", unnamed.CartManager.getInstance().getCustomer().getName());
    }

    @Test
    public void attachmentsOptionOpensTheAttachmentPageWithTheOrdersFiles() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 6, "number", "NO6", "type", 1, "customer_name", "Hal Yu", "pay_name", "cash", "ctime", 1765000000));
        office.add("attachments", row("object_id", 6, "type", "image", "access_type", "1", "image_name", "receipt-6.png"));
        OrderSearchActivity activity = search(office, "NO6");
        chooseOption(activity, "NO6", R.string.attachments);
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(office.received()), waitFor(() -> app.peekNextStartedActivity() != null));
        net.selderix.mcxd.ui.module.flutter.base.MapParams page = (net.selderix.mcxd.ui.module.flutter.base.MapParams)
                app.getNextStartedActivity().getSerializableExtra("flutter_data");
        assertTrue(String.valueOf(page.toPairs()), String.valueOf(page.toPairs().getSecond().get("list")).contains("receipt-6.png"));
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
        OrderSearchActivity activity = Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_search)).setText("NO2");
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(String.valueOf(office.received()), waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(rows(list), rows(list).contains("NO2") && rows(list).contains("Bob Li"));
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_history_orders")
                && r.contains("keyword=NO2") && r.contains("page=1")));
    }
}
