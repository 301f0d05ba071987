/*
 * Collects a nullable gender string and marks the matching filter button in the fragment's
 * binding. The matching button is activated and drawn fake-bold, and the other two are cleared.
 */
package unnamed

import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment
import kotlinx.coroutines.flow.FlowCollector

class GenderFlowCollector(private val fragment: AiTTSVoicePickFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val gender = value
        with(fragment) {
            binding.filterAllButton.apply {
                // A null value selects the all button, while any value other than male or female
                // leaves all three buttons cleared.
                isActivated = gender == null
                paint.isFakeBoldText = gender == null
            }
            binding.filterMaleButton.apply {
                isActivated = gender == "male"
                paint.isFakeBoldText = gender == "male"
            }
            binding.filterFemaleButton.apply {
                isActivated = gender == "female"
                paint.isFakeBoldText = gender == "female"
            }
        }
    }
}
