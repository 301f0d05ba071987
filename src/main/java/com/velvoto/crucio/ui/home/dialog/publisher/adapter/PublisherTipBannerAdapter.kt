package com.velvoto.crucio.ui.home.dialog.publisher.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import bean.Deeplink
import bean.OpSlotBean
import com.velvoto.crucio.R
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import unnamed.OpSlotBean

class PublisherTipBannerAdapter : LoopRecyclerAdapter<OpSlotBean, PublisherTipBannerViewHolder>() {
    var deeplinkListener: ((Deeplink) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublisherTipBannerViewHolder {
        return PublisherTipBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_publisher_tip_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PublisherTipBannerViewHolder, position: Int) {
        // Positions here are looped, so getRealPosition maps them back to an index in the data
        // list.
        val bean = getDataList()[getRealPosition(position)]
        holder.bindOpSlot(bean)
        // The listener holds the bean bound at this moment, and a rebind replaces it. Clicks do
        // nothing while deeplinkListener is null.
        holder.itemView.setOnClickListener {
            deeplinkListener?.invoke(bean.deeplink)
        }
    }
}
