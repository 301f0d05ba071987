/*
 * Checks the prompt before submitting: the trimmed editor text must measure 5 to 200 by
 * CharacterCounter and a style must be selected, otherwise a toast is shown.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.view.View
import unnamed.CharacterCounter
import unnamed.ToastUtils

class AugcSketchPromptSubmitClickListener(
    val fragment: AugcSketchPromptCreateFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        val content = f.binding.editorView.text?.trim()?.toString().orEmpty()
        val len = CharacterCounter.calculateLength(content)
        // Both bounds are inclusive, so a length of 4 shows the toast and a length of 5 passes.
        if (len !in 5..200) {
            ToastUtils.showToast("描述字数在 5~200 字之间哦")
            return
        }

        val style = f.selectedStyle
        if (style == null) {
            ToastUtils.showToast("请选择画风哦")
            return
        }

        f.submit(content, style)
    }
}
