/*
 * Lists zero or one add tile, depending on showAddButton, and calls the supplied function when
 * that tile is clicked.
 */
package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUploadImageAddBinding

class UploadImageAddAdapter(private val addClickListener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this on every call: true gives one row, false gives none.
     */
    var showAddButton = false

    /** The add row's click, as MultiCaseClickListener case 13 reads it. */
    val onAddClick: () -> Unit get() = addClickListener

    override fun getItemCount(): Int {
        return if (showAddButton) 1 else 0
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates UploadImageAddViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UploadImageAddViewHolder).itemView.setOnClickListener {
            addClickListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UploadImageAddViewHolder.create(parent)
    }

    /**
     * The private constructor means instances come only from create, which inflates the layout
     * without attaching it to parent.
     */
    class UploadImageAddViewHolder private constructor(binding: ItemUploadImageAddBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): UploadImageAddViewHolder {
                val binding = ItemUploadImageAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return UploadImageAddViewHolder(binding)
            }
        }
    }
}
