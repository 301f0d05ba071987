/*
 * Supplies banner views to a looping list: each holder inflates the tip banner layout, and binding
 * maps the looped position to a real item, shows its image and makes a tap pass the bean's
 * deeplink on.
 */
package com.velvoto.crucio.ui.home.dialog.publisher.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.R
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import unnamed.DeeplinkBean
import unnamed.OpSlot2Bean

class PublisherTipBannerAdapter : LoopRecyclerAdapter<OpSlot2Bean, PublisherTipBannerViewHolder>() {
    var deeplinkListener: ((DeeplinkBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublisherTipBannerViewHolder {
        return PublisherTipBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_publisher_tip_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PublisherTipBannerViewHolder, position: Int) {
        val bean = items[toRealPosition(position)]
        holder.bindOpSlot(bean)
        // The listener is read when the tap happens, so a listener set after binding still
        // applies; while it is null, taps do nothing.
        holder.itemView.setOnClickListener {
            deeplinkListener?.invoke(bean.deeplink)
        }
    }
}
