/*
 * Fills in the reader fragment when a true value arrives, and false values do nothing. It first
 * binds the toolbar from the repository's story, hides its action buttons when the config is
 * purchased or progress is Locked, and sets the background color and page-0 title. Then one layout
 * is chosen, checked in this order. Purchased hides both groups and hands the repository to the
 * payment component. Locked shows the payment group plus a bar pointing at the last earlier story
 * still in progress. Any other state shows the dialog group, starts music, prefetches character
 * resources and binds the dialogs.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.MultiActionClickListener
import unnamed.StoryComposite
import unnamed.formatLargeNumber
import unnamed.showIfAbsent

class ReaderStateCollector(
    private val fragment: AIIFReaderFragment,
) : FlowCollector<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Boolean) {
        if (!value) return
        val toolbarComponent = fragment.toolbarComponent
        val story = fragment.viewModel.repository.story
        toolbarComponent.binding.apply {
            titleView.text = story.collection.title
            subtitleView.text = story.getFullTitle()
            vipLayout.isVisible = !story.collection.hideVip
            // The text is empty when xstory or its count is null, or when the count is 0 or less.
            // Positive counts are formatted by formatLargeNumber with the "#.##" pattern.
            commentCountView.text = story.xstory
                ?.commentCount
                ?.takeIf { it > 0 }
                ?.toLong()
                ?.formatLargeNumber("#.##")
                .orEmpty()
        }
        val toolbarUiState = fragment.viewModel.repository.uiState
        // Purchased and Locked both hide the more, share, comment and like views. For example,
        // purchased=false with a Progressing state leaves all four visible.
        val hidden = toolbarUiState.config.purchased || toolbarUiState.progressState == AIIFStoreProgressState.Locked
        toolbarComponent.bindPaymentState(story.xstory, false)
        toolbarComponent.binding.apply {
            moreView.isVisible = !hidden
            shareView.isVisible = !hidden
            commentLayout.isVisible = !hidden
            likeLayout.isVisible = !hidden
        }
        val repository = fragment.viewModel.repository
        fragment.binding.background.setBackgroundColor(repository.uiState.backgroundColor)

        val repositoryUiState = repository.uiState
        // Locked uses the locked-title setter. Any other state passes the same page-0 title as
        // both arguments of setTitle.
        if (repositoryUiState.progressState == AIIFStoreProgressState.Locked) {
            fragment.binding.background.setLockedTitle(repositoryUiState.findPageTitle(0))
        } else {
            repositoryUiState.findPageTitle(0).let { title ->
                fragment.binding.background.setTitle(title, title)
            }
        }

        val repository1 = fragment.viewModel.repository
        val uiState = repository1.uiState
        when {
            uiState.config.purchased -> {
                // The purchase dialog is requested only when purchased and finished are both true.
                if (uiState.finished) {
                    BuyXygFragmentDialog.newInstance(requestType = "story_auto_pay")
                        .showIfAbsent(BuyXygFragmentDialog::class.java, fragment.childFragmentManager)
                }
                fragment.binding.paymentGroup.visibility = View.GONE
                fragment.binding.dialogGroup.visibility = View.GONE
                fragment.paymentComponent.display(repository1)
            }

            uiState.progressState == AIIFStoreProgressState.Locked -> {
                fragment.binding.paymentGroup.visibility = View.VISIBLE
                fragment.binding.dialogGroup.visibility = View.GONE
                val paymentComponent = fragment.paymentComponent
                // The Locked and default branches both clear pendingItem and hide the payment
                // view, while only the purchased branch calls display.
                paymentComponent.pendingItem = null
                paymentComponent.binding.root.isVisible = false
                val recentBarComponent = fragment.progressRecentBarComponent
                val currentStory = repository1.story
                // The last story still in progress before the current one
                var previous: StoryComposite? = null
                var progressing: StoryComposite? = null
                // Walks the stories in order until it reaches the current one, judging each
                // against its predecessor, so progressing ends as the last Progressing story
                // before it. For example, A Progressing, B not, and C current gives A. If the
                // current story comes first, the loop stops at once and the bar is hidden.
                for (item in repository1.state.dialogs as List<StoryComposite>) {
                    if (currentStory.story.uuid == item.story.uuid) {
                        break
                    }
                    if (AIIFDataRepository.computeProgressState(item, previous) == AIIFStoreProgressState.Progressing) {
                        progressing = item
                    }
                    previous = item
                }
                val recentBinding = recentBarComponent.binding
                if (progressing == null) {
                    recentBinding.root.isVisible = false
                } else {
                    recentBinding.root.isVisible = true
                    // The first label is used only for a story at index 0 whose readIndex is -1. A
                    // null xstory yields null, not -1, so that story gets the second label.
                    if (progressing.story.index == 0 && progressing.xstory?.readIndex == -1) {
                        recentBinding.labelView.text = "\u672a\u53d1\u73b0\u4f5c\u54c1\u8fdb\u5ea6\uff0c\u8bf7\u4ece\u5934\u5f00\u59cb"
                    } else {
                        recentBinding.labelView.text = "\u6700\u8fd1\u770b\u5230"
                    }
                    recentBinding.storyTitleView.text = progressing.getFullTitle()
                    recentBinding.storyTitleView.setOnClickListener(MultiActionClickListener(recentBarComponent, progressing, 7))
                }
            }

            else -> {
                AIIFBgmPlayerManager.playPlaylist(repository1.storyUuid, repository1.uiState.items, 1)
                fragment.binding.paymentGroup.visibility = View.GONE
                val paymentComponent = fragment.paymentComponent
                paymentComponent.pendingItem = null
                paymentComponent.binding.root.isVisible = false
                fragment.binding.dialogGroup.visibility = View.VISIBLE
                fragment.generateBarComponent.refresh()
                fragment.actionbarComponent.setPanelState(isOpen = false, autoRead = false)
                // This runs in the view lifecycle scope, so the prefetch does not hold up emit and
                // is cancelled along with the fragment's view.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    PrefetchCharacterResourcesAction(fragment).run()
                }
                fragment.binding.illustrationsSwitcher.clearIllustration()
                fragment.bindDialogs()
            }
        }
    }
}
