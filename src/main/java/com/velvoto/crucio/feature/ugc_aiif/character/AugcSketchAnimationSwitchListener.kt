/*
 * Keeps a sketch dialog toggle's label and activated state in step with its switch and forwards
 * user changes to the dialog: caseId 0 handles the video switch, any other value the animation
 * switch.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.widget.CompoundButton

class AugcSketchAnimationSwitchListener(
    val dialog: AugcSketchAnimationDialog,
    val caseId: Byte,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (caseId.toInt()) {
            0 -> {
                val d = dialog
                val b = d.binding
                b.videoSketchToggleTextView.text = if (isChecked) "已启用" else "未启用"
                b.videoSketchToggleTextView.isActivated = isChecked
                // A switch changed by setChecked from code is not pressed, so the label updates
                // but no toggle is sent.
                if (button.isPressed) {
                    val character = d.viewModel.repository.currentCharacter
                    // A null flag counts as disabled, and the toggle is sent only when the new
                    // state differs; for example, a null flag with isChecked true sends true.
                    if (character != null && (character.content.enablePortraitVideo ?: false) != isChecked) {
                        d.toggleSketchVideo(isChecked)
                    }
                }
            }
            else -> {
                val d = dialog
                val b = d.binding
                b.animatedSketchToggleTextView.text = if (isChecked) "已启用" else "未启用"
                b.animatedSketchToggleTextView.isActivated = isChecked
                if (button.isPressed) {
                    val character = d.viewModel.repository.currentCharacter
                    if (character != null && (character.content.enablePortraitAnimation ?: false) != isChecked) {
                        d.toggleSketchAnimation(isChecked)
                    }
                }
            }
        }
    }
}
