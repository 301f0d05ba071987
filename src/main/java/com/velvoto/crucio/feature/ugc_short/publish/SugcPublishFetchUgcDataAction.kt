/*
 * When invoked, launches the activity's fetchUgcData in a coroutine bound to the activity's
 * lifecycle.
 */
package com.velvoto.crucio.feature.ugc_short.publish

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SugcPublishFetchUgcDataAction(private val activity: SugcPublishActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.fetchUgcData()
        }
    }
}
