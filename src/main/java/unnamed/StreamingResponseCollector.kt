package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity
import com.velvoto.crucio.feature.story.dialog.StorySubscribeSuccessDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to the ZalreVia container's subscribe (收藏) result, as SubscribeResultCollector does for
 * the AIIF container: true shows the subscribe-success dialog (at most one copy), false toasts the
 * cancel tip.
 */
class StreamingResponseCollector(private val activity: ZalreViaContainerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            StorySubscribeSuccessDialog.newInstance()
                .showIfAbsent(StorySubscribeSuccessDialog::class.java, activity.supportFragmentManager)
        } else {
            ToastUtils.showToastFromResource(R.string.subscribe_story_cancel_tips)
        }
    }
}
