/*
 * Binds one DiscussComposite into a fixed-width discussion card. The card shows the content, the
 * first image as a cover with clamped height, a "+N" badge for further images, the author, an
 * optional role row, and a like button with its count. Clicks go through ClickCallback, whose
 * getters return nullable functions; each companion helper does nothing when either the callback
 * or the function is null. applyTheme restyles colors and borders from a DiscussTheme. bindDiscuss
 * can also be called alone to refresh only the like state, optionally with an animation.
 */
package com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.RoundingParams
import com.velvoto.crucio.databinding.ItemRoleDiscussImageBinding
import com.velvoto.crucio.ui.role.detail.discuss.adapter.RoleDiscussImageAdapter.ClickCallback
import com.velvoto.crucio.ui.role.detail.discuss.image.DiscussTheme
import density.DensityUtils
import discuss.Discuss
import unnamed.DiscussComposite
import app.image.ImageUrlBuilder
import kotlin.math.max
import kotlin.math.min
import unnamed.RoleBean as Role
import app.user.UserProfile

/**
 * itemWidth is fixed per holder, so the height bounds below are computed once.
 */
class RoleDiscussImageViewHolder(private val binding: ItemRoleDiscussImageBinding, private val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize: Int = DensityUtils.dp2px(15)
    private val roleAvatarSize: Int = DensityUtils.dp2px(15)
    /**
     * For itemWidth 400, cover heights are clamped to 160..533 px (400 * 0.4 and 400 / 0.75).
     */
    private val minImageHeight: Int = (itemWidth * 0.4f).toInt()
    private val maxImageHeight: Int = (itemWidth / 0.75f).toInt()

    /**
     * When resource is null, applyTheme is skipped, so a recycled holder keeps the styling of its
     * previous bind.
     */
    fun bind(discussComposite: DiscussComposite, showRoleLayout: Boolean, resource: DiscussTheme?, clickCallback: ClickCallback?) {
        val discuss = discussComposite.discuss
        val user = discussComposite.user
        val role: Role? = discussComposite.role

        // 讨论
        binding.contentView.setText(discuss.content)

        // 封面
        if (discuss.images == null || discuss.images.isEmpty()) {
            // Without images, both the cover and the count badge are hidden.
            binding.imageView.visibility = View.GONE
            binding.countView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE

            val image = discuss.images[0]
            val imageHeight: Int = calculateImageHeight(itemWidth, image.width, image.height)
            binding.imageView.updateLayoutParams { height = imageHeight }
            // The requested width is the smaller of item width and image width.
            binding.imageView.setImageURI(
                ImageUrlBuilder.buildImageUrl(image.uuid, min(itemWidth, image.width)),
                binding.imageView.getContext()
            )

            val imagesCount: Int = discuss.images.size
            // For example, 4 images show "+3"; a single image hides the badge.
            if (imagesCount > 1) {
                binding.countView.visibility = View.VISIBLE
                binding.countView.setText("+" + (imagesCount - 1))
            } else {
                binding.countView.visibility = View.GONE
            }
        }

        // 用户
        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(user.avatarUuid, avatarSize))
        // Each bind installs new listeners that capture this item's user, replacing those from an
        // earlier bind.
        binding.avatarView.setOnClickListener { v: View? -> onUserClick(clickCallback, user, v) }
        binding.nameView.setText(user.getName())

        // 饭角
        if (showRoleLayout && role != null) {
            // The role row is shown only when the flag is set and a role exists.
            binding.roleLayout.setVisibility(View.VISIBLE)
            binding.roleAvatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, roleAvatarSize))
            binding.roleNameView.setText(role.name)
            binding.roleAvatarView.setOnClickListener { v: View? -> onRoleClick(clickCallback, role, v) }
        } else {
            binding.roleLayout.setVisibility(View.GONE)
        }

        if (resource != null) {
            this.applyTheme(resource)
        }

        // 点赞
        bindDiscuss(discuss, false, if (clickCallback == null) null else clickCallback.onLikeClick())

        // 点击整项
        binding.getRoot().setOnClickListener { v: View? -> onItemClick(clickCallback, discussComposite, v) }
    }

    /**
     * The animation plays only when likeAnimation is true and the discuss is now liked; otherwise
     * the icon is just set to the current state. The listener receives uuid and isLiked as they
     * were at bind time, so the holder must be rebound after a toggle for the next click to report
     * the new state.
     */
    fun bindDiscuss(discuss: Discuss, likeAnimation: Boolean, likeClickListener: ((String, Boolean) -> Unit)?) {
        // 点赞数目
        binding.likeCountView.setActivated(discuss.isLiked)
        // Counts of zero or below are shown as "0".
        binding.likeCountView.setText(if (discuss.likeCount > 0) discuss.likeCount.toString() else "0")

        if (likeAnimation && discuss.isLiked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(discuss.isLiked)
        }

        binding.likeView.setOnClickListener { v: View? -> onLikeClick(likeClickListener, discuss, v) }
    }

    fun applyTheme(resource: DiscussTheme) {
        // The border is added only if the cover already has rounding params; otherwise the cover
        // stays without a border.
        val roundingParams: RoundingParams? = binding.imageView.getHierarchy().getRoundingParams()
        if (roundingParams != null) {
            roundingParams.setBorder(ContextCompat.getColor(itemView.getContext(), resource.borderColor()), 1f)
            binding.imageView.getHierarchy().setRoundingParams(roundingParams)
        }

        binding.contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), resource.contentColor()))

        // The avatar gets a fresh circular RoundingParams on every call, with a 1-unit border in
        // the theme color.
        binding.avatarView.getHierarchy().setRoundingParams(
            RoundingParams.asCircle().setBorder(ContextCompat.getColor(itemView.getContext(), resource.avatarBorderColor()), 1f)
        )
        binding.nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), resource.nameColor()))

        binding.likeView.tintIcon(ContextCompat.getColor(itemView.getContext(), resource.likeColor()))
        binding.likeCountView.newStyle(resource.buttonColor(), 2131100918)
            .applyStyle()
    }

    /**
     * With frame 400, an 800 x 2000 image scales to 1000 and is clamped to 533, and a 1000 x 200
     * image gives 80 and is raised to 160. A zero imageWidth gives an infinite scale, which
     * toInt() turns into Int.MAX_VALUE and so maxImageHeight. If imageHeight is also 0, the NaN
     * becomes 0 and so minImageHeight.
     */
    fun calculateImageHeight(frameWidth: Int, imageWidth: Int, imageHeight: Int): Int {
        val scale: Float = frameWidth.toFloat() / imageWidth
        val scaledHeight: Int = (scale * imageHeight).toInt()
        return max(minImageHeight, min(maxImageHeight, scaledHeight))
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): RoleDiscussImageViewHolder {
            val binding = ItemRoleDiscussImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return RoleDiscussImageViewHolder(binding, itemWidth)
        }

        /**
         * The clicked view v is not used; only the user's uuid is passed on.
         */
        private fun onUserClick(callback: ClickCallback?, user: UserProfile, v: View?) {
            if (callback == null) return
            val clickCallback: Function1<String, Unit>? = callback.onUserClick()
            if (clickCallback == null) return
            clickCallback.invoke(user.uuid)
        }

        private fun onRoleClick(callback: ClickCallback?, role: Role, v: View?) {
            if (callback == null) return
            val clickCallback: Function1<String, Unit>? = callback.onRoleClick()
            if (clickCallback == null) return
            clickCallback.invoke(role.uuid)
        }

        private fun onItemClick(callback: ClickCallback?, discussComposite: DiscussComposite, v: View?) {
            if (callback == null) return
            val clickCallback: Function1<DiscussComposite, Unit>? = callback.onItemClick()
            if (clickCallback == null) return
            clickCallback.invoke(discussComposite)
        }

        /**
         * Passes the like state captured at bind time, and the listener decides what to toggle.
         */
        private fun onLikeClick(likeClickListener: ((String, Boolean) -> Unit)?, discuss: Discuss, v: View?) {
            if (likeClickListener == null) return
            likeClickListener.invoke(discuss.uuid, discuss.isLiked)
        }
    }
}
