package com.mivorio.dev658979.app749527;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Loads bitmaps from the app's assets by path, serving cached ones at once and decoding the rest
 * on a background thread. load checks the soft-reference cache, queues a LoadRequest and starts a
 * worker thread only when none is serving the queue. The workerRunning flag, guarded by the
 * pendingRequests lock, keeps load and LoadWorker in step. Results reach callbacks through a
 * Handler, which binds to the Looper of the thread that constructs the loader. That thread must
 * have a Looper, and every callback runs on it.
 */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    /**
     * Bitmaps are held through SoftReference, so the garbage collector may reclaim them under
     * memory pressure. contains can then be true while get returns null, which is why callers test
     * both.
     */
    protected static final class SoftBitmapCache implements BitmapCache {

        private final HashMap<String, SoftReference<Bitmap>> entries =
                new HashMap<String, SoftReference<Bitmap>>();

        public SoftBitmapCache() {
            super();
        }

        @Override
        public final Bitmap get(String url) {
            SoftReference<Bitmap> ref = entries.get(url);
            return ref.get();
        }

        @Override
        public final void put(String url, Bitmap bitmap) {
            entries.put(url, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final boolean contains(String url) {
            return entries.containsKey(url);
        }
    }

    /**
     * Held weakly so the loader does not keep the Context alive; once it is collected, queued
     * requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    final BitmapCache cache;
    private final List<LoadRequest> pendingRequests;
    private final LoadWorker worker = new LoadWorker();
    private final Handler handler = new Handler();
    /**
     * A Thread can be started only once, so load replaces this with a fresh Thread over the same
     * worker for each later burst of requests.
     */
    private Thread thread = new Thread(worker);
    /**
     * Whether a worker is serving the queue; read and written only while holding pendingRequests.
     */
    private boolean workerRunning = false;

    protected interface BitmapCache {
        Bitmap get(String url);
        void put(String url, Bitmap bitmap);
        boolean contains(String url);
    }

    public interface LoadCallback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private ImageLoader(BitmapCache bitmapCache, Context context) {
        cache = bitmapCache;
        pendingRequests = Collections.synchronizedList(new ArrayList<LoadRequest>());
        contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new SoftBitmapCache(), context);
    }

    /**
     * Returns a drawable at once when the cache still holds the bitmap; otherwise it returns null
     * and the callback gets the drawable later. For example, the first load("a.png", cb) returns
     * null and queues a request; once decoded, a second call returns the drawable directly.
     */
    public final BitmapDrawable load(String url, LoadCallback callback) {
        if(cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if(bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        LoadRequest request = new LoadRequest(url, callback);
        // The worker clears workerRunning under the same lock as it finds the queue empty, so a
        // request added here is either taken by the running worker or starts a new one.
        synchronized (pendingRequests) {
            pendingRequests.add(request);
            if (workerRunning) {
                return null;
            }
            workerRunning = true;
        }

        // The previous thread may still be leaving run when the new one starts; the lock on the
        // worker in run makes the new thread wait for it.
        if(thread.getState() == Thread.State.NEW) {
            thread.start();
        } else {
            thread = new Thread(worker);
            thread.start();
        }
        return null;
    }

    /**
     * One Runnable shared by every thread the loader starts, so its own monitor serializes them.
     */
    final class LoadWorker implements Runnable {

        /**
         * Whether a request is queued; when none is, the worker is marked as stopped in the same
         * step, so load starts a new one for the next request.
         */
        private boolean hasWork() {
            synchronized (pendingRequests) {
                if (pendingRequests.isEmpty()) {
                    workerRunning = false;
                    return false;
                }
                return true;
            }
        }

        @Override
        public final void run() {

            // Holding the worker's lock means only one thread drains the queue at a time.
            synchronized (this) {
                while (hasWork()) {
                    // Requests are served first in, first out. Only the lock holder removes
                    // entries and load only adds, so the queue hasWork found non-empty still has
                    // this element.
                    final LoadRequest request = pendingRequests.remove(0);
                    if (request == null) {
                        break;
                    }
                    // Covers a path queued twice before its first decode, which is then served
                    // from the cache. The posted Runnable reads the cache again, and delivers
                    // nothing if the soft reference was cleared meanwhile.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if(request.callback != null) {
                                    Bitmap bitmap = cache.get(request.url);
                                    if(bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;
                    if(contextRef != null) {
                        context = contextRef.get();
                    }
                    if(context != null) {
                        InputStream stream;
                        try {
                            // The request's url is used as a path inside the app's assets.
                            stream = context.getResources().getAssets().open(request.url);
                            try {
                                final Bitmap bitmap = BitmapDecoder.decode(stream);
                                if (bitmap != null) {
                                    // Caching before posting the callback lets load calls made in
                                    // the meantime return the bitmap directly.
                                    cache.put(request.url, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    handler.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (request.callback != null) {
                                                request.callback.onBitmapLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            }
                            finally {
                                // Runs even when decoding throws, so the asset stream is always
                                // closed.
                                stream.close();
                            }
                        } catch (IOException e1) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs an asset path with its callback; a null callback only fills the cache.
     */
    final class LoadRequest {
        final String url;
        final LoadCallback callback;

        public LoadRequest(String url, LoadCallback callback) {
            super();
            this.url = url;
            this.callback = callback;
        }
    }

}
