/*
 * Loads several reward-video ad requests in parallel, waits until all have answered or a timeout
 * passes, then keeps one ad and passes show, resume, close and eCPM calls to it. load() submits
 * one AdLoadTask per request to a worker pool. Each task builds a RewardVideoController, and that
 * controller's listener fills the shared loadedAds or errors queue and counts the shared latch
 * down. A waiter task and a scheduled timer both call finishLoad, and the started flag lets only
 * the first of them act. finishLoad reports an error at once or sends message 101 to the
 * main-thread ResultHandler, which picks the ad, stores it in currentAd and reports 101. setParams
 * and the root listener must be set before load(), because tasks capture config when submitted and
 * finishLoad reads rootListener when it runs.
 */
package com.talnobex.qy.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.settings.VideoPlaySettings;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdParams;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEvent;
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
 * 广告加载控制类
 */
public class AdLoader implements AdController, AdEventListener {
    /**
     * 广告组配置
     */
    public List<AdRequest> sources;
    /**
     * 聚合请求超时时长
     */
    public int timeoutMs;
    /**
     * 是否按eCPM选择广告
     */
    public boolean sortByEcpm;
    /**
     * 对外回调
     */
    public AdEventListener rootListener;

    /**
     * 主线程Handler
     */
    public ResultHandler mainHandler;

    /**
     * 弱引用Activity
     */
    public WeakReference<Activity> activityRef;

    /**
     * 保存所有的广告
     */
    public ConcurrentLinkedQueue<RewardVideoController> loadedAds;
    /**
     * 保存所有的错误异常
     */
    public ConcurrentLinkedQueue<AdError2> errors;
    /**
     * 控制只能触发一次结果
     */
    public AtomicBoolean started;

    /**
     * 加载线程池
     */
    public ExecutorService workers;

    /**
     * 超时定时器
     */
    public ScheduledExecutorService scheduler;

    /**
     * 加载参数
     */
    public AdParams config;
    /**
     * 选中展示的广告
     */
    public RewardVideoController currentAd;
    /**
     * 线程计数
     */
    public CountDownLatch latch;

    /**
     * 主线程 {@link Handler}
     */
    public static class ResultHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the loader alive; once the loader is
         * collected, handleMessage ignores the message.
         */
        public WeakReference<AdLoader> ownerRef;

        public ResultHandler(AdLoader owner) {
            // Bound to the main looper, so ad selection and the 101 callback run on the UI thread
            // whichever worker or timer thread finished the load.
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef == null) {
                return;
            }
            AdLoader owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case 101: {
                    if (null != owner.mainHandler) {
                        // Drops any other 101 still queued, so selection and the success report
                        // happen once for this message.
                        owner.mainHandler.removeMessages(101);
                    }
                    // With sortByEcpm false the chosen ad is removed from loadedAds; with true it
                    // stays in the queue, which destroy() allows for.
                    RewardVideoController ad = owner.selectAd(owner.loadedAds, owner.sortByEcpm);
                    if (ad != null) {
                        //保存展示的广告
                        owner.currentAd = ad;
                        if (owner.rootListener != null) {
                            AppUtils2.sendResult(101, owner.rootListener);
                        }
                    } else {
                        // selectAd found nothing, so the listener gets a 102 with code 50004
                        // instead of no answer.
                        if (owner.rootListener != null) {
                            owner.rootListener.onEvent(new AdEvent.ListenerBuilder(102)
                                    .setError(new AdError2(50004, "广告返回为空！")).build());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public AdLoader(Activity context, AdGroup group) {
        this.sources = group.requests;
        this.timeoutMs = group.timeout;
        this.sortByEcpm = group.sortByEcpm;
        this.mainHandler = new ResultHandler(this);
        this.activityRef = new WeakReference<>(context);
        // One count per request, and each task path counts down on success, failure, exception or
        // a missing activity.
        this.latch = new CountDownLatch(sources.size());
        this.loadedAds = new ConcurrentLinkedQueue<>();
        this.errors = new ConcurrentLinkedQueue<>();
        this.started = new AtomicBoolean(false);
        this.loadedAds.clear();
        this.errors.clear();
        //动态调整线程池大小，至少一个线程
        this.workers = Executors.newFixedThreadPool(Math.max(1, Math.min(sources.size(),
                Runtime.getRuntime().availableProcessors() << 1)));
        // The worker pool above is sized min(requests, 2 × cores), at least 1: 3 requests on 4
        // cores gives 3 threads, 20 requests gives 8. A separate single scheduler thread runs only
        // the timeout.
        this.scheduler = Executors.newSingleThreadScheduledExecutor(); // 用于处理超时
    }

    /**
     * Tasks capture config and the latch when submitted, so setParams must come first; the timer
     * and the waiter then race into finishLoad.
     */
    public void load() {
        // With no requests, no timer starts and the listener never receives a result.
        if (sources == null || sources.isEmpty()) {
            return;
        }
        // 提交广告加载任务
        for (AdRequest slot : sources) {
            // 使用线程池处理广告加载
            workers.submit(new AdLoadTask(
                    activityRef, slot, config, latch, loadedAds, errors, this));
        }
        // 启动超时调度器，总体timeoutMs毫秒后触发超时
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the fields when it fires, not when scheduled, so a destroy()
                // in between hands finishLoad a null activityRef.
                finishLoad(activityRef, sortByEcpm, loadedAds,
                        errors, rootListener, started, workers, scheduler, true);
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);

        //等待所有任务完成或超时后处理结果
        workers.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The waiter shares the fixed pool, so it starts only when a worker thread is
                    // free. The boolean from await is not used, so this path always reports with
                    // isTimeout false.
                    latch.await(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; finishLoad still runs so a result is delivered.
                    Thread.currentThread().interrupt();
                }
                // If the timer already won, the compareAndSet in finishLoad makes this call a
                // no-op.
                finishLoad(activityRef, sortByEcpm, loadedAds,
                        errors, rootListener, started, workers, scheduler, false);
            }
        });
    }

    @Override
    public void destroy() {
        if (mainHandler != null) {
            // Removes the pending 101 message and any runnables posted by finishLoad, so the
            // listener hears nothing after destroy even if a result was already queued.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (currentAd != null) {
            // The selected ad is destroyed here; other loaded ads still in the queue are
            // destroyed below before the queue is cleared.
            currentAd.destroy();
        }
        if (loadedAds != null) {
            // In eCPM mode currentAd is still in the queue, so removing it keeps destroyAds from
            // destroying it a second time. In first-come mode selectAd already polled it out.
            loadedAds.remove(currentAd);
            destroyAds(loadedAds);
            loadedAds.clear();
        }
        if (errors != null) {
            errors.clear();
        }
        if (activityRef != null) {
            // Nulling the field is the signal finishLoad checks to release loaded ads without
            // reporting.
            activityRef.clear();
            activityRef = null;
        }
    }


    @Override
    public void setRootEventListener(AdEventListener listener) {
        this.rootListener = listener;
    }

    @Override
    public void setSubEventListener(AdEventListener listener) {
        if (rootListener != null) {
            // The sub-listener is not kept here; it is handed to the root listener, and is dropped
            // if no root listener is set yet.
            rootListener.setEventListener(listener);
        }
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void show(Activity activity) {
        // Before the main handler has chosen an ad (before the 101 callback), show, resume and
        // close do nothing.
        if (currentAd != null) {
            currentAd.show(activity);
        }
    }

    @Override
    public void resume() {
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    @Override
    public void close() {
        if (currentAd != null) {
            currentAd.close();
        }
    }


    @Override
    public void loadAd() {
        load();
    }

    @Override
    public int getECPM() {
        if (currentAd != null) {
            // Returns the chosen ad's eCPM, and 0 when no ad has been chosen.
            return currentAd.getECPM();
        }
        return 0;
    }

    @Override
    public void setBidECPM(int ecpm) {

    }

    @Override
    public void setBidFloor(int floor) {

    }

    private void destroyAds(ConcurrentLinkedQueue<RewardVideoController> loadedAds) {
        for (RewardVideoController ad : loadedAds) {
            if (ad != null) {
                try {
                    // Each ad is destroyed inside its own try, so one failing destroy does not
                    // stop the rest.
                    ad.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 统一处理广告加载结果
     */
    private void finishLoad(WeakReference<Activity> activityRef, boolean sortByECPM,
                            ConcurrentLinkedQueue<RewardVideoController> loadedAds,
                            ConcurrentLinkedQueue<AdError2> errors,
                            AdEventListener rootListener,
                            AtomicBoolean started, ExecutorService workers,
                            ScheduledExecutorService scheduler, boolean isTimeout) {
        // 确保只处理一次结果
        if (!started.compareAndSet(false, true)) {
            // The loser of the timer/waiter race returns here. started is never reset and both
            // executors are shut down below, so an instance reports at most one load result.
            return;
        }
        // 中断未完成的任务
        shutdownExecutor(workers);
        // Each executor gets 100 ms to end after shutdown before shutdownNow. A task whose ad
        // answers later still adds to loadedAds or errors, and its countDown reaches a latch
        // nobody awaits.
        shutdownExecutor(scheduler);

        // 检查Activity状态
        // destroy() cleared activityRef: the ads that did load are released and nothing is
        // reported, as no callback may reach the listener after destroy.
        if (activityRef == null) {
            destroyAds(loadedAds);
            return;
        }
        Activity activity = activityRef.get();
        // The activity is gone or finishing: a cancel error 20005 is posted to the main thread,
        // and the loaded ads are destroyed because nothing can show them.
        if (null == activity || activity.isFinishing()) {
            if (rootListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rootListener.onEvent(new AdEvent.ListenerBuilder(102)
                                .setError(new AdError2(20005, "加载错误: 加载取消")).build());
                    }
                });
            }
            // 销毁所有广告
            destroyAds(loadedAds);
            return;
        }

        // 处理成功情况
        if (!loadedAds.isEmpty()) {
            // Selection is deferred to the main thread; currentAd is only set when ResultHandler
            // handles this message.
            mainHandler.sendEmptyMessage(101);
        } else {
            AdError2 error = null;
            if (isTimeout) {
                // Only the scheduled timer reaches this branch, so the timeout error is reported
                // only when the timer wins the race.
                error = new AdError2(30002, "请求超时!加载广告超时");
            } else {
                // The first recorded error is reported and the rest are dropped. For example, two
                // failed requests leave two errors and poll returns the earlier one. 50004 covers
                // no errors at all, e.g. when the waiter's own wait ran out before any answer.
                error = errors.isEmpty()
                        ? new AdError2(50004, "广告加载失败")
                        : errors.poll();
            }
            if (rootListener != null) {
                // A final copy is needed so the posted runnable can capture the chosen error.
                final AdError2 result = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rootListener.onEvent(new AdEvent.ListenerBuilder(102)
                                .setError(result).build());
                    }
                });
            }
        }
    }

    //选择展示哪个广告，返回null意味着没有成功的广告
    private RewardVideoController selectAd(ConcurrentLinkedQueue<RewardVideoController> loadedAds,
                                           boolean sortByEcpm) {
        if (loadedAds.isEmpty()) {
            return null;
        }

        // 不按eCPM排序，取第一个
        if (!sortByEcpm) {
            // Takes the head of the queue, i.e. the first ad to report 101, and removes it.
            return loadedAds.poll();
        }

        // 按eCPM排序，选择最高的
        RewardVideoController bestAd = null;
        // Any ad with eCPM 0 or more beats -1, and the strict > keeps the earliest on ties. For
        // eCPMs 30, 50, 50 the first 50 wins. The winner is not removed from the queue.
        long highestEcpm = -1;

        for (RewardVideoController ad : loadedAds) {
            long currentEcpm = ad.getECPM();
            if (currentEcpm > highestEcpm) {
                bestAd = ad;
                highestEcpm = currentEcpm;
            }
        }

        return bestAd;
    }

    /**
     * 安全关闭线程池
     */
    private void shutdownExecutor(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            try {
                // Waits at most 100 ms for running tasks before forcing the pool down with
                // interrupts.
                if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // If the wait itself is interrupted, the pool is still forced down and the
                // thread's interrupt flag is restored.
                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onLoadEvent(AdLoadEvent event) {
        if (currentAd != null) {
            // Load events reach the ad only once one has been chosen.
            currentAd.onLoadEvent(event);
        }
    }

    @Override
    public void setParams(AdParams params) {
        this.config = params;
    }

    @Override
    public void onEvent(AdResponse response) {
        // Relays events that the tasks forward here. Types 201, 206 and 103–107 are re-sent as
        // codes through AppUtils2.sendResult; 202, 204, 207 and 210 pass the response on
        // unchanged. Other types, including 101 and 102, are ignored here because load outcomes
        // travel through the queues.
        switch (response.getEventType()) {
            case 201:
                if (rootListener != null) {
                    AppUtils2.sendResult(201, rootListener);
                }
                break;
            case 206:
                if (rootListener != null) {
                    AppUtils2.sendResult(206, rootListener);
                }
                break;
            case 202:
            case 204:
            case 207:
            case 210:
                if (rootListener != null) {
                    rootListener.onEvent(response);
                }
                break;
            case 103:
                if (rootListener != null) {
                    AppUtils2.sendResult(103, rootListener);
                }
                break;
            case 104:
                if (rootListener != null) {
                    AppUtils2.sendResult(104, rootListener);
                }
                break;
            case 105:
                if (rootListener != null) {
                    AppUtils2.sendResult(105, rootListener);
                }
                break;
            case 106:
                if (rootListener != null) {
                    AppUtils2.sendResult(106, rootListener);
                }
                break;
            case 107:
                if (rootListener != null) {
                    AppUtils2.sendResult(107, rootListener);
                }
                break;
           default:
                break;
        }

    }

    @Override
    public void reportCode(int code, int extra) {

    }

    @Override
    public void reportMessage(int code, int extra, String msg) {

    }

    @Override
    public void setEventListener(AdEventListener listener) {
        // Writes the same field as setRootEventListener, so either call replaces the root
        // listener.
        this.rootListener = listener;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (currentAd != null) {
            // Applied only once an ad is chosen; a listener set earlier is not stored.
            currentAd.setDownloadConfirmListener(listener);
        }
    }

    /**
     * Loads one request on a worker thread and records its outcome in the queues shared with the
     * loader. It forwards that ad's other events to listener, which AdLoader sets to itself.
     */
    public static class AdLoadTask implements Runnable {
        public final AdRequest slot;
        public final CountDownLatch latch;
        public final ConcurrentLinkedQueue<RewardVideoController> loadedAds;
        public final ConcurrentLinkedQueue<AdError2> errors;
        /**
         * Not final: the inner listener's setEventListener can redirect where this task forwards
         * events.
         */
        public AdEventListener listener;
        /**
         * The inner listener reads this field when 101 arrives, so the ad it offers is the one
         * this run created.
         */
        public RewardVideoController ad;
        public final WeakReference<Activity> activityRef;
        public final AdParams config;

        public AdLoadTask(WeakReference<Activity> activityRef, AdRequest slot, AdParams config,
                          CountDownLatch latch,
                          ConcurrentLinkedQueue<RewardVideoController> loadedAds,
                          ConcurrentLinkedQueue<AdError2> errors, AdEventListener listener) {
            this.activityRef = activityRef;
            this.slot = slot;
            this.latch = latch;
            this.loadedAds = loadedAds;
            this.errors = errors;
            this.listener = listener;
            this.config = config;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // The activity was collected before the task ran: this counts as a failed request with
            // error 20005, and the countdown keeps the waiter from waiting on it.
            if (null == activity) {
                errors.offer(new AdError2(20005, "加载错误: 请求取消"));
                latch.countDown();
                return;
            }
            try {
                ad = new RewardVideoController(activity, slot);
                // Uses config as captured at submission; null falls back to a default
                // VideoPlaySettings.
                ad.setParams(config == null ? new VideoPlaySettings() : config);
                ad.setRootEventListener(new AdEventListener() {
                    @Override
                    public void onEvent(AdResponse response) {
                        if (response == null) {
                            return;
                        }
                        switch (response.getEventType()) {
                            case 101:
                                // A 101 that arrives after finishLoad still lands in loadedAds,
                                // where destroy() releases it.
                                loadedAds.offer(ad);
                                latch.countDown();
                                break;
                            case 102:
                                // Stored for finishLoad, which reports only the head of this
                                // queue.
                                errors.offer(response.getError());
                                latch.countDown();
                                break;
                            case 202:
                                if (listener != null) {
                                    // Rebuilt events go to listener, which by default is the
                                    // AdLoader; its onEvent passes them on to the root listener.
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(202), listener);
                                }
                                break;
                            case 204:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(204), listener);
                                }
                                break;
                            case 210:
                                if (listener != null) {
                                    // Rebuilt with only the extras and video duration of the
                                    // incoming response.
                                    listener.onEvent(new AdEvent.ListenerBuilder(210)
                                            .setExtras(response.getExtras())
                                            .setVideoDuration(response.getVideoDuration())
                                            .build());
                                }
                                break;
                            case 206:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(206), listener);
                                }
                                break;
                            case 207:
                                if (null != listener) {
                                    // Keeps the extras and the error of the incoming response.
                                    listener.onEvent(new AdEvent.ListenerBuilder(207)
                                            .setExtras(response.getExtras())
                                            .setError(response.getError())
                                            .build());
                                }
                                break;
                            case 104:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(104), listener);
                                }
                                break;
                            case 105:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(105), listener);
                                }
                                break;
                            case 106:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(106), listener);
                                }
                                break;
                            case 107:
                                if (listener != null) {
                                    AppUtils2.sendFromBuilder(response,
                                            new AdEvent.ListenerBuilder(107), listener);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void setEventListener(AdEventListener listener) {
                        AdLoadTask.this.listener = listener;
                    }
                });
                // run ends after this call. The outcome is counted later by the listener above, or
                // by the catch below if setup or this call throws.
                ad.loadAd();
            } catch (Exception e) {
                // A null exception message is concatenated as the text "null".
                errors.offer(new AdError2(20005,
                        "请求异常：" + e.getMessage()));
                // Counting down here keeps a failed setup from holding the latch until the
                // timeout.
                latch.countDown();
            }
        }
    }
}
