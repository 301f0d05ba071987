/*
 * Receives a story and collection pair and opens the matching publish screen, or shows a toast,
 * then closes the jump activity.
 */
package com.velvoto.crucio.ui.others

import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.ugc.publish.UgcPublishContainerActivity2
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import kotlinx.coroutines.flow.FlowCollector
import model.UgcCollection
import unnamed.ToastHelper as ToastUtil
import app.model.ugc.UgcStory
import com.velvoto.crucio.feature.others.CommonJumpActivity

class PublishResultCollector(private val activity: CommonJumpActivity) : FlowCollector<Pair<UgcStory, UgcCollection>> {

    override suspend fun emit(value: Pair<UgcStory, UgcCollection>) {
        handlePublish(value)
    }

    private suspend fun handlePublish(pair: Pair<UgcStory, UgcCollection>) {
        val story = pair.first
        val collection = pair.second

        // Branches are checked in order, so a video collection gets the under-development toast
        // even when isShort is true. Only non-video, non-short collections open
        // UgcPublishContainerActivity2 with arguments built from the story uuid and request value
        // 8.
        when {
            collection.type == "video" -> ToastUtil.showToast(R.string.func_under_development)
            collection.isShort -> SugcPublishActivity.launch(activity, story.uuid)
            else -> UgcPublishContainerActivity2.startActivity(activity, UgcPublish2Repository.buildArguments(story.uuid), 8)
        }

        // The activity finishes after every branch, including the toast branch.
        activity.finish()
    }
}
