/*
 * Click handler shared by the two sketch-animation dialog buttons: caseId 0 requests an animation,
 * any other value a video, each for the sketch's character uuid.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.view.View
import unnamed.ContentActionState

class AugcSketchAnimationClickListener(
    val caseId: Byte,
    val sketch: ContentActionState,
    val dialog: AugcSketchAnimationDialog,
) : View.OnClickListener {
    override fun onClick(view: View) = when (caseId.toInt()) {
        0 -> {
            val d = dialog
            val i = sketch.characterUuid
            // The button is disabled before the request starts and stays disabled until something
            // else re-enables it.
            d.binding.animatedSketchButton.isEnabled = false
            d.requestSketchAnimation(i)
            Unit
        }
        else -> {
            val d = dialog
            val i = sketch.characterUuid
            d.binding.videoSketchButton.isEnabled = false
            d.requestSketchVideo(i)
            Unit
        }
    }
}
