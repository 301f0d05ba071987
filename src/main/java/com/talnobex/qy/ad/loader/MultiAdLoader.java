/*
 * Several loaders write into shared concurrent queues through onEvent: filled ad lists go to
 * adResults, failures go to errorResults, and each answering source counts down loadLatch, which
 * starts at the number of requests. startLoad races two finishers, a scheduled timeout and a pool
 * task waiting on the latch, and the loading flag lets only the first of them decide the outcome.
 * A success is handed to TimeoutHandler as message 101, so the ads are chosen on the main thread
 * by selectBestAds; failures are posted to the main thread directly. destroy releases queued ads
 * and destroys every created loader, and the failure and cancel paths of finishLoad destroy the
 * loaders too.
 */
package com.talnobex.qy.ad.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.core.api.AdCandidate;
import com.talnobex.qy.core.api.AdProvider;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one SingleAdLoader per AdRequest in parallel, gathers their results through onEvent, and
 * reports to listener once, posted via the main thread. That report is either 101 with the
 * chosen ads or 102 with an error.
 */
public class MultiAdLoader implements AdProvider, AdEventListener {

    /**
     * Limit in milliseconds for both the scheduled timeout and the latch wait in startLoad.
     */
    public int timeoutMs;
    public TimeoutHandler mainHandler;
    public List<AdRequest> adSources;

    /**
     * Shared with every LoadTask; when the activity has been collected, a task reports 20005
     * instead of creating a loader.
     */
    public WeakReference<Activity> activityRef;  // 避免内存泄漏
    /**
     * Starts at adSources.size(); onEvent and LoadTask's failure paths count down once per source,
     * so the waiting task returns early only after every source has answered.
     */
    public CountDownLatch loadLatch;
    /**
     * Each element is one source's copy of its filled ads, in the order the sources reported;
     * selectBestAds relies on that order when allowPartial is false.
     */
    public ConcurrentLinkedQueue<List<AdCandidate>> adResults;
    public ConcurrentLinkedQueue<AdError> errorResults;
    /**
     * Filled by LoadTask before each loader starts, so destroyLoaders can reach loaders that are
     * still running or that failed to start.
     */
    public ConcurrentLinkedQueue<SingleAdLoader> loaders;

    public AdEventListener listener;
    /**
     * Set once the outcome is decided, either by finishLoad's compareAndSet or by destroy; after
     * that any other finishLoad call returns at once.
     */
    public AtomicBoolean loading;
    /**
     * Chooses how selectBestAds merges results: false keeps only the first returned list, true
     * keeps the highest-priced ads from all lists.
     */
    public boolean allowPartial;


    // 线程池管理加载任务
    public ExecutorService loadExecutor;
    //超时定时器
    public ScheduledExecutorService timeoutScheduler;

    /**
     * Reads the timeout, the partial flag and the sources from adGroup, and sizes the latch and
     * the pool from the source count. The new queues are already empty, so the clear calls change
     * nothing on a fresh instance.
     */
    public MultiAdLoader(Activity activity, AdGroup adGroup, AdEventListener listener) {
        this.adSources = adGroup.adSources;
        this.listener = listener;
        this.timeoutMs = adGroup.timeoutMs;
        this.allowPartial = adGroup.allowPartial;
        mainHandler = new TimeoutHandler(this);
        activityRef = new WeakReference<>(activity);

        loadLatch = new CountDownLatch(adSources.size());
        adResults = new ConcurrentLinkedQueue<>();
        errorResults = new ConcurrentLinkedQueue<>();
        loaders = new ConcurrentLinkedQueue<>();
        loading = new AtomicBoolean(false);

        errorResults.clear();
        loaders.clear();
        adResults.clear();
        // 根据任务数量和系统核心数动态调整线程池大小
        int threadCount = Math.max(1, Math.min(adSources.size(), Runtime.getRuntime().availableProcessors() * 2));
        loadExecutor = Executors.newFixedThreadPool(threadCount);

        // Single thread whose only job is to fire the timeout finisher.
        timeoutScheduler = Executors.newSingleThreadScheduledExecutor();

    }

    @Override
    public void start() {
        startLoad();
    }

    /**
     * 启动多广告源加载
     */
    public void startLoad() {
        // With no sources, neither the timeout nor the waiting task is scheduled, so the listener
        // gets no event.
        if (adSources == null || adSources.isEmpty()) return;

        for (AdRequest adSource : adSources) {
                // The task gets this instance as its listener, so the created SingleAdLoader's
                // results come back through onEvent.
                loadExecutor.submit(new LoadTask(activityRef, adSource, loadLatch, adResults, errorResults, loaders, this));
        }

        // 超时处理
        timeoutScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                finishLoad(activityRef, allowPartial,adResults,errorResults,loaders,listener,loading,loadExecutor,timeoutScheduler,true);
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);

        // 用单独的线程等待 latch，不阻塞主线程
        loadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns when all sources have counted down or after timeoutMs. In the second
                    // case it still passes false below, so the reported error code depends on
                    // which finisher wins the compareAndSet.
                    loadLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                finishLoad(activityRef, allowPartial,adResults,errorResults,loaders,listener,loading,loadExecutor,timeoutScheduler,false);
            }
        });
    }

    /**
     * The arguments are the instance's own fields. Decides the single outcome: cancelled when the
     * activity is gone, success when any ads were queued, otherwise one error.
     */
    private void finishLoad(WeakReference<Activity> activityRef, boolean allowPartial,
                                   ConcurrentLinkedQueue<List<AdCandidate>> adResults,
                                   ConcurrentLinkedQueue<AdError> errorResults,
                                   ConcurrentLinkedQueue<SingleAdLoader> loaders,
                                   AdEventListener listener,
                                   AtomicBoolean loading,
                                   ExecutorService loadExecutor,
                                   ScheduledExecutorService timeoutScheduler, boolean isTimeOut) {

        // Only the first caller, either the timeout or the latch waiter, gets past this; a later
        // caller, or any call after destroy, returns here.
        if (!loading.compareAndSet(false, true)) return;

        // This may run on a thread of loadExecutor itself, so the pools are only shut down,
        // without waiting for or interrupting the calling thread.
        loadExecutor.shutdown();
        timeoutScheduler.shutdown();

        // A collected activity means the load was cancelled: report 20005 and release everything,
        // even ads that have already arrived.
        Activity activity = activityRef.get();
        if (activity == null) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(
                                new AdEvent(102)
                                        .setError(new AdError(20005, "加载错误: 加载取消"))
                                        .build()
                        );
                    }
                });
            }
            destroyLoaders(loaders);
            releaseAds(adResults);
            return;
        }

        // Ads are not chosen here; the main-thread handler picks them from adResults when message
        // 101 runs, and sources that answer in between still add to the queue.
        if (!adResults.isEmpty()) {
            mainHandler.sendEmptyMessage(101);
            return;
        }

         // A timeout takes precedence over queued errors; with no error queued the generic 50004
         // is used, otherwise the earliest reported error.
         AdError e;
        if (isTimeOut) {
            e = new AdError(30002, "请求超时!加载广告超时");
        } else if (errorResults.isEmpty()) {
            e = new AdError(50004, "广告加载失败");
        } else {
            e = errorResults.poll();
        }

        if (listener != null) {
            final AdError result = e;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(
                            new AdEvent(102)
                                    .setError(result)
                                    .build()
                    );
                }
            });
        }
        destroyLoaders(loaders);
    }


    /**
     * Entry point used by TimeoutHandler; it delegates without change.
     */
    public static List<AdCandidate> chooseAds(ConcurrentLinkedQueue<List<AdCandidate>> adResults, boolean allowPartial) {
        return selectBestAds(adResults, allowPartial);
    }

    /**
     * Consumes adResults: every ad that is not returned is released, and the queue ends empty.
     */
    public static List<AdCandidate> selectBestAds(ConcurrentLinkedQueue<List<AdCandidate>> adResults, boolean allowPartial) {
        if (adResults.isEmpty()) return Collections.emptyList();
        if (!allowPartial) {
            // 只取最先返回的一组广告
            List<AdCandidate> first = adResults.poll();
            releaseAds(adResults);
            return first;
        }

        List<AdCandidate> allAds = new ArrayList<>();
        for (List<AdCandidate> list : adResults) {
            if (list != null && !list.isEmpty()) {
                allAds.addAll(list);
            }
        }
        if (allAds.isEmpty()) return Collections.emptyList();

        // Example: prices 30, 50 and 50 give maxPrice 50, so both ads at 50 are returned and the
        // ad at 30 is released.
        long maxPrice = -1;
        for (AdCandidate ml : allAds) {
            long price = ml.getECPM();
            if (price > maxPrice) maxPrice = price;
        }

        List<AdCandidate> best = new ArrayList<>();
        for (AdCandidate a : allAds) {
            if (a.getECPM() == maxPrice) {
                best.add(a);
            } else {
                try {
                    a.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // No release is needed here, because every ad was either kept in best or released above.
        adResults.clear();

        return best;
    }

    @Override
    public void onEvent(AdResponse ad2) {
        if (ad2 == null) return;

        switch (ad2.getType()) {
            case 101:
                List<AdCandidate> ads = ad2.getAds();
                if (ads != null && !ads.isEmpty()) {
                    // Stored as a copy, so later changes to the response's list do not reach the
                    // queue.
                    adResults.offer(new ArrayList<>(ads));
                } else {
                    // A 101 without ads still counts as this source's answer, recorded as an
                    // error.
                    errorResults.offer(ad2.getError() == null ? new AdError(50004, "加载错误: 广告返回为空！") : ad2.getError());
                }
                loadLatch.countDown();
                break;
            case 102:
                errorResults.offer(ad2.getError() == null ? new AdError(50004, "加载错误: 无广告返回！") : ad2.getError());
                loadLatch.countDown();
                break;
        }
    }

    @Override
    public void setCallback(AdEventListener adEventListener) {

    }

    /**
     * Marks the load finished first, so a pending finisher stops at its compareAndSet, then drops
     * queued messages and runnables on the handler, including a pending 101.
     */
    @Override
    public void destroy() {
        loading.set(true);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // shutdownNow interrupts the latch waiter, which then calls finishLoad and returns at the
        // flag.
        loadExecutor.shutdownNow();
        timeoutScheduler.shutdownNow();
        destroyLoaders(loaders);
        releaseAds(adResults);
    }

    /**
     * Releases each non-null ad in every queued list, logging a failure of a single ad and going
     * on, then empties the queue.
     */
    public static void releaseAds(ConcurrentLinkedQueue<List<AdCandidate>> adResults) {
        if (adResults == null || adResults.isEmpty()) return;

        for (List<AdCandidate> ads : adResults) {
            if (ads == null) continue;

            for (AdCandidate ad : ads) {
                if (ad !=null) {
                    try {
                        ad.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        adResults.clear();
    }

    /**
     * 销毁所有加载器并清空队列
     */
    public static void destroyLoaders(ConcurrentLinkedQueue<SingleAdLoader> loaders) {
        if (loaders == null || loaders.isEmpty()) return;

        Iterator<SingleAdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            SingleAdLoader loader = iterator.next();
            if (loader != null) {
                // A loader whose destroy throws is logged and skipped, so the remaining loaders
                // are still destroyed.
                try {
                    loader.destroy();
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        }

        loaders.clear();
    }

    private void shutdownExecutor(ExecutorService loadExecutor) {
        if (loadExecutor == null || loadExecutor.isShutdown()) return;
        loadExecutor.shutdown();

        try {
            if (!loadExecutor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                loadExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            loadExecutor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Bound to the main looper and holding its owner weakly, so pending messages do nothing once
     * the MultiAdLoader has been collected.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<MultiAdLoader> ownerRef;

        public TimeoutHandler(MultiAdLoader owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ownerRef==null) return;
            MultiAdLoader loader = ownerRef.get();
            if (loader == null) return;

            switch (msg.what) {
                case 101:
                    if (loader.mainHandler != null) {
                        // Drops any other queued 101, so the ads are chosen and reported only
                        // once.
                        loader.mainHandler.removeMessages(101);
                    }
                    List<AdCandidate> list =
                            MultiAdLoader.chooseAds(loader.adResults, loader.allowPartial);

                    // An empty choice is reported as error 50004 instead of as an empty success.
                    if (list == null || list.isEmpty()) {
                        if (loader.listener == null) return;
                        loader.listener.onEvent(
                                new AdEvent(102)
                                        .setError(new AdError(50004, "加载错误: 广告返回为空！"))
                                        .build()
                        );
                    } else {
                        if (loader.listener == null) return;
                        loader.listener.onEvent(
                                new AdEvent(101)
                                        .setAds(list)
                                        .build()
                        );
                    }
                    break;
            }

        }
    }


    /**
     * Creates and starts one SingleAdLoader for its request on a pool thread, with the
     * MultiAdLoader as the loader's listener.
     */
    public static class LoadTask implements Runnable {
        public final WeakReference<Activity> activityRef;
        public final AdRequest adSource;
        public final CountDownLatch latch;
        public final ConcurrentLinkedQueue<AdError> errorQueue;
        public final ConcurrentLinkedQueue<SingleAdLoader> loaderQueue;
        public SingleAdLoader loader;
        public AdEventListener listener;

        // 我们直接把 AdEventListener 注入到 task 中
        public LoadTask(WeakReference<Activity> activityRef, AdRequest adSource,
                        CountDownLatch latch,
                        ConcurrentLinkedQueue<List<AdCandidate>> adQueue,
                        ConcurrentLinkedQueue<AdError> errorQueue,
                        ConcurrentLinkedQueue<SingleAdLoader> loaderQueue,
                        AdEventListener listener) {

            this.activityRef = activityRef;
            this.adSource = adSource;
            this.latch = latch;
            this.errorQueue = errorQueue;
            this.loaderQueue = loaderQueue;
            this.listener = listener;
        }

        @Override
        public void run() {

            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    loader = new SingleAdLoader(activity, adSource, listener);
                    // Queued before start, so destroyLoaders can reach it even when start throws.
                    loaderQueue.offer(loader);
                    loader.start();
                } catch (Exception e) {
                    // Failures here never reach onEvent, so the task counts down the latch itself
                    // to keep the count equal to the number of sources.
                    errorQueue.offer(new AdError(20005, "请求异常：" + e.getMessage()));
                    latch.countDown();
                }
            } else {
                errorQueue.offer(new AdError(20005, "加载错误: 请求取消"));
                latch.countDown();
            }

        }
    }


}
