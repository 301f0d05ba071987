/*
 * Shows a list of WelcomeItem covers as clickable image rows. setupList swaps the whole backing
 * list and redraws every row. onBindViewHolder loads each cover at a fixed pixel size, with the
 * collection's dominant color as placeholder. Clicks report the row's current adapter position
 * through itemClickListener.
 */
package com.velvoto.crucio.ui.homeguide.welcome_c.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ab.welcome.WelcomeItem
import app.image.ImageUrlBuilder as ImageUrlHelper
import com.velvoto.crucio.tools.media.DraweeColorHelper
import li.etc.skycommons.view.ViewUtil

class WelcomeCAdapter : RecyclerView.Adapter<WelcomeCAdapter.WelcomeViewHolder>() {
    /**
     * Read once at construction from a dimension resource, and used to request every cover at the
     * same pixel size.
     */
    private val coverSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.cover_size_120)
    private var list: List<WelcomeItem> = emptyList()

    var itemClickListener: ((position: Int) -> Unit)? = null

    /**
     * The lock covers only this method; getList and binding read the field without it.
     */
    @Synchronized
    fun setupList(list: List<WelcomeItem>) {
        this.list = list
        // Replaces the reference rather than diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun getList(): List<WelcomeItem> {
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomeViewHolder {
        return WelcomeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_welcome_c, parent, false))
    }

    override fun onBindViewHolder(holder: WelcomeViewHolder, position: Int) {
        val story = list[position]
        // The placeholder color is set before the URI, so the dominant color shows while the image
        // loads.
        holder.coverView.also { coverView ->
            DraweeColorHelper.setPlaceholderColor(coverView, story.collection.coverDominantColor)
            coverView.setImageURI(ImageUrlHelper.getCoverUrl(story.collection.coverUuid, ImageUrlHelper.getImageSize(coverSize)))
        }

        holder.itemView.setOnClickListener {
            // The position is read at click time, so it reflects moves since binding; RecyclerView
            // gives NO_POSITION (-1) if the row was removed.
            itemClickListener?.invoke(holder.bindingAdapterPosition)
        }
    }

    class WelcomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
    }
}
