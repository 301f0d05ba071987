/*
 * Shows the toolbar share tip half a second after it is called. When the promotion qualifies and
 * has text, the tip fades in over 300 ms, and it is hidden six seconds later.
 */
package com.velvoto.crucio.feature.story.story

import android.view.View
import kotlinx.coroutines.delay
import unnamed.AnimatorEndListener
import unnamed.ShareIconPromotion

suspend fun StoryActivity.bindToolbarSharePromotion(sharePromotion: ShareIconPromotion?) {
    delay(500L)

    if (sharePromotionProvider.shouldShow(sharePromotion)) {
        val tip = sharePromotion?.tips
        if (!tip.isNullOrEmpty()) {
            binding.sharePromotionTipView.text = tip
            binding.sharePromotionTipView.visibility = View.VISIBLE
            // Alpha starts at 0 so the fade begins from invisible.
            binding.sharePromotionTipView.alpha = 0.0f
            binding.sharePromotionTipView.animate().alpha(1.0f)
                .setDuration(300L)
                .setListener(AnimatorEndListener { })
                .start()
        }
    }

    delay(6000L) // 展示时长
    // Runs even when no tip was shown.
    hideSharePromotionTip()
}
