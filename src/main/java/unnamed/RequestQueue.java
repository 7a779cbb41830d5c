/*
 * Accepts Requests, stamps each with an increasing sequence number, and places it on one
 * PriorityBlockingQueue that a fixed set of NetworkDispatcher threads drain through the shared
 * Network and ResponseDelivery. A request sits in pendingRequests from add until finish, which
 * also notifies the finished listeners. Dispatchers exist only after start, so requests added
 * earlier wait in the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列
 */
public class RequestQueue {

    /** 每次请求分配的序列号 */
    private AtomicInteger mSequence = new AtomicInteger();

    /**
     * 当前正在执行的请求队列
     */
    private final Set<Request<?>> pendingRequests = new HashSet<Request<?>>();

    /**
     * 待处理的请求队列，按优先级排序
     */
    private final PriorityBlockingQueue<Request<?>> priorityQueue =
            new PriorityBlockingQueue<Request<?>>();

    /**
     * 网络请求接口
     */
    private final Network network;
    
    /**
     * Response 事件派发
     */
    private final ResponseDelivery delivery;

    /**
     * 请求 Dispatchers
     */
    private NetworkDispatcher[] dispatchers;

    /**
     * 请求结束的监听器
     */
    private List<RequestFinishedListener> finishedListeners =
            new ArrayList<RequestFinishedListener>();

    //--------------------------------------------------------
    // 构造函数
    //--------------------------------------------------------

    /**
     * HTTP 请求操作的构造函数
     * @param network  网络请求接口
     * @param dispatchCount 派发的线程数
     * @param delivery 派发的接口
     */
    public RequestQueue(Network network, int dispatchCount, ResponseDelivery delivery) {
        this.network = network;
        this.dispatchers = new NetworkDispatcher[dispatchCount];
        this.delivery = delivery;
    }

    /**
     * 构造函数，默认的 Http 请求的派发者是基于主线程 Looper 的 Handler 实现
     * @param network 网络请求接口
     * @param dispatchCount 派发的线程数
     */
    public RequestQueue(Network network, int dispatchCount) {
        // The default delivery wraps a Handler bound to the main Looper.
        this(network,dispatchCount,new ResponseDelivery(new Handler(Looper.getMainLooper())));
    }

    /**
     * 默认派发者个数的构造函数
     * @param network 网络请求接口 {@link Network}
     */
    public RequestQueue(Network network) {
        // Defaults to 4 dispatcher threads.
        this(network, 4);
    }

    //--------------------------------------------------------
    // 处理队列
    //--------------------------------------------------------

    /**
     * 启动网络请求处理线程
     */
    public void start() {
        // Calls quit on any dispatchers left from an earlier start before their array slots are
        // overwritten.
        stop();
        
        for (int i = 0; i < dispatchers.length; i++) {
            // Every dispatcher shares the same priority queue, network and delivery.
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(priorityQueue, network, delivery);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void stop() {
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].quit();
            }
        }
    }

    /**
     * 获取下一个 sequence 数字
     * @return an sequence int number
     */
    public int nextSequenceNumber() {
        // Thread-safe; the first number handed out is 1.
        return mSequence.incrementAndGet();
    }

    /**
     * 添加一个请求到队列中
     * @param request a net tasks object
     * @param <T> 请求对象类型
     * @return 返回请求对象本身
     */
    public <T> Request<T> add(Request<T> request) {
        // 加入当前请求队列
        request.setRequestQueue(this);
        // pendingRequests is a plain HashSet, so both add and finish lock on the set itself.
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }

        // 按优先级排序后加入到处理队列
        request.setSequence(nextSequenceNumber());
        // The sequence is set before the request enters the queue, so it is in place whenever the
        // queue orders the request.
        priorityQueue.add(request);

        return request;
    }

    /**
     * 当请求已经结束后，移除队列的请求
     */
    <T> void finish(Request<T> request) {
        // 从当前队列中移除结束的请求
        synchronized (pendingRequests) {
            // Removing a request that isn't pending does nothing.
            pendingRequests.remove(request);
        }
        // 通知请求结束监听器
        synchronized (finishedListeners) {
            // Listeners run on the caller's thread while the finishedListeners lock is held.
            for (RequestFinishedListener<T> listener : finishedListeners) {
                listener.onRequestFinished(request);
            }
        }
    }

    /**
     * 请求完成时的接口回调
     */
    public static interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);

    }



}
