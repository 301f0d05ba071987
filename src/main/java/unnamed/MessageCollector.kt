package unnamed

import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the loading dialog over the character-creation screens while a request runs (the view
 * model's progress flag is true) and dismisses it when the flag is cleared.
 */
class MessageCollector(private val activity: AiCharacterUgcActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            LoadingDialogFragment.show(activity.supportFragmentManager)
        } else {
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        }
    }
}
