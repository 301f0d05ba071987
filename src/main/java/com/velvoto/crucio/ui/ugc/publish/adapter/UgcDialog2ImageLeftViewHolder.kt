/*
 * Binds a character's image line into a RecyclerView row. If the dialog has no image, the whole
 * row is hidden and nothing else is bound. Otherwise, the row is made visible again and the
 * character header is filled. The image view is then sized from the source dimensions before its
 * URL is set. After that come bindAuthor and a tap listener that passes the image view to
 * onDialogClick.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2ImageLeftBinding
import com.velvoto.crucio.instances.StoryResource
import unnamed.UgcDialogComposite as DialogComposite
import density.DensityUtils
import unnamed.DimenUtils
import imageurl.ImageUrls
import imagesize.ImageSizeCalculator as ActivityUtils

class UgcDialog2ImageLeftViewHolder(private val binding: ItemUgcDialog2ImageLeftBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    private val avatarSize = DimenUtils.getDimen(App.context, R.dimen.ugc_layer_portrait_size)
    private val cornerRadius = DensityUtils.dp(12)

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        val image = dialogComposite.dialog.image
        if (image == null) {
            // Hiding the root keeps a reused row from showing an earlier item's image. The visible
            // flag set below undoes this.
            binding.root.isVisible = false
            return
        }

        binding.root.isVisible = true
        binding.nameView.text = dialogComposite.character.name
        binding.avatarView.setImageURI(ImageUrls.ImageUrlBuilder.getDialogAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))

        // calcCoverSize returns the display size as an array, with index 0 as width and index 1 as
        // height. It is applied to the layout params before the image is requested.
        val size = ActivityUtils.calcCoverSize(image.width, image.height)
        binding.imageView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size[0]
            height = size[1]
        }
        // The requested width comes from minDimension of the source width and the display width.
        binding.imageView.setImageURI(
            ImageUrls.ImageUrlBuilder.getImageUrl(image.uuid, ActivityUtils.minDimension(image.width, size[0]))
        )
        // The placeholder comes from StoryResource and is applied again on every bind.
        binding.imageView.hierarchy.setPlaceholderImage(StoryResource.PlaceholderResources.getImagePlaceholder())

        bindAuthor(dialogComposite, isSame)

        binding.clickView.setOnClickListener {
            dialogItemCallback?.onDialogClick(binding.imageView, dialogComposite)
        }
    }

    /**
     * Visibility is set on both paths before the early return, so a reused holder never keeps a
     * stale author header.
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
        fun create(parent: ViewGroup): UgcDialog2ImageLeftViewHolder {
            val binding = ItemUgcDialog2ImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialog2ImageLeftViewHolder(binding)
        }
    }
}
