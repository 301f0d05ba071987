/*
 * Binds the closing block of a story reader list: it offsets the footer with margins and fills the
 * hint, VIP, product grid, reward-video and auto-payment rows from a FooterItem's StoryBlock, then
 * tints them for the item's ColorTheme. The constructor sets up the two-column grid and the
 * help-dialog click once, and bindItem runs the bind steps on every rebind, with theming last.
 * Clicks leave the holder through AdapterCallback, and lock-button clicks are first reported to
 * StoryAnalytics. Auto-payment state is read and changed through the collection DAO in AppScope
 * coroutines, keyed by the story uuid and the current user uuid.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.ItemDialogFooterBlockBinding
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import unnamed.AdapterCallback
import unnamed.AppScope
import unnamed.StoryAnalytics
import unnamed.UiHelper as ContextUtils
import unnamed.DimenUtils
import unnamed.StoryComposite
import unnamed.ToastHelper
import unnamed.DataCallback2
import unnamed.PurchaseOption
import com.velvoto.theme.R as ThemeR

/**
 * One holder serves one footer item; views set up in init survive recycling, while everything
 * data-dependent is rewritten in bindItem.
 */
class Story2FooterBlockViewHolder(val binding: ItemDialogFooterBlockBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on first access with no synchronization, which is enough because binding happens on
     * the main thread; the same adapter instance is kept for the holder's lifetime.
     */
    private val unlockAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    init {
        // Registered once here rather than per bind, because the dialog text is fixed;
        // applyColorTheme disables the view for short-text stories.
        binding.purchaseTitleView.setOnClickListener {
            showUnlockDialog()
        }

        // Turning off change animations stops the default cross-fade when submitList replaces
        // items with the same identity.
        binding.recyclerView.let { recyclerView ->
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // spanCount() is fixed at 2, so products lay out in two columns.
            val layoutManager = GridLayoutManagerFixed(binding.root.context, spanCount())
            // The lookup reads view types from whatever adapter is attached; getViewType yields
            // null before bindProducts attaches one.
            val spanSizeLookup = GridSpanSizeLookup(
                { spanCount() },
                { position -> getViewType(recyclerView, position) }
            )
            // Registers the layout id of the single unlock row with the lookup; how it sizes that
            // type is decided inside GridSpanSizeLookup.
            spanSizeLookup.loadStateViewTypes.add(R.layout.item_story_unlock_xyg_single)
            layoutManager.spanSizeLookup = spanSizeLookup
            recyclerView.layoutManager = layoutManager

            // The product grid does not scroll inside the footer, so the overscroll glow is
            // suppressed.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

            // Adds 15dp horizontal and 0 vertical spacing between grid cells; added once so
            // repeated binds do not stack decorations.
            recyclerView.addItemDecoration(
                GridSpace2ItemDecoration
                    .Builder()
                    .spacing(DimenUtils.dp(15), 0)
                    .build()
            )
        }
    }

    /**
     * Order matters only in that applyColorTheme runs after the visibility and text steps, so
     * colors reach every row whether shown or hidden.
     */
    fun bindItem(item: DialogItems.FooterItem, adapterCallback: AdapterCallback?) {
        val storyComposite = item.storyComposite
        val permissionLock = item.permissionLock
        val colorTheme = item.colorTheme
        val products = item.products

        // Worked values: top margin -120dp pulls the footer up over the previous item, bottom
        // margin -60dp and bottom padding 15dp + 60dp = 75dp keep 15dp of visible space below the
        // content.
        val bottomOffset = DimenUtils.dp(60)
        val firstItemTopOffset = DimenUtils.dp(-120)
        val lastItemBottomOffset = -bottomOffset
        val lastItemPaddingBottom = DimenUtils.dp(15) + bottomOffset

        // Only touch the layout params when the margins actually differ
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Writing layoutParams requests a new layout, so skipping equal values avoids relayout on
        // every rebind.
        if (layoutParams.topMargin != firstItemTopOffset || layoutParams.bottomMargin != lastItemBottomOffset) {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMargins(top = firstItemTopOffset, bottom = lastItemBottomOffset)
            }
        }
        // Only the bottom padding is compared; the 20dp side paddings are written only when the
        // bottom value differs.
        if (binding.root.paddingBottom != lastItemPaddingBottom) {
            binding.root.updatePadding(left = DimenUtils.dp(20), right = DimenUtils.dp(20), bottom = lastItemPaddingBottom)
        }

        bindHintView(permissionLock, adapterCallback)
        bindActionButton(permissionLock, adapterCallback)
        bindProducts(products, adapterCallback)
        bindTextButtons(storyComposite, permissionLock, adapterCallback)
        applyColorTheme(colorTheme, storyComposite)
    }

    /**
     * Every text color uses the window contrast color with a reduced alpha: 0.2 gives 51, 0.3
     * gives 76 (76.5 truncated), 0.4 gives 102 and 0.6 gives 153.
     */
    private fun applyColorTheme(colorTheme: ColorTheme, storyComposite: StoryComposite) {
        val themeColors = StoryResource2.TextColorResolver
        binding.root.background = ColorDrawable(themeColors.getWindowColor(binding.root.context, colorTheme))

        binding.purchaseTitleView.let {
            it.setTextColor(themeColors.getWindowContrastColor(colorTheme))

            // Short-text stories get a disabled title without the help icon, so the dialog from
            // init does not open for them.
            if (storyComposite.isShortText()) {
                it.isEnabled = false
                it.setIcon2(null)
            } else {
                it.isEnabled = true
                it.setDrawableEndResource(
                    R.drawable.ic_v5_question_round_18,
                    DimenUtils.dp(18),
                    DimenUtils.dp(18),
                    ColorStateList.valueOf(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.2).toInt()))
                )
            }
        }

        binding.freeCardView.setTextColor(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.6).toInt()))

        binding.rewardVideoView.let {
            it.setTextColor(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.4).toInt()))
            it.setDrawableEndResource(
                ThemeR.drawable.ic_theme_arrow_right,
                DimenUtils.dp(12),
                DimenUtils.dp(12),
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.3).toInt()))
            )
        }

        binding.autoPaymentView.let {
            it.setTextColor(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.4).toInt()))

            // The checkbox icon is a selector, so the isSelected value set in bindTextButtons
            // picks the checked or unchecked state.
            val checkboxSelectorResId = if (colorTheme.isNight) {
                ThemeR.drawable.ic_v5_checkbox_selector_night
            } else {
                ThemeR.drawable.ic_v5_checkbox_selector_day
            }

            it.setIcon(checkboxSelectorResId, DimenUtils.dp(15), DimenUtils.dp(15))
        }

        binding.balanceView.setTextColor(ColorUtils.setAlphaComponent(themeColors.getWindowContrastColor(colorTheme), (255 * 0.4).toInt()))
    }

    /**
     * A null buyVipData hides the whole VIP row; otherwise the click listener is replaced on each
     * bind so it captures the current block.
     */
    fun bindActionButton(permissionLock: StoryBlock, adapterCallback: AdapterCallback?) {
        val actionButton = permissionLock.buyVipData

        if (actionButton == null) {
            binding.vipLayout.isGone = true
            return
        }

        binding.vipLayout.isVisible = true
        binding.buyVipDescView.text = actionButton.text
        // The listener captures permissionLock, so analytics carry this block's track data.
        binding.vipLayout.setOnClickListener { onButtonClick(adapterCallback, permissionLock, actionButton, it) }
    }

    /**
     * Passes products to the grid and shows the balance line only for a logged-in user with at
     * least one product.
     */
    fun bindProducts(products: List<PurchaseOption>, adapterCallback: AdapterCallback?) {
        // Attaching only when different keeps the grid from resetting its state on each rebind.
        if (binding.recyclerView.adapter != unlockAdapter) {
            binding.recyclerView.adapter = unlockAdapter
        }

        // A fresh listener per bind points at the current callback; both its methods report this
        // holder's position.
        unlockAdapter.listener = UnlockItemListener(adapterCallback, this)
        unlockAdapter.submitList(products)

        if (products.isNotEmpty() && AuthStore.instance.isLoggedIn) {
            binding.balanceView.isVisible = true
            // The balance is read once from the flow's current value, so it refreshes only when
            // the item is bound again.
            binding.balanceView.text = "小鱼干余额：${AuthStore.instance.balanceFlow.value.xyg}"
        } else {
            binding.balanceView.isGone = true
        }
    }

    /**
     * A null freeCardData hides the hint; the click goes to the login check rather than to the
     * hint data.
     */
    fun bindHintView(permissionLock: StoryBlock, adapterCallback: AdapterCallback?) {
        val hint = permissionLock.freeCardData

        if (hint == null) {
            binding.freeCardView.isGone = true
            return
        }

        binding.freeCardView.isVisible = true
        binding.freeCardView.text = hint.text
        binding.freeCardView.setOnClickListener { handleLoginClick(adapterCallback, it) }
    }

    /**
     * Shows the reward-video button and auto-payment checkbox independently; the spacer between
     * them appears only when both are visible.
     */
    fun bindTextButtons(storyComposite: StoryComposite, permissionLock: StoryBlock, adapterCallback: AdapterCallback?) {
        val purchaseButton = permissionLock.rewardData
        val priceInfo = permissionLock.purchaseXygData
        // A missing purchaseXygData counts as price 0, which hides auto-payment.
        val price = priceInfo?.xyg ?: 0L

        val hasPurchaseButton = purchaseButton != null
        // Example: a non-short story with xyg 5 shows the checkbox; the same story with xyg 0, or
        // a short-text story, hides it.
        val showAutoPayment = !storyComposite.isShortText() && price > 0L

        binding.spaceView.isVisible = hasPurchaseButton && showAutoPayment

        if (purchaseButton != null) {
            binding.rewardVideoView.isVisible = true
            binding.rewardVideoView.text = purchaseButton.text
            binding.rewardVideoView.setOnClickListener { onPurchaseClick(purchaseButton, adapterCallback, permissionLock, it) }
        } else {
            binding.rewardVideoView.isGone = true
        }

        if (showAutoPayment) {
            binding.autoPaymentView.isVisible = true
            // Takes the user uuid; an empty uuid returns false without a database call, otherwise
            // the result of enableAutoPayment for this story is returned.
            val useAutoPayment: suspend (String) -> Boolean = { token ->
                if (token.isNotEmpty()) {
                    AppDatabase.getInstance().collectionDao().enableAutoPayment(
                        storyComposite.story.uuid,
                        token
                    )
                } else {
                    false
                }
            }
            // Load the stored auto-payment state; a recycled holder starts unchecked until it loads.
            binding.autoPaymentView.isSelected = false
            // The uuid is captured at bind time; a logged-out user gives an empty string, so the
            // checkbox stays unselected.
            val storedUserUuid = AuthStore.instance.userUuid.orEmpty()
            // The coroutine writes to the bound view later, after the unselected reset above.
            AppScope.launch {
                binding.autoPaymentView.isSelected = useAutoPayment(storedUserUuid)
            }
            binding.autoPaymentView.setOnClickListener {
                onAutoPaymentClick(adapterCallback, useAutoPayment, this, storyComposite, it)
            }
        } else {
            binding.autoPaymentView.isGone = true
        }
    }

    private fun showUnlockDialog() {
        // The view's context must resolve to an activity; the non-null assertion throws otherwise.
        val activity = ContextUtils.getActivity(binding.root.context)!!

        AppAlertDialog
            .AlertBuilder(activity)
            .setTitle("解锁说明")
            .setMessage(
                """
                    1. 批量购买本书或开启自动购买下一话，从当前话开始的后续话后，将不再弹出购买本话弹窗，阅读起来更方便哦～
                    
                    2. 批量购买仅可使用小鱼干购买，不抵扣限免卡和现金
                    
                    3. 已单独解锁的章节，不会显示在后续话数中
                    
                    4. 每消耗1小鱼干可获得与该作品相关的粉丝值，每消耗1小鱼干，增加1个粉丝值
                """.trimIndent()
            )
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * Holds the holder itself so the adapter position is read at click time, not when the listener
     * is created.
     */
    private class UnlockItemListener(private val adapterCallback: AdapterCallback?, private val holder: Story2FooterBlockViewHolder) : DataCallback2 {
        /**
         * bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
         * bound, and that value is passed on unchanged.
         */
        override fun onSuccess(batch: PurchaseOption.Batch) {
            adapterCallback?.onUnlockItemClick(holder.bindingAdapterPosition)
        }

        override fun onError(single: PurchaseOption.Single) {
            adapterCallback?.onUnlockItemClick(holder.bindingAdapterPosition)
        }
    }

    companion object {
        fun create(parent: ViewGroup): Story2FooterBlockViewHolder {
            return Story2FooterBlockViewHolder(
                ItemDialogFooterBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * Returns null when no adapter is attached, leaving the span decision to the lookup.
         */
        private fun getViewType(recyclerView: RecyclerView, position: Int): Int? {
            return recyclerView.adapter?.getItemViewType(position)
        }

        /**
         * The hint always triggers one of two callbacks, chosen by current login state; the view
         * argument is unused.
         */
        private fun handleLoginClick(adapterCallback: AdapterCallback?, view: View) {
            if (!AuthStore.instance.isLoggedIn) {
                adapterCallback?.onLoginRequired()
            } else {
                adapterCallback?.onLoggedIn()
            }
        }

        /**
         * Reports the lock-button click and then opens the reward video.
         */
        private fun onPurchaseClick(purchaseButton: StoryBlock.RewardData, adapterCallback: AdapterCallback?, permissionLock: StoryBlock, view: View) {
            // Without a reward video a toast is shown and the method returns before any analytics
            // or callback.
            val video = purchaseButton.rewardVideo ?: kotlin.run {
                ToastHelper.showToast("小视频解析错误")
                return
            }

            // Track entries go in first, so a button_type key in track is replaced by the button's
            // own type.
            val params = buildMap<String, JsonElement> {
                permissionLock.track?.let { putAll(it) }
                put("button_type", JsonPrimitive(purchaseButton.type))
            }
            StoryAnalytics.reportLockButtonClick(params)

            adapterCallback?.onVideoClick(video)
        }

        private fun onButtonClick(adapterCallback: AdapterCallback?, permissionLock: StoryBlock, actionButton: StoryBlock.BuyVipData, view: View) {
            val params = buildMap<String, JsonElement> {
                permissionLock.track?.let { putAll(it) }
                put("button_type", JsonPrimitive(actionButton.type))
            }
            StoryAnalytics.reportLockButtonClick(params)

            adapterCallback?.onUnlockButtonClick()
        }

        /**
         * Needs a logged-in user; otherwise it asks the callback for login and leaves the checkbox
         * as it is.
         */
        private fun onAutoPaymentClick(adapterCallback: AdapterCallback?, useAutoPayment: suspend (String) -> Boolean, holder: Story2FooterBlockViewHolder, storyComposite: StoryComposite, view: View) {
            val currentUserUuid = AuthStore.instance.userUuid

            if (currentUserUuid.isNullOrEmpty()) {
                adapterCallback?.onLoginRequired()
                return
            }

            // The new state is decided inside the coroutine, so the checkbox updates only after
            // the DAO call returns.
            AppScope.launch {
                // Toggle the stored auto-payment setting and reflect the new state on the checkbox
                val isAutoPayment = useAutoPayment(currentUserUuid)
                // Example: a false result selects the checkbox and inserts a record; a true result
                // clears it and disables the record.
                holder.binding.autoPaymentView.isSelected = !isAutoPayment

                if (!isAutoPayment) {
                    AppDatabase.getInstance().collectionDao()
                        .insertAutoPayment(storyComposite.story.uuid, currentUserUuid)
                } else {
                    AppDatabase.getInstance().collectionDao()
                        .disableAutoPayment(storyComposite.story.uuid, currentUserUuid)
                }
            }
        }

        /**
         * Called once through the lazy property, so each holder owns its own adapter.
         */
        private fun createAdapter(): StoryUnlockAdapter {
            return StoryUnlockAdapter()
        }

        /**
         * Shared by the layout manager and the span lookup so both agree on the column count.
         */
        private fun spanCount(): Int {
            return 2
        }
    }
}
