package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The sketch creation page's current-user collector: once the signed-in user is a VIP (for example
 * after buying VIP from the page's banner), the VIP banner is hidden, as the other sketch pages do
 * after the VIP dialog; a non-VIP user leaves the banner as the preflight set it.
 */
class CurrentUserCollector(private val fragment: AiCharacterSketchCreationFragment) : FlowCollector<UserBean> {
    override suspend fun emit(value: UserBean) {
        if (value.isSvip) {
            fragment.binding.vipLayout.isVisible = false
        }
    }
}
