/*
 * Fills the next-recommend footer from an optional model. A null model hides the footer. Otherwise
 * the title tells whether the story ends, pauses or moves on, and a chapter link appears only when
 * a story composite is present.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import android.annotation.SuppressLint
import android.view.View
import com.velvoto.crucio.databinding.ItemAiifReaderFooterNextRecommendBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AIIFNextRecommendModel
import unnamed.StateListener2
import unnamed.GeneralUtils
import unnamed.MultiActionClickListener

class AIIFReaderInteractiveNextRecommendComponent(val callback: StateListener2) : BaseContract.ComponentBinding<ItemAiifReaderFooterNextRecommendBinding>() {
    @SuppressLint("SetTextI18n")
    fun bind(aiifNextRecommendModel: AIIFNextRecommendModel?) {
        if (aiifNextRecommendModel == null) {
            hide()
            return
        }

        val isLastChapter = aiifNextRecommendModel.isLastChapter

        binding.root.visibility = View.VISIBLE
        // Gives three outcomes: last chapter with toBeContinued, last chapter finished, or any
        // earlier chapter, which always gets the chapter-end title.
        binding.titleView.text = if (isLastChapter) {
            if (aiifNextRecommendModel.toBeContinued) "未完待续" else "全文完"
        } else {
            "本话完"
        }

        val storyComposite = aiifNextRecommendModel.storyComposite

        // With no composite, a listener set by an earlier bind stays attached, but the GONE view
        // cannot be clicked.
        if (storyComposite == null) {
            binding.chapterView.visibility = View.GONE
        } else {
            binding.chapterView.visibility = View.VISIBLE
            // On the last chapter the link recommends the composite's collection by name.
            // Otherwise it shows the composite's storyIndexTitle.
            binding.chapterView.text = if (isLastChapter) {
                GeneralUtils.concatPair("推荐阅读：", storyComposite.collection.name)
            } else {
                "进入" + storyComposite.storyIndexTitle
            }
            // Merged click case 6: the reader's onNextRecommendClick switches to the story.
            binding.chapterView.setOnClickListener(MultiActionClickListener(this, storyComposite, 6))
        }
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
