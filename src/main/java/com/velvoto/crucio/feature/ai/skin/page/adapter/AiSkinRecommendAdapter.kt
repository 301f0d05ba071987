/*
 * Binds a paged list of AiSkinBean items into grid cells built by AiSkinRecommendViewHolder. Each
 * cell loads a static cover and, when the animated URL is non-empty, an auto-playing animated
 * layer flagged by labelView. It then fills in the name, price and like count. Taps pass the bound
 * item to stateAdapter, and the concat configuration is PageLoaderAdapter.defaultConfig.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiSkinBean
import unnamed.AiSkinRecommendAction
import unnamed.DraweeControllerFactory
import com.facebook.drawee.generic.GenericDraweeHierarchy

class AiSkinRecommendAdapter : PageRecyclerDiffAdapter3<AiSkinBean, RecyclerView.ViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
    var stateAdapter: AiSkinRecommendAction? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same layout id, so onCreateViewHolder ignores viewType.
        return R.layout.item_ai_skin_grid
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiSkinRecommendViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiSkinRecommendViewHolder

        val item = getItem(position)
        val b = holder.binding

        // The holder's itemHeight sizes the requested image; a null or empty URL goes to the
        // branch that clears every image view.
        val coverUrl = ApiUrl.Image.getImageUrl(item.imageUuid, holder.itemHeight)
        if (!coverUrl.isNullOrEmpty()) {
            // The animated preview is layered over the static cover when it exists
            val animatedUrl = ApiUrl.Image.buildUrl(holder.itemHeight, item.animatedImageUuid, ApiUrl.Image.format)
            if (!animatedUrl.isNullOrEmpty()) {
                b.labelView.visibility = View.VISIBLE
                val builder = DraweeControllerFactory.newBuilder()
                // Passing the previous controller lets a recycled view reuse it instead of
                // starting from a fresh one.
                builder.setOldController(b.animatedImageView.controller)
                builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                builder.setAutoPlayAnimations(true)
                b.animatedImageView.controller = builder.build()
            } else {
                // Both branches set label visibility and the animated image explicitly, so a
                // recycled holder never keeps the previous item's animation.
                b.labelView.visibility = View.GONE
                b.animatedImageView.setImageURI(Uri.EMPTY)
            }
            (b.coverView.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(null)
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).build()
            val builder = DraweeControllerFactory.newBuilder()
            builder.setOldController(b.coverView.controller)
            builder.setImageRequest(request)
            b.coverView.controller = builder.build()
        } else {
            b.labelView.visibility = View.GONE
            b.animatedImageView.setImageURI(Uri.EMPTY)
            b.coverView.setImageURI(Uri.EMPTY)
        }

        val name = item.name.orEmpty()
        b.nameView.text = if (name.isEmpty()) "未知皮肤" else name
        // Non-positive prices show a dash: 0 gives "-", while 120 gives "120".
        b.priceView.text = if (item.xygPrice > 0L) item.xygPrice.toString() else "-"

        // A null count maps to -1 so that, like zero, it hides both like views; a count of 5 with
        // isLiked null shows "5", not activated.
        val likeCount = item.likeCount ?: -1L
        if (likeCount > 0L) {
            b.likeCountView.visibility = View.VISIBLE
            b.likeView.visibility = View.VISIBLE
            b.likeCountView.text = likeCount.toString()
            b.likeCountView.isActivated = item.isLiked == true
            b.likeView.updateActivated(item.isLiked == true)
        } else {
            b.likeCountView.visibility = View.GONE
            b.likeView.visibility = View.GONE
        }

        // The listener captures the item bound here, and a later rebind replaces it with the new
        // item.
        holder.itemView.setOnClickListener {
            stateAdapter?.invoke(item)
        }
    }
}
