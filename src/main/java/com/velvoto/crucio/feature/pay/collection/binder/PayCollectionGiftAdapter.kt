/*
 * Renders the gift grid's rows from a list of PayCollectionGift, with item identity for diffing
 * taken from each gift's uuid, so a row whose quantity or selection changes is rebound in place.
 * Each row shows the gift image, name, price and fans value multiplied by the row's count, an
 * optional corner tip and a selection mask. Tapping a row hands the gift bean to onGiftClick, the
 * same function giftSelectListener returns.
 */
package com.velvoto.crucio.feature.pay.collection.binder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skycommons.R
import unnamed.CollectionDonateGiftBean
import unnamed.PayCollectionGift

class PayCollectionGiftAdapter(
    private val onGiftClick: (CollectionDonateGiftBean) -> Unit
) : ListAdapter<PayCollectionGift, RecyclerView.ViewHolder>(
    DataClassDiffCallback<PayCollectionGift> { it.gift.uuid }
) {
    /** The gift click listener, as the shared click dispatcher reads it. */
    val giftSelectListener: (CollectionDonateGiftBean) -> Unit get() = onGiftClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PayCollectionGiftViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val giftBean = item.gift
        val isSelected = item.selected

        val itemBinding = (holder as PayCollectionGiftViewHolder).binding
        itemBinding.giftView.setImageURI(ApiUrl.Image.buildUrlOn(giftBean.imageUuid, holder.avatarSize))
        itemBinding.giftNameView.text = giftBean.name
        itemBinding.priceView.let {
            // The price shown is the total for the chosen count, e.g. price 10 with count 3 shows
            // "30".
            it.text = (giftBean.price * item.count).toString()
            it.requestLayout()
        }
        itemBinding.fansValueView.let {
            // The fans value is scaled the same way, e.g. fansValue 10 with count 2 shows
            // "+20粉丝值".
            it.text = "+${giftBean.fansValue * item.count}粉丝值"
        }

        itemBinding.tipsView.let { tipsView ->
            val cornerText = giftBean.cornerText
            // A null or empty corner text hides the tip, so recycled rows never keep a previous
            // gift's tip.
            if (!cornerText.isNullOrEmpty()) {
                tipsView.text = cornerText
                tipsView.visibility = View.VISIBLE
            } else {
                tipsView.visibility = View.GONE
            }
        }

        itemBinding.maskView.let { maskView ->
            maskView.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
        // Both branches set the price and fans value backgrounds, so a recycled holder that was
        // selected is reset when bound to an unselected row.
        if (isSelected) {
            itemBinding.priceView.setBackgroundResource(R.color.fade_white_10)
            itemBinding.fansValueView.setBackgroundResource(R.color.fade_white_10)
        } else {
            itemBinding.priceView.background = null
            itemBinding.fansValueView.background = null
        }

        // The listener captures the item from this bind, so a tap reports the gift this row was
        // last bound to.
        holder.itemView.setOnClickListener {
            onGiftClick(item.gift)
        }
    }
}
