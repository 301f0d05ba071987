/*
 * Shows a list of option strings, one row per entry in options. Each bound row gets its option as
 * title and a click dispatcher carrying this adapter, the holder, the option and tag 1. The other
 * public fields are state that callers set; binding reads only options and selectedPositions.
 */
package com.velvoto.crucio.feature.ai_if.reader.component.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifGenerateOptionBinding
import unnamed.ClickDispatcher
import unnamed.OptionsGeneratedModel
import unnamed.TaggedFunction3

class AIIFGenerateOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val options = ArrayList<String>()
    var selectionCallback: TaggedFunction3? = null
    var optionListener: OptionsGeneratedModel? = null
    /**
     * Holds adapter positions, so entries refer to indices in options rather than to option text.
     */
    var selectedPositions: Set<Int> = emptySet()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAiifGenerateOptionBinding.inflate(inflater, parent)!!
        return AIIFGenerateOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AIIFGenerateOptionViewHolder.
        val aiifViewHolder = holder as AIIFGenerateOptionViewHolder
        val option = options[position]
        val selected = selectedPositions.contains(position)
        aiifViewHolder.binding.titleView.text = option
        // The listener is replaced on every bind, so a recycled row dispatches its current option
        // rather than a stale one.
        holder.itemView.setOnClickListener(
            ClickDispatcher(
                this,
                holder,
                option,
                1.toByte()
            )
        )
    }
}
