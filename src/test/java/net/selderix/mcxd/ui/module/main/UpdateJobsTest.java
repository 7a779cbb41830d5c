/*
 * Checks both update paths under Robolectric. Each must end with an ACTION_VIEW intent for an
 * Android package, and the file it downloaded must hold the served content. start() clears
 * FileProvider's cached roots, allows package installs, registers the package file and startup
 * answers on the test server, and stores a login token. openMain() then builds MainActivity from
 * the after-login intent. assertInstallerGets() is the shared check on the installer intent and
 * the file on disk.
 */
package net.selderix.mcxd.ui.module.main;

import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.QbSdk;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.service.appupdate.VersionUpdateService;
import net.selderix.mcxd.ui.module.web.WebActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * App update, offered by the back office at start (MainHelper's dialog, ApkDownloadTask) or by a web
 * page (VersionUpdateService); either downloads the package the stand-in serves and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private Application app;
    private String link;

    @Before
    public void start() throws Exception {
        // The web test casts the page's view to android.webkit.WebView, so the system WebView is
        // forced here.
        QbSdk.forceSysWebView();
        // FileProvider keeps each authority's roots for the whole JVM, and every test has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = Jobs.grant();
        // Reports that the app may request package installs, so the flow goes on to the installer.
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The download link sits on the test server's base URL. The served row below answers that
        // path with the package MIME type and the text that assertInstallerGets compares.
        link = TestPosApplication.office.baseUrl() + "app/pos-2.28.0.apk";
        TestPosApplication.office.add("served", row("path", "app/pos-2.28.0.apk", "type", "application/vnd.android.package-archive",
                "content", "package 2.28.0"));
        TestPosApplication.office.set("startup", Jobs.shop());
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        // commit() writes the token synchronously, before the activity is built and reads it.
        app.getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
    }

    private MainActivity openMain() {
        return Jobs.build(MainActivity.class, Jobs.afterLogin()).setup().get();
    }

    private static void assertInstallerGets(Intent install, File apk) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("package 2.28.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** A newer version at start is offered; "update" downloads it and hands it to the installer. */
    @Test
    public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
        // The version entry's note becomes the dialog message, and its link is the file to
        // download.
        TestPosApplication.office.set("version", row("current", "2.28.0", "note", "Faster sync", "link", link));
        MainActivity main = openMain();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster sync", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main activity finishing marks the handoff to the installer, so the started intent is
        // read only after it.
        await(main::isFinishing);
        assertTrue(TestPosApplication.office.received().toString().contains("app/pos-2.28.0.apk"));
        // At start, the package is saved in the downloads directory under the offered version's
        // name.
        assertInstallerGets(Shadows.shadowOf(main).getNextStartedActivity(),
                new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "2.28.0.apk"));
    }

    /** A web page's "update" starts the update service, which downloads the package and opens the installer. */
    @Test
    public void pageUpdateDownloadsInTheBackground() throws Exception {
        openMain();
        TestPosApplication.office.add("served", row("path", "web/version_list", "type", "text/html", "content", ""));
        WebActivity web = Jobs.build(WebActivity.class, WebActivity.viewUrl(app, "", TestPosApplication.office.baseUrl() + "web/version_list")).setup().get();
        android.webkit.WebView engine = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(net.selderix.mcxd.R.id.webkit)).getView();
        // Calls the WebViewClient directly with the page's native-asyn::update:: link, as if the
        // page had navigated to it.
        Shadows.shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "native-asyn::update::" + link);

        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("LINK"));
        // The service is not run on its own; it is created and started with flags 0 and start id
        // 1.
        ServiceController<VersionUpdateService> service = Jobs.service(VersionUpdateService.class, intent).create().startCommand(0, 1);
        // The service stopping itself marks the download as finished.
        await(() -> Shadows.shadowOf(service.get()).isStoppedBySelf());
        assertTrue(TestPosApplication.office.received().toString().contains("app/pos-2.28.0.apk"));
        assertInstallerGets(Shadows.shadowOf(app).getNextStartedActivity(),
                new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zennelia.apk"));
    }
}
