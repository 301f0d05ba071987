/*
 * Holds a command row in the reader's dialog list; it only wraps the inflated view binding and
 * adds no listeners or state, so all binding of content happens outside it.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding

internal class ZalreViaReaderDialogCommandViewHolder(
    val binding: ItemAiGameDialogCommandBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ZalreViaReaderDialogCommandViewHolder {
            return ZalreViaReaderDialogCommandViewHolder(
                ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
