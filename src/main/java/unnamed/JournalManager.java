package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Metadata;

/**
 * 按固定间隔调度日志上传任务
 */
@Metadata(
    mv = {1, 1, 13},
    d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0002J\u0006\u0010\u000b\u001a\u00020\nJ\u0006\u0010\f\u001a\u00020\nJ\u000e\u0010\r\u001a\u00020\n2\u0006\u0010\u000e\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f"},
    d2 = {"Lnet/selderix/mcxd/service/JournalManager;", "", "()V", "INTERVALS_TIME", "", "run", "", "scheduled", "Ljava/util/concurrent/ScheduledExecutorService;", "endExecutorScan", "", "startUp", "stop", "updateIntervalsTime", "time", "app_firstRelease"}
)
public final class JournalManager {
    private static long intervalMillis = 300L;
    private static boolean run;
    private static ScheduledExecutorService scheduled;
    public static final JournalManager INSTANCE;

    public final void startUp() {
        if (run) {
            return;
        }
        this.endExecutorScan();
        scheduled = Executors.newScheduledThreadPool(1);
        ScheduledExecutorService executor = scheduled;
        if (scheduled != null) {
            // 首次延迟20秒执行，之后按间隔（秒）重复
            executor.scheduleAtFixedRate(ScanTask.INSTANCE, 20L, intervalMillis, TimeUnit.SECONDS);
        }

    }

    public final void updateIntervalsTime(long time) {
        this.stop();
        intervalMillis = time;
        this.startUp();
    }

    public final void stop() {
        run = false;
        this.endExecutorScan();
    }

    private final void endExecutorScan() {
        if (scheduled != null) {
            ScheduledExecutorService scheduledExecutorService = scheduled;
            scheduledExecutorService.shutdownNow();
        }

        scheduled = (ScheduledExecutorService) null;
    }

    private JournalManager() {
    }

    static {
        INSTANCE = new JournalManager();
    }
}
