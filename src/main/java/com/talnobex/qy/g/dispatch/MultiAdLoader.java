/*
 * Loads several ad requests at once, each through its own AdChainLoader on a fixed thread pool,
 * and hands a single outcome to the listener. Each loader reports back through handleResult, which
 * queues returned batches or errors and counts down a latch sized to the request list. A scheduled
 * timeout task and a worker waiting on the latch race to dispatch, and finished.compareAndSet lets
 * only the first one act. When batches exist, MainHandler picks the winners on the main thread and
 * reports code 101. Otherwise code 102 carries an error. Call load() once after construction;
 * destroy() stops the pools and releases all loaders and ads.
 */
package com.talnobex.qy.g.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.core.api.AdItem;
import com.talnobex.qy.core.api.AdLoadable;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEvent;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 多配置的广告加载器
 */
public class MultiAdLoader implements AdLoadable, AdEventListener {

    /**
     * One task per request. Its latch count is normally released when the chain loader reports 101
     * or 102 to the shared listener.
     */
    public static class LoadTask implements Runnable {
        public final WeakReference<Context> contextRef;
        public final AdRequest config;
        public final CountDownLatch latch;
        public final ConcurrentLinkedQueue<AdError2> errors;
        public final ConcurrentLinkedQueue<AdChainLoader> loadedAds;
        public AdEventListener listener;
        public AdChainLoader ad;


        public LoadTask(
                 WeakReference<Context> contextRef,
                 AdRequest config,
                 CountDownLatch latch,
                 ConcurrentLinkedQueue<List<AdItem>> adBatches,
                 ConcurrentLinkedQueue<AdError2> errors,
                 ConcurrentLinkedQueue<AdChainLoader> loadedAds, AdEventListener listener) {
            this.contextRef = contextRef;
            this.config = config;
            this.latch = latch;
            this.errors = errors;
            this.loadedAds = loadedAds;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The context is held weakly. If it has already been reclaimed, the task records error
            // 20005 and counts down for its own request.
            Context ctx = contextRef.get();
            if (ctx == null) {
                errors.offer(new AdError2(20005, "加载错误: 请求取消"));
                latch.countDown();
                return;
            }
            try {
                ad = new AdChainLoader(ctx, config, listener);
                // The loader is queued before load() runs, so destroyAds can still reach it if
                // load() throws.
                loadedAds.offer(ad);
                ad.load();
            } catch (Exception e) {
                // A thrown exception is recorded with its message, and the latch is counted down
                // for this request.
                errors.offer(new AdError2(20005, "请求异常：" + e.getMessage()));
                latch.countDown();
            }
        }
    }

    public WeakReference<Context> contextRef;
    public List<AdRequest> configs;
    public AdEventListener listener;
    public boolean parallel;
    public int timeoutMillis;

    /**
     * Starts at the number of requests; each 101 or 102 report, or a failed task, takes one count
     * off.
     */
    public CountDownLatch latch;
    public ConcurrentLinkedQueue<List<AdItem>> adBatches;
    public ConcurrentLinkedQueue<AdError2> errors;
    public ConcurrentLinkedQueue<AdChainLoader> loadedAds;

    public ExecutorService workers;
    public ScheduledExecutorService scheduler;
    public MainHandler mainHandler;
    /**
     * Set by the first dispatch or by destroy(); after that, newly arriving batches are destroyed
     * instead of queued.
     */
    public AtomicBoolean finished;

    @Override
    public void destroy() {
        // Setting finished first makes a pending dispatch return at once. Removing queued messages
        // keeps MainHandler from picking after teardown, and shutdownNow interrupts the worker
        // waiting on the latch.
        finished.set(true);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        workers.shutdownNow();
        scheduler.shutdownNow();
        destroyAds(loadedAds);
        destroyBatches(adBatches);
    }

    @Override
    public void load() {
        start();
    }

    public void start() {
        // With no requests, nothing is submitted and the listener is never called.
        if (configs == null || configs.isEmpty()) return;
        for (AdRequest cfg : configs) {
            workers.submit(new LoadTask(contextRef, cfg, latch, adBatches, errors, loadedAds, MultiAdLoader.this));
        }

        // Passes timedOut = true, which selects error 30002 if no batch has arrived by then.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchResult(contextRef, parallel, adBatches, errors, loadedAds, listener, finished, workers, scheduler, true);
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);

        // Runs on the same pool as the load tasks and dispatches as soon as every request has
        // reported. Example: with timeoutMillis 3000 and two requests, if one returns ads at 500
        // ms and the other never reports, both racers fire near 3000 ms. Since a batch is queued,
        // either winner hands off to the main thread.
        workers.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                dispatchResult(contextRef, parallel, adBatches, errors, loadedAds, listener, finished, workers, scheduler, false);
            }
        });
    }

    /**
     * The parameters mirror this object's fields. A lost context reports 102 with error 20005 and
     * destroys every loader and batch.
     */
    private void dispatchResult(WeakReference<Context> contextRef,
                                boolean parallel,
                                ConcurrentLinkedQueue<List<AdItem>> adBatches,
                                ConcurrentLinkedQueue<AdError2> errors,
                                ConcurrentLinkedQueue<AdChainLoader> loadedAds,
                                AdEventListener listener,
                                AtomicBoolean finished,
                                ExecutorService workerPool,
                                ScheduledExecutorService scheduledPool,
                                boolean timedOut) {
        if (!finished.compareAndSet(false, true)) return;
        // Shutting down here means later results from chain loaders are destroyed and never
        // dispatched. start() cannot be reused after a dispatch.
        workerPool.shutdown();
        scheduledPool.shutdown();

        Context ctx = contextRef.get();
        if (ctx == null) {  //上下文丢失直接回调结果
            if (listener != null) {
                listener.handleResult(new AdEvent.AdEventFactory(102).setError(new AdError2(20005, "加载错误: 加载取消")).build());
            }
            destroyAds(loadedAds);
            destroyBatches(adBatches);
            return;
        }

        if (!adBatches.isEmpty()) {
            // 交由主线程挑选结果并回调
            mainHandler.sendEmptyMessage(101);
            return;
        }

        // 回传失败的加载结果
        AdError2 error;
        // Without a timeout, the first queued error is used, or 50004 when no error was recorded.
        // Only loaders need destroying here, since no batch is queued.
        if (timedOut) error = new AdError2(30002, "请求超时!加载广告超时");
        else error = errors.isEmpty() ? new AdError2(50004, "广告加载失败") : errors.poll();

        if (listener != null) {
            listener.handleResult(new AdEvent.AdEventFactory(102).setError(error).build());
        }
        // 销毁所有加载器实例
        destroyAds(loadedAds);
    }

    /**
     * Each item's exception is printed so that one failure does not stop the rest. The queue is
     * cleared afterwards; a null or empty queue is left as is.
     */
    public static void destroyBatches(ConcurrentLinkedQueue<List<AdItem>> adBatches) {
        if (adBatches == null || adBatches.isEmpty()) return;
        for (List<AdItem> batch : adBatches) {
            if (batch != null) {
                for (AdItem item : batch) {
                    if (item != null) {
                        try {
                            item.destroy();
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
        }
        adBatches.clear();
    }

    /**
     * Same pattern as destroyBatches, applied to the chain loaders.
     */
    public static void destroyAds(ConcurrentLinkedQueue<AdChainLoader> loadedAds) {
        if (loadedAds == null || loadedAds.isEmpty()) return;
        for (AdChainLoader ad : loadedAds) {
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        loadedAds.clear();
    }

    public static List<AdItem> pickBest(ConcurrentLinkedQueue<List<AdItem>> adBatches,
                                        boolean parallel) {
        return selectHighestEcpm(adBatches, parallel);
    }

    /**
     * In sequential mode the earliest queued batch is removed from the queue and returned whole,
     * so the later destroyBatches call cannot touch it. In parallel mode all batches are flattened
     * and every item tied at the top eCPM is kept. Example: [A:50, B:80] and [C:80] give [B, C].
     */
    public static List<AdItem> selectHighestEcpm(ConcurrentLinkedQueue<List<AdItem>> adBatches,
                                                 boolean parallel) {
        if (adBatches.isEmpty()) return Collections.emptyList();
        if (!parallel) {
            return adBatches.poll();
        }
        List<AdItem> pool = new ArrayList<>();
        for (List<AdItem> b : adBatches) {
            if (b != null && !b.isEmpty()) pool.addAll(b);
        }
        if (pool.isEmpty()) return Collections.emptyList();


        // Starting below zero means items priced 0 still count as winners.
        long max = -1;
        for (AdItem it : pool) {
            long price = it.getECPM();
            if (price > max) max = price;
        }

        List<AdItem> out = new ArrayList<>();
        for (AdItem it : pool) {
            if (it.getECPM() == max) out.add(it);
        }
        return out;
    }

    @Override
    public void handleResult(AdResponse response) {
        if (response == null) return;
        switch (response.getCode()) {
            // A non-empty batch is copied into the queue, or destroyed right away if dispatch
            // already happened. An empty batch is recorded as error 50004. Every 101 or 102 takes
            // exactly one count off the latch.
            case 101:
                List<AdItem> batch = response.getAds();
                if (batch != null && !batch.isEmpty()) {
                    if (finished.get()) {
                        ConcurrentLinkedQueue<List<AdItem>> late = new ConcurrentLinkedQueue<>();
                        late.offer(new ArrayList<>(batch));
                        destroyBatches(late);
                    } else {
                        adBatches.offer(new ArrayList<>(batch));
                    }
                } else {
                    errors.offer((response.getError() == null)
                            ? new AdError2(50004, "加载错误: 广告返回为空！") : response.getError());
                }
                latch.countDown();
                break;
            case 102:
                errors.offer((response.getError() == null)
                        ? new AdError2(50004, "加载错误: 无广告返回！") : response.getError());
                latch.countDown();
                break;
            default:
                break;
        }
    }

    /**
     * Ignored; results always go to the listener passed to the constructor.
     */
    @Override
    public void setCallback(AdEventListener callback) {
    }

    /**
     * group.requests must be non-null, because its size sets the latch.
     */
    public MultiAdLoader(Context context, AdGroup group, AdEventListener adEventListener) {
        configs = group.requests;
        listener = adEventListener;
        parallel = group.parallel;
        timeoutMillis = group.timeoutMillis;
        mainHandler = new MainHandler(this);
        contextRef = new WeakReference<>(context);
        latch = new CountDownLatch(configs.size());
        adBatches = new ConcurrentLinkedQueue<>();
        errors = new ConcurrentLinkedQueue<>();
        loadedAds = new ConcurrentLinkedQueue<>();
        finished = new AtomicBoolean(false);
        errors.clear();
        loadedAds.clear();
        adBatches.clear();
        // 线程池至少一个线程，空配置时不会抛出异常
        workers = Executors.newFixedThreadPool(Math.max(1, Math.min(configs.size(), Runtime.getRuntime().availableProcessors() << 1)));
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Bound to the main Looper, so success callbacks arrive on the main thread. Failure callbacks
     * from dispatchResult come on a pool thread.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MultiAdLoader> ownerRef;

        public MainHandler(MultiAdLoader owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MultiAdLoader owner = ownerRef == null ? null : ownerRef.get();
            if (owner == null) return;
            if (msg.what == 101) {
                if (owner.mainHandler != null) {
                    // Drops any duplicate 101 still queued so selection runs once.
                    owner.mainHandler.removeMessages(101);
                }
                List<AdItem> best = pickBest(owner.adBatches, owner.parallel);
                if (best != null) {
                    // Items equal to the winners are removed from every queued batch, so the
                    // following destroyBatches releases only the losers.
                    for (List<AdItem> b : owner.adBatches) {
                        if (b != null) b.removeAll(best);
                    }
                }
                destroyBatches(owner.adBatches);
                // If nothing was selected, the listener gets 102 with error 50004.
                if (best != null && !best.isEmpty()) {
                    if (null == owner.listener) return;
                    owner.listener.handleResult(new AdEvent.AdEventFactory(101).setAds(best).build());
                } else {
                    if (null == owner.listener) return;
                    owner.listener.handleResult(new AdEvent.AdEventFactory(102)
                            .setError(new AdError2(50004, "加载错误: 广告返回为空！")).build());
                }
            }
        }
    }

    /**
     * Waits up to 100 ms for a graceful stop before forcing one; on interruption it forces the
     * stop and restores the interrupt flag.
     */
    private void shutdownExecutor(ExecutorService service) {
        if (service == null || service.isShutdown()) return;
        service.shutdown();
        try {
            if (!service.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                service.shutdownNow();
            }
        } catch (InterruptedException ignored) {
            service.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
