/*
 * Bottom sheet where the user picks the chatting model for the current AI chat, with entry points
 * to a VIP payment dialog and a chat-card payment dialog. Model groups come from
 * AiChatChattingModelViewModel, which is built from the activity-scoped detail and current-user
 * view models, and are fed to a list adapter. A tapped model is passed to
 * AiChatDetailViewModel.switchChattingModel, whose completion callback dismisses the sheet. The
 * visibility of the VIP entry and the remaining-count label follow flows that are observed on the
 * view lifecycle.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.databinding.FragmentAiChatChattingModelSettingBinding
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.lifecycle.observeKt
import li.etc.lifecycle.withHandler
import unnamed.DialogUtil
import unnamed.DimenUtils
import unnamed.ViewBindingDelegates

class AiChatChattingModelSettingFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_chatting_model_setting) {
    companion object {
        fun newInstance(): AiChatChattingModelSettingFragment {
            return AiChatChattingModelSettingFragment()
        }
    }

    private val binding: FragmentAiChatChattingModelSettingBinding by ViewBindingDelegates.viewBinding(
        this,
        FragmentAiChatChattingModelSettingBinding::bind
    )
    /**
     * Both view models are activity-scoped, so the sheet reads and changes the same chat state as
     * the screen that opened it.
     */
    private val chatDetailViewModel: AiChatDetailViewModel by activityViewModels()
    private val currentUserViewModel: CurrentUserViewModel by activityViewModels()
    /**
     * The factory needs both activity-scoped view models, so this lazy delegate must not be
     * touched before the fragment is attached.
     */
    private val chattingModelViewModel: AiChatChattingModelViewModel by viewModels {
        AiChatChattingModelViewModel.provideFactory(chatDetailViewModel, currentUserViewModel)
    }
    /**
     * The adapter is created with the fragment, not the view, so it is reattached to each new
     * RecyclerView in initViews.
     */
    private val adapter: AiChatChattingModeAdapter = AiChatChattingModeAdapter(::onModelSelected)

    override fun getTheme(): Int {
        return ThemeR.style.theme_bottom_sheet_dialog_night
    }

    /**
     * The window goes edge-to-edge, and light bar appearance is turned off so the bar icons suit
     * the dark night theme.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.window?.let {
            WindowCompat.enableEdgeToEdge(it)
            WindowCompat.getInsetsController(it, it.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a payment dialog or another app enqueues
        // the worker again.
        WorkerManager.enqueue(AiChatCountUpdateWorker())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSheetBackgroundColor(0xFF151A22.toInt())
        initViews()
        observeData()
    }

    private fun initViews() {
        binding.dragBar.background = MaterialShapeDrawable(
            ShapeAppearanceModel
                .builder()
                .setAllCornerSizes(DimenUtils.dpToPx(2.5f))
                .build()
        ).apply {
            setTint(0x33FFFFFF)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@AiChatChattingModelSettingFragment.adapter
        }

        binding.vipView.setOnClickListener(::openVipPaymentDialog)
        binding.aiChatCountView.setOnClickListener(::openCardPaymentDialog)
    }

    private fun observeData() {
        chattingModelViewModel
            .chatModelGroups
            .observeKt(viewLifecycleOwner) {
                adapter.submitList(it)
            }

        // VIP users don't need the VIP entry
        currentUserViewModel
            .isVip()
            .filterNotNull()
            .withHandler(viewLifecycleOwner) {
                // The flow is filtered for null first, so the entry keeps its layout visibility
                // until the VIP status is known, and isGone = true hides it.
                binding.vipView.isGone = it
            }

        com.velvoto.crucio.base.instances.AuthStore
            .getInstance()
            .aiChatCount()
            .withHandler(viewLifecycleOwner) {
                // A negative count clears the label. For example, -1 shows nothing, while 0 and 5
                // show their numbers inside the label text.
                binding.aiChatCountView.text = if (it >= 0) {
                    "AI互动：${it}点"
                } else {
                    ""
                }
            }
    }

    private fun onModelSelected(modelName: String) {
        // The view's lifecycle scope is handed over for the switch, and the sheet closes only when
        // the callback is invoked.
        chatDetailViewModel.switchChattingModel(viewLifecycleOwner.lifecycleScope, modelName) {
            dismissAllowingStateLoss()
        }
    }

    private fun openVipPaymentDialog(view: View) {
        // When there is no chat state yet, the click is ignored.
        val state = chatDetailViewModel.chatState().value ?: return

        val json = buildJsonObject {
            put("source_ai_character_uuid", chatDetailViewModel.aiCharacter().uuid())
            // The story uuid is null when there is no card or no story, and put then writes a JSON
            // null for that key.
            put("source_ai_ugc_story_uuid", state.aiChatCard()?.ugcStory()?.uuid())
        }.toString()

        DialogUtil.show(VipPaymentDialog.newInstance(json), VipPaymentDialog::class.java, parentFragmentManager, false)
    }

    private fun openCardPaymentDialog(view: View) {
        val state = chatDetailViewModel.chatState().value ?: return
        // The card can be null, and then a null story uuid is passed to the payment dialog.
        val aiChatCard = state.aiChatCard()
        DialogUtil.show(
            AiChatCardPaymentDialog.Factory.newInstance(
                1,
                chatDetailViewModel.aiCharacter().uuid(),
                aiChatCard?.ugcStory()?.uuid()
            ),
            AiChatCardPaymentDialog::class.java,
            parentFragmentManager,
            false
        )
    }
}
