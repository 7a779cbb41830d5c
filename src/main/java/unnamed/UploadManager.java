/*
 * Runs queued image uploads. dispatchNext polls a task from the priority queue and starts it.
 * Every upload that ends calls onUploadFinished, which frees its slot and starts the next queued
 * task; this covers success, failure, error, and rejection before starting. When the queue is
 * empty, the upload service is stopped. One instance owns the queue, the active counter and the
 * CompositeDisposable of running pipelines. saveTasksToCache disposes those pipelines and writes
 * the waiting tasks to SharedPreferences as JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import net.selderix.mcxd.service.upload.UploadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.BiPredicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.Gson;
import top.zibin.luban.Luban;

/**
 * 上传任务管理器
 */
public class UploadManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile UploadManager instance;
    /**
     * 是否暂停上传
     */
    private boolean paused = false;

    /**
     * Must be non-null before any upload starts, because startUpload throws
     * IllegalArgumentException otherwise.
     */
    private UploadExecutor executor;
    private Context context;
    /**
     * 最大任务数
     */
    private int maxConcurrency = 10;

    private CompositeDisposable disposables;
    /**
     * Number of uploads started and not yet finished. It is incremented before each startUpload
     * and decremented in onUploadFinished.
     */
    private AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * context, taskQueue, prefs and gson are used without null checks by the methods below, so
     * they must be assigned before those methods run.
     */
    private PriorityBlockingQueue<UploadTask> taskQueue;

    private SharedPreferences prefs;

    private Gson gson;
    /**
     * Counts every result that reaches the success handler, failed results included. Errors are
     * not counted.
     */
    private int successCount = 0;


    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void stopUploadService() {
        context.stopService(new Intent(context, UploadService.class));
    }

    /**
     * Disposing first cancels running uploads, so their handlers never fire. Tasks already polled
     * for upload are no longer in taskQueue, so only waiting tasks are saved, and only those
     * marked cache that have a file type and path. The iterator of PriorityBlockingQueue has no
     * set order, so the JSON list is not in priority order.
     */
    public void saveTasksToCache() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        List<UploadTask> tasks = new ArrayList<>();
        for (UploadTask task : taskQueue) {
            if (task != null && task.isCache()
                    && !TextUtils.isEmpty(task.getFileType())
                    && !TextUtils.isEmpty(task.getFilePath())) {
                tasks.add(task);
            }
        }
        String s = gson.toJson(tasks);
        Log.e("tag", "write task to cache : " + s);
        // apply writes in the background. "upload.cache.key" is the key the saved list must be
        // read back from.
        prefs.edit().putString("upload.cache.key", s).apply();
    }

    /**
     * Starts at most one task per call, creating the disposable container first if it is null.
     * With an empty queue it stops the service instead.
     */
    public void dispatchNext() {
        int idle = maxConcurrency - activeCount.get();
        int fetchSize = Math.min(idle < 0 ? 0 : idle, taskQueue.size());

        if (taskQueue.size() > 0) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            // The counter goes up before startUpload because startUpload can call onUploadFinished
            // synchronously for a bad path, and that call decrements the counter.
            activeCount.incrementAndGet();
            UploadTask task = taskQueue.poll();
            startUpload(task);
        } else {
            stopUploadService();
        }
    }

    /**
     * Called when a started task ends, from the result or error handler or from the early failure
     * paths in startUpload. It replaces the finished upload with the next queued task, so the
     * number of running uploads stays the same while tasks remain.
     */
    private void onUploadFinished() {
        activeCount.decrementAndGet();
        if (taskQueue.size() > 0) {
            // poll can still return null if another thread empties the queue after the size check,
            // so the null test guards the restart.
            UploadTask poll = taskQueue.poll();
            if (poll != null) {
                activeCount.incrementAndGet();
                startUpload(poll);
            }
        } else {
            stopUploadService();
        }
    }

    /**
     * Returns true when the upload pipeline was subscribed, not when the upload succeeded; the
     * actual result arrives later in the handlers. An empty path or type, a missing file or a
     * directory marks the task STATUS_FAIL and finishes it at once.
     */
    private boolean startUpload(final UploadTask task) {
        boolean uploadSuccess = false;
        if (executor == null) {
            throw new IllegalArgumentException("图片上传执行者不能为空！");
        }
        if (!TextUtils.isEmpty(task.getFilePath()) && !TextUtils.isEmpty(task.getFileType())) {

            final File upLoadFile = new File(task.getFilePath());
            if (!upLoadFile.exists() || upLoadFile.isDirectory()) {
                task.setStatus(UploadTask.UploadStatus.STATUS_FAIL);
                Log.e("is upload success", "file  is not exists or is directory");
                onUploadFinished();
                return false;
            }
            // Pipeline: compress with Luban and upload through the executor on an io thread, hold
            // the result for the task's delay, then retry or report. Because retry sits below
            // delay, each retry reruns compression, the upload and the delay.
            Disposable disposable = Observable.just(upLoadFile)
                    .map(new Function<File, File>() {

                        public File compressImage(File input) throws Exception {
                            // Luban returns a list for the loaded input, and the first entry is
                            // the file that gets uploaded.
                            List<File> files = Luban.with(context).load(input).get();
                            return files.get(0);
                        }

                        @Override
                        public File apply(File file) throws Exception {
                            return compressImage(file);
                        }
                    })
                    .flatMap(new Function<File, Observable<UploadResult>>() {
                        public Observable<UploadResult> uploadFile(File input) throws Exception {
                            return executor.upload(input, task);
                        }

                        @Override
                        public Observable<UploadResult> apply(File file) throws Exception {
                            return uploadFile(file);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(task.getDelay(), task.getTimeUnit())
                    .retry(new BiPredicate<Integer, Throwable>() {
                        public boolean shouldRetry(Integer retryCount, Throwable throwable) throws Exception {
                            // RxJava passes 1 for the first failure. With retryTimes 3, counts 1
                            // and 2 retry and count 3 stops, giving at most three attempts. Only
                            // IOException is retried; any other error goes straight to
                            // handleError.
                            if (throwable instanceof IOException && retryCount < task.getRetryTimes()) {
                                return true;
                            }

                            return false;
                        }

                        @Override
                        public boolean test(Integer retryCount, Throwable throwable) throws Exception {
                            return shouldRetry(retryCount, throwable);
                        }
                    })
                    .subscribe(new Consumer<UploadResult>() {

                        public void handleResult(UploadResult result) throws Exception {
                            if (result.isSuccess()) {
                                task.setStatus(UploadTask.UploadStatus.STATUS_SUCCESS);
                                // Deletes upLoadFile, the file at the task's path, not the file
                                // that Luban returned.
                                if (task.isDeleteAfterUpload()) {
                                    if (upLoadFile.exists()) {
                                        upLoadFile.delete();
                                    }
                                } else {
                                    FrescoHelper.cacheImageFiles(result.getUrl(), result.getUrl(), upLoadFile);
                                }

                            } else {
                                task.setStatus(UploadTask.UploadStatus.STATUS_FAIL);
                            }

                            successCount++;
                            Log.e("图片上传次数:",successCount+"");

                            onUploadFinished();
                        }

                        @Override
                        public void accept(UploadResult uploadResult) throws Exception {
                            handleResult(uploadResult);
                        }
                    }, new Consumer<Throwable>() {

                        public void handleError(Throwable throwable) throws Exception {
                            task.setStatus(UploadTask.UploadStatus.STATUS_ERROR);
                            throwable.printStackTrace();
                            Log.e("uploadManager", "file  is upload error :" + throwable.getMessage());
                            onUploadFinished();
                        }

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }
                    });

            // disposables must be non-null at this point. dispatchNext creates it, and
            // saveTasksToCache sets it back to null.
            disposables.add(disposable);

            uploadSuccess = true;

        } else {
            task.setStatus(UploadTask.UploadStatus.STATUS_FAIL);
            Log.e("is upload success", "file  is empty type or is empty file path");
            onUploadFinished();
        }
        return uploadSuccess;
    }
}
