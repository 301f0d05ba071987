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
     * These drawables are shape templates; the adapter gives each row its own drawable built from
     * the chosen shape, so tint and bounds are per row.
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
