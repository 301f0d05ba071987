/*
 * Starts a FancySplash splash-ad load in the activity's lifecycle scope, forwarding the board
 * data's id, compliance and countdown.
 */
package com.velvoto.crucio.tools.ad.fancy

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.bean.ad.LuckyBoardData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object FancyAdManager {

    fun loadSplash(activity: ComponentActivity, data: LuckyBoardData, timeout: Int, callback: FancySplash.AdCallback): Job {
        // Callers can cancel through the returned Job; destroying the activity also cancels it.
        return activity.lifecycleScope.launch {
            FancySplash.load(activity, data.id, data.compliance, data.countDownDuration, timeout, callback)
        }
    }
}
