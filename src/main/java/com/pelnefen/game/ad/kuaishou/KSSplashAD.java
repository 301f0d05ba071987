/*
 * Wraps a Kuaishou SDK splash ad in BaseAd and shows it by adding the SDK-supplied Fragment into
 * mContainer. onInit, load and show each first check that mContext is a FragmentActivity and
 * report a failure if it is not. onInit builds the scene and the load listener, and load then
 * requests the ad. The load callback passes the ad through the optional KSADManager filter to
 * postLoaded, which stores it, reports onAdLoaded and commits the fragment at once; show adds
 * nothing itself.
 */
package com.pelnefen.game.ad.kuaishou;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

@Keep
public class KSSplashAD extends BaseAd {
    private static final String TAG = "GDTSplashAd";
    public KsSplashScreenAd.SplashScreenAdInteractionListener mSplashADInteractionListener;
    public KsScene mSceneAd;
    public KsLoadManager.SplashScreenAdListener mSplashADListener;
    public KsSplashScreenAd mSplashScreenAd;

    public KSSplashAD(Context context, ViewGroup container, AdConfig adConfig, int orientation, IAdListener iAdListener) {
        super(context, container, adConfig, orientation, iAdListener);



    }

    @Override
    public void destroy() {}

    @Override
    public void handlerTimeOut() {}

    /**
     * Depends on onInit having built mSceneAd and mSplashADListener. It sets no flags and starts
     * no timeout.
     */
    @Override
    public void load() {
        if (!(mContext instanceof FragmentActivity)) {
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo," context need FragmentActivity");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(mSceneAd,mSplashADListener);
    }

    @Override
    public void onInit() {
        try {
        	if (!(mContext instanceof FragmentActivity)) {
                if (mAdListener != null) {
					mAdListener.onFailed(mAdInfo," context need FragmentActivity");
				}
				return;
			}
	        long posid = Long.parseLong(mPosId);
			mSceneAd = new KsScene.Builder(posid).build();
			mSplashADListener = new KsLoadManager.SplashScreenAdListener() {

				// Only mFailed is set; loaded and loading keep their earlier values.
				@Override
				public void onError(int i, String s) {
					mFailed = true;
					if (mAdListener != null) {
						mAdListener.onFailed(mAdInfo,s);
					}
				}

				@Override
            	public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
					// The @NonNull annotation is not relied on: a null ad is reported as "load ad
					// is null" and nothing else changes.
					if (splashScreenAd == null) {
						if (mAdListener != null) {
							mAdListener.onFailed(mAdInfo,"load ad is null");
						}
						return;
					}
					// A filter rejection calls load again, which checks the context again and
					// sends a new request with the same listener.
					if (KSADManager.getLetoKSFilter() != null) {
						boolean isOK = KSADManager.getLetoKSFilter().filterKSSplashAd (mPosId,splashScreenAd);
						if (isOK) {
							LetoTrace.d(TAG, "check ks banner ad, it's ok");
							postLoaded(splashScreenAd);
						} else {
							LetoTrace.d(TAG, "check ks banner ad, it's not ok, reload");
							load();
						}
					} else {
						postLoaded(splashScreenAd);
					}

				}

				@Override
				public void onRequestResult(int i) {

				}
			};
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                this.mAdListener.onFailed(mAdInfo,"init splash ad  error");
            }
        }
    }

    @Override
    public void show() {
		if (!(mContext instanceof FragmentActivity)) {
			if (mAdListener != null) {
				mAdListener.onFailed(mAdInfo," context need FragmentActivity");
			}
			return;
		}
    }

    /**
     * onAdLoaded fires before the fragment is requested and added, so the listener hears of the
     * load before any show callback.
     */
    private void postLoaded(KsSplashScreenAd splashScreenAd) {
		loaded = true;
		loading = false;
		mFailed = false;
		clearTimeout();
		this.mSplashScreenAd = splashScreenAd;
		if (mAdInfo != null && splashScreenAd != null) {
			mAdInfo.setAdEcpm(splashScreenAd.getECPM());
		}
		if (mAdListener != null) {
			mAdListener.onAdLoaded(mAdInfo,1);
		}

		Fragment fragment = mSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
			@Override
			public void onAdClicked() {
				if (mAdListener != null) {
					mAdListener.onClick(mAdInfo);
				}

			}

			@Override
			public void onAdShowEnd() {
				// A normal end and a skip both map to onDismissed, so the listener receives the
				// same event for either.
				if (mAdListener != null) {
					mAdListener.onDismissed(mAdInfo);
				}
			}

			@Override
			public void onAdShowError(int i, String s) {
				if (mAdListener != null) {
					mAdListener.onFailed(mAdInfo,"show error: "+s);
				}
			}

			@Override
			public void onAdShowStart() {
				if (mAdListener != null) {
					mAdListener.onPresent(mAdInfo);
				}
			}

			@Override
			public void onSkippedAd() {
				if (mAdListener != null) {
					mAdListener.onDismissed(mAdInfo);
				}
			}

			@Override
			public void onDownloadTipsDialogShow() {

			}

			@Override
			public void onDownloadTipsDialogDismiss() {

			}

			@Override
			public void onDownloadTipsDialogCancel() {

			}
		});

		// The fragment goes into the container's view id. With a null container nothing is shown,
		// even though onAdLoaded has already fired. commitAllowingStateLoss lets the transaction
		// commit after the activity has saved its state, and that state may then be lost.
		if (mContainer != null && mContext != null) {
			if (mContext instanceof FragmentActivity) {
				((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(mContainer.getId(), fragment).commitAllowingStateLoss();
			}
		}
    }
}
