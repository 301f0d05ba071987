/*
 * Renders donation gift cards in a RecyclerView and reports taps by gift uuid.
 * DataClassDiffCallback keyed on gift.uuid tells the list which rows are the same gift across
 * submitted lists. The adapter keeps the RecyclerView it is attached to, so each bind can size the
 * card by layout manager: full width in a grid, a fixed width in other layouts. Each card shows
 * totals scaled by the item's count, and its selection state drives the highlight and the reward
 * line.
 */
package com.velvoto.crucio.feature.role.donate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleDonateGift2Binding
import li.etc.skycommons.R as SkyCommonsR
import unnamed.DimenUtils
import unnamed.RoleGiftModel
import unnamed.ViewUtils2

class RoleDonateGift2Adapter(val onGiftClick: (String) -> Unit) : ListAdapter<RoleGiftModel, RoleDonateGift2ViewHolder>(
    DataClassDiffCallback<RoleGiftModel> { it.gift.uuid }
) {
    // Set only between attach and detach; while null, bind leaves the item width unchanged.
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleDonateGift2ViewHolder {
        return RoleDonateGift2ViewHolder(ItemRoleDonateGift2Binding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RoleDonateGift2ViewHolder, position: Int) {
        recyclerView?.let {
            if (it.layoutManager != null) {
                // Grid cells get -1 as their width, while other layouts, such as a horizontal row,
                // get a fixed 100 dp per card.
                val isMatchParent = it.layoutManager is GridLayoutManager
                if (isMatchParent) {
                    ViewUtils2.setViewWidth(-1, holder.itemView)
                } else {
                    ViewUtils2.setViewWidth(DimenUtils.dpToPx(100), holder.itemView)
                }
            }
        }

        val item = getItem(position)
        val gift = item.gift
        val isSelected = item.isSelected
        val binding = holder.binding

        binding.priceButton.run {
            // Totals multiply by count, e.g. price 10 with count 3 shows 30.
            text = (gift.price * item.count).toString()
            requestLayout()
        }
        binding.boostValueView.run {
            // Boost 5 with count 3 gives "+15" followed by the fixed suffix.
            text = "+${gift.boostValue * item.count}\u7535\u529b\u503c"
        }
        // The reward text is filled only for this credit type; for others the view is hidden
        // further down.
        if (gift.creditType == "xyg") {
            binding.fansValueView.text = App.getContext().getString(R.string.fans_value_reward_format, gift.price * item.count)
        }

        when (gift.creditType) {
            "dmb" -> {
                binding.priceButton.setIcon(R.drawable.ic_balance_dmb_20)
            }
            "xyg" -> {
                binding.priceButton.setIcon(R.drawable.ic_balance_xyg_20)
            }
            else -> {
                // do nothing
            }
        }

        binding.nameView.text = gift.name
        // The image is requested at the holder's minimum height in pixels, so the URL matches the
        // size shown.
        binding.giftImageView.setImageURI(ApiUrl.Image.buildUrlOn(gift.thumbImageUuid, holder.itemMinHeight))
        binding.selectedView.isVisible = isSelected

        // Both branches set the background so a recycled holder does not keep a highlight from an
        // earlier selected gift.
        if (isSelected) {
            binding.priceButton.setBackgroundResource(SkyCommonsR.color.fade_white_10)
            binding.boostValueView.setBackgroundResource(SkyCommonsR.color.fade_white_10)
        } else {
            binding.priceButton.background = null
            binding.boostValueView.background = null
        }

        binding.fansValueView.run {
            // Shown only when the gift is selected and paid in this credit type.
            visibility = if (!isSelected || gift.creditType != "xyg") View.GONE else View.VISIBLE
        }
        // The listener is reset on every bind, so a recycled view always reports the uuid of its
        // current gift.
        holder.itemView.setOnClickListener { onGiftClick(item.gift.uuid) }
    }
}
