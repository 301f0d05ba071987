/*
 * Requests feed ads for story dialogs through the inherited loadGromoreAd; each method fixes a
 * placement name and a width and height.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.app.Activity
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import ads.model.AdBidItem
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.tools.ad.FeedAdLoader

class DialogAdLoader(context: Activity, lifecycle: Lifecycle) : FeedAdLoader(context, lifecycle) {
    /**
     * 对话内嵌广告（方形 1:1）
     */
    @WorkerThread
    fun loadDialogInlineAd(luckyBoards: List<AdBidItem>): FeedAdComposite.GMComposite? {
        // Requests a 1080 by 1080 creative under the story_dialog_inline placement; the
        // WorkerThread annotation means callers run this off the main thread.
        return loadGromoreAd("story_dialog_inline", luckyBoards, 1080, 1080)
    }

    /**
     * 底部广告
     */
    @WorkerThread
    fun loadFooterAd(luckyBoards: List<AdBidItem>): FeedAdComposite.GMComposite? {
        // Same call, with a 1080 by 608 size under the story_footer placement.
        return loadGromoreAd("story_footer", luckyBoards, 1080, 608)
    }
}
