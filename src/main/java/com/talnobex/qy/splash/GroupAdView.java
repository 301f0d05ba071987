/*
 * GroupAdView loads several splash ad sources in parallel and then acts, through the AdView
 * interface, as the one ad it picked. load() submits one AdLoadTask per AdRequest. Each task
 * builds a SplashAdController and drops its load result into the shared loadedAds or errors queue,
 * counting down the shared latch. Two racers then call dispatchResult: a pool task that waits on
 * the latch for up to timeoutMs, and a one-shot timer on the scheduler. The finished flag lets
 * only the first through; if any ad loaded, it hands message 101 to ResultHandler, which picks,
 * stores and optionally shows the ad on the main thread.
 */
package com.talnobex.qy.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.core.api.AdLoadEvent;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils2;

/**
 * Plays two roles: the outer caller sees an AdView whose calls go to currentAd, and each
 * AdLoadTask gets this object as its listener, so progress codes from every source pass through
 * onEvent below to the outer listener.
 */
public class GroupAdView implements AdView, AdEventListener {
    // 所有包装广告的配置列表
    public List<AdRequest> configs;
    // 加载超时时间（毫秒）
    public int timeoutMs;
    // 用以接受广告事件响应的结果监听回调
    public AdEventListener listener;
    // 广告加载时的载体容器
    public ViewGroup container;
    // 为 true 时从已加载广告中选取 eCPM 最高者，否则取最先加载完成者
    public boolean showOnLoad;
    // 为 true 时选出广告后立即展示
    public boolean preload;

    // 在主线程处理加载结果
    public ResultHandler handler;
    // 弱引用， 防止内存泄漏
    public WeakReference<Activity> activityRef;
    // 广告加载任务结果同步，多个广告加载任务同时进行，所有广告均回调后方可执行后续流程，超时不再等待
    public CountDownLatch loadLatch;
    // 线程池，多广告源并行加载
    public ExecutorService executor;
    // 用于处理广告超时回调，固定时间后若未有预期回调，则以目前已有的广告结果回调或无广告回调
    public ScheduledExecutorService scheduler;
    // 结果回调处理标志，val:{false: 未处理， true: 已处理}，用以保证一次广告请求后，有且仅有一个结果事件回调完成
    public AtomicBoolean finished;

    // 已加载完成、可展示的广告
    public ConcurrentLinkedQueue<SplashAdController> loadedAds;
    // 错误信息
    public ConcurrentLinkedQueue<AdError2> errors;
    // 选中的广告
    public SplashAdController currentAd;

    public GroupAdView(Activity activity, AdGroup configs, ViewGroup container,
                       View skipView, boolean isPreLoad, AdEventListener listener) {
        this.configs = configs.requests;
        this.timeoutMs = configs.timeout;
        this.listener = listener;
        this.container = container;
        this.showOnLoad = configs.showOnLoad;
        this.preload = isPreLoad;

        this.handler = new ResultHandler(this);
        this.activityRef = new WeakReference<>(activity);
        // One count per request. A source counts down only when it reports 101 or 102, or when its
        // task fails or finds no activity; a source that never reports either holds the waiter
        // until timeoutMs.
        this.loadLatch = new CountDownLatch(this.configs.size());
        this.loadedAds = new ConcurrentLinkedQueue<>();
        this.errors = new ConcurrentLinkedQueue<>();
        this.finished = new AtomicBoolean(false);
        this.loadedAds.clear();
        this.errors.clear();
        // The pool never has more threads than requests, capped at twice the core count: 3
        // requests on 4 cores gives min(3, 8) = 3 threads, and 12 requests on 4 cores gives 8.
        int threadCount = Math.min(this.configs.size(),
            Runtime.getRuntime().availableProcessors() << 1);
        this.executor = Executors.newFixedThreadPool(threadCount);
        // A single thread is enough, because this scheduler only runs the one timeout runnable
        // scheduled in load().
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    // Handler的静态内部类
    public static class ResultHandler extends Handler {
        // 持有弱引用GroupAdView,GC回收时会被回收掉.
        public WeakReference<GroupAdView> owner;

        public ResultHandler(GroupAdView groupAdView) {
            // 使用主线程的Looper，消息在主线程中处理
            super(Looper.getMainLooper());
            owner = new WeakReference<GroupAdView>(groupAdView);
        }

        /**
         * Runs on the main thread. Only what 101 is handled; pending 101 messages are removed
         * first so that repeated sends lead to a single selection.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner != null) {
                GroupAdView groupAdView = owner.get();
                // 101: 有已加载完成的广告
                if (groupAdView != null && msg.what == 101) {
                    Handler handler = groupAdView.handler;
                    if (handler != null) {
                        handler.removeMessages(101);
                    }
                    // An empty queue or no ad with eCPM of at least 0 gives null, which is
                    // reported as a 102 failure instead of a success.
                    SplashAdController bestAd = groupAdView.pickAd(groupAdView.loadedAds,
                        groupAdView.showOnLoad);
                    if (bestAd != null) {
                        groupAdView.currentAd = bestAd;
                        if (groupAdView.listener != null) {
                            AppUtils2.sendResult(101, groupAdView.listener);
                        }
                        if (groupAdView.preload) {
                            groupAdView.show();
                        }
                    } else if (groupAdView.listener != null) {
                        // 无广告回调
                        groupAdView.listener.onEvent(new AdEventFactory.Builder
                            (102).with(new AdError2(50004, "广告返回为空！"))
                            .build());
                    }
                }
            }
        }
    }

    /**
     * 查找可展示最优广告
     *
     */
    private SplashAdController pickAd(ConcurrentLinkedQueue<SplashAdController> avaAds,
                                      boolean showOnLoad) {
        SplashAdController bestAd = null;
        if (avaAds.isEmpty()) {
            return null;
        }
        // In arrival order mode the head of the queue is taken and removed, that is the first
        // source whose load succeeded; in eCPM mode the chosen ad stays in the queue, which is why
        // destroy() removes currentAd before destroying the rest.
        if (!showOnLoad) {
            return avaAds.poll();
        }
        // 否则取ecpm最优广告展示
        long ecpm = -1;
        // Starting at -1 lets an ad with eCPM 0 win, and the strict comparison keeps the earlier
        // ad on ties: for eCPMs 30, 50, 50 the second ad is picked.
        long tmp;
        for (SplashAdController iAd : avaAds) {
            tmp = iAd.getECPM();
            if (tmp > ecpm) {
                ecpm = tmp;
                bestAd = iAd;
            }
        }
        return bestAd;
    }

    /**
     * 广告加载任务，每个广告源对应一个任务
     */
    public static class AdLoadTask implements Runnable {
        /**
         * All of these except config are the group's own objects, passed in by load(), so every
         * task writes into the same queues and counts down the same latch.
         */
        public final WeakReference<Activity> activityRef;
        public final AdRequest config;
        public ViewGroup container;
        public final CountDownLatch latch;
        public final ConcurrentLinkedQueue<SplashAdController> loadedAds;
        public final ConcurrentLinkedQueue<AdError2> errors;

        /**
         * Assigned from the constructor result before load() is called; the success branch offers
         * this field, not a value taken from the response.
         */
        public SplashAdController ad;
        public final AdEventListener listener;

        public AdLoadTask(WeakReference<Activity> activityRef,
                          AdRequest config, ViewGroup container,
                          CountDownLatch latch,
                          ConcurrentLinkedQueue<SplashAdController> loadedAds,
                          ConcurrentLinkedQueue<AdError2> errors, AdEventListener listener) {
            this.activityRef = activityRef;
            this.config = config;
            this.latch = latch;
            this.loadedAds = loadedAds;
            this.errors = errors;
            this.listener = listener;
            this.container = container;
        }

        @Override
        public void run() {
            // A missing activity is still recorded as an error and counts down the latch, so the
            // waiter is not kept until timeout by a source that never started.
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    // Each source is built with no skip view and preload false; showing is left to
                    // the group after selection.
                    ad = new SplashAdController(activity, this.config, this.container, null, false,
                        new AdEventListener() {
                            @Override
                            public void onEvent(AdResponse response) {
                                if (response != null) {
                                    switch (response.getCode()) {
                                        // 加载成功
                                        case 101:
                                            // The ad is queued before the count drops, so when the
                                            // latch reaches zero the waiter already sees every
                                            // successful ad in loadedAds.
                                            AdLoadTask.this.loadedAds.offer(ad);
                                            AdLoadTask.this.latch.countDown();
                                            break;

                                        // 加载失败
                                        case 102:
                                            AdLoadTask.this.errors.offer(response.getError());
                                            AdLoadTask.this.latch.countDown();
                                            break;

                                        // Progress codes 103, 104, 105 and 114 are passed on with
                                        // AppUtils2.sendResult to the task's listener, which is
                                        // the GroupAdView, and they do not touch the latch.
                                        case 103:
                                            if (AdLoadTask.this.listener != null) {
                                                AppUtils2.sendResult(
                                                    103,
                                                    AdLoadTask.this.listener
                                                );
                                            }
                                            break;

                                        case 104:
                                            if (AdLoadTask.this.listener != null) {
                                                AppUtils2.sendResult(
                                                    104,
                                                    AdLoadTask.this.listener
                                                );
                                            }
                                            break;

                                        case 105:
                                            if (AdLoadTask.this.listener != null) {
                                                AppUtils2.sendResult(
                                                    105,
                                                    AdLoadTask.this.listener
                                                );
                                            }
                                            break;

                                        case 114:

                                            if (AdLoadTask.this.listener != null) {
                                                AppUtils2.sendResult(
                                                    114,
                                                    AdLoadTask.this.listener
                                                );
                                            }
                                            break;

                                        // Code 112 carries response data, so a new event with the
                                        // same code and that data is built instead of going
                                        // through sendResult.
                                        case 112:
                                            if (AdLoadTask.this.listener != null) {
                                                AdLoadTask.this.listener.onEvent(new AdEventFactory.Builder
                                                    (112)
                                                    .with(response.getData())
                                                    .build());
                                            }
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void setListener(AdEventListener listener) {}
                        });
                    // The outcome of this load reaches the anonymous listener above; run() itself
                    // records nothing when load() returns normally.
                    this.ad.load();
                } catch (Exception e) {
                    // 加载异常
                    errors.offer(new AdError2(20005,
                        "请求异常："));
                    // Counting down on an exception keeps a failing source from holding the waiter
                    // until timeoutMs.
                    latch.countDown();
                }
            } else {
                // 加载被动取消
                errors.offer(new AdError2(20005,
                    "加载错误: 请求取消"));
                latch.countDown();
            }
        }
    }

    /**
     * Events sent before an ad has been selected are dropped.
     */
    @Override
    public void forwardEvent(AdLoadEvent event) {
        if (this.currentAd != null) {
            this.currentAd.forwardEvent(event);
        }
    }

    @Override
    public void render() {
        // 无需实现
    }

    /**
     * The order matters: the pending 101 is removed so the handler cannot pick an ad after
     * destroy, currentAd is taken out of the queue so destroyAll does not destroy it a second
     * time, and activityRef is set to null, which dispatchResult reads as the sign to report
     * nothing.
     */
    @Override
    public void destroy() {
        if (this.currentAd != null) {
            this.currentAd.destroy();
        }
        if (this.handler != null) {
            this.handler.removeMessages(101);
        }
        if (this.loadedAds != null) {
            this.loadedAds.remove(this.currentAd);
            destroyAll(this.loadedAds);
            this.loadedAds.clear();
        }
        if (this.errors != null) {
            this.errors.clear();
        }
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public int getECPM() {
        // Gives 0 while no ad has been selected.
        return this.currentAd != null ? this.currentAd.getECPM() : 0;
    }

    @Override
    public boolean isReady() {
        return this.currentAd != null && this.currentAd.isReady();
    }

    @Override
    public void setSize(int width, int height) {
        // 无需实现
    }

    @Override
    public void setSizeWithStyle(int width, int height, String styleString) {
        // 无需实现
    }

    @Override
    public void show() {
        if (this.currentAd != null) {
            this.currentAd.show();
        }
    }

    @Override
    public void load() {
        // With no requests nothing is submitted or scheduled, so the listener gets no callback at
        // all.
        if (this.configs == null || this.configs.isEmpty()) {
            return;
        }

        for (AdRequest config : this.configs) {
            this.executor.submit(
                new AdLoadTask(this.activityRef, config, this.container,
                    this.loadLatch, this.loadedAds, this.errors, this));
        }

        // The timer path passes isTimeout true, which decides the error reported when no ad
        // loaded.
        Runnable loadTimerOutRunnable = new Runnable() {
            @Override
            public void run() {
                GroupAdView.this.dispatchResult(GroupAdView.this.activityRef,
                    GroupAdView.this.showOnLoad, GroupAdView.this.loadedAds,
                    GroupAdView.this.errors, GroupAdView.this.listener,
                    GroupAdView.this.finished, GroupAdView.this.executor,
                    GroupAdView.this.scheduler, true);
            }
        };
        // Both racers measure timeoutMs from about the same moment, just after all load tasks were
        // submitted.
        this.scheduler.schedule(
            loadTimerOutRunnable, this.timeoutMs, TimeUnit.MILLISECONDS);

        // 等待所有广告加载完成回调
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // The boolean from await is ignored, so this path passes isTimeout false even when
                // the wait ran out; if the timer got there first, its call already reported the
                // timeout. An interrupt restores the flag and still dispatches whatever has
                // loaded.
                try {
                    GroupAdView.this.loadLatch.await(
                        GroupAdView.this.timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                GroupAdView.this.dispatchResult(GroupAdView.this.activityRef,
                    GroupAdView.this.showOnLoad, GroupAdView.this.loadedAds,
                    GroupAdView.this.errors, GroupAdView.this.listener,
                    GroupAdView.this.finished, GroupAdView.this.executor,
                    GroupAdView.this.scheduler, false);
            }
        });
    }

    @Override
    public void reload() {
        this.load();
    }

    @Override
    public void setBidECPM(int bidECPM) {
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (this.currentAd != null) {
            this.currentAd.setDownloadConfirmListener(listener);
        }
    }

    /**
     * 广告处理结果
     */
    private void dispatchResult(WeakReference<Activity> activityRef,
                                boolean showOnLoad,
                                ConcurrentLinkedQueue<SplashAdController> loadedAds,
                                ConcurrentLinkedQueue<AdError2> errors,
                                AdEventListener listener,
                                AtomicBoolean finished,
                                ExecutorService executor,
                                ScheduledExecutorService scheduler,
                                boolean isTimeout) {
        // Only the first caller gets through. For example, with a 3000 ms timeout and all sources
        // reporting within 800 ms, the latch waiter wins and the timer's later call does nothing.
        if (finished.compareAndSet(false, true)) {
            // Each executor gets an orderly shutdown, then shutdownNow if it has not ended within
            // 100 ms, so unfinished work of the other racer is dropped.
            shutdownExecutor(executor);
            shutdownExecutor(scheduler);

            // destroy() cleared activityRef: the ads that did load are destroyed and nothing is
            // reported, as no callback may reach the listener after destroy.
            if (activityRef == null) {
                destroyAll(loadedAds);
                return;
            }
            Activity activity;
            // A finished or collected activity turns the result into a cancel failure; loaded ads
            // are destroyed because nothing can show them.
            if ((activity = activityRef.get()) == null || activity.isFinishing()) {
                // 取消加载
                if (listener != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(new AdEventFactory.Builder(102)
                                .with(new AdError2(20005,
                                    "加载错误: 加载取消"))
                                .build());
                        }
                    });
                }
                destroyAll(loadedAds);
                return;
            }

            // Selection, showing and failures are handed to the main thread through the handler.
            // The result listener is notified from there, not from this worker thread.
            if (!loadedAds.isEmpty()) {
                // 有已加载广告，交由主线程选取
                this.handler.sendEmptyMessage(101);
                return;
            }
            // 无可用广告，回调失败
            final AdError2 error = isTimeout ? new AdError2(30002,
                "请求超时!加载广告超时") :
                errors.isEmpty() ? new AdError2(50004,
                    "广告加载失败") :
                    errors.poll();
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(new AdEventFactory.Builder(102)
                            .with(error)
                            .build());
                    }
                });
            }
        }
    }

    /**
     * Each destroy failure is swallowed so one broken ad does not stop the others; the queue
     * itself is left unchanged.
     */
    private void destroyAll(ConcurrentLinkedQueue<SplashAdController> loadedAds) {
        for (SplashAdController ad : loadedAds) {
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void shutdownExecutor(ExecutorService executorService) {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            try {
                // Gives running tasks 100 ms to end before they are interrupted with shutdownNow.
                if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                // When the wait is interrupted, shutdownNow is forced and the thread's interrupt
                // flag is set again for callers further up.
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
    }

    @Override
    public void onEvent(AdResponse response) {
        if (response != null) {
            switch (response.getCode()) {
                case 103:
                    if (this.listener != null) {
                        AppUtils2.sendResult(103, this.listener);
                    }
                    break;
                case 104:
                    if (this.listener != null) {
                        AppUtils2.sendResult(104, this.listener);
                    }
                    break;
                case 105:
                    if (this.listener != null) {
                        AppUtils2.sendResult(105, this.listener);
                    }
                    break;
                case 112:
                    if (this.listener != null) {
                        this.listener.onEvent(new AdEventFactory
                            .Builder(112)
                            .with(response.getData())
                            .build()
                        );
                    }
                    break;
                case 114:
                    if (this.listener != null) {
                        AppUtils2.sendResult(114, this.listener);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
