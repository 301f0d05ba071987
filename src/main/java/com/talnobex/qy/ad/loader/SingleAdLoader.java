/*
 * Loads one ad request through a platform provider from AdFactory and reports the outcome to the
 * listener given to BaseAdSource. BidAdapter gates the request and receives the request, fill,
 * valid-fill and error reports. The provider calls back into onEvent, where filled ads are
 * filtered by price through AppInstallChecker, given win or loss notices, wrapped as
 * NativeContainerAd, optionally rotated and passed on with notifyAdsLoaded; any failure along the
 * way ends in notifyError.
 */
package com.talnobex.qy.ad.loader;

import android.app.Activity;

import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.core.api.AdCandidate;
import com.talnobex.qy.core.api.AdLoader;
import com.talnobex.qy.core.api.AdProvider;
import com.talnobex.qy.core.base.BaseAdSource;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.velvoto.crucio.feature.ugc.invationcowriting.AppInstallChecker;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.factory.AdFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleAdLoader extends BaseAdSource implements AdEventListener {


    public AdLoader adapter; //上报

    public AdProvider activeAd;// 加载当前广告源


    /**
     * The adapter is bound to the same activity and request, and exists before start so that
     * canRequest can be checked there.
     */
    public SingleAdLoader(Activity activity, AdRequest adRequest, AdEventListener listener) {
        super(activity, adRequest, listener);
        adapter = new BidAdapter(activity, adRequest);
    }

    @Override
    public void start() {
        // Calling start again while state is 1 does nothing.
        if (state == 1) return;
        super.start();

        AdError e;

        // When canRequest refuses, no provider is created and 50006 is reported.
        if (adapter.canRequest()) {

            // This instance is the provider's listener, so the provider's events arrive in
            // onEvent.
            activeAd = AdFactory.createSplashAd(activity, adRequest, this);
            if (activeAd != null) {
                activeAd.start();
                e = null;
            } else {
                e = new AdError(20087, "未匹配到当前所请求的平台广告,请检查aar是否已导入");
            }

        } else {
            e = new AdError(50006, "单设备请求过于频繁，建议稍后重试");
        }

        if (e != null) {
            notifyError(e);

        }
    }



    @Override
    public void onEvent(final AdResponse ad2) {
        List<AdCandidate> ads = null;
        AdError e = null;

        switch (ad2.getType()) {
            case 100:
                if (adapter != null) adapter.reportRequest();
                break;
            case 101:
                // An empty fill is reported as 50004 without any fill report to the adapter.
                if (ad2.getAds() == null || ad2.getAds().isEmpty()) {
                    e = new AdError(50004, "无广告返回！");
                    break;
                }

                // 通知平台上报
                if (adapter != null) adapter.reportFill(ad2.getAds().size(), maxEcpm(ad2.getAds()));

                // filterAds returns null when every ad is filtered out or a check throws, and that
                // becomes 20011 below.
                ads = filterAds(ad2.getAds());

                if (ads == null || ads.isEmpty()) {
                    e = new AdError(20011, "没有广告填充");
                } else {

                    List<AdCandidate> adTemp = new ArrayList<>();
                    for (AdCandidate k : ads) {
                        if (k != null) {
                            // Each ad is wrapped together with the request; null entries are
                            // dropped.
                            adTemp.add(new NativeContainerAd(adRequest, k));
                        }
                    }

                    ads = rotateAds(adTemp);

                    if (ads.size() > 0) {
                        notifyAdsLoaded(ads);
                    } else {
                        e = new AdError(40015, "广告被定向过滤");
                    }

                }
                break;
            case 102:
                // Returns at once, because the provider's error is passed on unchanged.
                if (adapter != null) adapter.reportError(ad2.getError(), ad2.getECPM());
                notifyError(ad2.getError());
                return;
        }


        if (e != null) {
            notifyError(e);
        }


    }

    @Override
    public void setCallback(AdEventListener adEventListener) {
    }

    @Override
    public void destroy() {

        //当前activeAd!=null 进行不为空的定向判断 可以避免 无广告返回时调用到此处出现npe
        if (activeAd != null) {
            activeAd.destroy();
        }

    }

    /*按配置过滤广告*/
    private List<AdCandidate> filterAds(List<AdCandidate> appFilterlist){
        try {
            //判断是否需要过滤
            if (!AppInstallChecker.isFilterEnabled(adRequest) || adRequest.skipFilter == 1)
                return appFilterlist;

            if (appFilterlist != null && !appFilterlist.isEmpty()) {
                //先移除不满足条件的广告
                int maxBid = maxEcpm(appFilterlist);
                Iterator<AdCandidate> iterator = appFilterlist.iterator();
                while (iterator.hasNext()) {
                    AdCandidate next = iterator.next();
                    if (!AppInstallChecker.isAllowed(adRequest, next.getECPM())) {
                        next.notifyLoss(AppInstallChecker.getPrice(adRequest), 1, "2");
                        iterator.remove();
                    }
                }
                //全部被过滤时上报无填充
                if (appFilterlist.isEmpty()) {
                    if (adapter != null)
                        adapter.reportError(new AdError(20011, "没有广告填充"), maxBid);
                    return null;
                }

                if (adapter != null) adapter.reportValidFill(appFilterlist.size(), maxEcpm(appFilterlist));//上报符合条件的广告数据

                for (int i = 0; i < appFilterlist.size(); i++) {
                    AdCandidate next = appFilterlist.get(i);
                    if (!AppInstallChecker.skipWinNotice(adRequest)) {
                        next.notifyWin(next.getECPM(), AppInstallChecker.getPrice(adRequest));
                    }
                }
                return appFilterlist;
            } else {
                return null;
            }
        } catch (Throwable e) {
            // Any throwable in the checks is treated as no fill.
            return null;
        }
    }

    /**
     * Example with three ads and start 2: indexes 2, 3 and 4 modulo 3 give [2, 0, 1]. With two
     * ads, the list itself is changed to [1, 0].
     */
    private List<AdCandidate> rotateAds(List<AdCandidate> adTemp) {

        if (adRequest.rotateMode > 0 && adTemp.size() > 1) { // 广告填充数大于1才开启
            if (adTemp.size() == 2) {// [0,1]变[1,0]
                adTemp.add(adTemp.remove(0));
            } else if (adTemp.size() > 2) {//比如[0,1,2] 可能会变成[1,2,0] [2,0,1]等
                int start = AdFrequencyStore.randomInRange(0, adTemp.size() - 1);
                List<AdCandidate> temp = new ArrayList<>();
                int size = adTemp.size();
                for (int i = start; i < size + start; i++) {
                    temp.add(adTemp.get((i % adTemp.size())));
                }
                return temp;
            } else {
                return adTemp;
            }
        }
        return adTemp;
    }

    /**
     * 获取ecpm最高价
     */
    private int maxEcpm(List<AdCandidate> ignoreFilterlist) {
        // Returns 0 for a null or empty list; otherwise it returns the highest getECPM value,
        // keeping the first ad on ties.
        if (ignoreFilterlist == null || ignoreFilterlist.isEmpty()) return 0;
        AdCandidate max = ignoreFilterlist.get(0);
        for (int i = 0; i < ignoreFilterlist.size(); i++) {
            if (max.getECPM() < ignoreFilterlist.get(i).getECPM()) {
                max = ignoreFilterlist.get(i);
            }

        }
        return max.getECPM();
    }


}
