/*
 * Validates the prompt in the sketch editor and the selected style, then starts sketch generation
 * through the fragment's view model.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

import android.view.View
import unnamed.CharacterCounter
import unnamed.ToastUtils

class SketchGenerateClickListener(
    val fragment: AiCharacterSketchCreationFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val prompt = fragment.binding.editorView.text?.trim()?.toString().orEmpty()
        val count = CharacterCounter.count(prompt)
        // The trimmed prompt's CharacterCounter count must fall within 5 to 1000 inclusive. For
        // example, 4 or 1001 shows the length toast.
        if (count in 5..1000) {
            val selectedItem = fragment.sketchViewModel.styleUiState.value

            // The length check passes first, then a missing style shows its own toast and stops.
            if (selectedItem == null) {
                ToastUtils.showToast("请选择画风哦")
                return
            }

            fragment.sketchViewModel.sketchGenerate(selectedItem.style, prompt)
        } else {
            ToastUtils.showToast("描述字数在 5~1000 字之间哦")
        }
    }
}
