/*
 * Defers a Kuaidian ad show event until the view first attaches to a window. On attach it removes
 * itself from attachedView before tracking, so each instance reports at most once.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.View
import com.velvoto.crucio.bean.ad.FeedAdComposite
import mb.AdStats
import q7.KuaidianAd

class KuaidianAttachListener(
    private val attachedView: View,
    private val composite: FeedAdComposite.FeedKuaidianAdComposite,
    private val kuaidianAd: KuaidianAd,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        attachedView.removeOnAttachStateChangeListener(this)
        AdStats.KuaidianAdTracker.trackShow(
            composite.adKey,
            composite.adSource,
            kuaidianAd,
            composite.extraData
        )
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
