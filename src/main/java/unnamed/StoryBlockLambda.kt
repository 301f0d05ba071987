/*
 * Reacts to block-page events for a StoryBlockFragment, with the Byte mode choosing the handler.
 * Mode 0 takes a Pair whose Boolean gates a refresh: it shows the unlock options, resumes any
 * unlock the fragment had left pending, and reports that the lock was shown. Any other mode takes
 * a ColorTheme and recolors the page's text against it.
 */
package unnamed

import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2

class StoryBlockLambda(
    private val fragment: StoryBlockFragment,
    private val mode: Byte
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0.toByte() -> {
                // DispatchingThunk 5 builds the block page's StoryUnlockAdapter.
                @Suppress("UNCHECKED_CAST")
                val itemCache = fragment.adapterLazy as Lazy<StoryUnlockAdapter>
                // Only the Boolean half of the pair is used; a false value leaves the page
                // untouched.
                val (_, isSameItem) = p1 as Pair<*, Boolean>

                if (isSameItem) {
                    runWorkerTask(0L, 1, null, WorkerManager)

                    // The adapter is attached only if another one is in place, so a repeat event
                    // does not reset the list.
                    if (fragment.binding.recyclerView.adapter != itemCache.value) {
                        fragment.binding.recyclerView.adapter = itemCache.value
                    }

                    itemCache.value.submitList(fragment.viewModel.repository.unlockOptions)

                    val updatedList = fragment.viewModel.repository.unlockOptions
                    val storedPurchaseOption = fragment.pendingUnlock
                    // The pending unlock is cleared before any retry, so each stored request is
                    // resumed at most once even if it no longer matches.
                    fragment.pendingUnlock = null

                    // Resume the purchase that was pending before the options were reloaded
                    if (AuthStore.account.isLoggedIn && storedPurchaseOption != null) {
                        // A request is retried only if the reloaded options still contain the same
                        // Single, matched by xyg, or the same Batch, matched by uuid.
                        if (storedPurchaseOption is PurchaseOption.Single) {
                            updatedList.firstOrNull { option ->
                                option is PurchaseOption.Single && option.xyg == storedPurchaseOption.xyg
                            }?.let {
                                fragment.unlockXygSingle()
                            }
                        } else if (storedPurchaseOption is PurchaseOption.Batch) {
                            updatedList.firstOrNull { option ->
                                option is PurchaseOption.Batch && option.uuid == storedPurchaseOption.uuid
                            }?.let {
                                fragment.unlockBatch((it as PurchaseOption.Batch).uuid)
                            }
                        }
                    }

                    fragment.viewModel.repository.storyBlock?.let { storyBlock ->
                        StoryAnalytics.reportLockShown(storyBlock.track)
                    }
                }
            }

            else -> {
                val colorTheme = p1 as ColorTheme

                val contentColor = StoryResource2.TextColorResolver.getWindowContrastColor(colorTheme)
                fragment.binding.titleView.setTextColor(contentColor)
                // Alpha 153 of 255 (about 60 percent) dims the description more than the hint and
                // tip views, which use 204 (80 percent).
                fragment.binding.descView.setTextColor(ColorUtils.setAlphaComponent(contentColor, 153))
                fragment.binding.unlockHintView.setTextColor(ColorUtils.setAlphaComponent(contentColor, 204))
                fragment.binding.unlockTipView.setTextColor(ColorUtils.setAlphaComponent(contentColor, 204))
                fragment.binding.unlockButton.refreshStyle()
            }
        }
    }
}
