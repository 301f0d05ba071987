/*
 * Passes one callback value to an AiSkinDetailFragment action picked by a fixed kind code. Kind 0
 * toggles a like, or opens the landing screen for a logged-out user. Kinds 1 to 3 and any other
 * value cast the argument to String and pass it to an error or result handler.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class AiSkinDetailCallback(private val fragment: AiSkinDetailFragment, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            0 -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    // The toggle is skipped while loadJob is still active, so repeated taps do not
                    // start overlapping like requests.
                    if (fragment.loadJob?.isActive != true) {
                        fragment.loadJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            ToggleLikeAction(fragment)()
                        }
                    }
                }
            }
            1 -> fragment.showLoadError(p1 as String)
            2 -> fragment.onSaleFailed(p1 as String)
            3 -> fragment.onStopSaleFailed(p1 as String)
            else -> fragment.onSkinResult(p1 as String)
        }
    }
}
