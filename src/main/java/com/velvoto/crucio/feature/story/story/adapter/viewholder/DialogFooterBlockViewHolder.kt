/*
 * Binds the purchase footer shown under a story block: a free-card button, a VIP row, a two-column
 * grid of unlock options, a balance line, a reward-video button and an auto-payment checkbox.
 * bindData reads the current block from the StoryViewCallback and stops if there is none. It then
 * sets negative margins and padding from the window insets, shows or hides each part from the
 * block's optional data, and routes every click back to the callback. The auto-payment choice is
 * stored in the database per collection and user, and it is read and written in the view tree's
 * lifecycle scope. Every color comes from the ColorTheme's window and contrast colors.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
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
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ActionClickListener4
import unnamed.DataCallback2
import unnamed.PurchaseOption
import unnamed.DimenUtils
import unnamed.StoryComposite
import unnamed.StoryViewCallback
import com.velvoto.theme.R as ThemeR

class DialogFooterBlockViewHolder(val binding: ItemDialogFooterBlockBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.purchaseTitleView.setOnClickListener(ActionClickListener4(this, 16.toByte()))

        val recyclerView = binding.recyclerView
        val itemAnimator = recyclerView.itemAnimator

        // With change animations off, resubmitting the list with changed items redraws rows in
        // place instead of cross-fading them.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // Uses a two-column grid for the unlock options.
        val layoutManager = GridLayoutManagerFixed(binding.root.context, 2)
        // The view-type lambda reads whatever adapter is attached when the lookup runs, so it
        // yields null before the adapter is set.
        val spanSizeLookup = GridSpanSizeLookup({ 2 }, { position -> recyclerView.adapter?.getItemViewType(position) })
        // The single-item unlock layout spans the full row
        spanSizeLookup.loadStateViewTypes.add(R.layout.item_story_unlock_xyg_single)
        layoutManager.spanSizeLookup = spanSizeLookup

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        recyclerView.addItemDecoration(GridSpace2ItemDecoration.Builder().spacing(DimenUtils.dpToPx(15), 0).build())
    }

    /**
     * Creates one adapter per holder on first bind and reuses it on every rebind. NONE means there
     * is no locking, so it must only be touched from one thread.
     */
    private val unlockAdapter: StoryUnlockAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryUnlockAdapter()
    }

    /**
     * If the callback is null or has no current block, nothing is rebound, so a recycled holder
     * keeps the views from its previous bind.
     */
    fun bindData(storyComposite: StoryComposite, callback: StoryViewCallback?, colorTheme: ColorTheme) {
        if (callback == null) return
        val storyBlock = callback.getCurrentBlock() ?: return

        bindBottomMargin(callback)
        bindFooterAdapters(storyComposite, callback, storyBlock, colorTheme)
    }

    /**
     * Example at density 3 with a 48px bottom inset: the nav height is 180 + 48 = 228, so the
     * bottom margin is -228, the top margin is -360 and the bottom padding is 228 + 45 = 273. The
     * padding keeps the content above the area that the negative bottom margin reaches into.
     */
    private fun bindBottomMargin(callback: StoryViewCallback) {
        val bottomInset = callback.getDefaultState().windowInsets.bottom
        val bottomNavHeight = DimenUtils.dpToPx(60) + bottomInset

        val marginTop = DimenUtils.dpToPx(-120)
        val marginBottom = -bottomNavHeight

        val layoutParams = binding.root.layoutParams as MarginLayoutParams
        // Layout params are only reassigned when they differ, because updateLayoutParams requests
        // a new layout on every call.
        if (layoutParams.topMargin != marginTop || layoutParams.bottomMargin != marginBottom) {
            binding.root.updateLayoutParams<MarginLayoutParams> {
                topMargin = marginTop
                bottomMargin = marginBottom
            }
        }

        val paddingBottom = bottomNavHeight + DimenUtils.dpToPx(15)
        // Only the bottom padding is compared. The 20dp side padding is applied together with it
        // and keeps the current top padding.
        if (binding.root.paddingBottom != paddingBottom) {
            binding.root.setPadding(
                DimenUtils.dpToPx(20),
                binding.root.paddingTop,
                DimenUtils.dpToPx(20),
                paddingBottom
            )
        }
    }

    /**
     * Each optional part sets its visibility in both branches, because a recycled holder may still
     * show parts from another block.
     */
    private fun bindFooterAdapters(storyComposite: StoryComposite, callback: StoryViewCallback, storyBlock: StoryBlock, colorTheme: ColorTheme) {
        val freeCardData = storyBlock.freeCardData
        if (freeCardData == null) {
            binding.freeCardView.isVisible = false
        } else {
            binding.freeCardView.isVisible = true
            binding.freeCardView.text = freeCardData.text
            // The listener is replaced on each bind, so it captures the current callback.
            binding.freeCardView.setOnClickListener { callback.onFreeCardClick() }
        }

        val buyVipData = storyBlock.buyVipData
        if (buyVipData == null) {
            binding.vipLayout.isVisible = false
        } else {
            binding.vipLayout.isVisible = true
            binding.buyVipDescView.text = buyVipData.text
            binding.vipLayout.setOnClickListener { callback.onBuyVipClick(storyBlock, buyVipData) }
        }
        // 解锁元素
        @Suppress("UNCHECKED_CAST")
        val storyUnlockContents = callback.getItems() as List<PurchaseOption>
        // The adapter is only set when it differs, so rebinding does not make the RecyclerView
        // drop and recreate its rows.
        if (binding.recyclerView.getAdapter() != unlockAdapter) {
            binding.recyclerView.setAdapter(unlockAdapter)
        }
        // Both callbacks go to onPayment: a batch through onSuccess and a single option through
        // onError.
        unlockAdapter.listener = object : DataCallback2 {
            override fun onSuccess(batch: PurchaseOption.Batch) = callback.onPayment(batch)
            override fun onError(single: PurchaseOption.Single) = callback.onPayment(single)
        }
        unlockAdapter.submitList(storyUnlockContents)

        // The balance is read once from balanceFlow's current value, so it only changes on the
        // next bind.
        if (storyUnlockContents.isNotEmpty() && AuthStore.instance.isLoggedIn) {
            binding.balanceView.isVisible = true
            binding.balanceView.text = "小鱼干余额：" + AuthStore.instance.balanceFlow.value.xyg
        } else {
            binding.balanceView.isVisible = false
        }

        // 视频解锁 + 自动购买
        val rewardData = storyBlock.rewardData // 视频解锁
        val purchaseXygData = storyBlock.purchaseXygData
        // With no purchase data, or an xyg of 0, the price is 0, which hides the auto-payment row.
        val price = purchaseXygData?.xyg ?: 0L
        val isEnableAutoPayment = !storyComposite.isShortText() && price > 0

        // The spacer only appears when both the reward-video row and the auto-payment row are
        // shown.
        binding.spaceView.isVisible = rewardData != null && isEnableAutoPayment

        if (rewardData != null) {
            binding.rewardVideoView.isVisible = true
            binding.rewardVideoView.text = rewardData.text
            binding.rewardVideoView.setOnClickListener { callback.onRewardVideoClick(rewardData, storyBlock) }
        } else {
            binding.rewardVideoView.isVisible = false
        }

        if (isEnableAutoPayment) {
            binding.autoPaymentView.isVisible = true
            // A null or empty uuid counts as off, and no database query is made.
            val useAutoPayment: suspend (String?) -> Boolean = { currentUserUuid ->
                if (currentUserUuid.isNullOrEmpty()) {
                    false
                } else {
                    AppDatabase.getInstance().collectionDao().enableAutoPayment(storyComposite.collection.uuid, currentUserUuid)
                }
            }
            // Load the stored choice for this collection so the checkbox matches it on bind
            binding.autoPaymentView.isSelected = false
            // This uuid is captured at bind time, unlike the click handler, which reads it at
            // click time.
            val bindUserUuid = AuthStore.instance.userUuid
            // doOnAttach runs at once if the view is already attached, or otherwise on its next
            // attach. With no lifecycle owner nothing is loaded, and the checkbox stays
            // unselected.
            itemView.doOnAttach { view ->
                view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    binding.autoPaymentView.isSelected = useAutoPayment(bindUserUuid)
                }
            }

            binding.autoPaymentView.setOnClickListener {
                // The uuid is read at click time, not at bind time. The choice is stored per user,
                // so a guest's tap stores nothing (useAutoPayment reads a guest as off).
                val currentUserUuid = AuthStore.instance.userUuid ?: return@setOnClickListener
                // Toggle auto payment for this collection and store the new choice
                itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // The current state is read from the database, not from the checkbox's
                    // isSelected.
                    val currentUseAutoPayment = useAutoPayment(currentUserUuid)
                    // The checkbox shows the flipped state before the database write. The write
                    // inserts when auto payment is currently off and removes the row otherwise.
                    binding.autoPaymentView.isSelected = !currentUseAutoPayment
                    if (!currentUseAutoPayment) {
                        AppDatabase.getInstance().collectionDao().insertAutoPayment(storyComposite.collection.uuid, currentUserUuid)
                    } else {
                        AppDatabase.getInstance().collectionDao().removeAutoPayment(storyComposite.collection.uuid, currentUserUuid)
                    }
                }
            }
        } else {
            binding.autoPaymentView.isVisible = false
        }

        // set dark mode
        val context = binding.root.context
        val windowBackgroundColor = StoryResource2.TextColorResolver.getWindowColor(context, colorTheme)
        binding.root.background = ColorDrawable(windowBackgroundColor)

        binding.purchaseTitleView.setTextColor(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme))
        // Short text turns the title into a plain label: it is disabled and loses its end icon.
        if (storyComposite.isShortText()) {
            binding.purchaseTitleView.isEnabled = false
            binding.purchaseTitleView.setIcon2(null)
        } else {
            binding.purchaseTitleView.isEnabled = true
            binding.purchaseTitleView.setDrawableEndResource(
                R.drawable.ic_v5_question_round_18,
                DimenUtils.dpToPx(18),
                DimenUtils.dpToPx(18),
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 51))
            )
        }

        // Alpha 153 is about 60%; the 102 used below is 40% and the 76 is about 30%.
        binding.freeCardView.setTextColor(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 153))
        binding.rewardVideoView.setTextColor(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 102))
        binding.rewardVideoView.setDrawableEndResource(
            ThemeR.drawable.ic_theme_arrow_right,
            DimenUtils.dpToPx(12),
            DimenUtils.dpToPx(12),
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 76))
        )
        binding.autoPaymentView.setTextColor(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 102))
        binding.autoPaymentView.setIcon(
            if (colorTheme.isDark) {
                ThemeR.drawable.ic_v5_checkbox_selector_night
            } else {
                ThemeR.drawable.ic_v5_checkbox_selector_day
            }, DimenUtils.dpToPx(15), DimenUtils.dpToPx(15)
        )
        binding.balanceView.setTextColor(ColorUtils.setAlphaComponent(StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme), 102))
    }

    companion object {
    }
}
