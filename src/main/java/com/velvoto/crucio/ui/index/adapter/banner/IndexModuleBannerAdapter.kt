/*
 * Feeds banner items to a looping horizontal list. Each loop position is mapped back to a data
 * index, and that banner is bound at a fixed width. The following banner's image is prefetched
 * into the bitmap cache. A tap looks up the banner again from the holder's current position,
 * records it with IndexTrack, then hands its action to the click callback, either as a login
 * request or as a direct action. The owner sets trackProperties and clickCallback, and they are
 * only read when a tap happens.
 */
package com.velvoto.crucio.ui.index.adapter.banner

import android.view.ViewGroup
import analytics2.IndexTrack
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import com.alibaba.fastjson.JSONObject
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import screen.ScreenUtils

class IndexModuleBannerAdapter : LoopRecyclerAdapter<ItemModel, IndexModuleBannerChildViewHolder>() {
    /**
     * Computed once at construction as screen width minus padding on both sides. For example, a
     * 1080 px screen with 24 px padding gives 1032 px, which is used both for image URLs and for
     * the prefetch.
     */
    private val bannerWidth = ScreenUtils.getScreenSize(App.context).width - DimenUtils.getDimenPixelSize(App.context, R.dimen.index_module_banner_padding) * 2

    var trackProperties: JSONObject? = null
    var clickCallback: ClickCallback? = null

    /** Number of banners, without the two wrap-around slots. */
    val dataCount: Int
        get() = items.size

    /** Data index of a loop position: toRealPosition counts from 1. */
    fun getWrappedPosition(position: Int): Int = toRealPosition(position) - 1

    /** Loop position of a data index: with two or more banners, slot 0 is the wrap-around copy of the last. */
    fun getTargetPosition(index: Int): Int = if (items.size > 1) index + 1 else index

    override fun onBindViewHolder(holder: IndexModuleBannerChildViewHolder, position: Int) {
        val itemModel = items[getWrappedPosition(position)] as ItemModel.Banner
        // position + 1 goes through the same mapping, so the prefetched image belongs to the next
        // loop slot.
        val itemModelNext = items[getWrappedPosition(position + 1)] as ItemModel.Banner
        // Prefetch the next banner's image
        Fresco.getImagePipeline().prefetchToBitmapCache(
            ImageRequest.fromUri(ImageUrlBuilder.buildImageUrl(itemModelNext.imageUrl, bannerWidth)),
            null
        )

        holder.bind(itemModel, bannerWidth)

        holder.itemView.setOnClickListener {
            // The banner is looked up again at tap time rather than captured, because the holder
            // may have been rebound since. If the index is out of range or the item is not a
            // Banner, the tap is ignored.
            val itemModel2 = items.getOrNull(getWrappedPosition(holder.bindingAdapterPosition)) as? ItemModel.Banner ?: return@setOnClickListener
            // A banner without an action ignores taps and is not tracked.
            val uuid = itemModel2.action ?: return@setOnClickListener
            val desc = itemModel2.title ?: ""
            val vivaLog = itemModel2.subtitle ?: ""
            IndexTrack.trackOpSlotClick(uuid, getWrappedPosition(holder.bindingAdapterPosition), desc, vivaLog, itemModel2.imageUrl, trackProperties)
            // The tracking call above runs in both cases. If clickCallback is null, nothing
            // further happens.
            if (itemModel2.needLogin && !AuthStore.getInstance().isLoggedIn) {
                clickCallback?.onLoginRequired(uuid)
            } else {
                clickCallback?.onActionClick(uuid)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleBannerChildViewHolder {
        return IndexModuleBannerChildViewHolder.create(parent)
    }
}
