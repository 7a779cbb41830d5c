/*
 * Runs file uploads from a priority queue with up to ten at once, compressing each file with Luban
 * and sending it as a multipart request. It can save queued and running tasks to SharedPreferences
 * and restore them later. A foreground or plain UploadService is started to host the work and
 * stopped once nothing is left. runningCount and runningTasks track active uploads: a caller
 * increments the count before uploadTask, and onTaskFinished decrements it, then starts the next
 * queued task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.response.UploadResponse;
import net.selderix.mcxd.service.upload.UploadService;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import top.zibin.luban.Luban;

public class UploadManager3 {
    private static volatile UploadManager3 instance;

    private Gson jsonParser;
    /**
     * Ordered by ascending priority value, so a task with priority 1 is polled before one with
     * priority 3.
     */
    private PriorityBlockingQueue<UploadTask> taskQueue;
    private CompositeDisposable disposables;
    /**
     * Counts uploads taken from the queue and not yet finished, including tasks that fail
     * validation before any request is made.
     */
    private AtomicInteger runningCount;
    private final List<UploadTask> runningTasks = new CopyOnWriteArrayList<>();
    private SharedPreferences cachePrefs;
    /**
     * Also passed as the queue's initial capacity; the PriorityBlockingQueue grows beyond it as
     * needed.
     */
    private int maxConcurrent = 10;
    private boolean restored = false;

    private UploadManager3() {
        runningCount = new AtomicInteger(0);
        jsonParser = new Gson();
        cachePrefs = App.getContext().getSharedPreferences("upload.cache", Context.MODE_PRIVATE);
        taskQueue = new PriorityBlockingQueue<UploadTask>(maxConcurrent, new Comparator<UploadTask>() {
            @Override
            public int compare(UploadTask o1, UploadTask o2) {
                return comparePriority(o1, o2);
            }

            public int comparePriority(UploadTask o1, UploadTask o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
        disposables = new CompositeDisposable();
    }

    /**
     * Double-checked locking on a volatile field builds the manager once, when first requested.
     */
    public static UploadManager3 getInstance() {
        if (instance == null) {
            synchronized (UploadManager3.class) {
                if (instance == null) {
                    instance = new UploadManager3();
                }
            }
        }
        return instance;
    }

    /**
     * Only adds the task to the queue; uploading begins when dispatchNext or onTaskFinished polls
     * it.
     */
    public void enqueue(UploadTask task) {
        if (task != null) {
            taskQueue.add(task);
        }
    }

    /**
     * Built tasks get a 100 ms delay before their response is delivered.
     */
    public void enqueueFileUpload(String mimeType, String filename, String filePath, boolean deleteSrc) {
        UploadTask task = UploadTask.builder()
                .setFilePath(filePath)
                .setFileName(filename)
                .setDeleteSource(deleteSrc)
                .setMimeType(mimeType)
                .setDelay(100, TimeUnit.MILLISECONDS)
                .build();
        enqueue(task);
    }

    /**
     * An empty preference yields an empty list, and otherwise the JSON is parsed back into
     * UploadTask objects.
     */
    public List<UploadTask> loadCachedTasks() {
        String json = cachePrefs.getString("upload.cache.key", "");
        Log.e("tag", "read task from cache : " + json);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return jsonParser.fromJson(json, new TypeToken<ArrayList<UploadTask>>() {
        }.getType());
    }

    /**
     * Restored tasks are queued and the service is started only if some were found. The cache is
     * cleared in either case, so each saved list is restored at most once.
     */
    public void restoreTasks() {
        restored = true;
        List<UploadTask> tasks = loadCachedTasks();
        if (tasks != null && tasks.size() > 0) {
            taskQueue.addAll(tasks);
            startUploadService();
        }
        cachePrefs.edit().clear().apply();
    }

    public void startUploadService() {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.getContext().startForegroundService(intent);
        } else {
            App.getContext().startService(intent);
        }
    }

    public void stopUploadService() {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        App.getContext().stopService(intent);
    }



    /**
     * Disposes every active upload and puts those tasks back in the queue, lowering runningCount
     * by the same number. It then writes only persistent tasks that have both a MIME type and a
     * file path. The queue itself keeps all tasks, including the ones not written.
     */
    public void saveTasksToCache() {
        disposables.clear();
        runningCount.addAndGet(-runningTasks.size());
        taskQueue.addAll(runningTasks);
        runningTasks.clear();
        List<UploadTask> tasks = new ArrayList<>();
        for (UploadTask task: taskQueue) {
            if (task != null
                    && task.isPersistent()
                    && !TextUtils.isEmpty(task.getMimeType())
                    && !TextUtils.isEmpty(task.getFilePath())) {
                tasks.add(task);
            }
        }

        String json = jsonParser.toJson(tasks);
        Log.e("tag", "write task to cache : " + json);
        cachePrefs.edit().putString("upload.cache.key", json).apply();
    }

    /**
     * Starts at most one queued task per call and counts it before uploading; with an empty queue
     * it stops the service.
     */
    public void dispatchNext() {
        int availableSlots = maxConcurrent - runningCount.get();
        if (availableSlots < 0) {
            availableSlots = 0;
        }
        int availableCount = Math.min(availableSlots, taskQueue.size());
        if (taskQueue.size() > 0) {
            runningCount.incrementAndGet();
            uploadTask(taskQueue.poll());
        } else {
            stopUploadService();
        }
    }

    /**
     * The finished task is decremented before the next one is counted, so runningCount stays
     * balanced across the handoff. Once the queue is empty and no upload runs, the service stops.
     */
    private void onTaskFinished() {
        runningCount.decrementAndGet();
        // The queue can be emptied by another thread between the size check and the poll, so a
        // null from poll is handled too.
        if (taskQueue.size() > 0) {
            final UploadTask next = taskQueue.poll();
            if (next != null) {
                runningCount.incrementAndGet();
                uploadTask(next);
            } else {
                stopUploadService();
            }
        } else if (runningCount.get() == 0) {
            stopUploadService();
        }
    }

    /**
     * A task with no path or MIME type, or whose file is missing, is marked state 4 and finished
     * at once, which frees its slot and moves to the next task. The check lets onTaskFinished call
     * back into this method, so a run of invalid tasks is handled by nested calls.
     */
    private boolean uploadTask(final UploadTask task) {
        if (TextUtils.isEmpty(task.getFilePath()) || TextUtils.isEmpty(task.getMimeType())) {
            task.setState(4);
            onTaskFinished();
            return false;
        }
        final File file = new File(task.getFilePath());
        if (!file.exists()) {
            task.setState(4);
            onTaskFinished();
            return false;
        }
        // Each retry resubscribes from the start, so the file is compressed and the request
        // rebuilt every time. The delay shifts the response by the task's delay and time unit.
        Observable.just(file)
                .map(sourceFile -> compressImage(sourceFile))
                .flatMap(tobeUpload -> buildUploadRequest(task, tobeUpload))
                .compose(RxUtils.applyIoSchedulers())
                .delay(task.getDelay(), task.getTimeUnit())
                .retry((integer, throwable) -> shouldRetry(task, integer, throwable))
                .subscribe(new Observer<UploadResponse>() {
                    @Override
                    public void onNext(UploadResponse uploadResponse) {
                        handleResponse(uploadResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        task.setState(5);
                        runningTasks.remove(task);
                        onTaskFinished();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Subscription happens while uploadTask is running, so the task is listed
                        // as running and can be disposed before uploadTask returns.
                        task.setState(1);
                        runningTasks.add(task);
                        disposables.add(disposable);
                    }

                    public void handleResponse(UploadResponse uploadResponse) {
                        // On success either the source file is deleted or, if it is kept, it is
                        // cached under the returned URL and a thumbnail URI built from the
                        // returned filename. A response that is not successful marks state 4.
                        if (uploadResponse.isSuccess()) {
                            task.setState(2);
                            if (task.isDeleteSource()) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } else {
                                //上传成功，存入缓存
                                String url = uploadResponse.url;
                                String thumbUrl = CommonUtils.getThumbnailUri(uploadResponse.filename).toString();
                                FrescoHelper.cacheImageFiles(url, thumbUrl, file);
                            }
                        } else {
                            task.setState(4);
                        }
                        runningTasks.remove(task);
                        onTaskFinished();
                    }
                });

        return true;
    }

    /**
     * Luban returns a list, and only its first file is uploaded. An IOException is printed and
     * rethrown so that shouldRetry can count it.
     */
    private static File compressImage(File imageFile) throws Exception {
        try {
            List<File> list = Luban.with(App.getContext())
                    .load(imageFile)
                    .get();
            return list.get(0);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The device token goes in as its own part. The map key closes the part name's quotes and adds
     * a filename, so a file named a.jpg gives the part name file with filename a.jpg.
     */
    private static ObservableSource<UploadResponse> buildUploadRequest(UploadTask task, File fileToUpload) throws Exception {
        final RequestBody tokenBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                DataManager.getInstance().getDeviceToken());

        final RequestBody requestFile = RequestBody.create(
                MediaType.parse(task.getMimeType()),
                fileToUpload);
        Map<String, RequestBody> fileBody = new HashMap<>();
        fileBody.put(String.format("file\"; filename=\"%s\"", task.getFileName()), requestFile);

        return ApiClient2.getGoodsApi()
                .uploadFile(tokenBody, fileBody);
    }

    /**
     * Called for every error and sets state 6 before deciding. In RxJava the count starts at 1, so
     * a maxRetries of 3 allows two retries, three attempts in all, and only for IOException.
     */
    private static boolean shouldRetry(UploadTask task, Integer integer, Throwable throwable) throws Exception {
        task.setState(6);
        return throwable instanceof IOException && integer < task.getMaxRetries();
    }
}
