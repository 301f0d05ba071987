/*
 * Shows a dark bottom-sheet dialog that lists chat models in groups, along with a VIP view and an
 * AI-chat count view. The list comes from the fragment-scoped AiChatGroupChattingModelViewModel,
 * whose modelGroups state is submitted to the adapter. The group detail and current-user view
 * models are shared with the host activity, so the sheet reflects state owned outside it. All
 * flows are collected on viewLifecycleOwner, so collection stops when the sheet's view is
 * destroyed.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.databinding.FragmentAiChatChattingModelSettingBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatChattingModeAdapter
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle as collectIn
import app.lifecycle.collectWithLifecycle as collectWith
import unnamed.AiInteractionCountCollector
import unnamed.ChattingModelSettingClickListener
import unnamed.ChattingModelViewModelFactory
import unnamed.ChattingModelVisibilityCollector
import unnamed.SwitchFunction
import unnamed.createViewBinding
import unnamed.dp
import unnamed.enqueueWorker

class AiChatGroupChattingModelSettingFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_chatting_model_setting) {

    companion object {}

    val binding by createViewBinding(FragmentAiChatChattingModelSettingBinding::bind)
    /**
     * activityViewModels returns the instance owned by the host activity, so these are the same
     * objects other screens in that activity read and update.
     */
    val detailViewModel by activityViewModels<AiChatGroupDetailViewModel>()
    val userViewModel by activityViewModels<CurrentUserViewModel>()
    /**
     * Scoped to this fragment rather than the activity; its constructor takes arguments, so the
     * default factory cannot build it and the factory producer must supply one.
     */
    private val chatModelViewModel by viewModels<AiChatGroupChattingModelViewModel>(
        factoryProducer = ChattingModelViewModelFactory(this, 0) as () -> ViewModelProvider.Factory
    )
    /**
     * Created with the fragment, not the view, so the same adapter outlives view recreation and is
     * reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter = AiChatChattingModeAdapter(SwitchFunction(this, 20) as (String) -> Unit)

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        // The window can be null, so these system-bar changes are skipped when there is none.
        dialog.window?.let { window ->
            WindowCompat.enableEdgeToEdge(window)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // False makes the status and navigation bar icons draw light, which suits the dark
            // sheet drawn edge-to-edge behind them.
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        }
    }

    override fun getTheme(): Int {
        // Always returns the night style, whatever the system's dark-mode setting.
        return com.velvoto.theme.R.style.theme_bottom_sheet_dialog_night
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the sheet returns to the foreground, not only on
        // first show.
        enqueueWorker(WorkerManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSheetColor(-0xeae5de)

        // All four corners are rounded by 2.5dp, converted to pixels through the dp extension.
        binding.labelView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(2.5f.dp)
                .build()
        ).apply {
            setTint(0x33ffffff)
        }

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            // The qualified this is needed because inside run a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@AiChatGroupChattingModelSettingFragment.adapter
        }

        binding.vipView.setOnClickListener(ChattingModelSettingClickListener(this, 0))

        // Both views use the same listener type and differ only in the int passed with the
        // fragment.
        binding.aiChatCountView.setOnClickListener(ChattingModelSettingClickListener(this, 1))

        // 模型列表
        chatModelViewModel.modelGroups.collectIn(viewLifecycleOwner) { data ->
            adapter.submitList(data)
        }

        // filterNotNull holds back emissions while the VIP state is still null, so the collector
        // only ever receives a known value.
        userViewModel.isVipFlow
            .filterNotNull()
            .collectWith(viewLifecycleOwner, ChattingModelVisibilityCollector(this))

        AuthStore.instance.pendingDistinctFlow.collectWith(viewLifecycleOwner, AiInteractionCountCollector(this))
    }
}
