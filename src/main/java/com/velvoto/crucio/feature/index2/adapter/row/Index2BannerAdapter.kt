package com.velvoto.crucio.feature.index2.adapter.row

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleBannerChildBinding
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.OnClickDispatcher
import unnamed.ParamsBuilder
import unnamed.SlotClickCallback

/**
 * The looping banners of the home banner row (Index2BannerViewHolder). A click opens the
 * banner's action, or asks the page to sign in first (OnClickDispatcher kind 4).
 */
class Index2BannerAdapter : LoopRecyclerAdapter2<FeedItem4.Banner, RecyclerView.ViewHolder>() {
    /** The item width in wide windows (and the image request size): 420 dp, as the AI-character banner. */
    val wideItemWidth = DimenUtils.dp(420)

    /** -1: one full-width banner per page; [wideItemWidth]: several fixed-width banners. */
    var itemWidth = -1

    /** The page that handles a banner needing sign-in. */
    var clickCallback: SlotClickCallback? = null

    /** The row's tracking params, added to each banner click. */
    var tracker: ParamsBuilder? = null

    fun setBanners(banners: List<FeedItem4.Banner>) {
        updateItems(banners.toMutableList())
    }

    /** The number of banners (the loop reports many more positions). */
    fun realCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2BannerChildViewHolder(
            ItemIndex2ModuleBannerChildBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2BannerChildViewHolder
        val width = if (itemWidth == -1) ViewGroup.LayoutParams.MATCH_PARENT else itemWidth
        if (holder.itemView.layoutParams.width != width) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply { this.width = width }
        }
        val realPosition = toRealPosition(position)
        val banner = items[realPosition]
        val binding = holder.binding
        binding.imageView.setImageURI(ApiUrl.Image.buildUrl(wideItemWidth, banner.imageUuid, ApiUrl.Image.format))
        binding.titleView.text = banner.title.orEmpty()
        binding.titleView.visibility = if (banner.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.descView.text = banner.desc.orEmpty()
        binding.descView.visibility = if (banner.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener(OnClickDispatcher(this, realPosition, holder, 4))
    }
}
