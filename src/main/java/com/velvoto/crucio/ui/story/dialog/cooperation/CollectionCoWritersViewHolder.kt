/*
 * Binds one co-writer row: avatar, formatted name, badges and follow state, plus a description
 * line that marks the collection author or, for others, appears only when the user has a remark.
 * The avatar pixel size is read once per holder and reused across binds.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCollectionCowriterBinding
import solnonex.UserNameFormatter
import unnamed.DimenUtils
import unnamed.CoWriterComposite

class CollectionCoWritersViewHolder(val binding: ItemCollectionCowriterBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.avatar_normal_size)

    fun bind(writerComposite: CoWriterComposite) {
        val user = writerComposite.user
        binding.avatarView.setAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSize)
        binding.nameView.text = UserNameFormatter.formatName(user)

        val descView = binding.descView
        // The author check wins: an author with a remark still shows the author label.
        when {
            writerComposite.authorUuid == user.uuid -> {
                descView.visibility = View.VISIBLE
                descView.text = App.context.getString(R.string.story_author)
            }

            else -> {
                if (user.remark.isNullOrEmpty()) {
                    // Hidden, so a recycled row that showed a label does not keep it.
                    descView.isGone = true
                } else {
                    descView.visibility = View.VISIBLE
                    descView.text = App.context.getString(R.string.cowriter_remark, user.name)
                }
            }
        }

        binding.badgeLayout.setUser(user)
        binding.followButton.setFollowState(user)
    }

    companion object {
        fun create(parent: ViewGroup): CollectionCoWritersViewHolder {
            // Inflated without attaching, as RecyclerView attaches the item view itself.
            return CollectionCoWritersViewHolder(ItemCollectionCowriterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
