/*
 * Decides for each story shown whether to return the current placement's ad slots; update sets the
 * placement, pickAds counts eligible stories, and reset clears both.
 */
package com.velvoto.crucio.ui.story.story.data

import ads.model.AdBidItem as AdInfo
import ads.model.AdPlacement as AdRule
import unnamed.StoryComposite

/**
 * 广告选择器，每几集放送一个广告
 */
class AdPicker {
    var rule: AdRule? = null
    var count: Int = 0

    fun update(ad: AdRule?) {
        this.rule = ad
    }

    fun reset() {
        count = 0
        rule = null
    }

    fun pickAds(targetStory: StoryComposite): List<AdInfo>? {
        val adResultBean = rule ?: return null

        val adBean = adResultBean.rules ?: return null

        val per = adBean.showPerStory
        if (per != null) {
            // Stories at or below showAfterStoryIndex return null without being counted; when the
            // index is unset it defaults to -1.
            val minStoryIndex = adBean.showAfterStoryIndex ?: -1
            if (targetStory.story.index <= minStoryIndex) {
                return null
            }
            count += 1
            val needShow = (count % per) == 0
            // Debug message; built but not output
            "计数 count: $count  ，perStory = $per , $needShow"
            // With showPerStory 3, the third, sixth and ninth counted stories get the slots.
            if (count % per == 0) {
                return adResultBean.slots
            }
        }
        return null
    }
}
