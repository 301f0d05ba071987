/*
 * Adapts a set of optional collaborator objects, held in public fields, to the callbacks and
 * queries of CustomAdapterBase. Each query asks the matching collaborator when it is non-null and
 * otherwise falls back to the base class or to a fixed default such as -1 or null. Only listener
 * is assigned inside this class, in loadBannerAd, so every other field must be set from outside
 * before its query returns anything but the fallback. The optional abilities of mainAd (child
 * view, activity attachment, banner display) are found by instanceof checks at call time, so one
 * field can serve several ad kinds.
 */
package com.lorradex.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.adapter.CustomAdapterBase;
import com.lorradex.ads.AdPresenter;
import com.lorradex.banner.BannerComponent;
import com.lorradex.component.ActivityComponent;
import com.lorradex.component.ComponentBase;
import com.lorradex.config.Configuration;
import com.lorradex.callback5.EventListener;
import com.lorradex.init.NetworkInitManager;
import com.lorradex.listener.AdListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.network.AdData;
import com.lorradex.network.BiddingTypeProvider;
import com.lorradex.network.ErrorCodeProvider;
import com.lorradex.network.ReadyChecker;
import com.lorradex.network.Requester;
import com.lorradex.network.ViewHolder;
import com.lorradex.setting.AdSetting;
import com.lorradex.setting.BannerSetting;
import com.lorradex.setting.NativeAdSetting;
import com.lorradex.setting.ShowSetting;
import com.lorradex.view.ChildViewProvider;

import java.util.List;
import java.util.Map;

@Metadata2(data = {0, 1, 1553, 32})
public class AdAdapter extends CustomAdapterBase {
    // Type checks against ChildViewProvider, ActivityComponent and BannerComponent decide which of
    // the view, activity and banner calls reach this object; if none match, those calls do nothing
    // or fall through.
    public ComponentBase mainAd;
    public AdData adData;
    public ViewHolder viewHolder;
    public Requester requester;
    public BiddingTypeProvider adType;
    public ReadyChecker loader;
    public ErrorCodeProvider biddingInfo;
    public AdPresenter presenter;
    public AdListener listener;

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean supportBidding() {
        return false;
    }

    // Order of precedence is biddingInfo, then mainAd, then the base class; with both fields set,
    // mainAd is never consulted, and being final the order cannot be changed by a subclass.
    @Override
    public final Integer resolveErrorCode() {
        if (biddingInfo != null) {
            return biddingInfo.getErrorCode();
        }
        if (mainAd != null) {
            Integer code = mainAd.resolveCodeSafely();
            return code;
        }
        return super.resolveErrorCode();
    }

    @Override
    public boolean isAdReady() {
        // An exception thrown by loader.isReady() is swallowed and treated like an absent loader,
        // so readiness then comes from the base class instead of propagating the failure.
        try {
            if (loader != null) {
                return loader.isReady();
            }
        } catch (Exception exception) {
        }
        return super.isAdReady();
    }

    @Override
    public int getBiddingType() {
        if (adType != null) {
            return adType.getBiddingType();
        }
        // -1 is returned when no bidding type provider has been set.
        return -1;
    }

    @Override
    public void increaseAdManually() {
        super.increaseAdManually();
    }

    @Override
    public View getChildViewInAd() {
        // mainAd wins when it provides a child view; if it is set but is not a ChildViewProvider,
        // the lookup moves on to viewHolder.
        if (mainAd != null && mainAd instanceof ChildViewProvider) {
            return ((ChildViewProvider) mainAd).getChildView();
        } else if (viewHolder != null) {
            return viewHolder.getView();
        }
        return null;
    }

    @Override
    public View getNetworkWinnerAdView() {
        if (adData != null)
            return adData.getWinnerView();
        return super.getNetworkWinnerAdView();
    }

    @Override
    public AdSetting getAdSetting() {
        if (adData != null) {
            return adData.getAdSetting();
        }
        // Unlike getNetworkWinnerAdView, this returns null rather than asking the base class when
        // adData is absent.
        return null;
    }

    @Override
    public void notifyBiddingLoss(Map<String, Object> customData) {
        if (customData != null) {
            try {
                // the loss reason is read but not used
                customData.get("bidding_lose_reason_NUM");
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void notifyBiddingWin(Map<String, Object> customData) {
        if (mainAd != null) {
            handleBiddingWin();
        }
        if (presenter != null) {
            handleBiddingWin();
        }
    }


    @Override
    public NativeAdSetting getNativeAdSetting() {
        // These getters return inherited state directly, with no collaborator lookup.
        return nativeAdSetting;
    }

    @Override
    public BannerSetting getBannerSetting() {
        return bannerSetting;
    }

    @Override
    public EventListener getNewEventListener() {
        return eventListener;
    }

    @Override
    public NetworkInitManager getNetworkInitManage(Activity activity) {
        // Falls back to the base class's manager when no requester is set.
        if (requester != null)
            return requester.getNetworkInitManage(activity);
        return super.getNetworkInitManage(activity);
    }

    @Override
    public String getNetworkAdFrom() {
        if(adData!=null){
            return adData.getAdFrom();
        }
        return null;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    @Override
    public void loadBannerAd(Activity activity, AdListener listener) {
        // No request is started here; the listener is stored so getListener can return it later.
        this.listener = listener;
    }

    @Override
    public void loadCustomNetworkAd(Activity activity, Object o, String s) {
        // Only the activity is used; the Object and String arguments are ignored.
        if (mainAd != null && mainAd instanceof ActivityComponent) {
            ((ActivityComponent) mainAd).attachActivity(activity);
        }
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> shakeViewList, ShowSetting showSetting, List<View> whiteList) {

    }

    @Override
    public void showBannerAd(ViewGroup viewGroup) {
        // The banner is placed only when mainAd is a BannerComponent; otherwise the container is
        // left untouched.
        if (mainAd != null && mainAd instanceof BannerComponent) {
            ((BannerComponent) mainAd).showIn(viewGroup);
        }
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

}
