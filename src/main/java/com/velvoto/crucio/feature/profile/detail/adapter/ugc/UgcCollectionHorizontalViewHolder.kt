/*
 * Shows one UGC collection cover in a horizontal list and forwards clicks with the whole item. The
 * title is the collection name, or a string resource when the name is empty, and an Augc item gets
 * a suffix. The cover image is requested at the cover_size_90 dimension in pixels. At most one
 * type badge shows, chosen in a fixed order of precedence.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ugc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileUgcCollectionCoverBinding
import unnamed.getDimensionPixelSize
import unnamed.UgcCompositeItem as UgcCollectionItem

/**
 * 个人主页ugc合集，横向列表ViewHolder
 */
class UgcCollectionHorizontalViewHolder(val binding: ItemProfileUgcCollectionCoverBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder from the app context rather than the view's context.
     */
    private val coverSize = App.context.getDimensionPixelSize(R.dimen.cover_size_90)

    private fun onRootClick(model: UgcCollectionItem, itemClickListener: ((UgcCollectionItem) -> Unit)?, it: View?) {
        itemClickListener?.invoke(model)
    }

    fun bind(model: UgcCollectionItem, itemClickListener: ((UgcCollectionItem) -> Unit)?) {
        val ugcCollection = model.ugcComposite
        // Only an empty name uses the fallback resource; a name of spaces is kept as is.
        val name = ugcCollection.ugcCollection.name.takeIf { it.isNotEmpty() } ?: App.context.getString(R.string.publish_empty_collection_name)

        binding.run {
            // The when is exhaustive over Ugc and Augc. Only Augc appends its suffix to the same
            // name.
            titleView.text = when (model) {
                is UgcCollectionItem.Ugc -> name
                is UgcCollectionItem.Augc -> name + "互动版"
            }

            val cover = ApiUrl.Image.imageUrl(ugcCollection.ugcCollection.coverUuid, coverSize)
            coverView.setImageURI(cover)

            // The first match wins: Augc, then contracted, then short form, then type "video". So
            // a contracted video collection shows the contracted badge. Every branch sets
            // visibility, so a recycled view never keeps a stale badge.
            if (model is UgcCollectionItem.Augc) {
                typeView.isVisible = true
                typeView.text = "互动番"
            } else if (ugcCollection.ugcCollection.isContracted) {
                typeView.isVisible = true
                typeView.text = "签约"
            } else if (ugcCollection.ugcCollection.isShortForm) {
                typeView.isVisible = true
                typeView.text = "短篇"
            } else if (ugcCollection.ugcCollection.type == "video") {
                typeView.isVisible = true
                typeView.text = "视频番"
            } else {
                typeView.isVisible = false
            }
            // The listener is replaced on each bind. With a null listener a click does nothing.
            root.setOnClickListener { onRootClick(model, itemClickListener, it) }
        }
    }

    companion object {
        fun create(parent: ViewGroup): UgcCollectionHorizontalViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return UgcCollectionHorizontalViewHolder(ItemProfileUgcCollectionCoverBinding.inflate(layoutInflater, parent))
        }
    }

}
