/*
 * Binds the pages of the looping banner carousel. Each page shows one BannerBean image at
 * imageSize, takes its width from itemWidth and prefetches the next banner's image. itemWidth is
 * set from outside by the banner row holder, which then refreshes the items so that this bind
 * reapplies the layout params. Adapter positions are looped, so every index into items first
 * passes through toRealPosition.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiCharacterIndexBannerChildBinding
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import unnamed.AppConfigHolder
import unnamed.BannerBean
import unnamed.DetailViewsProvider
import unnamed.DimenUtils
import unnamed.MultiActionClickListener

class AiCharacterIndexBannerChildAdapter : LoopRecyclerAdapter2<Any, RecyclerView.ViewHolder>(), DetailViewsProvider {
    private val smallMargin = DimenUtils.dp(10)
    private val largeMargin = DimenUtils.dp(20)
    val imageSize = DimenUtils.dp(420)

    var itemWidth = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterIndexBannerChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiCharacterIndexBannerChildViewHolder
        // Layout params are rewritten only when the width has changed. A full-width page gets 20
        // dp side margins and a fixed-width page 10 dp, so an itemWidth of 420 dp gives 10 dp on
        // each side.
        if (holder.itemView.layoutParams.width != itemWidth) {
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = itemWidth
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.leftMargin = largeMargin
                lp.rightMargin = largeMargin
            } else {
                lp.leftMargin = smallMargin
                lp.rightMargin = smallMargin
            }
            holder.itemView.layoutParams = lp
        }
        val realPosition = toRealPosition(position)
        // Every entry in items must be a BannerBean or these casts throw.
        val currentBanner = items[realPosition] as BannerBean
        val nextBanner = items[toRealPosition(position + 1)] as BannerBean
        val imagePipeline = AppConfigHolder.getClient()
        // The following page's image is fetched ahead at MEDIUM priority and at the same size as
        // the bound image.
        imagePipeline.prefetch(ImageRequest.fromUri(ApiUrl.Image.buildUrlOn(nextBanner.imageUuid, imageSize)), Priority.MEDIUM)
        holder.binding.imageView.setImageURI(ApiUrl.Image.buildUrl(imageSize, currentBanner.imageUuid, ApiUrl.Image.format))
        holder.itemView.setOnClickListener(MultiActionClickListener(this, holder, 14))
    }
}
