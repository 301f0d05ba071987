/*
 * Bottom sheet that lets the user pick a chat model from grouped, selectable rows on a dark,
 * edge-to-edge window. Its own ViewModel merges the activity-shared chat detail and current-user
 * state into the group list, which is pushed into the adapter. Row callbacks and the two header
 * click listeners are objects built around this fragment. VIP status and AuthStore's pending flow
 * are collected for the sheet's lifetime, and a worker is enqueued on every resume.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import android.app.Dialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import unnamed.CommonUtils2
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.databinding.FragmentAiChatChattingModelSettingBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatChattingModeAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle as collectIntoWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiChatIntFlowCollector
import unnamed.ChattingModelFactoryProvider
import unnamed.DimenUtils
import unnamed.DispatchingCallback
import unnamed.PaymentClickListener2
import unnamed.VisibilityCollector2
import unnamed.createViewBinding
import unnamed.enqueueWorker

class AiChatSingleChattingModelSettingFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_chatting_model_setting) {
    companion object {}
    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_bottom_sheet_dialog_night
    }

    /**
     * Scoped to this fragment via ownerProducer, so it lives and is cleared with the sheet; its
     * factory comes from ChattingModelFactoryProvider given this fragment and 0.
     */
    private val chatModelViewModel by viewModels<AiChatSingleChattingModelViewModel>(ownerProducer = { this }, factoryProducer = ChattingModelFactoryProvider(this, 0) as () -> ViewModelProvider.Factory)
    /**
     * Activity-scoped, so it is the same instance the opening screen uses, and the sheet reads
     * that screen's chat state.
     */
    val detailViewModel by activityViewModels<AiChatSingleDetailViewModel>()
    val userViewModel by activityViewModels<CurrentUserViewModel>()
    val binding: FragmentAiChatChattingModelSettingBinding by createViewBinding(FragmentAiChatChattingModelSettingBinding::bind)
    /**
     * Created during field initialization, before any view exists; its String callback is a
     * DispatchingCallback built from this fragment and 4.
     */
    private val modeAdapter: AiChatChattingModeAdapter = AiChatChattingModeAdapter(DispatchingCallback(this, 4) as (String) -> Unit)

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.window?.let {
            WindowCompat.enableEdgeToEdge(it)
            WindowCompat.getInsetsController(it, it.decorView).apply {
                // False means light bar icons, which stay readable on the dark sheet drawn behind
                // the bars.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the sheet enqueues again.
        CommonUtils2.enqueueWorker(WorkerManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opaque color as ARGB; the literal is a Long, so toInt() is needed to get the Int color.
        setSheetColor(0xFF151A22.toInt())

        // label view
        binding.labelView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(DimenUtils.dpToPxFloat(2.5f))
                .build()
        ).apply {
            // Alpha 0x33 is about 20% opaque white over the dark sheet.
            setTint(0x33FFFFFF)
        }

        // recyclerView
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = modeAdapter

        // vipView
        binding.vipView.setOnClickListener(PaymentClickListener2(this, 0))
        binding.aiChatCountView.setOnClickListener(PaymentClickListener2(this, 1))

        // Each emitted list replaces the adapter contents, and collection follows the view
        // lifecycle, so it stops when the view is destroyed.
        chatModelViewModel.modelGroups.collectWithLifecycle(viewLifecycleOwner) {
            modeAdapter.submitList(it)
        }

        // Null VIP values are dropped, so the collector only receives a known status.
        userViewModel.isVipFlow.filterNotNull().collectIntoWithLifecycle(viewLifecycleOwner, VisibilityCollector2(this))
        AuthStore.getInstance().pendingDistinctFlow.collectIntoWithLifecycle(viewLifecycleOwner, AiChatIntFlowCollector(this))
    }
}
