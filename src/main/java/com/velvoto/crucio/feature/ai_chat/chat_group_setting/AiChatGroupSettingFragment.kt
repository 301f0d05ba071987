/*
 * Shows the group chat settings as a dark bottom sheet over the chat group screen, reading chat
 * state from an activity-scoped detail view model and setting values from its own fragment-scoped
 * view model. In onViewCreated each setting row gets a click listener built from the fragment and
 * a distinct integer case, and the burn policy list is attached to a reusable adapter. Results
 * from the single-line and multi-line input dialogs arrive through keyed fragment result
 * listeners. Each flow is collected against the view lifecycle and pushed into the views by a
 * dedicated collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import unnamed.AiChatBurnPolicyModel
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatGroupSettingBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatBurnPolicyAdapter
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import unnamed.AiChatGroupSettingResultListener
import unnamed.AiChatGroupTitleCollector
import unnamed.ChatGroupTitleCollector
import unnamed.ChatMemoryLimitCollector
import unnamed.DescriptionObserver
import unnamed.EditableObserver
import unnamed.CaseDispatcher
import androidx.lifecycle.ViewModelProvider
import unnamed.RoundOutlineProvider
import unnamed.SettingItemClickListener
import unnamed.SwitchCheckedListener
import unnamed.SwitchFunction
import unnamed.SwitchStateObserver
import unnamed.TitleObserver
import unnamed.createViewBinding

class AiChatGroupSettingFragment: BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_group_setting) {
    /**
     * Accessed only from onViewCreated onward, once the layout passed to the constructor has been
     * inflated.
     */
    val binding by createViewBinding(FragmentAiChatGroupSettingBinding::bind)

    /**
     * Activity scope shares this instance with the chat group screen, so the sheet sees the same
     * chat state; settingKey reads its chatInfo.
     */
    val detailViewModel by activityViewModels<AiChatGroupDetailViewModel>()

    /**
     * Scoped to this fragment and built by the factory that CaseDispatcher(this, 28) returns when
     * invoked.
     */
    val settingViewModel by viewModels<AiChatGroupSettingViewModel>(factoryProducer = CaseDispatcher(this, 28) as () -> ViewModelProvider.Factory)

    /**
     * Created with the fragment rather than the view, so it survives view recreation; its callback
     * receives the tapped burn policy model.
     */
    private val burnPolicyAdapter: AiChatBurnPolicyAdapter = AiChatBurnPolicyAdapter(SwitchFunction(this,26) as (AiChatBurnPolicyModel) -> Unit);

    /**
     * Turning off light bars gives light bar icons over the dark sheet that the night theme draws
     * edge to edge.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.window?.apply {
            WindowCompat.enableEdgeToEdge(this)

            WindowCompat.getInsetsController(this, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    // Builds a settings key scoped to the current chat group.
    fun settingKey(s: String): String {
        // For example, uuid "abc" and s "memory" give "ai_chat_setting_abc_memory", so each group
        // keeps its own values under one shared suffix.
        return "ai_chat_setting_${detailViewModel.chatInfo.uuid}_${s}"
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_bottom_sheet_dialog_night
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hex literal is a Long because it exceeds Int range; toInt keeps its bits as the
        // opaque ARGB color.
        setSheetColor(0xFF151A22.toInt())

        binding.chatResetView.setOnClickListener(SettingItemClickListener(this,3));

        binding.chatNicknameVisibleLayout.setOnClickListener(SettingItemClickListener(this,4));
        binding.chatNicknameVisibleSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this,1));

        binding.chatGroupPromptLayout.setOnClickListener(SettingItemClickListener(this,5));
        binding.nameLayout.setOnClickListener(SettingItemClickListener(this,6));
        binding.genderLayout.setOnClickListener(SettingItemClickListener(this,7));
        binding.descLayout.setOnClickListener(SettingItemClickListener(this,0));

        binding.chatModelLayout.setOnClickListener(SettingItemClickListener(this,1));
        binding.burnPolicyRecyclerView.apply {
            // Clipping to the rounded outline keeps item backgrounds inside the list's rounded
            // corners.
            clipToOutline = true
            outlineProvider = RoundOutlineProvider()

            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Without change animations, submitList updates an item in place instead of
                // cross-fading it, which would flicker.
                supportsChangeAnimations = false
            }

            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            adapter = burnPolicyAdapter
        }

        binding.memoryPayView.setOnClickListener(SettingItemClickListener(this,2));

        // Registered on childFragmentManager, so only dialogs shown as children of this fragment
        // deliver here; the key picks the single-line or multi-line handler, and the view
        // lifecycle removes both when the view is destroyed.
        childFragmentManager.setFragmentResultListener("RoleSingleLineInputDialog.Key",viewLifecycleOwner, AiChatGroupSettingResultListener(this,0))
        childFragmentManager.setFragmentResultListener("RoleMultiLinesInputDialog.Key",viewLifecycleOwner,AiChatGroupSettingResultListener(this,1));

        // Every collection below stops when the view is destroyed and starts again with the next
        // view, so no collector writes to a stale binding.
        detailViewModel.settingsStateFlow.collectWithLifecycle(viewLifecycleOwner,TitleObserver(this))

        settingViewModel.userNicknameFlow.collectWithLifecycle(viewLifecycleOwner, ChatGroupTitleCollector(this))
        settingViewModel.description.collectWithLifecycle(viewLifecycleOwner, DescriptionObserver(this))
        settingViewModel.burnPolicies.collectWithLifecycle(viewLifecycleOwner) { burnPolicyAdapter.submitList(it) }
        settingViewModel.userGenderFlow.collectWithLifecycle(viewLifecycleOwner, SwitchStateObserver(this))

        // Null is dropped, so the model row is only updated once a model is present.
        detailViewModel.currentChattingModel.filterNotNull().collectWithLifecycle(viewLifecycleOwner, AiChatGroupTitleCollector(this))
        settingViewModel.groupPromptFlow.collectWithLifecycle(viewLifecycleOwner, EditableObserver(this))
        // A null limit is skipped and leaves the memory row unchanged.
        settingViewModel.chatMemoryLimit.filterNotNull().collectWithLifecycle(viewLifecycleOwner, ChatMemoryLimitCollector(this))
    }

    companion object
}
