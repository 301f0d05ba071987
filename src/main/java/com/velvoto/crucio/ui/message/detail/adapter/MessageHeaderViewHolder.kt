/*
 * Wraps the inflated loading row and shows or hides its progress bar.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemNotifyMessageLoadingBinding

class MessageHeaderViewHolder(private val binding: ItemNotifyMessageLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): MessageHeaderViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            val binding = ItemNotifyMessageLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageHeaderViewHolder(binding)
        }
    }

    fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so a hidden bar takes up no space.
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
