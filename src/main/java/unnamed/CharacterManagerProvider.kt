/*
 * Acts as a zero-argument function over one fragment, and each invoke builds a fresh part rather
 * than caching it. Callers that need a single instance must keep the first result. The
 * constructor's mode byte fixes which branch runs, so one provider always yields the same kind of
 * part.
 */
package unnamed

import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerCallback
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.ui.ugc_aiif.character.CharacterPagerChangeCallback
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerButtonComponent
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerVoiceComponent

// Supplies the fragment's lazily created parts; the mode picks which one.
class CharacterManagerProvider(
    private val fragment: AugcCharacterManagerFragment,
    private val mode: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        // Modes 0 to 5 each select a part; any other value returns a Boolean instead of a part.
        when (mode.toInt()) {
            0 -> {
                fragment.handleAction()
                // Returns Unit so this action-only branch still gives a non-null result.
                return Unit
            }
            1 -> {
                return AugcCharacterAvatarAdapter().apply {
                    // Passes the adapter itself, with mode 3, into its own view click callback;
                    // item clicks go to the fragment through a separate mode-0 callback.
                    viewClickCallback = AvatarAdapterCallback(this, 3)
                    clickListener = AugcCharacterManagerCallback(fragment, 0)
                }
            }
            2 -> {
                return AugcCharacterManagerVoiceComponent(fragment.VoiceCallback())
            }
            3 -> {
                return AugcCharacterManagerButtonComponent(fragment.ButtonCallback())
            }
            4 -> {
                return AugcCharacterSketchAdapter().apply {
                    listener = fragment.SketchCallback()
                }
            }
            5 -> {
                return CharacterPagerChangeCallback(fragment)
            }
            else -> {
                // True while the fragment's repository has not finished loading.
                return !fragment.repository.hasLoaded
            }
        }
    }
}
