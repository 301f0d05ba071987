/*
 * Full-screen dialog for choosing chats to share: rows from shareViewModel.chatsFlow fill a
 * RecyclerView, and taps reach SelectionToggleListener, which toggles the chat's uuid in
 * shareViewModel.selectedUuids up to 30 entries. After each list commits, a one-shot
 * pendingScrollIndex scrolls that row to the top. onDialogCreated makes the window fill the screen
 * edge to edge, and onViewCreated wires insets, toolbar, share view and both flows.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_share_selection

import androidx.lifecycle.ViewModelProvider
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatShareSelectionBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAdapter
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle as collectIn
import app.lifecycle.collectWithLifecycle as collectWith
import unnamed.AiChatGroupColorCollector
import unnamed.AiChatItemModel
import unnamed.CaseDispatcher
import unnamed.ShareSelectionClickListener
import unnamed.ToastUtils
import unnamed.ViewBindingListener
import unnamed.ViewUtils2
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding

class AiChatGroupShareSelectionFragment : BaseDialogFragment(R.layout.fragment_ai_chat_share_selection) {

    val binding by createViewBinding(FragmentAiChatShareSelectionBinding::bind)

    companion object {}
    /**
     * Scoped to the activity, so it is the same instance that other fragments of that activity
     * obtain.
     */
    val detailViewModel: AiChatGroupDetailViewModel by activityViewModels()
    val shareViewModel: AiChatGroupShareSelectionViewModel by viewModels(factoryProducer = CaseDispatcher(this, 29) as () -> ViewModelProvider.Factory)

    /**
     * Created with the fragment rather than with its view, so the same adapter is reattached if
     * the view is recreated.
     */
    private val adapter: AiChatGroupDetailAdapter = AiChatGroupDetailAdapter(SelectionToggleListener())

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            dimAmount = 0f
        }.build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Edge-to-edge lets content draw under the system bars, so the root view applies insets
        // itself in onViewCreated.
        WindowCompat.enableEdgeToEdge(window)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // 强制浅色导航栏和状态栏图标，使用白色图标显示
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_not_floating_fade
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils2.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 24))

        binding.toolbar.setNavigationOnClickListener(ShareSelectionClickListener(this, 0))

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 250L
            removeDuration = 250L
            changeDuration = 250L
            moveDuration = 250L
            // Changed rows rebind in place without the change cross-fade, while adds, removes and
            // moves animate over 250 ms.
            supportsChangeAnimations = false
        }
        binding.recyclerView.adapter = adapter

        binding.shareView.setOnClickListener(ShareSelectionClickListener(this, 1))

        shareViewModel.colorFlow.collectWith(this, AiChatGroupColorCollector(this))
        shareViewModel.chatsFlow.collectIn(this) { list ->
            adapter.submitList(list) {
                // A null pending index reads as -1, so the check below fails and no scroll
                // happens.
                val index = shareViewModel.pendingScrollIndex ?: -1
                if (list.isNotEmpty() && index >= 0) {
                    // Cleared only when it is used; if the list is empty, the index stays pending
                    // for the next emission.
                    shareViewModel.pendingScrollIndex = null
                    // Posted so the scroll runs after the committed list is laid out; an index of
                    // 5 puts row 5 at the top edge with zero offset.
                    binding.recyclerView.post {
                        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                        layoutManager.scrollToPositionWithOffset(index, 0)
                    }
                }
            }
        }
    }

    inner class SelectionToggleListener : ViewBindingListener {
        override fun onUnbind(item: AiChatItemModel.Chat) {
            val selectedUuids = shareViewModel.selectedUuids
            // Adding is refused once 30 uuids are selected, but unchecking is always allowed: with
            // 30 selected, an unchecked tap shows a toast and a checked tap leaves 29.
            if (!item.isShareChecked && selectedUuids.value.size >= 30) {
                ToastUtils.showToast("\u6700\u591a\u53ea\u80fd\u52fe\u900930\u6761\u5bf9\u8bdd\u54e6\uff5e")
            } else {
                selectedUuids.update { value ->
                    val next = value.toMutableSet()
                    if (item.isShareChecked) {
                        next.remove(item.uuid)
                    } else {
                        next.add(item.uuid)
                    }
                    next
                }
            }

        }
    }
}
