/*
 * Shows the single-chat detail as a full-screen, undimmed dialog where the user ticks chat rows
 * and then opens the share screen with the ticked ones. The detail view model is shared with the
 * activity, and the selection view model is built from it by its Factory. The selection view model
 * holds the ticked uuids, a list and selection state for display, and a remembered scroll
 * position. Row taps go through ItemSelectionListener, which edits the uuid set, while the
 * fragment observes the selection flows to refresh the list and the share button.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_share_selection

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatShareSelectionBinding
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailAdapter
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R.style
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.LifecycleFlows
import unnamed.AiChatItemModel
import unnamed.ItemEventListener2
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.createViewBinding

class AiChatSingleShareSelectionFragment : BaseDialogFragment(R.layout.fragment_ai_chat_share_selection) {
    val binding by createViewBinding(FragmentAiChatShareSelectionBinding::bind)
    val detailViewModel by activityViewModels<AiChatSingleDetailViewModel>()
    /**
     * viewModels scopes this to the fragment, so the ticked set lives only as long as this dialog,
     * while the Factory hands it the activity-scoped detail view model.
     */
    private val selectionViewModel by viewModels<AiChatSingleShareSelectionViewModel>(factoryProducer = {
        AiChatSingleShareSelectionViewModel.Factory(detailViewModel)
    })
    private val adapter = AiChatSingleDetailAdapter(ItemSelectionListener())

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // A dim amount of 0 leaves whatever is behind undarkened; onDialogCreated and the
        // not-floating theme make the window fill the screen.
        return BaseDialog.DialogConfig.Builder()
            .apply { dimAmount = 0f }
            .build()
    }

    override fun onDialogCreated(dialog: BaseDialog) {
        // With no window, sizing and system-bar setup are skipped.
        val window = dialog.window ?: return

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Edge-to-edge lets content draw behind the system bars, which is why onViewCreated pads
        // the root by their insets.
        WindowCompat.enableEdgeToEdge(window)

        val windowInsertsController = WindowCompat.getInsetsController(window, window.decorView)
        // False here makes both bars draw light icons, suited to dark content behind them.
        windowInsertsController.isAppearanceLightStatusBars = false
        windowInsertsController.isAppearanceLightNavigationBars = false
    }

    override fun getTheme() = style.theme_dialog_not_floating_fade

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top and bottom padding from the system-bar insets keep the toolbar and share button
        // clear of the bars.
        ViewUtils.setInsetsListener(binding.root) { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator().apply {
                // All four animations take 250 ms, and turning off change animations makes a
                // ticked row rebind in place with no cross-fade.
                val defaultDuration = 250L
                addDuration = defaultDuration
                removeDuration = defaultDuration
                changeDuration = defaultDuration
                moveDuration = defaultDuration

                supportsChangeAnimations = false
            }
            // The qualified this is needed because inside apply the plain name would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@AiChatSingleShareSelectionFragment.adapter
        }
        binding.shareView.setOnClickListener {
            // The selection is copied to an array at click time, so later toggles do not affect
            // the opened screen.
            // The share screen for one chat is AiChatShareFragment in "single" mode; it takes the
            // selected chat rows themselves, picked here by the selected uuids. The single page
            // holds no background colour, so the share page gets the fixed default colour the
            // group page passes when none is set.
            val selectedUuids = selectionViewModel.shareChatSet.value.toTypedArray()
            // A null detail state gives an empty list, only Chat rows are kept, and the result
            // follows list order rather than tap order.
            val selectedChats = detailViewModel.detailState.value?.chats.orEmpty()
                .filterIsInstance<AiChatItemModel.Chat>()
                .filter { it.uuid in selectedUuids }
            AiChatShareFragment.start(
                requireContext(), "single", detailViewModel.repository.bundleUuid,
                listOf(detailViewModel.character), null, DEFAULT_SHARE_COLOR, selectedChats
            )
        }

        LifecycleFlows.observe(selectionViewModel.selectionState, this) {
            // The button is enabled only while something is selected, so unticking the last row
            // disables it.
            binding.shareView.isEnabled = it.isNotEmpty()
        }

        LifecycleFlows.observeSuspend(selectionViewModel.detailList, this) { detailList ->
            adapter.submitList(detailList) {
                // Scroll to the remembered chat once, after the first non-empty list is committed
                val lastChatPos = selectionViewModel.lastChatPos ?: -1
                // A null position becomes -1 and skips the scroll. Clearing it means later
                // submissions, such as one per tick, do not scroll again.
                if (detailList.isNotEmpty() && lastChatPos >= 0) {
                    selectionViewModel.lastChatPos = null
                    // Posting defers the scroll until after the committed list is laid out, and
                    // offset 0 puts that row at the top.
                    binding.recyclerView.post {
                        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(lastChatPos, 0)
                    }
                }
            }
        }
    }

    inner class ItemSelectionListener : ItemEventListener2 {
        override fun onChatClick(item: AiChatItemModel.Chat) {
            val shareChatMapFlow = selectionViewModel.shareChatSet
            // The row's own checked flag decides whether a tap removes or adds.
            val isRemove = item.isShareChecked
            // The cap applies only to adding. With 30 uuids held, a 31st tap shows the toast and
            // leaves the set as it is, while removal is always allowed.
            if (!isRemove && shareChatMapFlow.value.size >= 30) {
                ToastUtils.showToast("最多只能勾选30条对话哦～")
                return
            }

            // update reruns the lambda if another write lands first, and each branch builds a new
            // set, so the flow sees a changed value.
            shareChatMapFlow.update {
                if (isRemove) {
                    it - item.uuid
                } else {
                    it + item.uuid
                }
            }
        }
    }

    companion object {
        /** The share page's background colour when the chat has none (the group page's fallback). */
        private const val DEFAULT_SHARE_COLOR = -15395563
    }
}
