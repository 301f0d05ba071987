/*
 * Binds an image dialog bubble: the speaker's name and avatar, then the picture, sized to fit and
 * loaded at a matching width. The shared bind lives in the abstract base and reaches its views
 * through abstract accessors. Left and Right map those accessors onto their own layout bindings,
 * and each side is built through its companion create.
 */
package com.velvoto.crucio.ui.story.share.image.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageRightBinding
import unnamed.DialogComposite
import app.image.ImageUrlBuilder
import screen.ScreenUtils
import unnamed.DimenUtils
import unnamed.UiHelper

abstract class StoryShareDialogImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size in pixels, resolved once per holder at construction.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_mini)

    abstract fun nameView(): TextView
    abstract fun avatarView(): SimpleDraweeView
    abstract fun imageView(): SimpleDraweeView

    fun bind(composite: DialogComposite) {
        nameView().text = composite.character?.name
        avatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.character?.avatarUuid, avatarSize), avatarView().context)

        val imageView = imageView()
        // Binding throws IllegalArgumentException when the dialog or its image is null, so every
        // image-type dialog must carry an image.
        val image = requireNotNull(composite.dialog?.image)
        // size holds [width, height] in pixels, derived from the source image's dimensions and
        // fitted into the reader's 366dp image area.
        val size = UiHelper.computeFitSize(image.width, image.height, DimenUtils.dpToPx(366))

        // Width and height are set on every bind, because a recycled holder would otherwise keep
        // the previous image's size.
        imageView.updateLayoutParams {
            width = size[0]
            height = size[1]
        }

        // The requested width is the smaller of the source width and the fitted width. A source
        // 200 px wide in a 300 px slot is fetched at 200, so the request is never wider than the
        // original.
        imageView.setImageURI(ImageUrlBuilder.buildImageUrl(image.uuid, minOf(image.width, size[0])), imageView.context)
    }

    class Left(private val binding: ItemStoryShareDialogImageLeftBinding) : StoryShareDialogImageViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun imageView() = binding.imageView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogImageViewHolder {
                return Left(ItemStoryShareDialogImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(private val binding: ItemStoryShareDialogImageRightBinding) : StoryShareDialogImageViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun imageView() = binding.imageView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogImageViewHolder {
                return Right(ItemStoryShareDialogImageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
