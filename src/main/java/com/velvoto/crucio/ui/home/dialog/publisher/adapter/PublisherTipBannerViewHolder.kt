/*
 * Holds one banner image view and loads into it an image URL built from the bean's image uuid and
 * a width fixed for the holder.
 */
package com.velvoto.crucio.ui.home.dialog.publisher.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl
import screen.ScreenUtils
import unnamed.OpSlot2Bean

class PublisherTipBannerViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    private val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)

    /**
     * Computed once per holder as screen width minus the article margin on both sides; for
     * example, a 1080 px screen with a 32 px margin gives 1016 px.
     */
    private val imageWidth: Int = ScreenUtils.getScreenSize(itemView.context).width -
        ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.article_margin) * 2

    fun bindOpSlot(opSlotBean: OpSlot2Bean) {
        val imageUrl = ApiUrl.Image.buildUrl(opSlotBean.image.uuid, imageWidth)
        imageView.setImageURI(imageUrl, imageView.context)
    }
}
