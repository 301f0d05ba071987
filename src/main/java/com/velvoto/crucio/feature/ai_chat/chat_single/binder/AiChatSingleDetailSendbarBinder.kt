/*
 * Binds the single-chat send bar: its feature panel, edit box and rounded background. resetLayout
 * puts the panel back to hidden. setEditContent fills the edit box. onBound runs a
 * DispatchingCallback built for this binder on the binding. onUnbound cancels both animators and
 * caches the unsent text under the key in draftText.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.binder

import android.animation.ValueAnimator
import android.net.Uri
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding
import com.velvoto.crucio.feature.base.BaseBinder

import unnamed.CacheManager
import unnamed.DetailViewsProvider
import unnamed.DimenUtils
import unnamed.DispatchingCallback
import unnamed.SendbarCallback

class AiChatSingleDetailSendbarBinder(
    val callback: SendbarCallback
) : BaseBinder<IncludeAiChatSingleDetailSendbarBinding>(), DetailViewsProvider {
    var animator: ValueAnimator? = null
    var colorValue: Int? = null
    private var lastColor: Int? = null
    /**
     * Drives the feature panel's fade; resetLayout and onUnbound cancel it.
     */
    var fadeAnimator: ValueAnimator? = null

    /** The key the unsent text is cached under; the chat screen sets it to the character uuid when it binds the bar. */
    var draftText: String? = null
    var imageUri: Uri? = null

    // 取消面板动画，并将功能面板恢复为隐藏的初始状态
    fun resetLayout(binding: IncludeAiChatSingleDetailSendbarBinding) {
        // Cancelled first so the animator cannot write height or alpha again after the reset
        // below.
        fadeAnimator?.cancel()
        binding.featurePanelLayout.apply {
            isGone = true
            // Clears any fixed height left by an animation, and full alpha makes the next show
            // visible.
            updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            alpha = 1f
        }
    }

    /** Puts the text into the edit box with the cursor at its end (an inspiration picked for editing). */
    fun setEditContent(content: String) {
        // Does nothing when the bar is not bound.
        val editView = binding?.editView ?: return
        editView.setText(content)
        editView.setSelection(content.length)
    }

    override fun onBound() {
        val bindAction = DispatchingCallback(this, 9)
        binding?.let { bindAction.invoke(it) }
    }

    override fun onUnbound() {
        binding?.run {
            animator?.cancel()
            fadeAnimator?.cancel()
            // The text is cached only when a non-empty key is set; with no key the draft is not
            // saved.
            draftText?.takeIf { it.isNotEmpty() }?.also { CacheManager.instance.put(it, editView.text, null) }
        }
    }

    companion object {
        /**
         * Builds the bar background with 16dp corners on all sides, a tint and a 1px stroke.
         */
        fun createBackgroundDrawable() = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(DimenUtils.dpToPxFloat(16f))
                .build()
        ).apply {
            setTint(0x66313131)
            setStroke(1f, 0x1AFFFFFF)
        }
    }
}
