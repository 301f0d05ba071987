/*
 * Binds the footer block of a story dialog from a StoryBlock, showing or hiding four sections:
 * free card, VIP offer, xyg purchase and video promotion. bind runs the section binders in a fixed
 * order and applies the theme colors last. Each section whose data is missing is set to GONE and
 * returns early, so re-binding a holder sets every section's visibility afresh. Taps are not
 * handled here: each section posts an event object through EventBus (InlineBlockCardEvent,
 * InlineBlockVipEvent, InlineBlockXygEvent or an AppLinkEvent) for a subscriber to act on.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics2.StoryTrack as StoryTracker
import unnamed.ApiConstantsHolder as ServiceConfigManager
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogFooterBlockBinding
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.story.story.block.StoryBlock
import li.etc.skycommons.eventbus.EventBusHelper as EventBus

class DialogFooterBlockViewHolder(private val binding: ItemDialogFooterBlockBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A null block returns before any binder runs, so every view keeps what a previous bind left
     * on it.
     */
    fun bind(storyBlock: StoryBlock?) {
        if (storyBlock == null) {
            return
        }
        bindFreeCard(storyBlock)
        bindVip(storyBlock)
        bindXyg(storyBlock)
        bindVideoPromotion()
        bindColors()
    }

    private fun bindVideoPromotion() {
        // The URL and button text come from the global service constants, not from the story
        // block, so they are the same for every block bound while the constants are unchanged.
        val serviceConfig = ServiceConfigManager.getConstants()
        val videoPromotionUrl = serviceConfig.videoPromotionUri
        if (videoPromotionUrl.isNullOrEmpty()) {
            binding.videoVideoPromotionButton.visibility = View.GONE
            return
        }

        // The button keeps its default text when no promotion text is configured
        val videoPromotionText = serviceConfig.videoPromotionButtonText
        if (!videoPromotionText.isNullOrEmpty()) {
            binding.cyveNia.text = videoPromotionText
        }
        binding.videoVideoPromotionButton.visibility = View.VISIBLE
        // The click listener is set on cyveNia, while the visibility toggled above is that of
        // videoPromotionButton; the URL captured here is the one read during this bind.
        binding.cyveNia.setOnClickListener {
            EventBus.post(AppLinkEvent(videoPromotionUrl))
        }
    }

    fun bindFreeCard(storyBlock: StoryBlock) {
        val freeCard = storyBlock.freeCard
        // With no free card the view is hidden, but a listener from an earlier bind stays
        // attached; a GONE view receives no taps, so it cannot fire.
        if (freeCard == null) {
            binding.freeCardView.visibility = View.GONE
            return
        }

        binding.freeCardView.visibility = View.VISIBLE
        binding.freeCardView.text = freeCard.text
        binding.freeCardView.setOnClickListener {
            // InlineBlockCardEvent is a data object, so the event carries no card data.
            EventBus.post(InlineBlockCardEvent)
        }
    }

    fun bindXyg(storyBlock: StoryBlock) {
        // A missing purchaseXyg and a null xyg both become 0, and any price of 0 or less hides the
        // balance row and the buy row together. Example: xyg = 30 shows both rows, and xyg = 0
        // hides both.
        val xygPrice = storyBlock.purchaseXyg?.xyg ?: 0
        if (xygPrice <= 0) {
            binding.balanceView.visibility = View.GONE
            binding.buyXygLayout.visibility = View.GONE
            return
        }

        binding.balanceView.visibility = View.VISIBLE
        // requireInstance is reached only when the price is positive, and the balance is read once
        // per bind, so this text does not change until the holder is bound again.
        val balance = AuthStore.requireInstance().balance
        binding.balanceView.text = "小鱼干余额：${balance.xyg}"
        binding.buyXygLayout.visibility = View.VISIBLE
        binding.fourthText.text = App.getContext().getString(R.string.dialog_footer_xyg_price_text, xygPrice)
        // For xyg = 30 this builds "30 " followed by the fixed label. size records the length
        // before the label, so the 0.9 relative size span covers only the label and not the
        // number.
        binding.secondButton.text = SpannedString(SpannableStringBuilder().apply {
            append(xygPrice.toString())
            append(" ")
            val sizeSpan = RelativeSizeSpan(0.9F)
            val size = length
            append("解锁全文")
            setSpan(sizeSpan, size, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        binding.buyXygLayout.setOnClickListener {
            EventBus.post(InlineBlockXygEvent)
        }
    }

    fun bindVip(storyBlock: StoryBlock) {
        val buyVip = storyBlock.buyVip
        if (buyVip == null) {
            binding.vipLayout.visibility = View.GONE
            return
        }

        binding.vipLayout.visibility = View.VISIBLE
        binding.thirdText.text = buyVip.promotionTitle
        binding.secondText.text = buyVip.promotionDesc
        binding.vipLayout.setOnClickListener {
            // The track data is built from storyBlock.track when the layout is tapped, and
            // button_type is set to this offer's type before the click is tracked and the VIP
            // event is posted.
            val trackData = JSONObject(storyBlock.track)
            trackData["button_type"] = buyVip.type
            StoryTracker.trackLockButtonClick(trackData)
            EventBus.post(InlineBlockVipEvent)
        }
    }

    private fun bindColors() {
        // Theme resources are read on each bind, so a theme change appears only after the holder
        // is bound again.
        val colorTheme = StoryResource.ColorTheme
        binding.root.setBackgroundResource(colorTheme.backgroundRes)
        binding.balanceView.setTextColor(ContextCompat.getColor(binding.balanceView.context, colorTheme.textColorRes))
    }

    companion object Factory {
        /**
         * Inflates with attachToParent set to false, because the RecyclerView attaches item views
         * itself.
         */
        fun create(parent: ViewGroup): DialogFooterBlockViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemDialogFooterBlockBinding.inflate(inflater, parent, false)
            return DialogFooterBlockViewHolder(binding)
        }
    }

    /**
     * This and the next two objects are the events posted by the three purchase sections. As data
     * objects they carry no payload, so a subscriber learns only which section was tapped.
     */
    data object InlineBlockVipEvent

    data object InlineBlockXygEvent

    data object InlineBlockCardEvent
}
