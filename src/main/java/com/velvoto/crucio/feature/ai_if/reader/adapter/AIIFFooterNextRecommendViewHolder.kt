/*
 * Draws the footer card with rounded top corners and a translucent black tint. Each bind then sets
 * the bottom padding, a title for the chapter's end state and an optional link line from the
 * model. The link line's click listener gets the click callback and the story composite.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiifReaderFooterNextRecommendBinding
import unnamed.AIIFNextRecommendModel
import unnamed.DimenUtils
import unnamed.GeneralUtils
import unnamed.MultiActionClickListener
import unnamed.StateListener2

class AIIFFooterNextRecommendViewHolder(
    private val binding: ItemAiifReaderFooterNextRecommendBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {}
    /**
     * Runs once per holder, not per bind, so recycled rows keep one background. The tint is black
     * at alpha 204 of 255, which is 80% opacity.
     */
    init {
        val radius = DimenUtils.dpToPxFloat(24f)
        val shapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(radius)
            .setTopRightCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setBottomRightCornerSize(0f)
            .build()
        binding.root.background = MaterialShapeDrawable(shapeModel).apply {
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
        }
    }

    fun bindData(footerState: AIIFNextRecommendModel, clickListener: StateListener2?) {
        // The model's position becomes the bottom padding in pixels, as is. The other three sides
        // keep their layout values.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            footerState.position
        )

        // On the last chapter, the title is 未完待续 when toBeContinued is set and 全文完 otherwise. Any
        // other chapter gets 本话完.
        binding.titleView.text = if (footerState.isLastChapter) {
            if (footerState.toBeContinued) "未完待续" else "全文完"
        } else {
            "本话完"
        }

        val storyComposite = footerState.storyComposite
        if (storyComposite != null) {
            binding.chapterView.isVisible = true
            // On the last chapter, the link names the composite's collection after 推荐阅读：.
            // Otherwise it puts getStoryIndexTitle() after 进入.
            binding.chapterView.text = if (footerState.isLastChapter) {
                "推荐阅读：" + storyComposite.collection.name
            } else {
                "进入" + storyComposite.getStoryIndexTitle()
            }
            binding.chapterView.setOnClickListener(MultiActionClickListener(clickListener, storyComposite, 3))
        } else {
            // With no composite the link line is gone, so it takes no space and cannot be tapped.
            binding.chapterView.isVisible = false
        }
    }
}
