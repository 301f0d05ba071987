/*
 * Wraps the inflated followed-tag row binding so the adapter can reach its views.
 */
package com.velvoto.crucio.feature.profile.relation.tag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemFollowTagBinding

class FollowTagPageViewHolder(val binding: ItemFollowTagBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates the row with the parent's context so it takes on the parent's theme.
         */
        fun create(parent: ViewGroup): FollowTagPageViewHolder {
            return FollowTagPageViewHolder(
                ItemFollowTagBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
