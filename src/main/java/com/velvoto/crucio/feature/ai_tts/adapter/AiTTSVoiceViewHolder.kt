package com.velvoto.crucio.feature.ai_tts.adapter

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiTtsVoiceBinding
import unnamed.DimenUtils

/**
 * AI TTS 音色选择 VH：
 * 静态缓存了若干 [MaterialShapeDrawable]
 */
class AiTTSVoiceViewHolder(val binding: ItemAiTtsVoiceBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Every holder and adapter shares one instance of each shape, so a change to one drawable
     * shows on every row with that shape.
     */
    companion object {
        // 只有顶部圆角的背景
        val topCornersDrawable =
            MaterialShapeDrawable(ShapeAppearanceModel.builder().apply {
                // Corner radius is 12dp converted to pixels when the companion first loads.
                setTopLeftCornerSize(DimenUtils.dpToPxFloat(12f))
                setTopRightCornerSize(DimenUtils.dpToPxFloat(12f))
                setBottomLeftCornerSize(0f)
                setBottomRightCornerSize(0f)
            }.build())

        // 只有底部圆角的背景
        val bottomCornersDrawable =
            MaterialShapeDrawable(ShapeAppearanceModel.builder().apply {
                setTopLeftCornerSize(0f)
                setTopRightCornerSize(0f)
                setBottomLeftCornerSize(DimenUtils.dpToPxFloat(12f))
                setBottomRightCornerSize(DimenUtils.dpToPxFloat(12f))
            }.build())

        // 无圆角的背景
        val squareDrawable =
            MaterialShapeDrawable(ShapeAppearanceModel.builder().apply {
                setAllCornerSizes(0f)
            }.build())

        // 四角都有圆角的背景
        val roundedDrawable =
            MaterialShapeDrawable(ShapeAppearanceModel.builder().apply {
                setAllCornerSizes(DimenUtils.dpToPxFloat(12f))
            }.build())
    }
}
