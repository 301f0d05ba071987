/*
 * Shows looping banner slots. Each bind maps the looped position to a real item and sizes the item
 * view from the shared layoutWidth, with side margins to match. It then loads the slot image at
 * the holder's fixed banner width and hands the tapped slot to clickListener. layoutWidth is read
 * on every bind, so a new value only reaches rows as they are rebound.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemSearchBannerBinding
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import unnamed.DimenUtils
import unnamed.OpSlot2Bean

class SearchBannerAdapter : LoopRecyclerAdapter2<OpSlot2Bean, RecyclerView.ViewHolder>() {
    val expandedWidth = DimenUtils.dp2px(420)
    val smallMargin = DimenUtils.dp2px(10)
    val largeMargin = DimenUtils.dp2px(20)
    /**
     * The default -1 equals MATCH_PARENT, so rows start full width with 20dp margins on each side.
     */
    var layoutWidth = -1

    var clickListener: ((OpSlot2Bean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchBannerViewHolder(ItemSearchBannerBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchBannerViewHolder

        // Params are rewritten only when the width differs. For example, layoutWidth 600 gives a
        // 600px row with 10dp margins on each side. The item's params must be MarginLayoutParams
        // for the cast to work.
        if (holder.itemView.layoutParams.width != layoutWidth) {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = layoutWidth
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.rightMargin = largeMargin
                layoutParams.leftMargin = largeMargin
            } else {
                layoutParams.rightMargin = smallMargin
                layoutParams.leftMargin = smallMargin
            }
            holder.itemView.layoutParams = layoutParams
        }

        // The loop adapter repeats items, so map the adapter position back to the data index
        val opSlotBean = items[toRealPosition(position)]
        holder.binding.imageView.setImageURI(
            ApiUrl.Image.imageUrl(opSlotBean.image.uuid, holder.bannerWidth)
        )
        holder.itemView.setOnClickListener {
            clickListener?.invoke(opSlotBean)
        }
    }
}
