/*
 * Decides story by story whether to return the current placement's ad slots; update sets the
 * placement, and reset clears it along with the count.
 */
package com.velvoto.crucio.ui.story.story.data

import ads.model.AdBidItem
import ads.model.AdPlacement
import app.discuss.StoryItem

class StoryAdCounter {
    var count = 0
    var ad: AdPlacement? = null

    /**
     * The count grows only for stories past showAfterStoryIndex (-1 if unset). For example, with
     * showAfterStoryIndex 2 and showPerStory 3, indices 3, 4 and 5 give counts 1, 2 and 3, so only
     * index 5 returns slots.
     */
    fun nextAds(targetStory: StoryItem): List<AdBidItem>? {
        val currentAd = ad
        if (currentAd == null) {
            return null
        }

        // Once past the configured story index, ads are returned every showPerStory calls
        currentAd.rules?.also { rule ->
            rule.showPerStory?.also { count ->
                if (targetStory.work.index > (rule.showAfterStoryIndex ?: -1) && ++this.count % count == 0) {
                    return currentAd.slots
                }
            }
        }

        return null
    }

    fun reset() {
        count = 0
        ad = null
    }

    fun update(ad: AdPlacement?) {
        this.ad = ad
    }
}
