/*
 * Pairs a third-party splash ad with its payload in a sealed hierarchy. Once registered as a
 * lifecycle observer, GMComposite destroys the ad's mediation manager when its owner is destroyed.
 */
package com.velvoto.crucio.data.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AdPayload
import unnamed.SplashAdProvider

sealed class SplashThirdPartyComposite(open val adInfo: AdPayload) {

    data class GMComposite(
        val nativeAd: SplashAdProvider,
        override val adInfo: AdPayload
    ) : SplashThirdPartyComposite(adInfo), DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)

            // The ?. skips destroy when mediationManager is null.
            nativeAd.mediationManager?.destroy()
        }
    }
}
