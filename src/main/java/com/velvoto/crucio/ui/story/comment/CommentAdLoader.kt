/*
 * Requests a 1080x608 ad for the comment dialog's lucky-board slots, using the ad loading
 * inherited from FeedAdLoader.
 */
package com.velvoto.crucio.ui.story.comment

import ads.model.AdBidItem
import android.app.Activity
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.tools.ad.FeedAdLoader

class CommentAdLoader(
    context: Activity,
    lifecycle: Lifecycle
) : FeedAdLoader(context, lifecycle) {
    /**
     * Meant for a worker thread; CommentPageRepository calls it inside AdViewHelper.asyncLoadAds.
     */
    @WorkerThread
    fun loadLuckyBoardAd(luckyBoards: List<AdBidItem>) = loadGromoreAd(
        adPlace = "dialog_comment",
        luckyBoards = luckyBoards,
        acceptedWidth = 1080,
        acceptedHeight = 608
    )
}
