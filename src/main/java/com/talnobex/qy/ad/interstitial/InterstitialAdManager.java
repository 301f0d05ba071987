/*
 * Loads and shows one interstitial ad for a placement. load() marks the manager busy, arms a
 * 20-second timeout and asks NetworkDataFetcher for candidates. The fetcher hands back grouped
 * candidates through addAds and single ones through addPendingAds, and loadNextAd tries them one
 * at a time, groups first, with each candidate reporting back to onAdEvent. A success (101) stops
 * the timer, while a failure (102) moves on to the next candidate. Running out of candidates, a
 * fetcher failure or the timeout ends the attempt with a 102 event to the listener given at
 * construction. The shared idle flag decides which calls have any effect, and show and play need
 * it set with an ad held.
 */
package com.talnobex.qy.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdParams;
import com.talnobex.qy.core.report.AdReporter;
import com.talnobex.qy.ad.response.AdRequestListener;
import com.talnobex.qy.ad.response.NetworkDataFetcher;
import com.talnobex.qy.ad.settings.AdManagerBase;
import com.talnobex.qy.settings.VideoPlaySettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;

/**
 * 插屏广告管理器
 */
public class InterstitialAdManager extends AdManagerBase implements AdEventListener, AdRequestListener {
    /**
     * Created by the first load() and reused by every later load.
     */
    public NetworkDataFetcher loader;//广告加载器
    /**
     * The candidate being loaded or, after a success, the one ready to show. The timeout, destroy
     * and each new load() clear it.
     */
    public AdController currentAd;//当前广告

    /**
     * Error from the latest failed candidate, sent with the final 102 event when candidates run
     * out. load() resets it.
     */
    public AdError2 lastError;//最后的错误信息

    public Activity activity;//上下文对象
    public String placementId;
    /**
     * Gets the final failure event. After a success it is also handed to the winning ad through
     * setSubEventListener.
     */
    public AdEventListener initialListener; //首层监听器

    public TimeoutHandler timeoutHandler;//定时器

    /**
     * Single requests, tried only once adQueue is empty.
     */
    public List<AdRequest> pendingAds = new ArrayList<>();
    public List<AdGroup> adQueue = new ArrayList<AdGroup>();

    /**
     * False only while a load is running. Most callbacks are ignored while it is true, and show
     * and play need it true.
     */
    public boolean idle = true;//闲置状态标记
    /**
     * Passed to the fetcher on each load; nothing in this class changes it.
     */
    public int retryCount = 0;//重试次数
    public AdEventListener callback;//中间层监听器
    public AdLoadEvent apkInfoListener;
    public AdParams subEventListener; //中间层接口
    public AdEventListener confirmListener; //中间层接口

    /**
     * Runs on the main looper and holds the manager weakly, so a pending timeout does not keep a
     * dropped manager alive.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<InterstitialAdManager> owner;

        public TimeoutHandler(InterstitialAdManager manager) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != owner) {
                InterstitialAdManager manager = owner.get();
                if (manager != null) {
                    // Message 1301 is the timeout armed by load(). It ends the attempt even if a
                    // candidate is still loading: that candidate is cancelled, and lastError, or a
                    // 30002 timeout error when there is none, goes out in a 102 event.
                    if (msg.what == 1301) {
                        manager.idle = true;
                        if (null != manager.currentAd) {
                            manager.currentAd.cancel();
                            manager.currentAd = null;
                        }
                        if (null != manager.initialListener) {
                            AdError2 error = manager.lastError;
                            if (null == error) error = new AdError2(30002, "请求超时!");
                            manager.initialListener.onAdEvent(new AdEvent(102).setError(error).build());
                        }
                    }
                }
            }
        }
    }

    /**
     * sid becomes placementId, which is used for fetching and for reports.
     */
    public InterstitialAdManager(Activity activity, String sid, AdEventListener listener) {
        this.activity = activity;
        placementId = sid;
        initialListener = listener;
        timeoutHandler = new TimeoutHandler(this);
    }

    @Override
    public void onAdEvent(AdResponse response) {
        if (null != response) {
            switch (response.getCode()) {
                case 101: { //成功
                    // Only the first success of a running load counts. Setting idle makes later
                    // successes, and failures arriving after it, be dropped.
                    if (!idle) {
                        idle = true;
                        if (null != timeoutHandler) timeoutHandler.removeMessages(1301);
                        if (null != currentAd) currentAd.setSubEventListener(initialListener);
                        if (null != callback) AppUtils2.sendResult(101, callback);
                    }
                    break;
                }
                case 102: { //失败
                    // A failure while loading records its error and advances to the next
                    // candidate. Once idle, for example after the timeout, failures are ignored.
                    if (!idle) {
                        lastError = response.getError();
                        loadNextAd();
                    }
                    break;
                }
                // Codes 104, 105, 106, 204, 206 and 202 are passed on as bare results to the
                // callback set by setAdListener, whether or not a load is running.
                case 104: {
                    if (null != callback) AppUtils2.sendResult(104, callback);
                    break;
                }
                case 105: {
                    if (null != callback) AppUtils2.sendResult(105, callback);
                    break;
                }
                case 106: {
                    if (null != callback) AppUtils2.sendResult(106, callback);
                    break;
                }
                case 204: {
                    if (null != callback) AppUtils2.sendResult(204, callback);
                    break;
                }
                case 206: {
                    if (null != callback) AppUtils2.sendResult(206, callback);
                    break;
                }
                case 202: {
                    if (null != callback) AppUtils2.sendResult(202, callback);
                    break;
                }
                // The video duration is copied from the response into the forwarded event.
                case 210: { //附带视频时长
                    if (null != callback)
                        callback.onAdEvent(new AdEvent(210).setVideoDuration(response.getVideoDuration()).build());
                    break;
                }
                case 207: { //视频播放错误
                    // The candidate's own error details are replaced with a fixed 50003 error.
                    if (null != callback)
                        callback.onAdEvent(new AdEvent(207).setErrorInfo(50003, "视频素材播放错误!").build());
                    break;
                }
            }
        }
    }

    /**
     * Cancels every pending timeout, not just 1301. With timeoutHandler null, a later load() arms
     * no timeout at all.
     */
    public void destroy() {
        if (null != currentAd) {
            currentAd.destroy();
            currentAd = null;
        }
        if (null != timeoutHandler) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        activity = null;
    }

    /**
     * Tries the next candidate. For example, with a group of three, a group of one and two pending
     * requests, the three-request group goes to MultiAdLoader, then the single request to
     * InterstitialAdapter, then each pending request in turn. A 102 from each candidate advances
     * to the next. The single request is removed from the group's own list.
     */
    private void loadNextAd() {
        if (idle) return;
        // Cleared first so an emptied group leaves currentAd null; the next candidate is then tried.
        currentAd = null;
        if (adQueue.size() > 0) { //按分组取出下一组广告
            AdGroup adGroup = adQueue.remove(0);
            List<AdRequest> adRequests = adGroup.requests;
            // A group with several requests is loaded together by MultiAdLoader. A group with
            // exactly one uses a single adapter. An empty group starts nothing, and the load moves
            // on to the next candidate below.
            if (adRequests.size() > 1) {
                currentAd = new MultiAdLoader(activity, adGroup);
            } else if (adRequests.size() > 0) {
                AdRequest adRequest = adRequests.remove(0);
                currentAd = new InterstitialAdapter(activity, adRequest);
            }
        } else if (pendingAds.size() > 0) {
            AdRequest adRequest = pendingAds.remove(0);
            currentAd = new InterstitialAdapter(activity, adRequest);
        } else { //没有可用广告，请求失败
            // Every source is empty: the attempt ends, the outcome is reported for the placement
            // and the timer stops.
            idle = true;
            reportResult(placementId);
            //停止计时
            if (null != timeoutHandler) timeoutHandler.removeMessages(1301);
            //数据回调
            if (null != initialListener) {
                AdError2 error = lastError;
                // With no recorded error, a default AdError2 is sent.
                if (null == error) error = new AdError2();
                initialListener.onAdEvent(new AdEvent(102).setError(error).build());
            }
        }

        // The manager registers itself as the candidate's root listener and passes on the shared
        // params and download-confirm listener before load() is called.
        if (null != currentAd) {
            //恢复中间层回调
            currentAd.setRootEventListener(this);
            //设置回调接口
            currentAd.setAdParams((null != subEventListener) ? subEventListener : new VideoPlaySettings());
            //设置回调接口
            currentAd.setDownloadConfirmListener(confirmListener);
            //开始请求广告
            currentAd.load();
        } else if (!idle) {
            // An empty group leaves currentAd null, so the next candidate is tried at once. Each
            // consecutive empty group adds one level of recursion.
            loadNextAd();
        }
    }

    /**
     * Stored in adCount, which load() hands to the fetcher through setAdCount. The 20-second timer
     * is not affected.
     */
    public void setAdTimeout(int timeout) {
        adCount = timeout;
    }

    public void setApkInfoListener(AdLoadEvent listener) {
        // While loading, the listener is answered at once with ret 1 and is not stored. When idle
        // it is kept and applied to the current ad.
        if (!idle) {
            JSONObject json = new JSONObject();
            try {
                json.put("ret", 1);
                json.put("msg", "Please get application data after 'onReceive' callback!");
            } catch (JSONException ignored) {
            }
            if (null != listener) listener.downloadApkInfo(json.toString());
        } else {
            apkInfoListener = listener;
            if (null != currentAd) currentAd.setApkInfoListener(listener);
        }
    }

    public void load() {
        // A second load() while one is running is ignored. The previous ad is dropped before
        // starting again; the listener set through setAdListener is kept.
        if (!idle) return;
        currentAd = null;
        //插屏请求超时处理
        if (null != timeoutHandler) timeoutHandler.removeMessages(1301);
        if (null != timeoutHandler)
            timeoutHandler.sendEmptyMessageDelayed(1301, 20000L);
        //设置闲置标记
        idle = false;
        //重置异常
        lastError = null;
        //清除广告队列
        pendingAds.clear();
        adQueue.clear();
        //加载广告,交给广告加载分解器进行处理
        if (null == loader) loader = new NetworkDataFetcher(activity, "6", placementId, 1, this);
        loader.setAdCount(adCount);
        loader.setRetryCount(retryCount);//设置重试次数
        // If no params were set, one VideoPlaySettings is created here and kept. Later candidates
        // in loadNextAd then reuse it.
        loader.setAdParams((null != subEventListener) ? subEventListener : (subEventListener = new VideoPlaySettings()));
        loader.load();//开始加载广告
        AdReporter.getInstance().report(activity, placementId, "2");
        AdReporter.getInstance().report(activity, placementId, "0");
        AdReporter.getInstance().report(activity, placementId, "1");
    }

    /*显示插屏广告*/
    public void show(Activity activity) {
        // Works only after a finished load that kept an ad. During a load, or after a failure or
        // timeout, it just logs.
        if (idle && null != currentAd) {
            currentAd.show(activity);
        } else {
            AdLogger.error("插屏展示失败----> 请等待广告加载成功 !");
        }
    }

    public void play() {
        if (idle && null != currentAd) {
            currentAd.play();
        } else {
            AdLogger.error("插屏展示失败----> 请等待广告加载成功 !");
        }
    }

    public void close() {
        // Unlike show and play, close does not check idle.
        if (null != currentAd) {
            currentAd.close();
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        callback = listener;
    }

    public void setSubEventListener(AdParams listener) {
        subEventListener = listener;
    }

    public void setConfirmListener(AdEventListener listener) {
        confirmListener = listener;
    }

    /**
     * Returns 0 when no ad is held.
     */
    public int getEcpm() {
        if (null != currentAd)
            return currentAd.getECPM();
        return 0;
    }

    //AdRequestListener接口
    @Override
    public void addPendingAds(List<AdRequest> incomingRequests) {
        // Each batch from the fetcher immediately starts the next candidate. loadNextAd returns at
        // once if the attempt has already ended.
        pendingAds.addAll(incomingRequests);
        loadNextAd();
    }

    @Override
    public void addAds(List<AdGroup> adGroupList) {
        adQueue.addAll(adGroupList);
        loadNextAd();
    }

    @Override
    public void onFailed(AdError2 error) {
        // A fetcher failure arriving after the attempt ended is ignored. Otherwise the attempt
        // ends and the error, or a default one if null, goes out in a 102 event.
        if (idle) return;
        idle = true;
        if (null != timeoutHandler) timeoutHandler.removeMessages(1301);
        if (null != initialListener) initialListener.onAdEvent(new AdEvent(102).setError(null != error ? error : new AdError2()).build());
    }
}
