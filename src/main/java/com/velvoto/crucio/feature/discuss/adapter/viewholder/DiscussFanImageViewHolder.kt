/*
 * Fills one fan-image discussion row from a composite of discussion, user and optional role. It
 * sets the text and a height-clamped first image with a "+N" counter for the other images, plus
 * avatar, name, optional role badge and like state. An optional resource recolors the image
 * border, text, avatar border, name and like controls. Each click is routed to a callback slot:
 * avatar and name to onUnbind, role avatar to onRecycle, like to onAnimate and the whole row to
 * onBind.
 */
package com.velvoto.crucio.feature.discuss.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.RoundingParams
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDiscussFanImageBinding
import com.velvoto.theme.R
import unnamed.CDiscussion
import unnamed.DimenUtils
import unnamed.DiscussComposite
import unnamed.RoleDiscussImageResource
import unnamed.ViewHolderCallbacks

class DiscussFanImageViewHolder(val binding: ItemDiscussFanImageBinding) : RecyclerView.ViewHolder(binding.rootView) {
    private val avatarSize = DimenUtils.dpToPx(15)
    private val badgeSize = DimenUtils.dpToPx(15)
    private val imageWidth = DimenUtils.dpToPx(220)
    /**
     * The image height is kept between 0.4 and 1/0.75 (about 1.33) times the fixed width, so very
     * wide or very tall images are cropped.
     */
    private val minImageHeight = (imageWidth * 0.4f).toInt()
    private val maxImageHeight = (imageWidth / 0.75f).toInt()

    /**
     * Can be called alone to refresh only the like UI. With update true and liked true the
     * animation plays; otherwise the view just switches to the liked state.
     */
    fun bindLikeState(discuss: CDiscussion, update: Boolean, onAnimate: ((CDiscussion, View) -> Unit)?) {
        val likeCountView = binding.likeCountView
        val likeView = binding.likeView

        // The activated state is what lets the count view show its activated text color.
        likeCountView.isActivated = discuss.liked
        val likeCount = discuss.likeCount
        // Counts of zero or below are all shown as "0".
        val shownText = if (likeCount > 0) likeCount.toString() else "0"
        likeCountView.text = shownText
        if (update && discuss.liked) {
            likeView.playAnimation()
        } else {
            likeView.updateActivated(discuss.liked)
        }

        // The click only reports the discussion and the clicked view; the like state is not
        // changed here.
        likeView.setOnClickListener {
            onAnimate?.invoke(discuss, it)
        }
    }

    fun bind(data: DiscussComposite, update: Boolean, roleDiscussImageResource: RoleDiscussImageResource?, callbacks: ViewHolderCallbacks?) {
        val discuss = data.discuss
        val user = data.user
        val role = data.role
        binding.textView.text = discuss.text

        val images = discuss.images
        if (!images.isNullOrEmpty()) {
            binding.imageView.isVisible = true
            val firstImage = images.first()
            // Scales the first image's height to the fixed width. For example, with imageWidth 660
            // px and a 1000x2000 image, 660/1000*2000 = 1320.
            val croppedRadio = (imageWidth.toFloat() / firstImage.width * firstImage.height).toInt()
            // Continuing the example, max is 880 and min is 264, so 1320 is clamped to 880.
            val finalImageHeight = minOf(maxImageHeight, croppedRadio).coerceAtLeast(minImageHeight)
            val layoutParams = binding.imageView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = finalImageHeight
            binding.imageView.layoutParams = layoutParams

            // The requested width is never larger than the source image's width, so small images
            // are not asked for at a larger size.
            binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(firstImage.uuid, minOf(imageWidth, firstImage.width)), binding.imageView.context)

            val urlSize = images.size
            // Only the first image is shown, so three images show "+2".
            binding.countView.isVisible = urlSize > 1
            if (urlSize > 1) {
                binding.countView.text = "+${urlSize - 1}"
            }
        } else {
            binding.imageView.isVisible = false
            binding.countView.isVisible = false
        }

        binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, user.avatarUuid))
        binding.avatarView.setOnClickListener {
            callbacks?.onUnbind?.invoke(user.uuid)
        }

        binding.nameView.text = user.displayName()
        binding.nameView.setOnClickListener {
            callbacks?.onUnbind?.invoke(user.uuid)
        }

        // The role badge is shown only when update is true and a role exists; otherwise it is
        // hidden.
        binding.roleLayout.isVisible = update && role != null
        if (update && role != null) {
            binding.roleAvatarView.setImageURI(ApiUrl.Image.thumbnailUrl(badgeSize, role.avatarUuid))
            binding.roleNameView.text = role.name
            binding.roleAvatarView.setOnClickListener {
                callbacks?.onRecycle?.invoke(role.uuid)
            }
        }

        if (roleDiscussImageResource != null) {
            // A border is added to the image only if its hierarchy already has rounding params.
            // The avatar always gets new circular rounding.
            val roundingParams = binding.imageView.hierarchy.roundingParams
            if (roundingParams != null) {
                roundingParams.setBorder(ContextCompat.getColor(itemView.context, roleDiscussImageResource.imageBorderColorRes), 1.0f)
                binding.imageView.hierarchy.setRoundingParams(roundingParams)
            }
            binding.textView.setTextColor(ContextCompat.getColor(itemView.context, roleDiscussImageResource.textColorRes))
            val avatarHierarchy = binding.avatarView.hierarchy
            val avatarRoundingParams = RoundingParams.asCircle()
            avatarRoundingParams.setBorder(ContextCompat.getColor(itemView.context, roleDiscussImageResource.avatarBorderColorRes), 1.0f)
            avatarHierarchy.setRoundingParams(avatarRoundingParams)
            binding.nameView.setTextColor(ContextCompat.getColor(itemView.context, roleDiscussImageResource.nameTextColorRes))
            binding.likeView.setNormalColor(ContextCompat.getColor(itemView.context, roleDiscussImageResource.likeTintNormalColorRes))
            // The activated like-count color is always the theme's v5_blue, whatever the resource
            // says. refreshState then applies the new colors.
            binding.likeCountView.stateHelper.setTextColors(ContextCompat.getColor(itemView.context, roleDiscussImageResource.likeCountNormalColorRes), textActivated = ContextCompat.getColor(itemView.context, R.color.v5_blue))
            binding.likeCountView.refreshState()
        }

        // Passing update false means a full bind never plays the like animation.
        @Suppress("UNCHECKED_CAST")
        bindLikeState(discuss, false, callbacks?.onAnimate as ((CDiscussion, View) -> Unit)?)

        binding.rootView.setOnClickListener {
            callbacks?.onBind?.invoke(data)
        }
    }

    companion object
}
