/*
 * Binds one app theme decoration card in the story detail about list: a preview image fetched at a
 * fixed 180dp size and the decoration name, followed by the card colors and a style refresh of the
 * title and tips views.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAppThemeBinding
import density.DensityUtils
import app.image.ImageUrlBuilder
import unnamed.DecorationItemBean as Decoration

class StoryDetailAppThemeViewHolder(
    val binding: ItemStoryDetailDecorationAppThemeBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the image URL builder, worked out once per holder.
     */
    private val imageSize = DensityUtils.dp2px(180)

    companion object {
        fun create(parent: ViewGroup): StoryDetailAppThemeViewHolder {
            val binding = ItemStoryDetailDecorationAppThemeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailAppThemeViewHolder(binding)
        }
    }

    fun bind(decoration: Decoration) {
        binding.imageView.setImageURI(ImageUrlBuilder.buildImageUrl(decoration.imageUuid, imageSize))
        binding.titleView.text = decoration.name

        applyColors()
    }

    /**
     * Called on every bind rather than once at creation, so a recycled card gets its transparent
     * card colors and refreshed text styles again.
     */
    private fun applyColors() {
        binding.rootView.setCardColors(
            android.R.color.transparent,
            R.color.colorPrimary,
            2131099835
        )

        binding.titleView.refreshStyle()
        binding.tipsView.refreshStyle()
    }
}
