/*
 * Runs posted tasks on one shared cached thread pool, which makes threads on demand and reuses
 * idle ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 *  使用线程池来处理异步事件
 */
public class BackgroundExecutor {


    /** 线程池 **/
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param runnable 要执行的任务
     */
    public static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

}
