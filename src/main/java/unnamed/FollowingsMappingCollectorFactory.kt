package unnamed

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailBottomBarComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI-IF detail's subscribe state (AIIFViewModel.followingState): the bottom bar's subscribe
 * button follows it. (The name FollowingsMappingCollector is also the header callback interface,
 * so the collector is made by this function of the same name.)
 */
fun FollowingsMappingCollector(fragment: AIIFDetailFragment): FlowCollector<Boolean> = FlowCollector { subscribed ->
    if (fragment.view == null) return@FlowCollector
    (fragment.bottomBarComponent.value as AIIFDetailBottomBarComponent).setSubscribed(subscribed)
}
