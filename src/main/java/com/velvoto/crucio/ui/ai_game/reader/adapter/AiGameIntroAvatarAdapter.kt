/*
 * Shows a list of role avatars and reports clicks. submitList diffs the old list against the new
 * one, swaps the contents and dispatches the changes; the click listener is stored separately and
 * read when a row is clicked.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.AiGameRoleBean as GameRole

class AiGameIntroAvatarAdapter : RecyclerView.Adapter<AiGameIntroAvatarViewHolder>() {
    private val avatars: MutableList<GameRole> = mutableListOf()
    private var avatarClickListener: ((GameRole) -> Unit)? = null

    override fun getItemCount(): Int = avatars.size

    /**
     * Synchronized on the adapter instance, so concurrent submits apply one at a time.
     */
    @Synchronized
    fun submitList(newList: List<GameRole>): Unit = calculateDiff(avatars, newList).let {
        avatars.clear()
        avatars.addAll(newList)
        it.dispatchUpdatesTo(this)
    }

    private fun calculateDiff(oldList: List<GameRole>, newList: List<GameRole>) = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        // Identity and content both compare only avatarImageUuid. Roles with the same image count as
        // unchanged, and changes to other fields are never redrawn.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].avatarImageUuid == newList[newItemPosition].avatarImageUuid

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].avatarImageUuid == newList[newItemPosition].avatarImageUuid

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiGameIntroAvatarViewHolder = AiGameIntroAvatarViewHolder.create(parent)

    override fun onBindViewHolder(holder: AiGameIntroAvatarViewHolder, position: Int) {
        val avatar = avatars[position]
        holder.bind(avatar)
        holder.itemView.setOnClickListener {
            // The role is captured at bind time, while the listener is read at click time, so a
            // later setAvatarClickListener also applies to rows already shown.
            avatarClickListener?.invoke(avatar)
        }
    }

    fun setAvatarClickListener(listener: ((GameRole) -> Unit)?) {
        avatarClickListener = listener
    }
}
