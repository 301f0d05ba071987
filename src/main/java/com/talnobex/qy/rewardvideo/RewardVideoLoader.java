/*
 * Loads one rewarded video ad for a slot. NetworkDataFetcher supplies candidates: groups go into
 * adGroups and single requests into adQueue. loadNextAd then tries them one at a time, with groups
 * first, until one reports a load or all fail. Each candidate reports back through dispatchEvent.
 * The idle flag brackets the cycle: load clears it, and a candidate's 101 event, running out of
 * candidates, a fetcher failure or the 20-second timeout set it again. show works only after a
 * successful cycle.
 */
package com.talnobex.qy.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.ad.response.AdRequestListener;
import com.talnobex.qy.ad.response.NetworkDataFetcher;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.builder.AdEvent;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdParams;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.report.AdReporter;
import com.talnobex.qy.ad.settings.AdSettings;
import com.talnobex.qy.settings.VideoPlaySettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;

/**
 * @Description : 激励广告广告加载器
 */
public class RewardVideoLoader extends AdSettings implements AdEventListener, AdRequestListener {

    /**
     * Set to a new VideoPlaySettings on the first load if still null, then handed to the fetcher
     * on every load.
     */
    public AdParams loadParams;
    public Activity activity;
    /**
     * The candidate being loaded, or the loaded ad once a cycle succeeds. It is cleared at each
     * load, at each advance to the next candidate, on timeout and in destroy.
     */
    public AdController currentAd;
    /**
     * Receives the failure event (type 102) when a cycle fails. After a success it is also
     * installed as the loaded ad's sub-event listener.
     */
    public AdEventListener callback;
    /**
     * Set through setAdListener and kept across loads; it receives the events forwarded by
     * dispatchEvent.
     */
    public AdEventListener adListener;
    /**
     * Handed to every candidate before it loads.
     */
    public AdEventListener downloadListener;

    /**
     * Candidates from the fetcher, in the order they are tried. Both lists are cleared when a load
     * starts.
     */
    public List<AdRequest> adQueue = new ArrayList<>();
    public List<AdGroup> adGroups = new ArrayList<>();

    /**
     * True when no load cycle is running. Many paths check it, so late callbacks from a finished
     * or timed-out cycle are ignored.
     */
    public boolean idle = true;
    /**
     * Created on the first load and reused by later loads.
     */
    public NetworkDataFetcher request;
    /**
     * Error from the most recent failed candidate. It is reported when every candidate fails or
     * the timeout fires.
     */
    public AdError2 error;
    public String slotId;
    /**
     * Passed to the fetcher's setSlotType on each load.
     */
    public int retryCount = 0;
    public TimeoutHandler timeoutHandler;
    public AdLoadEvent appInfoCallback;

    //构造方法初始化三个关键参数
    public RewardVideoLoader(Activity context, String adId, AdEventListener listener) {
        this.activity = context;
        this.callback = listener;
        this.slotId = adId;
        this.timeoutHandler = new TimeoutHandler(this);
    }

    /**
     * 设置广告加载参数
     * @param params params
     */
    public void setLoadParams(AdParams params) {
        this.loadParams = params;
    }

    /**
     * 设置广告事件回调
     * @param listener listener
     */
    @Override
    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    /**
     * 一键下载时选项回调
     * @param listener listener
     */
    public void setDownloadListener(AdEventListener listener) {
        this.downloadListener = listener;
    }

    /**
     * 设置 apk 的信息提供回调
     * @param appInfoCallback appInfoCallback
     */
    public void setAppInfoCallback(AdLoadEvent appInfoCallback) {
        // While a load is running, the callback is not stored. It is answered at once with a JSON
        // reply holding ret 1 and a message.
        if (!idle) {
            JSONObject temp = new JSONObject();
            try {
                temp.put("ret", 1);
                temp.put("msg", "Please get app data after 'onAdLoaded' callback!");
            } catch (JSONException e) {
            }
            if (appInfoCallback != null) {
                appInfoCallback.downloadApkInfo(temp.toString());
            }

            return;
        }

        // When idle, the callback is kept and passed to the current ad if there is one.
        this.appInfoCallback = appInfoCallback;
        if (this.currentAd != null) {
            this.currentAd.setAppInfoCallback(this.appInfoCallback);
        }
    }

    /**
     * 设置广告底价
     * @param bidFloor bidFloor
     */
    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    /**
     * 获取广告的ecpm值
     */
    public int getEcpm() {
        // Returns 0 when no ad is held.
        return this.currentAd != null ? this.currentAd.getECPM() : 0;
    }

    /**
     * 加载广告
     */
    public void load() {
        // A load requested while another runs is ignored.
        if (!this.idle) {
            return;
        }

        this.currentAd = null;

        // Any pending timeout is removed before a new one is scheduled, so at most one 1301
        // message is queued.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(1301);
        }

        if (this.timeoutHandler != null) {

            this.timeoutHandler.sendEmptyMessageDelayed(1301, 20000L);
        }

        // idle must be false before the fetcher starts. loadNextAd does nothing while idle, so
        // fetcher results arriving earlier would be dropped.
        this.idle = false;
        this.error = null;
        this.adQueue.clear();
        this.adGroups.clear();

        if (this.request == null) {
            this.request = new NetworkDataFetcher(this.activity, "3", this.slotId, 1, this);
        }
        this.request.setRequestCount(this.bidFloor);
        this.request.setSlotType(this.retryCount);
        if (this.loadParams == null) {
            this.loadParams = new VideoPlaySettings();
        }
        this.request.setConfig(this.loadParams);
        this.request.load();

        // Two reports, "0" and "1", are sent for every load that actually starts.
        AdReporter.getInstance().report(this.activity, this.slotId, "0");
        AdReporter.getInstance().report(this.activity, this.slotId, "1");
    }

    /**
     * 展示广告
     * 注：需要广告加载成功后调用
     */
    public void show() {
        // A failed or timed-out cycle leaves currentAd null, so show only logs in those cases.
        if (this.idle && this.currentAd != null) {
            this.currentAd.show();
        } else {
            AdLogger.error("激励视频展示失败----> 请等待广告加载成功 !");
        }
    }

    /**
     * 释放广告内存
     */
    public void destroy() {
        if (this.currentAd != null) {
            this.currentAd.destroy();
            this.currentAd = null;
        }

        // With the handler set to null, later loads run without a timeout because every use is
        // null-checked.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }

        this.activity = null;
    }

    //NetworkDataFetcher 的请求结果回调
    @Override
    public void addAdGroups(List<AdGroup> adGroups) {
        // Each batch of results starts the next candidate.
        this.adGroups.addAll(adGroups);
        loadNextAd();
    }

    @Override
    public void onAdLoaded(List<AdRequest> requests) {
        this.adQueue.addAll(requests);
        loadNextAd();
    }

    @Override
    public void onFailed(AdError2 error) {
        // A fetcher failure ends the cycle directly. It sends a 102 event with an empty AdError2
        // when no error is given.
        this.idle = true;

        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(1301);
        }

        if (this.callback != null) {
            this.callback.dispatchEvent(
                    new AdEvent(102).setError(error == null ? new AdError2() : error).build()
            );
        }
    }

    //处理当前广告的事件，并转发给广告事件回调
    @Override
    public void dispatchEvent(AdResponse response) {
        if (response == null) {
            return;
        }

        switch (response.getType()) {

            // A 101 is acted on only while loading. A repeat 101, or one arriving after a timeout,
            // changes nothing.
            case 101:
                if (!this.idle) {
                    this.idle = true;
                    if (this.timeoutHandler != null) {
                        this.timeoutHandler.removeMessages(1301);
                    }

                    if (this.currentAd != null) {
                        this.currentAd.setSubEventListener(this.callback);
                    }

                    if (this.adListener != null) {
                        AppUtils2.sendResult(101, this.adListener);
                    }
                }
                break;
            case 102:
                // A candidate's failure is remembered and the next candidate is tried. Once the
                // cycle has ended, failures are ignored.
                if (!this.idle) {
                    this.error = response.getError();
                    loadNextAd();
                }
                break;
            // The remaining listed types go to adListener whatever the idle state. Types not
            // listed are dropped.
            case 103:
                if (this.adListener != null) {
                    AppUtils2.sendResult(103, this.adListener);
                }
                break;
            case 104:
                if (this.adListener != null) {
                    AppUtils2.sendResult(104, this.adListener);
                }
                break;
            case 105:
                if (this.adListener != null) {
                    AppUtils2.sendResult(105, this.adListener);
                }
                break;
            case 106:
                if (this.adListener != null) {
                    AppUtils2.sendResult(106, this.adListener);
                }
                break;
            case 107:
                if (this.adListener != null) {
                    AppUtils2.sendResult(107, this.adListener);
                }
                break;
            case 201:
                if (this.adListener != null) {
                    AppUtils2.sendResult(201, this.adListener);
                }
                break;
            case 206:
                if (this.adListener != null) {
                    AppUtils2.sendResult(206, this.adListener);
                }
                break;
        }
    }

    /**
     * 依次加载队列中的下一个广告，全部失败时回调加载失败
     */
    private void loadNextAd() {
        // Example: groups [G1 with two requests, G2 with none] and queue [R1]. The first call
        // builds an AdLoader for G1. If G1 fails, G2 is removed and skipped, and the inner call
        // builds a RewardVideoController for R1. If R1 fails, nothing is left, so the cycle ends
        // with R1's error.
        if (!this.idle) {
            this.currentAd = null;
            if (this.adGroups.size() > 0) {
                AdGroup group = this.adGroups.remove(0);
                List<AdRequest> temp = group.requests;
                // If a group has no requests, the search moves on to the next candidate.
                if (temp.size() > 1) {
                    this.currentAd = new AdLoader(this.activity, group);
                } else if (temp.size() > 0) {
                    AdRequest request = temp.remove(0);
                    this.currentAd = new RewardVideoController(this.activity, request);
                } else {
                    // The inner call starts the next candidate itself, so this call must not start
                    // it a second time below.
                    loadNextAd();
                    return;
                }

            } else if (this.adQueue.size() > 0) {
                AdRequest request = adQueue.remove(0);
                this.currentAd = new RewardVideoController(this.activity, request);
            } else {
                // With no candidates left, the cycle ends: a no-fill report is sent, the timeout
                // is cancelled and a 102 event goes to callback.
                this.idle = true;
                reportNoFill(slotId);
                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(1301);
                }
                if (this.callback != null) {

                    this.callback.dispatchEvent(new AdEvent(102).setError(this.error == null ? new AdError2() : this.error).build());
                }
            }

            // The loader registers itself as the candidate's root listener, so the candidate's
            // events come back to dispatchEvent.
            if (this.currentAd != null) {
                this.currentAd.setBidFloor(this.bidFloor);
                this.currentAd.setRootEventListener(this);
                this.currentAd.setDownloadConfirmListener(this.downloadListener);
                this.currentAd.load();
            }
        }
    }

    //处理20s广告请求超时
    public static class TimeoutHandler extends Handler {

        /**
         * A weak reference, so a pending timeout message does not keep the loader alive.
         */
        public WeakReference<RewardVideoLoader> loaderRef;

        public TimeoutHandler(RewardVideoLoader loader) {
            // Bound to the main looper, so the timeout logic runs on the main thread.
            super(Looper.getMainLooper());
            this.loaderRef = new WeakReference<RewardVideoLoader>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (this.loaderRef != null) {

                RewardVideoLoader loader = this.loaderRef.get();

                // Only message 1301 acts. It ends the cycle, tells the pending candidate about the
                // timeout and reports the last error, or a 30002 error if none was recorded.
                if (loader != null && msg.what == 1301) {
                    loader.idle = true;

                    if (loader.currentAd != null) {
                        loader.currentAd.onTimeout();
                        loader.currentAd = null;
                    }

                    if (loader.callback != null) {

                        loader.callback.dispatchEvent(new AdEvent(102).setError(
                                loader.error == null ? new AdError2(30002, "请求超时!") : loader.error).build()
                        );
                    }
                }
            }
        }
    }
}
