/*
 * Lists dialog options as tappable rows whose text is parsed into segments and styled per segment.
 * setOptions diffs new options against the held list by uuid and text, replaces the list in place,
 * then dispatches the changes. onBindViewHolder turns each option's text into a spanned title and
 * installs a click listener built from the adapter and the option.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import unnamed.MultiActionClickListener2
import unnamed.UgcDialogOption

class AiGameOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<UgcDialogOption>()
    /**
     * Not invoked inside this adapter; the listener made in onBindViewHolder receives the adapter
     * and the item instead.
     */
    var listener: ((UgcDialogOption) -> Unit)? = null

    /**
     * Rows are matched by uuid and counted as changed when text differs, so editing an option's
     * text under the same uuid yields a change notification and a rebind, while a new uuid yields
     * a remove plus an insert.
     */
    @Synchronized
    fun setOptions(optionList: List<UgcDialogOption>) {
        val oldItems = this.items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = optionList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = optionList[newItemPosition]
                return oldItem.uuid == newItem.uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = optionList[newItemPosition]
                return oldItem.text == newItem.text
            }
        })
        // Clearing waits until the diff is done, since oldItems is the same list as items and the
        // callbacks read it during calculateDiff.
        oldItems.clear()
        oldItems.addAll(optionList)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiGameOptionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiGameOptionViewHolder
        val item = items[position]
        // Plain segments are appended as is, rich segments as their mentionText(), and highlight
        // segments in a dimmed color.
        val contentList = AiChatContent.parse(item.text)
        val binding = viewHolder.binding

        // Alpha 0x7F is 127 of 255, about half opacity, applied to the title view's own default
        // text color; it is taken on each bind, so it follows the current color.
        val alpha127Color = ColorUtils.setAlphaComponent(binding.titleView.textColors.defaultColor, 0x7F)
        binding.titleView.text = buildSpannedString {
            for (content in contentList) {
                when (content) {
                    is AiChatContent.PlainTextContent -> append(content.value)
                    is AiChatContent.RichContent -> append(content.mentionText())
                    is AiChatContent.HighlightContent -> inSpans(ForegroundColorSpan(alpha127Color)) { append(content.value) }
                }
            }
        }

        // Built per bind with the current item, so a recycled row reports the option it now shows.
        viewHolder.itemView.setOnClickListener(MultiActionClickListener2(this, item, 10.toByte()))
    }
}
