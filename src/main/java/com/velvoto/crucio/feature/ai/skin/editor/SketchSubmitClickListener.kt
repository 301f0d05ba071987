/*
 * Checks the sketch description before submitting: the trimmed text must count 5 to 200 characters
 * inclusive by CharacterCounter, otherwise a toast is shown.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.CharacterCounter
import unnamed.ToastUtils

class SketchSubmitClickListener(private val fragment: AiSkinSketchEditorFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = fragment.binding.descInput.text?.trim()?.toString().orEmpty()
        val size = CharacterCounter.countCharacters(text)
        if (size in 5..200) {
            // The activated state is read before launching, so submit gets the value at click
            // time.
            val activated = fragment.binding.submitButton.isActivated
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.submit(text, activated)
            }
        } else {
            ToastUtils.showToast("描述字数在 5~200 字之间哦")
        }
    }
}
