/*
 * Lists tag strings as clickable rows and reports each list replacement through onDataChanged.
 * Every row shares one dispatcher, itemClickListener, and each bound row wraps it together with
 * its own tag text, so a tap carries the tag that row shows.
 */
package com.velvoto.crucio.feature.moment.publish.editor.adapter.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorTagBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ClickDispatcher5
import unnamed.DispatchingFunction0
import unnamed.MomentEditorLambda
import unnamed.ValueDispatcher

class MomentEditorTagAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    @JvmField
    var tagListener: MomentEditorLambda? = null

    @JvmField
    var onTagClick: DispatchingFunction0? = null

    @JvmField
    var onDataChanged: DispatchingFunction0? = null

    private val itemClickListener = ValueDispatcher(this, 20.toByte())

    override fun replaceItems(collection: Collection<*>?) {
        super.replaceItems(collection)
        // Runs after the base replacement so the callback sees the new items; nothing is called
        // when no callback is set.
        onDataChanged?.invoke()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MomentEditorTagViewHolder
        // Items are typed Any? but each one must be a String here; any other value makes this cast
        // throw.
        val tag = items[position] as String
        holder.binding.textView.text = tag
        // The listener is rebuilt on every bind, so a recycled holder reports the tag it shows
        // now, not the one it was first bound with.
        holder.binding.root.setOnClickListener(ClickDispatcher5(itemClickListener, tag, 12.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MomentEditorTagViewHolder.create(parent)
    }

    class MomentEditorTagViewHolder(val binding: ItemMomentEditorTagBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): MomentEditorTagViewHolder {
                return MomentEditorTagViewHolder(
                    ItemMomentEditorTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }
}
