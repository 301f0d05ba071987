/*
 * Shows a bottom sheet that lists mention choices coming from this fragment's own view model. A
 * tapped choice goes to the activity-scoped group detail view model, and the sheet then closes.
 * The adapter is filled only through selectorFlow, so every list emitted replaces the rows on
 * screen. The dialog window is set to draw edge to edge, with the bar icon style chosen from night
 * mode.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members

import androidx.lifecycle.ViewModelProvider
import unnamed.CaseDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatGroupMentionBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMentionAdapter
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DimenUtils
import unnamed.Selector
import app.util2.viewBinding

class AiChatGroupMentionFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_group_mention) {
    private val binding by viewBinding(FragmentAiChatGroupMentionBinding::bind)
    /**
     * Activity-scoped, so the mention set here reaches the same instance that the hosting screen
     * holds.
     */
    val groupDetailViewModel by activityViewModels<AiChatGroupDetailViewModel>()
    /**
     * Owned by this fragment, so its list state lives only as long as the sheet does.
     */
    private val mentionViewModel by viewModels<AiChatGroupMentionViewModel>(
        ownerProducer = { this },
        factoryProducer = CaseDispatcher(this, 27) as () -> ViewModelProvider.Factory
    )
    private val adapter = AiChatGroupMentionAdapter(this::onMentionSelect)

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        // Without a window there is nothing to style, so the edge-to-edge setup is skipped.
        val window = dialog.window ?: return
        WindowCompat.enableEdgeToEdge(window)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Day mode asks for dark bar icons (light appearance), and night mode asks for light ones.
        controller.isAppearanceLightStatusBars = !DimenUtils.isNightMode(resources)
        controller.isAppearanceLightNavigationBars = !DimenUtils.isNightMode(resources)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@AiChatGroupMentionFragment.adapter
        }

        // Collection is bound to this fragment's lifecycle, so no list is pushed into the adapter
        // once the sheet is gone.
        mentionViewModel.selectorFlow.collectWithLifecycle(this) { selectors ->
            adapter.submitList(selectors)
        }
    }

    /**
     * The choice is passed with closeClick set to true, so a single tap both sets the mention and
     * closes the sheet.
     */
    private fun onMentionSelect(selector: Selector) {
        groupDetailViewModel.setMention(selector, closeClick = true)
        dismiss()
    }

    companion object
}
