package net.selderix.mcxd;

import android.content.Context;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

import server.BackOffice;
import unnamed.ApiClient;
import unnamed.ApiClient2;
import unnamed.AppLifecycleManager;
import unnamed.EventBus;
import unnamed.UploadManager3;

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
        // Each test's app starts with a new Flutter engine, event bus, file provider roots, upload queue
        // and click state, as a new process does.
        FlutterBoost.instance().boostDestroy();
        try {
            Field bus = EventBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(EventBus.getInstance(), PublishSubject.create().toSerialized());
            Field sticky = EventBus.class.getDeclaredField("stickyEvents");
            sticky.setAccessible(true);
            ((Map<?, ?>) sticky.get(EventBus.getInstance())).clear();
            // FileProvider keeps the folders of the first app it served; this app's folders are new.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field uploads = UploadManager3.class.getDeclaredField("instance");
            uploads.setAccessible(true);
            uploads.set(null, null);
            // Butter Knife turns clicks back on from the main looper; a test that ends right after a
            // click leaves them off for the next app, which a new process would not.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Fresco's native libraries do not load on the host JVM: its pipeline keeps images in Java buffers.
        Fresco.shutDown();
        ImagePipelineConfig.Builder images = ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        images.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, images.build());
        // Calls to hosts the code names (e.g. the config server) are sent to the stand-in too.
        ApiClient2.init(office.baseUrl(), office.interceptor());
        ApiClient.setInterceptor(office.interceptor());
        ApiClient.setBaseUrl(office.baseUrl());
    }

    @Override
    public void onTerminate() {
        // What the end of the app's process ends: the screens and services the test built, and the
        // session's background work (sync alarm, cart timer, uploads).
        Jobs.end();
        AppLifecycleManager.clearService();
        office.stop();
        super.onTerminate();
    }
}
