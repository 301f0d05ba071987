/*
 * Wraps one banner request. load() rebuilds a BidAdapter and an AdBiddingImpl, checks the request
 * limit, then creates the platform banner through AdFactory and starts it with this slot as its
 * event listener. Events from that banner come back through onEvent, which records bid and timing
 * data on adLoader, builds expose and click report URLs through adBidding, and forwards a result
 * to rootListener. load() must run before events arrive, because adLoader and adBidding are
 * created there. destroy() tears down the banner, empties the container and releases the shared
 * AdContainerManager.
 */
package com.talnobex.qy.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdSource;
import com.talnobex.qy.core.base.AdSlotBase;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.factory.AdContainerManager;
import com.talnobex.qy.factory.AdFactory;

import unnamed.AppUtils2;

/**
 * Banner广告槽位
 * 处理单个Banner广告生命周期
 */
public class BannerAdSlot extends AdSlotBase implements AdEventListener {
    
    // 实际承载广告的组件
    public AdSource innerAd;
    
    public BannerAdSlot(Activity activity, ViewGroup container, AdRequest adConfig) {
        super(activity, container, adConfig);
    }
    
    /**
     * 加载广告
     */
    private void loadInnerAd() {
        // 创建Banner广告
        if (innerAd == null) {
            // The banner is created only once per slot, and later load() calls reuse it. If
            // AdFactory returns null, the else branch below reports error 20087 instead of
            // loading.
            innerAd = AdFactory.createBannerAd(activity, container, adConfig);
        }
        
        // 加载广告并设置事件监听器
        if (innerAd != null) {
            if (adLoader != null) {
                // The banner is registered as the bid listener so the adapter can reach it. This
                // step is skipped when adLoader is null.
                adLoader.setBidListener(innerAd);
            }
            // Listeners and interval are set before load() so that events raised during loading
            // already reach this slot.
            innerAd.setRootEventListener(this);
            innerAd.setDownloadConfirmListener(downloadListener);
            innerAd.setInterval(this.interval);
            innerAd.load();
        } else if (rootListener != null) {
            // The error carries adConfig so the receiver can tell which request had no matching
            // platform banner.
            rootListener.onEvent(new AdEventFactory.AdEvent(102).withRequest(adConfig)
                        .withCodeAndMessage(20087, "未匹配到当前所请求的平台广告,请检查aar是否已导入").build());
        }
    }
    
    /**
     * 检查广告是否可以加载
     */
    private boolean isReady() {
        // Without an activity nothing is loaded, and no event is sent for this case.
        if (activity == null) {
            return false;
        }
        
        // isReady assumes load() assigned adLoader just before. When the request limit is hit,
        // onNotReady() runs and loading stops.
        if (!adLoader.checkRequestLimit()) {
            onNotReady();
            return false;
        }
        
        return true;
    }
    
    @Override
    public void load() {
        super.load();
        
        // 预处理配置
        adConfig.prepare();
        
        // 重置广告加载器
        if (adLoader != null) {
            adLoader = null;
        }
        
        // A fresh BidAdapter is built on each load, so bid price and request state from an earlier
        // attempt don't carry over.
        adLoader = new BidAdapter(activity, adConfig);
        
        // 重置广告竞价处理器
        if (adBidding != null) {
            // The previous bidding handler is destroyed before it is replaced, so its resources
            // are not left behind.
            adBidding.destroy();
            adBidding = null;
        }
        
        adBidding = new AdBiddingImpl(activity, 3, adConfig);
        adBidding.setContainer(container);
        
        if (isReady()) {
            loadInnerAd();
        }
    }
    
    @Override
    public void destroy() {
        // 释放广告竞价处理器
        if (adBidding != null) {
            adBidding.destroy();
        }
        
        // 释放广告实例
        if (innerAd != null) {
            innerAd.destroy();
            innerAd = null;
        }
        
        // 清空容器
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        
        // 释放容器管理器资源
        AdContainerManager.getInstance().release();
    }
    
    @Override
    public int getECPM() {
        // The price comes from the bid adapter, not from the banner. It is 0 before load() has
        // run. BannerPoolManager compares slots by this value.
        return adLoader != null ? adLoader.getBidPrice() : 0;
    }
    
    @Override
    public void onEvent(AdResponse response) {
        if (response == null) {
            return;
        }
        
        switch (response.getType()) {
            case 100: // 广告请求开始
                if (adLoader != null) {
                    adLoader.markRequestStart();
                }
                break;
                
            case 101: // 广告加载成功
                if (adLoader != null && innerAd != null) {
                    // The banner's own eCPM is reported with status 1 before the bid is resolved.
                    // From here on, the banner's later events go straight to rootListener.
                    adLoader.buildSimpleReport(1, innerAd.getECPM());
                    innerAd.setSubEventListener(rootListener);
                    
                    // If resolveStatus() rejects the result, the slot destroys itself and sends
                    // error 20011 instead of success. It then returns, so no 101 is forwarded.
                    if (!adLoader.resolveStatus()) {
                        destroy();
                        if (rootListener != null) {
                            rootListener.onEvent(new AdEventFactory.AdEvent(102).withCodeAndMessage(
                                    20011, "没有广告填充").build());
                        }
                        return;
                    }
                    
                    if (rootListener != null) {
                        AppUtils2.sendFromBuilder(response, new AdEventFactory.AdEvent(101), rootListener);
                    }
                }
                break;
                
            case 104: // 广告曝光
                // The container is attached at the configured width and height on every exposure,
                // even when the bid handler or the banner is missing.
                AdContainerManager.getInstance().attach(container, adConfig.adWidth, adConfig.adHeight);
                if (adBidding != null && innerAd != null) {
                    adBidding.prepareExpose();
                    // The banner's eCPM fills two price arguments and this slot's bid price fills
                    // the third. That bid price is read before applyBidPrice() runs below.
                    String exposeUrl = adBidding.buildExposeUrl(response.getData(), innerAd.getECPM(), innerAd.getECPM(),
                                                                getECPM());
                    if (adLoader != null) {
                        adLoader.applyBidPrice();
                    }
                    // The 104 result reaches rootListener only when reportExpose returns false for
                    // the URL. A true return suppresses the forward.
                    if (rootListener != null && !adBidding.reportExpose(exposeUrl)) {
                        AppUtils2.sendResult(104, rootListener);
                    }
                }
                break;
                
            case 105: // 广告点击
                if (adBidding != null) {
                    String clickUrl = adBidding.buildClickUrl(response.getData());
                    // As with exposure, the click is forwarded only when reportClick returns
                    // false.
                    if (rootListener != null && !adBidding.reportClick(clickUrl)) {
                        AppUtils2.sendResult(105, rootListener);
                    }
                }
                break;
                
            case 106: // 广告关闭
                if (rootListener != null) {
                    AppUtils2.sendResult(106, rootListener);
                }
                break;
                
            case 102: // 广告失败
                if (adLoader != null) {
                    // The pending bid is cancelled and the failure recorded before the error is
                    // forwarded together with the banner's own request.
                    adLoader.cancelBid();
                }
                
                if (adLoader != null) {
                    adLoader.reportFailure(response.getError(), 0);
                }
                
                if (rootListener != null) {
                    rootListener.onEvent(new AdEventFactory.AdEvent(102)
                                                .withRequest(response.getRequest())
                                                .withError(response.getError())
                                                .build());
                }
                break;
        }
    }
    
    @Override
    public void setEventListener(AdEventListener listener) {
        this.rootListener = listener;
    }
    
    @Override
    public void setInterval(int interval) {
        // The value is stored so that a banner created later by loadInnerAd receives it. An
        // existing banner is updated at once.
        this.interval = interval;
        if (innerAd != null) {
            innerAd.setInterval(interval);
        }
    }
    
    @Override
    public void onLoadEvent(AdLoadEvent event) {
        if (innerAd != null) {
            // Load events are handed to the banner and are dropped when no banner exists yet.
            innerAd.onLoadEvent(event);
        }
    }
}
