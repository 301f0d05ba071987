/*
 * Handles the create-image button. It takes the fragment's first size type, that type's first
 * payment method, the selected style and the trimmed prompt, and returns silently if any of the
 * first three is missing.
 */
package com.velvoto.crucio.feature.ai_gallery.creator

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.CharacterCounter
import unnamed.ToastUtils

internal class CreateImageClickListener(private val fragment: AiImageCreatorFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val sizeType = fragment.sizeTypes.firstOrNull() ?: return
        val paymentMethod = sizeType.paymentMethods.firstOrNull() ?: return
        val style = fragment.selectedStyle ?: return
        val prompt = fragment.binding.editTextView.text?.trim()?.toString().orEmpty()
        val promptLength = CharacterCounter.count(prompt)
        // The counted length must fall within 5 to 200 inclusive; otherwise a toast is shown and
        // nothing is created.
        if (promptLength !in 5..200) {
            ToastUtils.showToast("\u63cf\u8ff0\u5b57\u6570\u5728 5~200 \u5b57\u4e4b\u95f4\u54e6")
            return
        }

        // Runs in the view lifecycle scope, so the job is cancelled when the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.createImageFor(style, prompt, sizeType, paymentMethod)
        }
    }
}
