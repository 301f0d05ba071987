/*
 * Starts a PlsSplash splash-ad load in the activity's lifecycle scope, forwarding the board data's
 * id, compliance and countdown with the timeout.
 */
package com.velvoto.crucio.tools.ad.pls

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.bean.ad.LuckyBoardData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PlsAdManager {

    fun loadSplash(
        activity: ComponentActivity,
        data: LuckyBoardData,
        timeout: Int,
        callback: PlsSplash.SplashCallback
    ): Job {
        // The returned Job lets callers cancel a pending load, and lifecycleScope cancels it when
        // the activity is destroyed.
        return activity.lifecycleScope.launch {
            PlsSplash.load(activity, data.id, data.compliance, data.countDownDuration, timeout, callback)
        }
    }
}
