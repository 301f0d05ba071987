/*
 * Binds a character's image line into a RecyclerView row, in the same way as the left-side holder.
 * A dialog without an image hides the root and stops there. Otherwise, the name, avatar, sized
 * image, placeholder, author header and tap listener are bound, in that order.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2ImageRightBinding
import com.velvoto.crucio.instances.StoryResource
import unnamed.UgcDialogComposite as DialogComposite
import density.DensityUtils
import unnamed.DimenUtils
import imageurl.ImageUrls
import imagesize.ImageSizeCalculator as ActivityUtils

class UgcDialog2ImageRightViewHolder(private val binding: ItemUgcDialog2ImageRightBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    private val avatarSize = DimenUtils.getDimen(App.context, R.dimen.ugc_layer_portrait_size)
    private val cornerRadius = DensityUtils.dp(12)

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        val image = dialogComposite.dialog.image
        if (image == null) {
            // Hiding the root covers reused rows. The visible flag below restores rows that do
            // have an image.
            binding.root.isVisible = false
            return
        }

        binding.root.isVisible = true
        binding.nameView.text = dialogComposite.character.name
        binding.avatarView.setImageURI(ImageUrls.ImageUrlBuilder.getDialogAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))

        // Index 0 of the computed size is the width and index 1 is the height. Both are set on the
        // layout params before the URL loads.
        val size = ActivityUtils.calcCoverSize(image.width, image.height)
        binding.imageView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size[0]
            height = size[1]
        }
        // The URL width comes from minDimension of the source width and the display width.
        binding.imageView.setImageURI(
            ImageUrls.ImageUrlBuilder.getImageUrl(image.uuid, ActivityUtils.minDimension(image.width, size[0]))
        )
        binding.imageView.hierarchy.setPlaceholderImage(StoryResource.PlaceholderResources.getImagePlaceholder())
        bindAuthor(dialogComposite, isSame)

        binding.clickView.setOnClickListener {
            dialogItemCallback?.onDialogClick(binding.imageView, dialogComposite)
        }
    }

    /**
     * When isSame is true, the author views are hidden and no image or text is loaded for them.
     */
    override fun bindAuthor(composite: DialogComposite, isSame: Boolean) {
        binding.authorAvatarView.isVisible = !isSame
        binding.authorNameView.isVisible = !isSame
        if (isSame) {
            return
        }

        binding.authorAvatarView.setImageURI(ImageUrls.ImageUrlBuilder.getAuthorAvatarUrl(composite.user.avatarUuid, cornerRadius))
        binding.authorNameView.text = App.context.getString(R.string.author_name_format, composite.user.name)
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDialog2ImageRightViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemUgcDialog2ImageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialog2ImageRightViewHolder(binding)
        }
    }
}
