/*
 * Binds the footer row that shows a story segment's payment and unlock options: a free card, a VIP
 * entry, a grid of products, the balance, a reward-video button and an auto-payment toggle. The
 * constructor sets up the nested product grid once. Each bind does three things: it works out the
 * grid's column count from the screen width, extends the row under the bottom bar, and then shows
 * or hides each option from the block's permission lock. Click listeners are installed again on
 * every bind, so a recycled row always forwards to the current callbacks and block.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterBlockBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import kotlin.math.roundToInt
import unnamed.ActionClickListener2
import unnamed.AutoPaymentClickListener
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ReaderBlock
import unnamed.RecyclerViewScrollUtils
import unnamed.SegmentFooterClickListener
import unnamed.Story3Colors
import unnamed.StoryReaderCallbacks
import unnamed.ViewTypeLookupFunction

class Story3SegmentFooterBlockViewHolder(val binding: ItemStory3SegmentFooterBlockBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Kept for the holder's whole life; each bind only gives it a new list.
     */
    private val unlockAdapter = Story3UnlockAdapter()

    /**
     * Column count of the nested grid. The span lookup reads it through a property reference, so a
     * change made in bind reaches the lookup without rebuilding it. It starts at 2 to match the
     * layout manager built in init.
     */
    var spanCount: Int = 2
        private set

    init {
        binding.purchaseTitleView.setOnClickListener(ActionClickListener2(this, 8))

        binding.recyclerView.let { recyclerView ->
            val itemAnimator = recyclerView.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // With change animations off, items that submitList updates are redrawn in place
                // instead of cross-fading.
                itemAnimator.supportsChangeAnimations = false
            }

            val layoutManager = GridLayoutManagerFixed(binding.root.context, 2)
            val spanSizeLookup = GridSpanSizeLookup(
                ::spanCount,
                @Suppress("UNCHECKED_CAST") (ViewTypeLookupFunction(recyclerView, 3) as (Int) -> Int?)
            )
            spanSizeLookup.loadStateViewTypes.add(R.layout.item_story3_unlock_xyg_single)
            layoutManager.spanSizeLookup = spanSizeLookup
            recyclerView.layoutManager = layoutManager

            recyclerView.adapter = unlockAdapter
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun bind(footerBlock: ReaderBlock.FooterBlock, toolBarOffset: Int, callbacks: StoryReaderCallbacks) {
        val root = binding.root
        val freeCardView = binding.freeCardView
        val vipLayout = binding.vipLayout
        val recyclerView = binding.recyclerView
        val balanceView = binding.balanceView
        val rewardVideoView = binding.rewardVideoView
        val autoPaymentView = binding.autoPaymentView

        // 列数
        val context = root.context
        val contextHolder = CommonUtils2.newContextHolder(context, context)
        // Width in dp is the context holder's pixel width divided by display density, e.g. 2400px
        // at density 3 gives 800dp.
        val dpWidth = contextHolder.width / root.resources.displayMetrics.density
        // Up to 600dp the grid has 2 columns. Wider screens get one column per 200dp, rounded and
        // never below 2, e.g. 800dp gives 4 and 1000dp gives 5.
        val newSpanCount = if (dpWidth <= 600f) {
            2
        } else {
            (dpWidth / 200f).roundToInt().coerceAtLeast(2)
        }
        if (spanCount != newSpanCount) {
            spanCount = newSpanCount
            (recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
            // Items are refreshed only when the count actually changed, so binds at an unchanged
            // width do no extra work.
            recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
        }

        // padding
        val paddingBottom = root.context.resources.getDimensionPixelSize(R.dimen.story_bottom_bar_height) + toolBarOffset

        (root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            if (params.bottomMargin != -paddingBottom) {
                // A negative bottom margin equal to the bar height plus toolBarOffset lets the row
                // reach down under the bottom bar, e.g. a 150px bar with a 30px offset gives
                // -180px.
                params.bottomMargin = -paddingBottom
                root.layoutParams = params
            }
            // Padding reserves that same space plus 15dp, so the content ends above the bar.
            // Margin and padding are each written only when they differ, because each write
            // requests a new layout. Neither changes if the parent's layout params carry no
            // margins.
            val newWrapPaddingBottom = paddingBottom + DimenUtils.dp(15)
            if (root.paddingBottom != newWrapPaddingBottom) {
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, newWrapPaddingBottom)
            }
        }

        run {
            val colorTheme = footerBlock.colorTheme
            val interactionType = footerBlock.interactionType
            val products = footerBlock.products

            val bgColor: Int = Story3Colors.WindowColors.color(root.context, colorTheme)
            root.background = ColorDrawable(bgColor)

            // 权限锁定信息
            // Without a permission lock the rest is skipped, after hiding every unlock option a
            // previous bind of this recycled row may have left showing.
            if (footerBlock.permissionLock == null) {
                freeCardView.isVisible = false
                vipLayout.isVisible = false
                unlockAdapter.submitList(emptyList())
                balanceView.isVisible = false
                binding.spaceView.isVisible = false
                rewardVideoView.isVisible = false
                autoPaymentView.isVisible = false
                // This return leaves bind itself, not just run, so the color section below is not
                // reached for such a block.
                return
            }

            if (footerBlock.permissionLock.freeCardData == null) {
                freeCardView.isVisible = false
            } else {
                freeCardView.isVisible = true
                freeCardView.text = footerBlock.permissionLock.freeCardData?.text
                // Replaced on each bind so a recycled row acts on the current lock and callbacks.
                freeCardView.setOnClickListener(SegmentFooterClickListener(callbacks, footerBlock.permissionLock, 0))
            }

            // vip
            if (footerBlock.permissionLock.buyVipData == null) {
                vipLayout.isVisible = false
            } else {
                vipLayout.isVisible = true
                binding.buyVipDescView.text = footerBlock.permissionLock.buyVipData?.text
                vipLayout.setOnClickListener(SegmentFooterClickListener(callbacks, footerBlock.permissionLock, 1))
            }

            // 解锁区
            unlockAdapter.onItemClickListener = callbacks::onEvent
            // An empty products list empties the grid and also hides the balance below.
            unlockAdapter.submitList(products)

            // 余额
            balanceView.isVisible = products.isNotEmpty() && AuthStore.instance.isLoggedIn
            if (balanceView.isVisible) {
                balanceView.text = "小鱼干余额：${AuthStore.instance.balanceFlow.value.xyg}"
            }

            val rewardData = footerBlock.permissionLock.rewardData
            // A missing purchase entry counts as 0, which hides the auto-payment toggle.
            val purchaseXygCount = footerBlock.permissionLock.purchaseXygData?.xyg ?: 0L
            // True only when interactionType equals "short_text".
            val isShortText = interactionType in arrayOf("short_text")

            // The spacer's condition is the reward check joined with the toggle's own condition,
            // so it shows only when both the reward button and the auto-payment toggle are
            // visible.
            binding.spaceView.isVisible = rewardData != null && !isShortText && purchaseXygCount > 0

            // 随片广告
            if (rewardData != null) {
                rewardVideoView.isVisible = true
                rewardVideoView.text = rewardData.text
                // The lambda captures this bind's lock and reward data.
                rewardVideoView.setOnClickListener {
                    callbacks.onFooterBlockFileReadAndReward(footerBlock.permissionLock, rewardData)
                }
            } else {
                rewardVideoView.isVisible = false
            }

            autoPaymentView.isVisible = !isShortText && purchaseXygCount > 0
            if (autoPaymentView.isVisible) {
                // Selected state mirrors the block's autoPaymentEnabled flag; the listener is set
                // only while the toggle is shown.
                autoPaymentView.isSelected = footerBlock.autoPaymentEnabled
                autoPaymentView.setOnClickListener(
                    AutoPaymentClickListener(callbacks, 7)
                )
            }

            // colors
            val bgColor1: Int = Story3Colors.WindowColors.color(root.context, colorTheme)
            root.background = ColorDrawable(bgColor1)
            val purchaseTitleView = binding.purchaseTitleView
            purchaseTitleView.setTextColor(Story3Colors.WindowColors.contentColor(colorTheme))
            if (interactionType in arrayOf("short_text")) {
                // The title got its click listener in init, so disabling it stops taps for short
                // text; its question icon is removed as well.
                purchaseTitleView.isEnabled = false
                purchaseTitleView.setIcon2(null)
            } else {
                purchaseTitleView.isEnabled = true
                // Alpha components here are out of 255: 51 is 20% of the theme's content color,
                // 153 is 60%, 102 is 40% and 76 about 30%.
                purchaseTitleView.setDrawableEndResource(
                    R.drawable.ic_v5_question_round_18,
                    DimenUtils.dp(18),
                    DimenUtils.dp(18),
                    ColorStateList.valueOf(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 51))
                )
            }
            freeCardView.setTextColor(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 153))
            rewardVideoView.setTextColor(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 102))
            rewardVideoView.setDrawableEndResource(
                com.velvoto.theme.R.drawable.ic_theme_arrow_right,
                DimenUtils.dp(12),
                DimenUtils.dp(12),
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 76))
            )
            autoPaymentView.setTextColor(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 102))
            // Themes with light text get the night checkbox selector; all others get the day one.
            autoPaymentView.setIcon(
                if (colorTheme.isLightText) com.velvoto.theme.R.drawable.ic_v5_checkbox_selector_night
                else com.velvoto.theme.R.drawable.ic_v5_checkbox_selector_day,
                DimenUtils.dp(15),
                DimenUtils.dp(15)
            )
            balanceView.setTextColor(ColorUtils.setAlphaComponent(Story3Colors.WindowColors.contentColor(colorTheme), 102))
        }
    }

    companion object
}
