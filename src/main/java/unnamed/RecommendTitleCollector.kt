/*
 * Collects title strings from a flow and pushes each non-empty one both into the fragment's main
 * adapter and into the tracking parameters of its recommend list.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.index2.adapter.subscribe.Index2SubscribeRecommendAdapter
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class RecommendTitleCollector(
    private val fragment: Index2CategorySubscribeFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty titles are ignored, so neither adapter nor the tracking params change.
        if (value.isNotEmpty()) {
            fragment.adapter.updateTitle(value)

            val recommendAdapter: Index2SubscribeRecommendAdapter = fragment.recommendAdapter
            // For example, title "Books" becomes "Books_" followed by the localized
            // recommend-follow string.
            val moduleTitle = "${value}_${fragment.requireContext().getString(R.string.recommend_user_follow_title)}"
            // 模块标题变化时才替换推荐列表的打点参数
            if (moduleTitle != recommendAdapter.trackParams.params["module_title"]?.jsonPrimitive?.contentOrNull) {
                recommendAdapter.trackParams = TrackParams(moduleTitle)
            }
        }
    }
}
