/*
 * On each emission, starts the activity's bindUgcCollection in a lifecycle-bound coroutine, then
 * binds the toolbar and header from the activity's repository and detail.
 */
package com.velvoto.crucio.feature.ugc_short.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity

class SugcDetailBindCollector(private val activity: SugcDetailActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // launch returns without waiting, so the toolbar and header binding below never waits for
        // bindUgcCollection to finish.
        activity.lifecycleScope.launch {
            activity.bindUgcCollection()
        }

        activity.toolbarComponent.bind(activity.repository, activity.detail)

        activity.headerComponent.bind(activity.repository)
    }
}
