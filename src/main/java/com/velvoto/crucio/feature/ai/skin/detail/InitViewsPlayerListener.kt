/*
 * Hides the video cover once the player renders its first frame, so the cover stays until then.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.core.view.isInvisible
import androidx.media3.common.Player

class InitViewsPlayerListener(private val fragment: AiSkinDetailFragment) : Player.Listener {
    override fun onRenderedFirstFrame() {
        fragment.binding.videoCoverView.isInvisible = true
    }
}
