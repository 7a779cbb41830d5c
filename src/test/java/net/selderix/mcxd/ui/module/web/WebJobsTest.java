/*
 * Tests WebActivity and its URL bridge, with the test acting as the web engine. Each test opens
 * the version page through a Flutter openPage call and fetches, from the office, the URL the
 * WebView was given. It picks the bridge links out of the returned HTML and feeds them to the
 * WebViewClient's shouldOverrideUrlLoading. Results are read from ShadowWebView (the last loaded
 * URL, the last evaluated JavaScript and its callback) and from the Intents the app or the
 * activity starts. start() runs before each test, and it forces the system web view, seeds the
 * shop and opens the main screen.
 */
package net.selderix.mcxd.ui.module.web;

import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.smtt.sdk.QbSdk;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.gestureGallery.GestureGalleryActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import com.idlefish.flutterboost.FlutterBoost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In-app web pages and their bridge, and the image gallery a page opens. The page is served
 * by the stand-in back office; this test plays the web engine: it fetches the URL the web view was given
 * and follows the page's bridge links (what a tap or the page's script navigates to).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Set in start() and used to read Intents started on the application, such as the share and
     * the opened window.
     */
    private Application app;

    @Before
    public void start() {
        // The X5 core is not part of the served tbssdk: its WebView runs on the system web view and never
        // fetches a core.
        QbSdk.forceSysWebView();
        // The shop and an empty pop answer are set before openMain, so the main screen starts with
        // them.
        TestPosApplication.office.set("startup", Jobs.shop());
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        Jobs.openMain("promotion/b");
        app = RuntimeEnvironment.getApplication();
    }

    /** The More page (Flutter) asks for the version list: the web screen opens on the back office's page. */
    private WebActivity openVersionPage(String html) {
        // The HTML is registered as a served row at web/version_list before the page opens, so
        // fetch returns it.
        TestPosApplication.office.add("served", row("path", "web/version_list", "type", "text/html", "content", html));
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeFromDart("flutter_boost", "openPage",
                row("url", "native://version", "urlParams", row()), null);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Jobs.build(WebActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView engine(WebActivity web) {
        // With the system web view forced in start(), the engine's view is a plain
        // android.webkit.WebView, so the cast holds and Robolectric can shadow it.
        return (android.webkit.WebView) web.webkit.getView();
    }

    /** What the engine does with the URL it was given: GET it from the stand-in. */
    private static String fetch(String url) throws Exception {
        // Opens a GET on the URL and reads the whole body in 4096-byte chunks until read returns 0
        // or -1. The body is then decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> links(String html) {
        List<String> links = new ArrayList<>();
        // Only single-quoted href values are captured, in page order, so links.get(i) is the i-th
        // anchor of the served HTML.
        Matcher m = Pattern.compile("href='([^']*)'").matcher(html);
        while (m.find()) links.add(m.group(1));
        return links;
    }

    /** The page gets the user's data through the bridge, offers sharing, and its document is shared. */
    @Test
    public void pageGetsUserDataAndSharesItsDocument() throws Exception {
        TestPosApplication.office.add("orders", row("id", 5, "number", "S-5", "customer", row("name", "Bea")));
        WebActivity web = openVersionPage("<a href='native-asyn::system::userData::cb1'>me</a>"
                + "<a href='native-asyn::showOption::funcShare'>share</a>"
                + "<a href='native-asyn::alert::share::0::{\"title\":\"New in 2.28\",\"url\":\"http://127.0.0.1/notes\"}'>tell</a>");
        ShadowWebView view = Shadows.shadowOf(engine(web));
        String loaded = view.getLastLoadedUrl();
        // For the app's own page, the loaded URL carries key tok-1, version 2.27.7 and project
        // AR0242, and the office log shows that the page was fetched.
        assertTrue(loaded, loaded.startsWith(TestPosApplication.office.baseUrl() + "web/version_list?key=tok-1&version=2.27.7&project=AR0242"));
        List<String> links = links(fetch(loaded));
        assertTrue(TestPosApplication.office.received().toString().contains("web/version_list"));

        // Returning true means the client handled the native-asyn link itself. The userData answer
        // comes back as nativeCallback with id cb1 and a JSON holding the token and the project
        // id.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(engine(web), links.get(0)));
        String callback = view.getLastEvaluatedJavascript();
        assertTrue(callback, callback.startsWith("javascript:nativeCallback('cb1',") && callback.contains("\"token\":\"tok-1\"")
                && callback.contains("\"projId\":\"AR0242\""));

        // The page's own share sheet (ShareController).
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), links.get(2));
        Intent chooser = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent told = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send Intent whose text is the JSON's title and url joined by one
        // space.
        assertEquals("New in 2.28 http://127.0.0.1/notes", told.getStringExtra(Intent.EXTRA_TEXT));

        // showOption makes the save button visible, and clicking it evaluates showOptionCallback
        // with the function name funcShare.
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), links.get(1));
        assertEquals(View.VISIBLE, web.btnSave.getVisibility());
        web.btnSave.performClick();
        assertEquals("javascript:showOptionCallback('funcShare')", view.getLastEvaluatedJavascript());
        // The page's answer: the document to share.
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"docID\":\"5\",\"receiptsID\":\"5\"}");
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        // If no get_share_info request was logged, asked falls back to the whole log, so the
        // failure message shows what the office received.
        String asked = TestPosApplication.office.received().stream().filter(r -> r.startsWith("order/get_share_info"))
                .findFirst().orElse(TestPosApplication.office.received().toString());
        assertTrue(asked, asked.startsWith("order/get_share_info") && asked.contains("doc_id=5"));
        Intent share = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(TestPosApplication.office.baseUrl() + "share/5") && share.getStringExtra(Intent.EXTRA_TEXT).contains("Bea"));
    }

    /** The page's picture preview opens the gallery on that picture. */
    @Test
    public void pagePicturePreviewOpensGallery() throws Exception {
        TestPosApplication.office.add("orders", row("id", 6, "number", "S-6", "sku_info", Arrays.asList(row("sku_id", 1))));
        String picture = TestPosApplication.office.baseUrl() + "share/6.png";
        WebActivity web = openVersionPage("<a href='native-asyn::system::previewPicture::cb2::{\"content\":\"" + picture + "\"}'>pic</a>");
        ShadowWebView view = Shadows.shadowOf(engine(web));
        // The previewPicture link answers cb2 with resultCode 0 and starts the gallery on the
        // content URL.
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), links(fetch(view.getLastLoadedUrl())).get(0));
        assertEquals("javascript:nativeCallback('cb2',{\"resultCode\":\"0\"})", view.getLastEvaluatedJavascript());

        Intent intent = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(GestureGalleryActivity.class.getName(), intent.getComponent().getClassName());
        GestureGalleryActivity gallery = Jobs.build(GestureGalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        // One picture gives a pager of one page; the index view is hidden but its text still reads
        // 1/1.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_index).getVisibility());
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());
        // Back on the gallery finishes it.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    /** A page of another host, opened from the app's page or navigated to, gets no device token and starts no update. */
    @Test
    public void pageOfAnotherHostGetsNoTokenAndStartsNoUpdate() throws Exception {
        WebActivity web = openVersionPage("<a href='native-asyn::newWindows::http://other.example/page'>out</a>");
        ShadowWebView view = Shadows.shadowOf(engine(web));
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), links(fetch(view.getLastLoadedUrl())).get(0));
        // The newWindows link starts a second WebActivity from an application-level Intent. Its
        // URL for the other host starts with the version parameter, with no key parameter before
        // it.
        WebActivity opened = Jobs.build(WebActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        String loaded = Shadows.shadowOf(engine(opened)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://other.example/page?version=2.27.7"));

        // The first screen is then pointed at the other host itself, and afterwards the userData
        // and update links are sent. Neither a token in the evaluated JavaScript nor a started
        // service may result.
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), "http://other.example/page");
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), "native-asyn::system::userData::cb1");
        view.getWebViewClient().shouldOverrideUrlLoading(engine(web), "native-asyn::update::http://other.example/app.apk");
        String js = view.getLastEvaluatedJavascript();
        // js is null when the client evaluated nothing at all.
        assertTrue(js, js == null || !js.contains("tok-1"));
        assertEquals(null, Shadows.shadowOf(app).getNextStartedService());
    }
}
