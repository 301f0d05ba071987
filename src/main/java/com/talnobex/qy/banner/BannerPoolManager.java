/*
 * Runs several BannerAdSlots, one per AdRequest, and exposes the winning slot as a single
 * AdSource. load() hands the slots to an AdTaskRunner, whose success callback wires and loads each
 * slot. It also starts a Timer that posts message 101 to PoolHandler every period milliseconds.
 * Slots that report 101 join candidates, or only the first one when parallel is false. Slots that
 * report 102 are removed and destroyed, and an error goes upstream when none remain. When a 101
 * message finds candidates, the main-thread handler stops the timer, keeps the highest-eCPM
 * candidate as currentAd and sends 101 to rootListener.
 */
package com.talnobex.qy.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdSource;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.factory.AdTaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.AppUtils2;

/**
 * Banner广告池管理器
 * 实现广告轮询和竞价功能
 */
public class BannerPoolManager implements AdSource, AdEventListener {
    
    public Activity activity;
    public ViewGroup container;
    public List<AdRequest> configs;
    public BannerAdSlot currentAd;
    /**
     * The map is keyed by slotId, so configs that share a slotId leave only the last slot. Events
     * find their slot here by the request's slotId.
     */
    public ConcurrentMap<String, BannerAdSlot> adMap = new ConcurrentHashMap<>();
    /**
     * Holds slots that reported a load. pickBestAd trims it down to the top-priced entries.
     */
    public List<BannerAdSlot> candidates = new ArrayList<>();
    public AdEventListener rootListener;
    public AdEventListener downloadListener;
    
    public int period = 10; // 默认轮询周期（毫秒）
    public int interval; // 广告刷新间隔
    /**
     * The field is static, so every manager shares it. startTimer uses it as the delay before the
     * first tick.
     */
    public static int delay = 0; // 初始延迟
    public Timer timer;
    public TimerTask timerTask;
    public PoolHandler handler;
    
    public AdTaskRunner loader;
    public boolean parallel;
    /**
     * Set by the first 101 event. In non-parallel mode, later loads are not added as candidates.
     */
    public boolean sentFirst;
    
    public BannerPoolManager(Activity activity, ViewGroup container, List<AdRequest> configs, 
                           boolean parallel, int period) {
        this.activity = activity;
        this.container = container;
        this.configs = configs;
        this.parallel = parallel;
        // A period of zero or less becomes 1 ms, because Timer.schedule rejects a non-positive
        // period.
        this.period = period > 0 ? period : 1;
        
        adMap.clear();
        candidates.clear();
        sentFirst = false;
        handler = new PoolHandler(this);
        
        // 初始化广告槽位
        for (AdRequest config : this.configs) {
            // Every slot shares the manager's activity and container, so whichever slot wins
            // renders into the same view group.
            BannerAdSlot slot = new BannerAdSlot(this.activity, this.container, config);
            adMap.put(config.slotId, slot);
        }
    }
    
    /**
     * 从候选广告中选择最优广告
     */
    private BannerAdSlot pickBestAd() {
        // An empty list returns null without stopping the timer, so polling continues until some
        // slot has loaded.
        if (candidates.isEmpty()) {
            return null;
        }
        
        stopTimers();
        
        BannerAdSlot best = candidates.get(0);
        
        // 找到eCPM最高的广告
        for (int i = 0; i < candidates.size(); i++) {
            // The strict comparison keeps the earliest slot on ties. For example, eCPMs 5, 8, 8
            // pick the slot at index 1.
            if (candidates.get(i).getECPM() > best.getECPM()) {
                best = candidates.get(i);
            }
        }
        
        // 移除eCPM较低的广告
        Iterator<BannerAdSlot> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            BannerAdSlot slot = iterator.next();
            // Only slots priced strictly below best are destroyed. Ties stay, so 5, 8, 8 becomes
            // the two 8s.
            if (slot.getECPM() < best.getECPM()) {
                slot.destroy();
                iterator.remove();
            }
        }
        
        // 移除重复的最佳广告
        if (candidates.lastIndexOf(best) != candidates.indexOf(best)) {
            int lastIndex = candidates.lastIndexOf(best);
            BannerAdSlot lastSlot = candidates.remove(lastIndex);
            lastSlot.destroy();
        }
        
        // After trimming, index 0 holds the earliest top-priced slot. With 5, 8, 8 that is the
        // first 8.
        return candidates.size() > 0 ? candidates.get(0) : null;
    }
    
    /**
     * 开始加载广告池
     */
    public void startLoading() {
        // With no configs nothing is loaded and no event is sent. load() still starts the timer,
        // however.
        if (configs == null || configs.isEmpty()) {
            return;
        }
        
        // This is a copy of the map's values, so later removals don't change the list handed to
        // the runner.
        ArrayList<BannerAdSlot> adList = new ArrayList<>(adMap.values());
        
        // 创建任务执行器加载广告
        loader = new AdTaskRunner(adList);
        loader.run(new AdTaskRunner.OnSuccess<BannerAdSlot>() {
            @Override
            public void onSuccess(BannerAdSlot result) {
                // Wiring happens before load() so the slot's events come back to this manager.
                result.setRootEventListener(BannerPoolManager.this);
                result.setInterval(interval);
                result.setDownloadConfirmListener(downloadListener);
                result.load();
            }
        }, new AdTaskRunner.OnError<BannerAdSlot>() {
            @Override
            public void onError(Throwable e) {
                // A runner error stops polling, drops any queued 101 messages and sends a generic
                // 102 upstream.
                stopTimers();
                if (handler != null) {
                    handler.removeMessages(101);
                }
                if (rootListener != null) {
                    rootListener.onEvent(new AdEventFactory.AdEvent(102)
                                                .withError(new AdError2()).build());
                }
            }

            @Override
            public void onComplete(BannerAdSlot result) {
            }
        });
    }
    
    /**
     * 启动轮询定时器
     */
    public void startTimer() {
        // stopTimers() cancels and nulls both fields, and a cancelled Timer cannot schedule again.
        // So the null checks below always build a new Timer and TimerTask.
        stopTimers();
        
        if (timer == null) {
            timer = new Timer();
        }
        
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null) {
                        // The task runs on the Timer thread, so it only posts 101 for the
                        // main-thread handler to act on.
                        handler.sendEmptyMessage(101);
                    }
                }
            };
        }
        
        // 按照设定的时间间隔轮询
        timer.schedule(timerTask, delay, period);
    }
    
    /**
     * 停止所有定时器
     */
    public void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    
    /**
     * 从广告池中移除指定广告
     */
    private void removeAd(String slotId) {
        // Removing a slot destroys it. When the last one is gone, polling stops and one 102 is
        // sent upstream.
        BannerAdSlot slot = adMap.remove(slotId);
        if (slot != null) {
            slot.destroy();
        }
        
        if (adMap.isEmpty()) {
            stopTimers();
            if (handler != null) {
                handler.removeMessages(101);
            }
            if (rootListener != null) {
                rootListener.onEvent(new AdEventFactory.AdEvent(102)
                                            .withError(new AdError2()).build());
            }
        }
    }
    
    // AdSource接口实现
    @Override
    public void load() {
        // Slots start loading before the timer begins. Ticks that find no candidates leave the
        // timer running.
        startLoading();
        startTimer();
    }
    
    @Override
    public int getECPM() {
        // The pool's price is the price of the chosen slot, and 0 until a winner is picked.
        return currentAd != null ? currentAd.getECPM() : 0;
    }
    
    @Override
    public void setBidECPM(int ecpm) {
        // 广告池不需要实现此方法
    }
    
    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadListener = listener;
        // Slots that are not yet chosen pick up downloadListener when startLoading wires them.
        // Only currentAd is updated here.
        if (currentAd != null) {
            currentAd.setDownloadConfirmListener(listener);
        }
    }
    
    @Override
    public void setInterval(int interval) {
        // The value is only stored. Slots read it when startLoading wires them, so it must be set
        // before load() to take effect.
        this.interval = interval;
    }
    
    @Override
    public void setRootEventListener(AdEventListener listener) {
        this.rootListener = listener;
    }
    
    @Override
    public void setSubEventListener(AdEventListener listener) {
        // The listener is passed on to rootListener rather than kept here, so it only takes effect
        // once a root listener is set.
        if (rootListener != null) {
            rootListener.setEventListener(listener);
        }
    }
    
    @Override
    public void destroy() {
        // Polling stops first so that no 101 message selects a slot while slots are being
        // destroyed.
        stopTimers();
        if (handler != null) {
            handler.removeMessages(101);
        }
        for (BannerAdSlot slot : adMap.values()) {
            // currentAd is skipped in the loop and destroyed on its own afterwards. This also
            // covers a winner that is no longer in adMap.
            if (slot != currentAd) {
                slot.destroy();
            }
        }
        if (currentAd != null) {
            currentAd.destroy();
        }
    }
    
    // AdEventListener接口实现
    @Override
    public void onEvent(AdResponse response) {
        // The response and its request are dereferenced directly, so callers must pass both
        // non-null.
        switch (response.getType()) {
            case 101:
                BannerAdSlot adSlot = adMap.get(response.getRequest().slotId);
                // Sequential mode keeps only the first slot to load. Parallel mode collects every
                // load and lets pickBestAd choose by eCPM.
                if (!parallel) {
                    if (!sentFirst) {
                        sentFirst = true;
                        candidates.add(adSlot);
                    }
                } else {
                    candidates.add(adSlot);
                }
                break;
            case 102:
                this.removeAd(response.getRequest().slotId);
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
        }
    }
    
    @Override
    public void setEventListener(AdEventListener listener) {
        this.rootListener = listener;
    }
    
    @Override
    public void onProgress(int progress, int total) {
        // Banner不需要进度回调
    }
    
    @Override
    public void onLoadEvent(AdLoadEvent event) {
        if (currentAd != null) {
            currentAd.onLoadEvent(event);
        }
    }
    
    @Override
    public void onFailure(int code, int reason, String msg) {
    }
    
    // Handler用于处理轮询事件
    public static class PoolHandler extends Handler {
        
        /**
         * The reference is weak, so queued ticks don't keep the manager alive after its owner
         * drops it.
         */
        public WeakReference<BannerPoolManager> ownerRef;
        
        public PoolHandler(BannerPoolManager owner) {
            super(Looper.getMainLooper()); // 使用主线程Looper
            this.ownerRef = new WeakReference<>(owner);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (ownerRef == null) {
                return;
            }
            
            BannerPoolManager manager = ownerRef.get();
            if (manager == null) {
                return;
            }
            
            if (msg.what == 101) {
                // 选择最佳广告
                BannerAdSlot best = getActiveAd(manager);
                manager.currentAd = best;
                
                if (best != null) {
                    // The winner's later events go straight to rootListener.
                    best.setSubEventListener(manager.rootListener);
                }
                
                // 通知外部有广告可用
                if (manager.rootListener != null && manager.currentAd != null) {
                    AppUtils2.sendResult(101, manager.rootListener);
                }
                
                // 移除消息队列中的剩余轮询事件
                if (manager.handler != null) {
                    // Clears 101 messages the timer queued before this one was handled, so a
                    // backlog of ticks doesn't repeat the selection.
                    manager.handler.removeMessages(101);
                }
            }
        }
    }
    
    /**
     * 获取当前活动的广告
     * 通过PoolManager的pickBestAd方法获得最优广告
     */
    public static BannerAdSlot getActiveAd(BannerPoolManager manager) {
        // Runs pickBestAd on the given manager. This has side effects: it stops the timer and
        // destroys lower-priced candidates.
        return manager.pickBestAd();
    }
}
