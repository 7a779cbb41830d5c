/*
 * Runs the signed-in app under Robolectric against the back office server that TestPosApplication
 * starts, and checks the app's background work. That work covers the twenty-minute base-data
 * alarm, cart backup and restore through the cloud data endpoints, the photo upload service,
 * journal upload through a Flutter method channel, the MQTT print relay to a bonded Bluetooth
 * printer, chat badges with notification taps, and the work-time alarm. Each test starts the app
 * through startApp, which seeds the startup config and a stored token. closeApp tears the screens
 * and background services down after each test, and the tests poll with await while the main
 * looper advances.
 */
package net.selderix.mcxd.service;

import static net.selderix.mcxd.Jobs.count;
import static net.selderix.mcxd.Jobs.row;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.service.backgroundSync.UpdateBaseDataService;
import net.selderix.mcxd.service.remainwork.WorkTimeService;
import net.selderix.mcxd.service.upload.UploadService;
import net.selderix.mcxd.ui.module.account.worktime.RemainWorkTimeActivity;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.feasycom.controler.FscSppApiImp;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import unnamed.ActivityTracker;
import unnamed.AppContext;
import unnamed.AppLifecycleManager;
import unnamed.CartManager;
import unnamed.GzipHexUtils;
import unnamed.ImageManager;
import unnamed.AppSettingsStore;
import unnamed.ProductRepository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The background work and push that run once the app has started and signed in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The background managers (package unnamed) time their alarms with System.currentTimeMillis, which follows
// Robolectric's clock only in instrumented classes.
@Config(instrumentedPackages = "unnamed")
public class BackgroundJobsTest {

    /**
     * Every wait in this class goes through here, so all of them share the same 150 and 20
     * settings for Jobs.await.
     */
    private static void await(BooleanSupplier done) {
        Jobs.await(150, 20, done);
    }

    /** A device token stored by an earlier login: the app starts, goes to MainActivity and runs its start-up sync. */
    private MainActivity startApp(Object... startupExtra) {
        // The application from Jobs.grant owns the shared preferences where the token is written
        // below.
        Application app = Jobs.grant();
        // The caller's key/value pairs are merged over the defaults from Jobs.shop, so an extra
        // pair with the same key replaces the default value.
        Map<String, Object> startup = Jobs.shop("add_sale_order", "1");
        startup.putAll(row(startupExtra));
        TestPosApplication.office.set("startup", startup);
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        // The token is committed before LoginActivity is built, so the screen's setup already
        // finds it.
        app.getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
        // Closing first lets a test call startApp twice: the screens of the earlier start are
        // destroyed and its services cleared before the new start schedules its own.
        closeApp();
        ActivityController<LoginActivity> login = Jobs.build(LoginActivity.class).setup();
        // The intent LoginActivity started is reused as it is, so MainActivity receives whatever
        // extras the login screen put on it.
        Intent next = Shadows.shadowOf(login.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Jobs.build(MainActivity.class, next).setup();
        // Recorded so that closeApp tears both screens down at the next start or after the test.
        started.addAll(Arrays.asList(login, main));
        // The config-server count is read before waiting, so the wait ends only on a request made
        // by this start and not on one left over from an earlier start in the same test.
        long synced = count("pro/prod/j/config-server/config/production/client-test");
        await(() -> count("pro/prod/j/config-server/config/production/client-test") > synced);
        return main.get();
    }

    /**
     * Controllers from startApp and from tests that build screens themselves; closeApp empties the
     * list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The screens of the last start are closed, and the background work they left is stopped as a logout does. */
    @After
    public void closeApp() {
        // Pause, stop and destroy are called in the order Android would call them.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        // Runs after the screens are gone, so the test's background work does not carry into the
        // next start or the next test.
        AppLifecycleManager.clearService();
    }

    /** The app's start schedules the base-data sync; 20 minutes later it pulls new products and aggregate payments. */
    @Test
    public void baseDataSyncRunsEveryTwentyMinutes() {
        startApp();
        // Read after the start, so the final check expects exactly one more startup fetch, made by
        // the alarm's sync.
        long startups = count("user/get_startup");
        // Both rows are added after the start, so finding them in the store later points to the
        // sync the alarm ran.
        TestPosApplication.office.add("products", row("id", 300, "item_ref", "A-100", "name", "Shirt", "price", 12.5,
                "sku", Arrays.asList(row("id", 501, "order_by", 1, "color_name", "Red", "size_name", "M", "num_1", 4))));
        TestPosApplication.office.add("aggregate_payments", row("id", 9, "name", "QR pay"));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The clock moves 19 minutes first, and the alarm must still be pending; after one more
        // minute it must be due. Together these pin its first delay between 19 and 20 minutes, and
        // its repeat interval must be 20 * 60 * 1000 = 1,200,000 ms.
        ShadowLooper.idleMainLooper(19, TimeUnit.MINUTES);
        ShadowAlarmManager.ScheduledAlarm due = Shadows.shadowOf(alarms).peekNextScheduledAlarm();
        assertTrue(due.getTriggerAtMs() > ShadowSystem.currentTimeMillis());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(due.getTriggerAtMs() <= ShadowSystem.currentTimeMillis());
        assertEquals(20 * 60 * 1000, due.getIntervalMs());
        // Firing the alarm only records the service start. The intent is taken from Robolectric's
        // record and the service is created and started by hand.
        Shadows.shadowOf(alarms).fireAlarm(due);
        Intent alarm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateBaseDataService.class.getName(), alarm.getComponent().getClassName());
        Jobs.service(UpdateBaseDataService.class, alarm).create().startCommand(0, 1);
        // The stored aggregate payment is the sign that the sync has run before the product is
        // read.
        await(() -> AppSettingsStore.INSTANCE.getAggregatePay().size() > 0);

        assertEquals(startups + 1, count("user/get_startup"));
        Product stored = ProductRepository.INSTANCE.getProductById(300L);
        assertNotNull(stored);
        assertEquals("Shirt", stored.getName());
        assertEquals("QR pay", AppSettingsStore.INSTANCE.getAggregatePay().get(0).getName());
    }

    /** The sync timer backs the cart up to the cloud; after a bind login on a wiped device the cart comes back. */
    @Test
    public void cartIsBackedUpAndRestoredAfterBindLogin() throws Exception {
        // The cloud URL is the back office's base URL plus cloud/, so backup and restore requests
        // are counted under cloud/ paths, which count("cloud/data/get") relies on below.
        String cloud = TestPosApplication.office.baseUrl() + "cloud/";
        TestPosApplication.office.add("products", row("id", 300, "item_ref", "A-100", "name", "Shirt", "price", 12.5, "num_per_pack", 1,
                "sku", Arrays.asList(row("id", 501, "order_by", 1, "color_id", 1, "color_name", "Red", "size_name", "M", "num_1", 4))));
        // A sync time of 1 lets the timer's backup follow the cart change within the await.
        startApp("user_data_save", cloud, "shopping_cart_sync_time", 1);
        // Kept so the restored order can be looked up under the same key after every order row is
        // deleted.
        long orderId = CartManager.getInstance().getOrderId();
        // Two shirts in the cart, as the product page's row puts them.
        await(() -> ProductRepository.INSTANCE.getProduct(300L) != null);
        Product shirt = ProductRepository.INSTANCE.getProduct(300L);
        // The product's groups are loaded first, as the product page does, so that getSkuItems has
        // a row for SKU 501 to change.
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(shirt)), false, false);
        net.selderix.mcxd.dao.OrderItem item = CartManager.getInstance().getSkuItems(shirt, ProductRepository.INSTANCE.getSku(501L)).get(0);
        item.setNum(2.0);
        CartManager.getInstance().updateItemCount(item, 300L);
        CartManager.getInstance().setRemark("Deliver Friday");
        // Polls the user_data rows until the decoded backup carries the remark, which shows that
        // the latest cart state was saved and not the state from an earlier tick.
        await(() -> cartBackup() != null && cartBackup().contains("Deliver Friday"));
        assertTrue(cartBackup(), cartBackup().contains("Deliver Friday"));

        // The services are cleared before the orders are deleted, so no timer tick runs against
        // the emptied order table.
        AppLifecycleManager.clearService();
        ProductRepository.INSTANCE.getDaoSession().getOrderDao().deleteAll();
        // Deleting every order acts as a wiped device, and the bind-login flag sends the next
        // start down the path that fetches the cart from the cloud.
        AppSettingsStore.INSTANCE.setBindLogin(true);
        startApp("user_data_save", cloud, "shopping_cart_sync_time", 1);
        await(() -> ProductRepository.INSTANCE.getDaoSession().getOrderDao().load(orderId) != null);
        assertTrue(count("cloud/data/get") > 0);
        assertEquals("Deliver Friday", ProductRepository.INSTANCE.getDaoSession().getOrderDao().load(orderId).getRemark());
        // The tip names when the cart was backed up.
        long saved = 0;
        // The saved field is in seconds and is multiplied by 1000 for Date, so 1700000000 s
        // becomes 1700000000000 ms. The tip must show that time as HH:mm.
        for (Map<String, Object> r : TestPosApplication.office.rows("user_data")) {
            if ("shoppingCartData".equals(r.get("name"))) saved = ((Number) r.get("saved")).longValue();
        }
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        String tip = ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(tip, tip.contains(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(saved * 1000))));
        // A time of zero, or one left in seconds, would print a date in 1970, so the tip must not
        // contain that year.
        assertFalse(tip, tip.contains("1970"));
    }

    /** Logging out saves the cart first; a tick of the sync timer meanwhile leaves that save running, so the
     *  logout goes on once it is answered. */
    @Test
    public void logoutGoesOnWhenTheSyncTimerTicksDuringItsCartSave() {
        // A sync time of 600 keeps the timer from ticking on its own here; the tick comes from the
        // syncCart call below instead.
        MainActivity main = startApp("user_data_save", TestPosApplication.office.baseUrl() + "cloud/", "shopping_cart_sync_time", 600, "type", 1);
        boolean[] loggedOut = {false};
        // The logout starts first and saves the cart, and syncCart(false) then ticks while that
        // save is under way. The callback sets loggedOut only once the logout has finished.
        unnamed.AuthSdkLauncher.launch(main, () -> loggedOut[0] = true);
        unnamed.CartSyncManager.getInstance().syncCart(false);
        await(() -> loggedOut[0]);
        assertTrue(loggedOut[0]);
        assertTrue(count("cloud/data/save") > 0);
    }

    /** A product photo taken with the camera joins the upload queue; the upload service sends it to the office
     *  under its queued name and removes the photo; a queued photo whose file is already gone does not hold up the
     *  next one. */
    @Test
    public void queuedPhotoIsUploadedByTheService() throws Exception {
        MainActivity main = startApp();
        // gone.jpg is never written, so the first queued photo has no file behind it, and it must
        // not hold back shot.jpg.
        File gone = new File(main.getCacheDir(), "gone.jpg");
        File photo = new File(main.getCacheDir(), "shot.jpg");
        // Only the upload and the file's removal are checked, so a few bytes of content are
        // enough.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        ProductColor red = new ProductColor(1L, "Red");
        red.setImages(new ArrayList<>(Arrays.asList(Uri.fromFile(gone), Uri.fromFile(photo))));
        red.setImagePaths(new ArrayList<>(Arrays.asList(gone.getPath(), photo.getPath())));
        // Both images are marked as taken with the camera, which is what puts them in the upload
        // queue.
        red.setImageFromCamera(new ArrayList<>(Arrays.asList(true, true)));
        ImageManager.upload(main, Arrays.asList(red));

        // ImageManager.upload only asks for UploadService to start. The intent is read from
        // Robolectric's record, and the service is run by hand.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) ;
        Jobs.service(UploadService.class, start).create().startCommand(0, 1);
        await(() -> !photo.exists());
        assertFalse(photo.exists());
        // With the queue done, the service is stopped.
        Intent stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // A missing stop becomes a null class name, so the assertion reports the mismatch instead
        // of throwing a NullPointerException.
        assertEquals(UploadService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
        List<Map<String, Object>> files = TestPosApplication.office.rows("files");
        // Exactly one file reached the office: the missing photo was skipped, and the stored
        // filename is the queued name of the second image, at index 1.
        assertEquals(1, files.size());
        assertEquals(red.getImageNames().get(1), files.get(0).get("filename"));
    }

    /** The app's journal (here the cart backup's line) is handed to the Flutter side at the next start, which sends
     *  it to storage; once sent, the file is gone, and an upload that fails keeps it for the next start. */
    @Test
    public void journalIsUploadedThroughFlutterAtStart() throws Exception {
        String cloud = TestPosApplication.office.baseUrl() + "cloud/";
        startApp("user_data_save", cloud, "shopping_cart_sync_time", 1);
        // Waits for a cart save, so the journal holds a shoppingCartData line to hand over at the
        // next start.
        await(() -> count("cloud/data/save") > 0);
        List<String> dart = new ArrayList<>();
        List<String> sent = new ArrayList<>();
        // An array so the handler lambda can read a flag that the test flips between starts.
        boolean[] fail = {true};
        DartExecutor flutter = FlutterBoost.instance().engineProvider().getDartExecutor();
        // Answers calls on the base channel in place of Dart. It records each method name; for
        // uploadToOss it checks the type and then either replies with an error or reads the file
        // at path and replies true.
        flutter.setDartMethodCallHandler("com.solriro.flutter/base", (call, result) -> {
            dart.add(call.method);
            if (!"uploadToOss".equals(call.method)) return;
            assertEquals("log_android", ((Map<?, ?>) call.arguments).get("type"));
            if (fail[0]) {
                // The error reply means the journal file counts as unsent, so it must still be
                // there at the following start.
                result.error("oss", "offline", null);
                return;
            }
            try {
                sent.add(new String(Files.readAllBytes(new File((String) ((Map<?, ?>) call.arguments).get("path")).toPath()), "UTF-8"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            result.success(true);
        });
        startApp("user_data_save", cloud, "shopping_cart_sync_time", 1);
        assertTrue(dart.toString(), dart.containsAll(Arrays.asList("uploadLog", "uploadToOss")));
        // The failed upload sent nothing, yet the app still called both uploadLog and uploadToOss
        // at the second start.
        assertTrue(sent.isEmpty());
        fail[0] = false;
        // At the third start the upload succeeds. Exactly one file is sent, and it is the journal
        // kept after the failure.
        startApp("user_data_save", cloud, "shopping_cart_sync_time", 1);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("shoppingCartData"));
        // No .up file remains in the journal folder once its upload has succeeded.
        File[] left = new File(RuntimeEnvironment.getApplication().getFilesDir(), "journal").listFiles((d, n) -> n.endsWith(".up"));
        assertEquals(0, left.length);
        // Unregisters the handler so that later calls on this channel are not answered by this
        // test's lambda.
        flutter.setDartMethodCallHandler("com.solriro.flutter/base", null);
    }

    /** The office names the relay's broker (a mosquitto here on loopback) and printer product; the app finds the
     *  bonded SPP printer, joins the broker as that product, and a print job the cloud publishes reaches the printer,
     *  whose result goes back to the cloud. */
    @Test
    public void cloudPrintJobIsRelayedToTheBluetoothPrinter() throws Exception {
        int port;
        // Binding to port 0 and closing the socket again yields a free loopback port for the
        // broker to listen on.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // The test needs a mosquitto binary at /usr/sbin/mosquitto; its console output is
        // discarded.
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            MqttClient cloud = new MqttClient("tcp://127.0.0.1:" + port, "cloud", new MemoryPersistence());
            // The broker needs a moment to start listening, so connect is retried up to 50 times,
            // 100 ms apart, for about 5 seconds in all.
            for (int i = 0; i < 50 && !cloud.isConnected(); i++) {
                try { cloud.connect(); } catch (MqttException e) { Thread.sleep(100); }
            }
            List<String> reports = Collections.synchronizedList(new ArrayList<>());
            // Every message the app publishes under system/ is logged as its topic plus its
            // MessagePack payload decoded to a string map. The list is synchronized because MQTT
            // callbacks arrive on the client's own thread.
            cloud.subscribe("system/#", 2, (topic, message) -> reports.add(topic + " " + unpack(message.getPayload())));

            Application app = RuntimeEnvironment.getApplication();
            // The printer is given the name PRN-1, the key of product p1 in the bluetooth config
            // below. The doc comment above says the app finds this printer and joins the broker as
            // that product.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
            Shadows.shadowOf(printer).setName("PRN-1");
            Shadows.shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(printer)));
            MqttService service = Jobs.service(MqttService.class).create().get();
            // Binding to MqttService is answered with the binder of the service built here, so the
            // app's MQTT client talks to a created service.
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                    service.onBind(new Intent()));
            TestPosApplication.office.set("bluetooth", row("mqtt_server", row("host", "127.0.0.1", "port", String.valueOf(port)),
                    "products", Arrays.asList(row("name", "p1", "key", "PRN-1", "secret", "s1", "enabled", true))));
            TestPosApplication.office.set("log_parameter", row("accessKeyId", "k1", "accessKeySecret", "s1", "securityToken", "t1"));
            startApp();
            await(() -> reports.stream().anyMatch(r -> r.startsWith("system/event")));
            assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("system/event")));

            // The job is a three-entry MessagePack map: id and order_id as strings, and data as a
            // binary value holding the receipt bytes.
            MessageBufferPacker job = MessagePack.newDefaultBufferPacker();
            byte[] receipt = "TOTAL 12.50\n".getBytes("UTF-8");
            job.packMapHeader(3).packString("id").packString("job-7").packString("order_id").packString("o-1")
                    .packString("data").packBinaryHeader(receipt.length).writePayload(receipt);
            // Published with QoS 2 on p1/v2, the topic under the product name p1.
            cloud.publish("p1/v2", job.toByteArray(), 2, false);
            FscSppApiImp spp = (FscSppApiImp) FscSppApiImp.getInstance(app);
            await(() -> reports.stream().anyMatch(r -> r.startsWith("system/response")));

            // The SPP layer recorded exactly one write, equal byte for byte to the receipt, and
            // the response for job-7 carries resultCode 0.
            assertEquals(1, spp.sent().size());
            assertArrayEquals(receipt, spp.sent().get(0));
            assertTrue(reports.toString(), reports.contains("system/response {printId=job-7, resultCode=0}"));
            // The printer is switched off: the relay leaves the broker and finds no printer to join again.
            Shadows.shadowOf(adapter).setBondedDevices(new HashSet<>());
            // With no bonded device left, the disconnect must leave the relay without a current
            // product.
            spp.disconnect();
            assertNull(AppContext.getInstance().getCurrentProduct());
            cloud.disconnect();
        } finally {
            // Runs even when an assertion failed: the broker is killed and given up to 5 seconds
            // to exit.
            broker.destroy();
            broker.waitFor(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Reads a MessagePack map whose keys and values are all strings, in the order they were
     * packed; a value of any other type makes unpackString throw.
     */
    private static Map<String, String> unpack(byte[] payload) throws java.io.IOException {
        MessageUnpacker in = MessagePack.newDefaultUnpacker(payload);
        Map<String, String> map = new LinkedHashMap<>();
        for (int n = in.unpackMapHeader(); n > 0; n--) map.put(in.unpackString(), in.unpackString());
        return map;
    }

    /** The chat reports 3 unread messages: the More tab shows its badge and the Flutter More page gets the count;
     *  a tapped push notification brings the app back through its launcher as opened from a notification, and the
     *  main screen then clears the badge. */
    @Test
    public void chatUnreadCountAndNotificationTap() {
        List<Object> more = new ArrayList<>();
        DartExecutor flutter = FlutterBoost.instance().engineProvider().getDartExecutor();
        // Each call on the more channel is recorded as the method name plus its arguments, for
        // example sendValue 3.
        flutter.setDartMethodCallHandler("com.solriro.flutter/more", (call, result) -> more.add(call.method + " " + call.arguments));
        MainActivity main = startApp();
        ActivityTracker.INSTANCE.onNewChatMessages(3);
        // Runs the UI work that has been posted, so the badge and the Flutter call are in place
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(more.toString(), more.contains("sendValue 3"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge_more).getVisibility());

        // An empty JSON payload is enough to send the tap through the launcher.
        ActivityTracker.INSTANCE.onNotificationOpened("{}");
        Intent back = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        ActivityController<LoginActivity> login = Jobs.build(LoginActivity.class, back).setup();
        Intent next = Shadows.shadowOf(login.get()).getNextStartedActivity();
        // LoginActivity passes the notification flag on to the intent it starts for MainActivity.
        assertTrue(next.getBooleanExtra("EXTRA_NOTIFICATION_BUNDLE", false));
        ActivityController<MainActivity> reopened = Jobs.build(MainActivity.class, next).setup();
        // Added so closeApp destroys these screens as well.
        started.addAll(Arrays.asList(login, reopened));
        // The main screen opened from the notification resets the unread count to 0, and the badge
        // is then gone.
        await(() -> ActivityTracker.INSTANCE.getCount() == 0);
        assertEquals(0, ActivityTracker.INSTANCE.getCount());
        assertEquals(View.GONE, reopened.get().findViewById(R.id.badge_more).getVisibility());
        flutter.setDartMethodCallHandler("com.solriro.flutter/more", null);
    }

    /**
     * Returns the data of the first shoppingCartData row, turned from hex and gunzipped by
     * GzipHexUtils, or null while no backup exists. A decode failure fails the test.
     */
    private static String cartBackup() {
        for (Map<String, Object> r : TestPosApplication.office.rows("user_data")) {
            if ("shoppingCartData".equals(r.get("name"))) {
                try {
                    return GzipHexUtils.decompressFromHex(String.valueOf(r.get("data")));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /** The staff's work time runs out: the alarm rings, a prompt that can't be dismissed leads to the work-time
     *  screen, which back can't leave and which stays while the office answers no time; given time, it closes. */
    @Test
    public void workTimeRunsOutAndHoldsTheAppUntilTimeIsGiven() {
        // The staff member starts with 90 of remaining work time, and the clock below moves 90
        // seconds to use it up.
        TestPosApplication.office.add("staff", row("id", 1, "remain_work_time", 90));
        startApp();
        MainActivity main = startApp(); // the config of the first start names the staff
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // After 90 seconds the work-time alarm must be due.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        ShadowAlarmManager.ScheduledAlarm due = alarmFor(alarms, WorkTimeService.class);
        assertTrue(due.getTriggerAtMs() <= ShadowSystem.currentTimeMillis());
        Shadows.shadowOf(alarms).fireAlarm(due);
        Intent ring = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Jobs.service(WorkTimeService.class, ring).create().startCommand(0, 1);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(Shadows.shadowOf(prompt).isCancelable());
        assertEquals(main.getString(R.string.remain_work_time_timeout), Shadows.shadowOf(prompt).getMessage().toString());
        // The office now answers 0, so the first retry on the hold screen gets no time and the
        // screen stays.
        TestPosApplication.office.rows("staff").get(0).put("remain_work_time", 0);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemainWorkTimeActivity.class.getName(), next.getComponent().getClassName());
        RemainWorkTimeActivity hold = Jobs.build(RemainWorkTimeActivity.class, next).setup().get();
        // Back is pressed here; isFinishing is checked after the retry to show that back did not
        // close the screen.
        hold.onBackPressed();
        long asked = count("user/get_remain_work_time");
        hold.findViewById(R.id.retry).performClick();
        // Waits for both a new request and a new dialog, the error message that replaced the
        // prompt.
        await(() -> count("user/get_remain_work_time") > asked && ShadowAlertDialog.getLatestAlertDialog() != prompt);
        assertFalse(hold.isFinishing());
        assertEquals(hold.getString(R.string.remain_work_time_error),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestPosApplication.office.rows("staff").get(0).put("remain_work_time", 3600);
        hold.findViewById(R.id.retry).performClick();
        await(hold::isFinishing);
        assertTrue(hold.isFinishing());
        // With 3600 seconds granted, the next alarm must lie more than 3500 seconds ahead: 3600
        // less 100 seconds of margin.
        assertTrue(alarmFor(alarms, WorkTimeService.class).getTriggerAtMs() > ShadowSystem.currentTimeMillis() + 3500 * 1000L);
    }

    /**
     * Other alarms, such as the twenty-minute sync, are scheduled too, so this picks the first
     * alarm whose saved intent targets the given service's class. When none does, the test fails
     * and names the service.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarms, Class<?> service) {
        for (ShadowAlarmManager.ScheduledAlarm a : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            if (Shadows.shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) return a;
        }
        throw new AssertionError("no alarm for " + service);
    }
}
