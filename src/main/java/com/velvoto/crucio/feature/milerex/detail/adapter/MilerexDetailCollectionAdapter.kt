/*
 * Paged diff adapter that shows collection covers with their names. Each bind loads a cover image
 * sized by the holder's coverSize and paints a background from the dominant color.
 * createConcatConfig returns one default ConcatAdapter config.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import unnamed.Collection2Bean
import unnamed.DimenUtils
import unnamed.MultiActionFunction
import unnamed.MultiTypeClickListener

class MilerexDetailCollectionAdapter: PageRecyclerDiffAdapter3<Collection2Bean, RecyclerView.ViewHolder>() {

    var listener: MultiActionFunction? = null

    /**
     * The config is created once and the same instance is returned on every createConcatConfig
     * call.
     */
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MilerexDetailCollectionViewHolder
        val item = getItem(position)

        // The image URL is built from the holder's pixel size and the item's cover uuid.
        viewHolder.binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(viewHolder.coverSize, item.coverUuid))
        DimenUtils.setHexColorBackground(viewHolder.binding.imageView, item.coverDominantColor)
        viewHolder.binding.nameView.text = item.name
        DimenUtils.copyConfig(trackInfo)

        // listener is read at bind time, so it must be set before rows bind for their clicks to
        // reach it.
        viewHolder.binding.root.setOnClickListener(MultiTypeClickListener(listener, item, 6.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MilerexDetailCollectionViewHolder.create(parent)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
