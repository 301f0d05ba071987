/*
 * Holds one loaded CyanAd and its listener between loading and display, and connects them to
 * QYRewardVideoPortraitActivity. launchPortraitActivity starts that activity with a plain intent;
 * the ad does not travel in the intent but is handed over in onCreate through init once the
 * activity's creation is reported here. These callbacks arrive because registerLifecycle adds the
 * delegate to ActivityCallbackRegistry, so registration has to happen before launch. Stopping the
 * portrait activity destroys the ad, and destroying it unregisters the delegate.
 */
package com.talnobex.qy.q.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnobex.qy.core.util.ActivityCallbackRegistry;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.api.ActivityLifecycle;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.cyan.ad.CyanAd;
import com.talnobex.qy.ui.QYRewardVideoPortraitActivity;

public class RewardVideoPortraitDelegate implements ActivityLifecycle {
    public Activity activity;
    public AdEventListener listener;
    public QYRewardVideoPortraitActivity portraitActivity;
    public CyanAd ad;

    public int getECPM () {
        if (ad != null) {
            return ad.getECPM();
        }
        return 0;
    }

    public void dispatchEvent(AdLoadEvent event){
        if(ad != null){
            ad.dispatchEvent(event);
        }
    }

    public void setDownloadConfirmListener(AdEventListener listener) {
        if (ad != null) {
            ad.setDownloadConfirmListener(listener);
        }
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Callbacks can come for any activity, so only a QYRewardVideoPortraitActivity is stored.
        if (activity instanceof QYRewardVideoPortraitActivity) {
            portraitActivity = (QYRewardVideoPortraitActivity) activity;
        }

        if (portraitActivity != null) {
            portraitActivity.init(ad, listener);
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
        // After this the ad is null, so getECPM returns 0 and the forwarding methods do nothing.
        if (activity instanceof QYRewardVideoPortraitActivity) {
            destroyAd();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (activity instanceof QYRewardVideoPortraitActivity) {
            // Unregistering here ends callback delivery once the portrait activity is gone.
            ActivityCallbackRegistry.getInstance().unregister(this);
        }
    }

    public void destroyAd() {
        if (ad != null){
            ad.destroy();
            // Nulling the ad makes a second call, such as onStop followed by
            // RewardVideoAd.destroy(), a no-op.
            ad = null;
        }
    }

    public RewardVideoPortraitDelegate(Activity activity, AdRequest request, CyanAd ad, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
    }

    public void launchPortraitActivity() {
        if (activity == null) return;
        // The intent carries no extras; the ad is given to the activity in onCreate.
        Intent it = new Intent(activity, QYRewardVideoPortraitActivity.class);
        activity.startActivity(it);
    }

    public void registerLifecycle() {
        ActivityCallbackRegistry.getInstance().register(this);
    }
}
