/*
 * Loads a banner image into the item view, asking for a width equal to the screen width minus the
 * standard padding on both sides.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import image.ImageUrls
import li.etc.skycommons.view.ViewUtil
import screen.ScreenUtils
import unnamed.OpSlot2Bean

class StoryWaterFallBannerChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The layout's root view must be a SimpleDraweeView, otherwise this cast throws a
     * ClassCastException.
     */
    private val imageView: SimpleDraweeView = itemView as SimpleDraweeView
    /**
     * For example, a 1080 px screen with 32 px padding gives 1080 − 64 = 1016 px.
     */
    private val imageWidth: Int = ScreenUtils.getScreenSize(App.context).width - ViewUtil.dimensionPixelSize(App.context, R.dimen.padding) * 2

    fun bindBanner(opSlot2Bean: OpSlot2Bean) {
        val uri = ImageUrls.getImageUrl(opSlot2Bean.image.uuid, imageWidth)
        imageView.setImageURI(uri)
    }
}
