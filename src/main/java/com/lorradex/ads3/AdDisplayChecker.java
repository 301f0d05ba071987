/*
 * Decides whether an immersive ad may be shown for an activity and keeps that activity's system
 * bars hidden while it runs. onLifecycleEvent arms a one-shot flag and records the pause time when
 * event 4 arrives. The visibility listener installed by guardImmersiveMode records the resume time
 * each time the bars reappear. canShowAd then uses up the flag and checks, in order,
 * AdScreenState, how close the pause and resume times are, and whether the navigation bar is
 * hidden. The lifecycle event must arrive before canShowAd, because any call to canShowAd clears
 * the flag.
 */
package com.lorradex.ads3;

import android.app.Activity;
import android.view.View;

import com.lorradex.model2.AdData;
import unnamed.DimensionUtils;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1947, 32})
public class AdDisplayChecker {

    // Set only by onLifecycleEvent(4) and cleared by any other event; canShowAd returns false
    // whenever this was not set.
    public boolean awaitingReturn;
    public long pauseTime = 0;
    public long resumeTime = 0;
    // True for codeId "rewarded_video" or "fullscreen_interstitial_ad", in any letter case; only
    // these formats also consult AdScreenState.isBlocked.
    public boolean rewardedOrInterstitial;

    public AdDisplayChecker(String codeId) {
        boolean isRewarded = "rewarded_video".equalsIgnoreCase(codeId);
        boolean isInterstitial = "fullscreen_interstitial_ad".equalsIgnoreCase(codeId);
        this.rewardedOrInterstitial = isRewarded || isInterstitial;
    }

    public boolean canShowAd(Activity activity, AdData adData) {
        if (activity == null || adData == null) {
            return false;
        }

        // The pending flag is consumed by every check.
        boolean validResume = awaitingReturn;
        // Cleared before the immersive test, so a call with a non-immersive ad still uses up a
        // pending resume.
        awaitingReturn = false;

        if (!adData.isImmersive()) {
            return false;
        }
        if (!validResume) {
            return false;
        }
        if (AdScreenState.isAllowed(activity)) {
            return true;
        }
        // Example: a pause at 10000 ms and a bar change at 10200 ms give a difference of 200, so
        // this returns true without reading the UI flags.
        if (isRecentResume()) {
            return true;
        }

        // Any Throwable from reaching the window or decor view becomes false.
        try {
            if (rewardedOrInterstitial) {
                if (AdScreenState.isBlocked()) {
                    return false;
                }
                return isNavigationHidden(activity);
            }
            return isNavigationHidden(activity);
        } catch (Throwable e) {
            return false;
        }
    }

    public void guardImmersiveMode(final Activity activity, AdData adData) {
        if (activity == null || adData == null) {
            return;
        }
        if (!adData.isImmersive()) {
            return;
        }
        DimensionUtils.hideSystemBars(activity);
        try {
            final View decorView = activity.getWindow().getDecorView();
            // When the system bars come back, hide them again after a delay.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A value of 0 means no system UI flag bits are set, so the bars are visible
                    // again.
                    if (visibility == 0) {
                        markResumed();
                        try {
                            if (!activity.isFinishing()) {
                                // Each reappearance posts one more re-hide after 5000 ms, and none
                                // is posted while the activity is finishing.
                                decorView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DimensionUtils.hideSystemBars(activity);
                                    }
                                }, 5000);
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    public void onLifecycleEvent(int event) {
        // Any other event clears the flag but leaves the previous pauseTime in place.
        awaitingReturn = (event == 4);
        if (awaitingReturn) {
            pauseTime = System.currentTimeMillis();
        }
    }

    public void markResumed() {
        resumeTime = System.currentTimeMillis();
    }

    private boolean isNavigationHidden(Activity activity) {
        // Only the HIDE_NAVIGATION bit is tested, so the other visibility bits do not matter.
        return (activity.getWindow().getDecorView()
                .getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    // True when the pause and the last system UI change lie less than 300 ms apart.
    private boolean isRecentResume() {
        // A pauseTime of 0 gives -1 and so false; abs makes the order of pause and resume
        // irrelevant.
        long diff = (pauseTime > 0) ? Math.abs(pauseTime - resumeTime) : -1;
        return diff >= 0 && diff < 300;
    }
}
