/*
 * Holds the activity and lifecycle for ad loading, keeps active footer ad models that cancelAll
 * destroys and empties, and runs feed ad loading through FeedAdLoadBlock on the IO dispatcher.
 */
package com.velvoto.crucio.base.tools.ad

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.base.instances.FileLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FooterAdModel
import unnamed.MiscHelpers
import unnamed.MmkvStore
import java.util.concurrent.ConcurrentHashMap

open class FeedGroMoreAdLoader2 {
    private val lazyHelper= lazy {  }
    /**
     * Until init runs, both factories return Unit rather than an activity or lifecycle.
     */
    var activityFactory: () -> Any = {}
    var lifecycleFactory: () -> Any = {}
    /**
     * A ConcurrentHashMap lets cancelAll iterate while other threads change it without throwing.
     */
    private val activeTasks = ConcurrentHashMap<String, FooterAdModel>()


    fun init(activity: FragmentActivity, lifecycle: Lifecycle) {
        activityFactory = {
            activity
        }
        lifecycleFactory = {
            lifecycle
        }
    }





    fun cancelAll() {
        for (task in activeTasks.values) {
            task.destroy()
        }
        activeTasks.clear()
    }

    suspend fun loadFeedAds(
        adAlias: String,
        adContextList: List<AdContext>,
        adCount: Int,
        retryAsyncTry: Int
    ): List<NativeAdWrap> {
        return withContext(Dispatchers.IO) {
            FeedAdLoadBlock(this@FeedGroMoreAdLoader2,adContextList, 10000L, adAlias, adCount, retryAsyncTry)
        }
    }

    companion object {
        /**
         * Writes only when the file_logger_enable preference is set; it defaults to false.
         */
        fun logToFile(msg: String) {
            if (MiscHelpers.getBooleanPref(MmkvStore, "file_logger_enable", false)) {
                FileLogger.Companion.instance.log(msg)
            }
        }
    }
}
