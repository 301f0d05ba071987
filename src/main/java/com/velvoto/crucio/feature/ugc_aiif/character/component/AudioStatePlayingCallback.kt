/*
 * When the playing animation ends while the status view is still activated, posts a reset to idle,
 * checking the binding again when the posted task runs.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.component

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class AudioStatePlayingCallback(val component: AugcCharacterManagerVoiceComponent) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        if (component.isBound() && component.binding.statusView.isActivated) {
            component.binding.statusView.post { if (component.isBound()) component.resetToIdle() }
        }
    }
}
