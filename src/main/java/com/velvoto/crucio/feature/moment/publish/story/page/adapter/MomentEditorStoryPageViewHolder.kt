/*
 * Fills one row with a story collection: a cover image requested at 45dp with the cover's dominant
 * color behind it, the name and story count, an optional strip of writer avatars with author text,
 * and an optional type label. Rows are reused, so each optional section sets its visibility in
 * both branches.
 */
package com.velvoto.crucio.feature.moment.publish.story.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemMomentEditorStoryPageBinding
import unnamed.DimenUtils
import unnamed.StoryComposite
import unnamed.UiHelper

class MomentEditorStoryPageViewHolder(private val binding: ItemMomentEditorStoryPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the avatar URL builder, computed once per holder.
     */
    private val coverSize = DimenUtils.dpToPx(45)

    fun bindStory(storyComposite: StoryComposite) {
        val collectionBean = storyComposite.collection

        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collectionBean.coverUuid))
        DimenUtils.setHexColorBackground(binding.coverView, collectionBean.coverDominantColor)

        binding.titleView.text = collectionBean.name
        binding.chapterView.text = App.getContext().getString(R.string.story_count_total_format, collectionBean.storyCount)

        val writers = storyComposite.writers
        if (writers.isNullOrEmpty()) {
            binding.authorListLayout.visibility = View.GONE
        } else {
            binding.authorListLayout.visibility = View.VISIBLE

            // Writers without an avatar uuid are dropped, so the strip can hold fewer avatars than
            // there are writers.
            binding.avatarListView.setAvatars(ArrayList(writers.mapNotNull { it.avatarUuid }))
            binding.avatarListText.text = storyComposite.getAuthorText()
        }

        val typeName = storyComposite.getStoryTypeName()
        if (typeName.isNullOrEmpty()) {
            binding.interactionTypeView.visibility = View.GONE
        } else {
            binding.interactionTypeView.visibility = View.VISIBLE
            binding.interactionTypeView.text = typeName
            // The label's background shape is built from 6dp and tinted with the cover's dominant
            // color, the same color set behind the cover.
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(DimenUtils.dpToPxFloat(6F), collectionBean.coverDominantColor)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MomentEditorStoryPageViewHolder {
            return MomentEditorStoryPageViewHolder(
                ItemMomentEditorStoryPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
