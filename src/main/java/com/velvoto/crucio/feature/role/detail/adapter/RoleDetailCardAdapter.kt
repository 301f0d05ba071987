/*
 * Binds role card beans to image rows, one row per card, and loads each image from a URL built
 * from the card's imageUuid. The requested image width depends on the holder's pixel size. Each
 * row gets a click listener built from the adapter and the row position. replaceItems ignores a
 * list equal to the current one.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleDetailCardBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ClickDispatcher4
import unnamed.InsetsPaddingApplier
import unnamed.RoleCardBean

class RoleDetailCardAdapter : BaseRecyclerAdapter<RoleCardBean, RecyclerView.ViewHolder>() {
    var listener: InsetsPaddingApplier? = null

    @Synchronized
    override fun replaceItems(collection: Collection<RoleCardBean>?) {
        val items = collection ?: emptyList()
        if (this.items == items) return
        super.replaceItems(collection)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only RoleDetailCardViewHolder
        // instances.
        val roleHolder = holder as RoleDetailCardViewHolder
        val card = items[position]
        // Holders whose imageSize exceeds size140Wide request size378Width; the others request
        // size140Wide. imageSize is fixed per holder.
        roleHolder.binding.imageView.setImageURI(
            ApiUrl.Image.buildUrl(
                if (roleHolder.imageSize > ApiUrl.Image.size140Wide) ApiUrl.Image.size378Width else ApiUrl.Image.size140Wide,
                card.imageUuid,
                ApiUrl.Image.format
            )
        )
        // The listener is rebuilt on every bind, so it carries the position the holder currently
        // shows.
        holder.itemView.setOnClickListener(ClickDispatcher4(this, position, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRoleDetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoleDetailCardViewHolder(binding)
    }
}
