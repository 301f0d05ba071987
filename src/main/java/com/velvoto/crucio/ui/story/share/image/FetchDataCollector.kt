/*
 * Collects a Unit signal, and each emission hides the activity's loading layout and passes the
 * activity's repository to the long, short and panel components. It reads those activity fields
 * directly, so they must be initialized before the flow emits.
 */
package com.velvoto.crucio.ui.story.share.image

import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import android.view.View
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongComponent
import com.velvoto.crucio.ui.story.share.image.components.StorySharePanelComponent
import com.velvoto.crucio.ui.story.share.image.components.StoryShareShortComponent
import kotlinx.coroutines.flow.FlowCollector

internal class FetchDataCollector<T>(private val activity: StoryShareActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val shareContainer = activity.binding.loadingLayout.root
        shareContainer.visibility = View.GONE

        activity.longComponent.bindRepository(activity.repository)
        activity.shortComponent.bindRepository(activity.repository)
        activity.panelComponent.bindRecordAndDubbing(activity.repository)
    }
}
