/*
 * Banner ad that loads through an AdLoaderImpl with itself as the listener and renders the first
 * returned AdData into a new ApiImgTextBanner inside the container. Load results arrive in
 * onAdEvent. A 101 with a non-empty list replaces the banner and reports 101 to eventListener. A
 * 101 with an empty list, or a 102, reports 102 with an error. destroy, dispatchEvent and getECPM
 * forward to the current banner and do nothing, or return 0, when no banner exists.
 */
package com.talnobex.qy.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.qy.ad.nativead.AdData;
import com.talnobex.qy.ad.nativead.AdLoaderImpl;
import com.talnobex.qy.ad.w.ApiImgTextBanner;
import com.talnobex.qy.ad.w.QYBannerView;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdLoader;
import com.talnobex.qy.core.base.BannerAdBase;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;

public class BannerAdapter extends BannerAdBase implements AdEventListener {

    /**
     * Current rendered banner; it is null before the first successful load and after destroy,
     * which is why every forwarding method checks it.
     */
    public QYBannerView banner;

    /**
     * Created on the first loadAd and reused for all later loads, all of which report back to this
     * adapter's onAdEvent.
     */
    public AdLoader loader;

    /**
     * Error from the latest 101 response that carried no ads; it may be null if that response had
     * none.
     */
    public AdError2 lastError;

    public BannerAdapter(Activity context, ViewGroup adContainer, AdRequest adRequest) {
        super(context, adContainer, adRequest);
    }

    @Override
    public void destroy() {
        // Only the banner is released; the loader is kept, so a later loadAd reuses it.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        AdLogger.debug("#99 banner aid ────>" + adRequest.aid + " pid ────>" + adRequest.pid);
        if (loader == null) {
            loader = new AdLoaderImpl(activity, adRequest, this);
        }
        loader.loadAd();
    }

    @Override
    public void setAdEventListener(AdEventListener eventListener) {

    }

    @Override
    public void setInterval(int interval) {
        super.setInterval(interval);
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener downloadConfirmDialogListener) {
        super.setDownloadConfirmListener(downloadConfirmDialogListener);
    }

    @Override
    public void onAdEvent(AdResponse adResponse) {
        // A null response is ignored and nothing is reported to eventListener.
        if (adResponse != null) {
            switch (adResponse.getCode()) {
                case 101:
                    //广告成功
                    if (adResponse.getAdList() != null && adResponse.getAdList().size() > 0) {
                        AdLogger.info("#99 banner load success────────>"+adResponse.getAdList().size());
                        // Only the first returned ad is rendered; any further entries are ignored.
                        AdData config = (AdData) adResponse.getAdList().get(0);
                        //记录返回的广告信息
                        adRequest.adInfo = config.adInfo;
                        // Each success destroys the previous banner and creates a new one.
                        if (banner != null) {
                            banner.destroy();
                        }
                        banner = new ApiImgTextBanner(activity,container,adRequest, config);
                        banner.setDownloadConfirmListener(downloadConfirmListener);
                        if(banner!=null){
                            banner.setRootEventListener(eventListener);
                            banner.render();
                        }
                        if (eventListener != null) {
                            com.badlogic.gdx.math.d.o(new AdEventFactory.Builder(101), adRequest, eventListener);
                        }
                    } else {
                        //广告加载失败，返回error
                        lastError = adResponse.getError();
                        AdLogger.info("#99 banner load fail────────>"+(lastError != null ? lastError.getMessage() : null));
                        if (eventListener != null) {
                            // When the response carried no error, a default AdError2 is sent, so
                            // the listener always receives an error object on this path.
                            eventListener.onAdEvent(new AdEventFactory.Builder(102).setRequest(adRequest).setError(lastError == null ? new AdError2() : lastError).build());
                        }
                    }
                    break;
                case 102:
                    if (eventListener != null) {
                        // The loader's error is forwarded as is, even if it is null.
                        eventListener.onAdEvent(new AdEventFactory.Builder(102).setRequest(adRequest).setError(adResponse.getError()).build());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dispatchEvent(AdLoadEvent adLoadEvent) {
        if(banner!=null){
            banner.dispatchEvent(adLoadEvent);
        }
    }

    @Override
    public int getECPM() {
        if (banner != null) {
            return banner.getECPM();
        }
        return 0;
    }

}
