/*
 * Fills one story cell of the normal module: cover, title, serial state text and colour band. It
 * then records tracking params and attaches the click listener, both using the same params object.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryNormalChildBinding
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.StoryComposite
import unnamed.StoryNavigator
import unnamed.StoryCardClickListener
import unnamed.UiHelper
import com.velvoto.theme.R as ThemeR

class Index2StoryNormalChildViewHolder(
    val binding: ItemIndex2ModuleStoryNormalChildBinding
) : RecyclerView.ViewHolder(binding.root), StoryNavigator {

    /**
     * coverSize drives only the cover URL request; the cell's width is set by the adapter.
     */
    fun bind(
        storyComposite: StoryComposite,
        coverSize: Int,
        params: ParamsBuilder
    ) {
        val collection = storyComposite.collection

        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))

        binding.titleView.apply {
            text = collection.name
            setTextColor(ContextCompat.getColor(context, ThemeR.color.theme_text_80))
        }

        // 连载状态
        binding.typeTypeText.text = App.context.getString(
            if (collection.toBeContinued) {
                R.string.collection_state_to_be_continued
            } else {
                R.string.collection_state_completed
            }
        )
        // The state band is tinted from the cover's dominant colour after UiHelper.adjustHexColor
        // processes it.
        binding.typeView.setBackgroundColor(UiHelper.adjustHexColor(collection.coverDominantColor))

        // 背景区域埋点
        params.putCollectionStory(collection, storyComposite.story, bindingAdapterPosition)
        ProfileNavigator.bind(binding.trackEventView, params)

        // 背景区域点击事件
        itemView.setOnClickListener(StoryCardClickListener(params, this, storyComposite, 3))
    }

    companion object
}
