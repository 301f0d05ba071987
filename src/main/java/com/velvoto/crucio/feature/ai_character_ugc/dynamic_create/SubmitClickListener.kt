/*
 * Handles the submit tap while no earlier submit job is active. Text over 100 counted characters
 * gets a toast and no launch; otherwise submit runs in the view lifecycle scope and its job is
 * stored.
 */
package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.CharacterCounter
import unnamed.ToastUtils

class SubmitClickListener(private val fragment: AiSketchVideoCreateFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            if (!(submitJob?.isActive ?: false)) {
                // When isSubmitting is false, the text box is ignored and an empty string is
                // submitted.
                val content = if (isSubmitting) binding.editText.text?.trim()?.toString().orEmpty() else ""
                if (CharacterCounter.count(content) > 100) {
                    ToastUtils.showToast("字数在 100 字以内哦")
                    return
                }

                submitJob = viewLifecycleOwner.lifecycleScope.launch {
                    submit(content)
                }
            }
        }
    }
}
