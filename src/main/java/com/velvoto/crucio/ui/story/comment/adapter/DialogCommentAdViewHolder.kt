/*
 * Binds an ad row in the comment list with dialog styling. The parent holder binds the comment,
 * the ad composite and the close callback first. Then the title, description and icon are
 * re-skinned, and the icon is tinted with the primary text color.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.databinding.ItemCommentAdBinding
import feed3.Comment

class DialogCommentAdViewHolder(binding: ItemCommentAdBinding) : CommentAdViewHolder(binding) {
    override fun bind(comment: Comment, feedAdComposite: FeedAdComposite?, adCloseListener: () -> Unit) {
        super.bind(comment, feedAdComposite, adCloseListener)
        refreshTints()
    }

    fun refreshTints() {
        binding.titleView.updateSkin()
        binding.descView.updateSkin()

        binding.iconView.updateImageSkin()
        // This tint is set after updateImageSkin, so within this method it is the last tint
        // applied to the icon.
        ImageViewCompat.setImageTintList(
            binding.iconView,
            ContextCompat.getColorStateList(binding.iconView.context, R.color.text_primary)
        )
    }

    companion object {
        fun create(parent: ViewGroup): DialogCommentAdViewHolder {
            // The row is inflated with attachToRoot false because RecyclerView attaches holder
            // views itself.
            val binding = ItemCommentAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return DialogCommentAdViewHolder(binding)
        }
    }
}
