/*
 * Sends a deferred impression for a feed ad whose container was not in a window when the ad was
 * bound.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import adbean.KuaidianAd
import adstats.AdStats
import android.view.View
import com.velvoto.crucio.bean.ad.FeedAdComposite.FeedKuaidianAdComposite

class KuaidianAttachListener(
    private val attachedView: View,
    private val composite: FeedKuaidianAdComposite,
    private val ad: KuaidianAd
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Unregistering first means each listener reports at most one impression, even if the view
        // is attached again.
        attachedView.removeOnAttachStateChangeListener(this)
        AdStats.KuaidianAdTracker.trackImpression(composite.category, composite.subCategory, ad, composite.trackData)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
