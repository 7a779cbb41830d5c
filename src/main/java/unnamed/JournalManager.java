/*
 * Runs ScanTask periodically on a single-thread scheduled executor held in static fields, reached
 * through the singleton INSTANCE. startUp replaces any previous executor with a fresh schedule,
 * stop shuts it down, and updateIntervalsTime restarts it with a new period.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;


/**
 * 按固定间隔调度日志上传任务
 */
public final class JournalManager {
    private static long intervalMillis = 300L;
    private static boolean run;
    private static ScheduledExecutorService scheduled;
    public static final JournalManager INSTANCE;

    public final void startUp() {
        if (run) {
            return;
        }
        // Shutting down the old executor first keeps at most one schedule alive.
        this.endExecutorScan();
        scheduled = Executors.newScheduledThreadPool(1);
        ScheduledExecutorService executor = scheduled;
        if (scheduled != null) {
            // 首次延迟20秒执行，之后按间隔（秒）重复
            executor.scheduleAtFixedRate(ScanTask.INSTANCE, 20L, intervalMillis, TimeUnit.SECONDS);
        }

    }

    public final void updateIntervalsTime(long time) {
        // The period is fixed once scheduleAtFixedRate is called, so changing it needs a full
        // restart.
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
            // shutdownNow also interrupts a scan that is running.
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
