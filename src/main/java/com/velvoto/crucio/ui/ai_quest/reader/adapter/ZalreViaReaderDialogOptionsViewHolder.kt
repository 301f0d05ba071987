/*
 * Shows a dialog's answer options in a nested list, plus a price line for choosing an option. The
 * constructor sets up the nested list and makes the price text respond to link clicks; bind
 * submits the options, routes option clicks to the adapter callback, and builds the price text
 * from the optional preflight. The price text can include a clickable upgrade link that leads to
 * the callback's onVipClick.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.ai_game.reader.adapter.AiGameOptionsAdapter

import kotlin.LazyThreadSafetyMode

import mb.AiGameOption

import p8.DialogItem
import p8.OptionPreflight
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderAdapter

class ZalreViaReaderDialogOptionsViewHolder(val binding: ItemAiGameDialogOptionsBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * NONE skips locking, which relies on the adapter being reached only from the main thread; the
     * init block below forces creation right away.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val adapter: AiGameOptionsAdapter
        get() = adapterLazy.value

    companion object Factory {
        fun create(parent: ViewGroup): ZalreViaReaderDialogOptionsViewHolder {
            val binding = ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaReaderDialogOptionsViewHolder(binding)
        }

        private fun onOptionSelected(callback: ZalreViaReaderAdapter.Callback?, option: AiGameOption) {
            callback?.onOptionClick(option)
        }
    }

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@ZalreViaReaderDialogOptionsViewHolder.adapter
        }
        binding.aiChatCountView.apply {
            // A transparent highlight keeps the pressed link from being tinted, and
            // LinkMovementMethod is what lets the clickable span in this text receive taps.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun createAdapter() = AiGameOptionsAdapter()

    fun bind(model: DialogItem, selectOptionPreflight: OptionPreflight?, dialogItemCallback: ZalreViaReaderAdapter.Callback?) {
        // The listener is replaced on every bind, so clicks always reach the callback passed for
        // the current item.
        adapter.setOnItemClickListener { option -> onOptionSelected(dialogItemCallback, option) }
        adapter.submitList(model.dialog.aiOptions)

        if (selectOptionPreflight != null) {
            binding.aiChatCountView.isVisible = true
            val optionCost = selectOptionPreflight.cost
            val effectiveCost = selectOptionPreflight.vipCost
            when {
                // A cost of 0 or below reads as free, whatever the VIP price.
                optionCost <= 0 -> {
                    binding.aiChatCountView.text = "本次选项免费"
                }

                effectiveCost != null -> {
                    // With cost 10 and VIP cost 5 the text offers VIP at 5 小鱼干 and adds a tappable
                    // upgrade link; a VIP cost of 0 or less says VIP is free instead.
                    if (effectiveCost < optionCost) {
                        val spannable = SpannableStringBuilder().apply {
                            if (effectiveCost <= 0) {
                                append("每选项${optionCost}小鱼干；VIP免费，")
                            } else {
                                append("每选项${optionCost}小鱼干；VIP超值仅${effectiveCost}小鱼干，")
                            }
                            val vipLinkSpan = VipUpgradeSpan(dialogItemCallback)
                            val start = length
                            append("去开通 >")
                            setSpan(vipLinkSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        binding.aiChatCountView.text = SpannedString(spannable)
                    } else {
                        // Reached when the VIP cost is not below the normal cost, for example both
                        // 10; the text then shows optionCost as the price already being paid.
                        binding.aiChatCountView.text = "已尊享VIP超值价，每选项仅${optionCost}小鱼干"
                    }
                }

                else -> {
                    // 没有 VIP 价格
                    binding.aiChatCountView.text = "每选项${optionCost}小鱼干"
                }
            }
        } else {
            // With no preflight the price line is hidden, and the option list is still shown.
            binding.aiChatCountView.isVisible = false
        }
    }
}
