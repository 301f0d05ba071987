/*
 * Shows generated inspirations in a bottom sheet as a list followed by a footer row that can
 * request more. Two view models are involved. The activity-scoped actionViewModel is shared with
 * the activity's other fragments; it receives the user's choices and its update and payment flows
 * trigger reloads. The fragment-scoped viewModel supplies the list, its load state, the content
 * state, the payment preflight and errors. All collectors are tied to viewLifecycleOwner, so they
 * stop with the view.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiChatDialogIdealPanelBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter.AiChatDialogIdealAdapter
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter.AiChatDialogIdealMoreAdapter
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle as collectDistinctOnLifecycle
import li.etc.lifecycle.collectOnLifecycle
import unnamed.ContentState
import unnamed.createViewBinding

class AiChatDialogIdealDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_chat_dialog_ideal_panel) {
    private val binding: DialogAiChatDialogIdealPanelBinding by this.createViewBinding(DialogAiChatDialogIdealPanelBinding::bind)
    private val actionViewModel: AiChatActionViewModel by activityViewModels()
    val viewModel: AiChatDialogIdealViewModel by viewModels()

    /**
     * Both callbacks hand the chosen inspiration to the shared view model and then close the
     * sheet; dismissAllowingStateLoss lets the dismiss go through even after state has been saved.
     */
    private val idealAdapter: AiChatDialogIdealAdapter = AiChatDialogIdealAdapter(
        { inspiration ->
            actionViewModel.sendEvent(AiChatAction.InspirationsSendIdeal(inspiration))
            dismissAllowingStateLoss()
        },
        { inspiration ->
            actionViewModel.sendEvent(AiChatAction.InspirationsEditIdeal(inspiration))
            dismissAllowingStateLoss()
        }
    )
    /**
     * Tapping the footer only asks viewModel to load again.
     */
    private val moreAdapter: AiChatDialogIdealMoreAdapter = AiChatDialogIdealMoreAdapter(
        { viewModel.loadData() }
    )

    companion object {
        // The model is stored under the "bundle_type" key, so anything that reads it must use the
        // same key.
        fun newInstance(inspirations: AiChatActionModel.GenerateInspirations): AiChatDialogIdealDialog {
            val dialog = AiChatDialogIdealDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle_type", inspirations)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getTheme() = ThemeR.style.theme_bottom_sheet_dialog_night

    /**
     * Without a window there is nothing to style, so the method returns early. Otherwise the sheet
     * draws edge to edge, and setting both appearance flags to false makes the bar icons light, to
     * suit the night theme.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        val window = dialog.window ?: return
        WindowCompat.enableEdgeToEdge(window)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    override fun onResume() {
        super.onResume()

        // The list is reloaded on resume only while viewModel reports that generation is in
        // progress.
        if (viewModel.isGenerating) {
            viewModel.loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = ConcatAdapter(idealAdapter, moreAdapter)
        }

        // Both shared flows trigger a reload whatever value they emit.
        actionViewModel.inspirationUpdateFlow.collectOnLifecycle(
            viewLifecycleOwner
        ) {
            viewModel.loadData()
        }
        actionViewModel.inspirationsPaymentFlow.collectOnLifecycle(
            viewLifecycleOwner
        ) {
            viewModel.loadData()
        }
        // Null preflights are dropped, so only a real preflight triggers a payment request.
        viewModel.preflight.filterNotNull().collectOnLifecycle(
            viewLifecycleOwner
        ) { preflight ->
            actionViewModel.requestInspirationsPayment(preflight)
        }
        viewModel.inspirationsState.collectOnLifecycle(
            viewLifecycleOwner
        ) { state ->
            idealAdapter.updateState(state)
        }

        viewModel.combinedInspirations.collectDistinctOnLifecycle(
            viewLifecycleOwner
        ) { (list, state) ->
            val oldCount = idealAdapter.currentList.size
            // For example, with 20 old items and 30 new ones the target is position 20, the first
            // new row. A list of the same size or shorter gives NO_POSITION (-1), which the check
            // below skips.
            val scrollPosition = if (list.size > oldCount) {
                oldCount
            } else {
                RecyclerView.NO_POSITION
            }

            // The footer state and the scroll run in the commit callback, after the diff has been
            // applied, so the target position already exists in the adapter.
            idealAdapter.submitList(list) {
                when (state) {
                    is LoadState.Loading -> {
                        moreAdapter.setGenerating(true)
                    }

                    is LoadState.NotLoading -> {
                        // When pagination has ended the footer gets false; when more pages may
                        // remain it gets null, a third value distinct from true and false.
                        moreAdapter.setGenerating(if (state.endOfPaginationReached) false else null)
                    }

                    is LoadState.Error -> {
                        moreAdapter.setGenerating(false)
                    }
                }

                if (scrollPosition >= 0) {
                    // 加载更多时滚动到新数据位置
                    binding.recyclerView.scrollToPosition(scrollPosition)
                }
            }
        }
        // IdealDialogErrorCollector (nothing set it): a quota error (108) opens the limit dialog, no cards (107) the card
        // sheet with its toast, any other the message.
        viewModel.errors.collectOnLifecycle(viewLifecycleOwner, collector = unnamed.IdealDialogErrorCollector(this))
    }

    /**
     * Shows the inspirations' content state on the panel: the loading view while loading, the
     * list when there is content, the error text and its reconnect button (loads again) on error.
     */
    private fun AiChatDialogIdealAdapter.updateState(state: ContentState) {
        // Loading and IdealContent are compared by equality, while Error is matched by type
        // because it carries a message. Any other state hides all three views.
        binding.loadingView.isVisible = state == ContentState.Loading
        binding.contentGroup.isVisible = state == ContentState.IdealContent
        binding.errorLayout.isVisible = state is ContentState.Error
        if (state is ContentState.Error) {
            binding.errorView.text = state.message
            // Each error replaces the previous click listener.
            binding.reconnectView.setOnClickListener { viewModel.loadData() }
        }
    }
}
