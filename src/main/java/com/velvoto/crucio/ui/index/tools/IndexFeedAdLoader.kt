package com.velvoto.crucio.ui.index.tools

import android.app.Activity
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.tools.ad.FeedGroMoreAdLoader
import ads.model.AdBidItem as AdInfo

class IndexFeedAdLoader(context: Activity, lifecycle: Lifecycle) : FeedGroMoreAdLoader(context, lifecycle) {
    @WorkerThread
    fun loadFeedComposite(luckyBoardBean: List<AdInfo>): FeedAdComposite.GMComposite? {
        // Blocks until the ad loads, hence @WorkerThread; never call it on the main thread. Null when
        // no gromore ad is configured or none loads.
        return loadFeedAdBlocking("feed", luckyBoardBean, 720, 1280)
    }
}
