package unnamed

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment

/**
 * "Is the page empty" for a page's LoadingStateController, chosen by [case]: 13, the skin detail
 * page, is empty while no skin has been loaded.
 */
class SimpleEmptyViewProvider(private val target: Any, private val case: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (case) {
            13 -> !(target as AiSkinDetailFragment).repository.hasSkin()
            else -> false
        }
    }
}
