/*
 * Caches values in two levels: an in-memory LruCache in front of a DiskLruCache in the app cache
 * directory under _KStore_/storeName. Subclasses convert values to and from streams and give each
 * value's weight. put writes both levels, get tries memory and then disk, promoting decoded disk
 * hits back into memory, and remove drops both. The synchronous methods lock the instance; each
 * Async variant runs its synchronous twin on BackgroundExecutor and then calls the optional
 * callback on that pool thread.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import android.util.LruCache;

public abstract class CacheStore<ValueType> {

    public enum CacheAction {PUT, GET, REMOVE, CLEAR};

    /** 本地磁盘缓存 **/
    private DiskLruCache diskCache;

    /** 内存缓存 **/
    private LruCache<String, ValueType> memoryCache;

    public CacheStore(Context context, String storeName, int appVersion, int valueCount, long diskCacheSizeM) throws IOException {
        //disk cache dir
        File dir = new File(context.getCacheDir() + "/_KStore_/" + storeName);
        //create in-memory LRUCache
        memoryCache = new LruCache<String, ValueType>(valueCount) {

            @Override
            protected int sizeOf(String key, ValueType value) {
                // LruCache throws if this is negative, and its size totals stay correct only while
                // a cached value's weight doesn't change.
                return CacheStore.this.sizeOf(value);
            }
        };

        //create a lru-cache on disk
        diskCache = DiskLruCache.open(dir, appVersion, diskCacheSizeM);
    }

    /**
     * 同步添加缓存
     * @param key
     * @param value ValueType
     */
    public synchronized void put(String key, ValueType value) {
        //Add to in-memory cache
        memoryCache.put(key, value);

        //try add it to disk cache
        try {
            // A failure here, including one thrown by toStream, is only printed, so the value may
            // then sit in memory alone.
            diskCache.put(key, toStream(value));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 异步添加缓存
     * @param key
     * @param value ValueType
     */
    public void putAsync(final String key, final ValueType value, final CacheCallback<ValueType> callback) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                put(key, value);
                if (callback != null) {
                    callback.onComplete(CacheAction.PUT, key, value);
                }
            }
        });
    }

    /**
     * 同步获取数据，先从内存缓存中获取，如果未获取到，则从硬盘中获取，然后添加到内存中
     * @param key
     * @return
     */
    public synchronized ValueType get(String key) {
        Object valueObject = memoryCache.get(key);
        if (valueObject == null) {
            //it's not in memory cache
            //we have to try the disk cache
            DiskLruCache.Snapshot snapshot = null;
            try {
                // An IOException leaves snapshot null, and get then returns null.
                snapshot = diskCache.get(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (snapshot != null) {
                InputStream inputStream = snapshot.getInputStream();
                if (inputStream != null) {
                    valueObject = fromStream(inputStream);
                    if (valueObject != null) {
                        // Only decoded, non-null values are promoted, so the next get for this key
                        // is a memory hit.
                        memoryCache.put(key, (ValueType) valueObject);
                    }
                }

                // The snapshot is closed whether or not decoding produced a value.
                snapshot.close();
            }
        }
        return (ValueType) valueObject;
    }


    public void getAsync(final String key, final CacheCallback<ValueType> callback) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                ValueType value = get(key);
                if (callback != null) {
                    callback.onComplete(CacheAction.GET, key, value);
                }
            }
        });

    }

    /**
     * 同步删除
     * @param key
     */
    public synchronized void remove(String key) {
        memoryCache.remove(key);
        try {
            diskCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步删除
     * @param key
     */
    public void removeAsync(final String key, final CacheCallback<?> callback) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                remove(key);
                if (callback != null) {
                    // REMOVE callbacks always receive a null value.
                    callback.onComplete(CacheAction.REMOVE, key, null);
                }
            }
        });
    }

    protected abstract InputStream toStream(ValueType value);

    protected abstract int sizeOf(ValueType value);

    /**
     * Returning null makes a disk hit count as a miss in get.
     */
    protected abstract ValueType fromStream(InputStream inputStream);



    public interface CacheCallback<ValueType> {
       void onComplete(CacheAction action, String key, ValueType values);
    }


}
