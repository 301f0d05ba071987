/*
 * When invoked, runs one fragment action chosen by type, so each instance acts as a separate
 * callback: finishing a reload, building an adapter wired to a further callback, reporting a load
 * with no data, or opening the draft page for any other value.
 */
package unnamed

import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSelfPageFragment
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinSelfAdapter
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinSelfDraftEnterAdapter

class AiSkinSelfPageCallback(
    val fragment: AiSkinSelfPageFragment,
    val type: Byte
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0.toByte() -> {
                fragment.pageLoader.finishReload()
                Unit
            }
            1.toByte() -> {
                fragment.pageLoader.finishReload()
                Unit
            }
            // The listener uses type 5, which reaches the else branch and so opens the draft page.
            2.toByte() -> AiSkinSelfDraftEnterAdapter().also { it.listener = AiSkinSelfPageCallback(fragment, 5.toByte()) }
            3.toByte() -> AiSkinSelfAdapter().also { it.headerAdapter = DispatchingCallback(fragment, 23.toByte()) }
            4.toByte() -> {
                fragment.pageLoader.onDataLoaded(fragment, null, null, false)
                Unit
            }
            else -> {
                // 打开草稿页
                AiSkinDraftPageFragment.launch(fragment.requireContext(), fragment._aiCharacterUuid)
                Unit
            }
        }
    }
}
