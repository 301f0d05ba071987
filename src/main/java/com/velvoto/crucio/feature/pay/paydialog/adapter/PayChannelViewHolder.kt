/*
 * Holds the inflated binding for one payment channel row so the adapter can set its views
 * directly; the private constructor leaves create, which inflates from the parent's context, as
 * the only way to build one.
 */
package com.velvoto.crucio.feature.pay.paydialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPayChannelDialogBinding

class PayChannelViewHolder private constructor(val binding: ItemPayChannelDialogBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): PayChannelViewHolder {
            return PayChannelViewHolder(ItemPayChannelDialogBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
