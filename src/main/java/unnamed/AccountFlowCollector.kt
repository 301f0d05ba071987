package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects AuthStore.profileInfoDistinctFlow while the story reader is resumed: when the user's VIP
 * state changes, the story's unlock state is fetched again from the server. The first value only
 * records the state.
 */
class AccountFlowCollector(private val activity: StoryActivity) : FlowCollector<UserBean?> {
    private var lastVip: Boolean? = null

    override suspend fun emit(value: UserBean?) {
        val isVip = value?.isVip ?: false
        val previous = lastVip
        lastVip = isVip
        if (previous != null && previous != isVip) {
            activity.storyViewModel.unlockStoryRefresh()
        }
    }
}
