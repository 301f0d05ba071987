// Stand-in for the Kuaishou ad SDK (not served by any registry): one loaded splash ad (never handed out here).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    boolean isAdEnable();

    int getECPM();

    View getView(Context context, SplashScreenAdInteractionListener listener);

    Fragment getFragment(SplashScreenAdInteractionListener listener);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);
}
