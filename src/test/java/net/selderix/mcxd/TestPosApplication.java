package net.selderix.mcxd;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.BackOffice;
import unnamed.ApiClient;
import unnamed.ApiClient2;

/**
 * The host's part under Robolectric: starts the stand-in back office, points the app's server setting
 * (and Bugly's report server) at it on loopback, then starts the app as the manifest's application does.
 */
public class TestPosApplication extends PosApplication {
    public static BackOffice office;

    @Override
    protected void attachBaseContext(Context base) {
        try {
            office = BackOffice.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CrashReport.setServerUrl(office.baseUrl());
        base.getSharedPreferences("app_settings", MODE_PRIVATE).edit().putString("BASE_URL", office.baseUrl()).commit();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Calls to hosts the code names (e.g. the config server) are sent to the stand-in too.
        ApiClient2.init(office.baseUrl(), office.interceptor());
        ApiClient.setInterceptor(office.interceptor());
        ApiClient.setBaseUrl(office.baseUrl());
    }

    @Override
    public void onTerminate() {
        office.stop();
        super.onTerminate();
    }
}
