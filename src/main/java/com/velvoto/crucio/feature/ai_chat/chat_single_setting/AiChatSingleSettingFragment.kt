/*
 * Shows the settings sheet for a single AI character chat over a dark, edge-to-edge window. Row
 * taps either open dialogs or toggle switches, and each change goes through saveSetting as a
 * one-key JSON object to the activity-scoped detail view model. Several of those changes reload
 * the detail once the save succeeds. Display comes from flows collected on the view lifecycle:
 * detail state is fed into the sheet-scoped setting view model, whose flows then fill the name,
 * labels, balance, burn policies and memory rows. Text dialogs are shown on the child fragment
 * manager because their results come back through result listeners registered there.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentAiChatSingleSettingBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatBurnPolicyAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_tts.domain.AiTTSVoicePick
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.RoundOutlineProvider
import app.util2.viewBinding
import unnamed.showToast
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import kotlinx.serialization.json.JsonElement
import unnamed.AiChatBurnPolicyModel
import unnamed.AiTTSVoiceRequest
import unnamed.DeferredProvider2
import unnamed.DialogUtil
import unnamed.DispatchingCallback
import unnamed.ReportPayloadBuilder
import unnamed.SettingDialogClickListener
import unnamed.MmkvStore
import unnamed.MemoryLimitFlowCollector

class AiChatSingleSettingFragment : BaseBottomSheetDialogFragment(R.layout.fragment_ai_chat_single_setting) {
    val binding by viewBinding(FragmentAiChatSingleSettingBinding::bind)
    /**
     * Shared with the hosting activity, so reset, refresh and saved settings here act on the chat
     * screen's own state.
     */
    val detailViewModel: AiChatSingleDetailViewModel by activityViewModels()
    /**
     * The setting view model is scoped to this sheet but built from the activity-scoped detail
     * view model (the merged factory's case 3). Both must therefore refer to the same chat.
     */
    private val settingViewModel: AiChatSingleSettingViewModel by viewModels {
        DeferredProvider2(this, 3).invoke() as ViewModelProvider.Factory
    }
    /**
     * Picking a burn policy passes the model on, clears the manager's settingPage and closes the
     * sheet, so a choice takes a single tap.
     */
    @JvmField internal val burnPolicyAdapter = AiChatBurnPolicyAdapter { model: AiChatBurnPolicyModel ->
        DispatchingCallback(this, 11).invoke(model)
        AiChatSettingManager.settingPage = null
        dismissAllowingStateLoss()
    }
    /**
     * Registered while the fragment is being constructed, as activity result registration
     * requires, and the picked voice goes straight to the setting view model.
     */
    private val voicePickLauncher = registerForActivityResult(AiTTSVoicePick()) { voice ->
        settingViewModel.setTTSVoice(voice)
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        // With no window there is nothing to style, so edge-to-edge setup is skipped.
        val window = dialog.window ?: return
        // Together with the non-light bar appearance set below, this gives light system bar icons
        // over the dark sheet.
        WindowCompat.enableEdgeToEdge(window)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
    }

    override fun getTheme(): Int {
        // Night bottom-sheet style, matching the dark sheet color set in onViewCreated.
        return com.velvoto.theme.R.style.theme_bottom_sheet_dialog_night
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSheetColor(0xFF151A22.toInt())

        // The report targets the character's uuid with the "ai_character" object type and uses the
        // default reason list.
        binding.reportView.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            DialogUtil.showDialog(
                ReportDialog.newInstance(
                    ReportPayloadBuilder.createObjectParams(settingViewModel.model.uuid, "ai_character") as LinkedHashMap<String, JsonElement>,
                    ReportPayloadBuilder.DEFAULT_REASONS
                ),
                ReportDialog::class.java,
                parentFragmentManager
            )
            // Dismissing right away leaves the report dialog on screen, because it was added to
            // the parent fragment manager rather than to this sheet's child manager.
            dismissAllowingStateLoss()
        }
        // The reset only runs after the user confirms; cancelling leaves the history untouched and
        // keeps the sheet open.
        binding.chatResetView.setOnClickListener {
            val context = view.context
            MaterialAlertDialogBuilder(context)
                .setTitle("确定重置当前的聊天记录吗？")
                .setMessage("此操作将清空您与角色之间的所有聊天记录，且此操作无法撤销")
                .setPositiveButton("重置") { _, _ ->
                    detailViewModel.reset()
                    dismissAllowingStateLoss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // A tap anywhere on the row toggles the switch, which then runs the switch's own listener,
        // so the row and the switch share one save path.
        binding.dynamicLoopLayout.setOnClickListener {
            binding.dynamicLoopSwitch.toggle()
        }
        binding.dynamicLoopSwitch.setOnCheckedChangeListener { _, isChecked ->
            // The chat reads the loop flag locally (checkedFlow), as the merged SwitchCheckListener case 0 keeps it.
            detailViewModel.dynamicVideoLoop.value = isChecked
            // The value is also kept in local key-value storage. This key is not passed through
            // settingKey, unlike the avatar switch's key.
            MmkvStore.getStore().putBoolean("ai_chat_dynamic_video_loop", isChecked)
            // No follow-up is needed on success, since the local flag and storage already hold the
            // new value.
            saveSetting(Const.LOOP_ENABLE, isChecked.toString()) { }
        }
        binding.chatAvatarVisibleLayout.setOnClickListener {
            binding.chatAvatarVisibleSwitch.toggle()
        }
        binding.chatAvatarVisibleSwitch.setOnCheckedChangeListener { _, isChecked ->
            detailViewModel.updateDetailSwitch(isChecked)
            val key = settingKey(Const.CHAT_AVATAR)
            saveSetting(key, isChecked.toString()) {
                detailViewModel.refresh()
            }
        }
        binding.proactiveMessageLayout.setOnClickListener {
            binding.proactiveMessageSwitch.toggle()
        }
        binding.proactiveMessageSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Turning the feature on is refused while the LOOPER_WIND setting is false; it
                // reads as true when unset. Unchecking the switch re-enters this listener with
                // false, which then clears settingPage and saves the disabled value.
                val isWindowEnabled = AiChatSettingManager.getSetting(Const.LOOPER_WIND, true)
                if (!isWindowEnabled) {
                    showToast("角色主动消息提醒的免打扰已开启，请至少关闭一项")
                    binding.proactiveMessageSwitch.isChecked = false
                    return@setOnCheckedChangeListener
                }
            }
            AiChatSettingManager.settingPage = null
            saveSetting(Const.PUSH_MESSAGE_ENABLE, isChecked.toString()) { }

            // Notification permission is requested only when the feature is turned on, after the
            // save has been sent.
            if (isChecked) {
                AiChatNotificationHelper.requestPermission(childFragmentManager, null)
            }
        }
        binding.nameLayout.setOnClickListener {
            // Shown on the child manager so that its result reaches the
            // "RoleSingleLineInputDialog.Key" listener below; the current name pre-fills the
            // field.
            RoleSingleLineInputDialog.newInstance(1, "", "name", settingViewModel.myName, "").show(childFragmentManager, "RoleSingleLineInputDialog")
        }
        binding.genderLayout.setOnClickListener {
            // SettingDialogClickListener receives the index of the picked item, in the same order
            // as the three labels that the userGender mapping further down produces.
            MaterialAlertDialogBuilder(it.context)
                .setItems(arrayOf("男", "女", "保密"), SettingDialogClickListener(this, 1))
                .show()
        }
        binding.descLayout.setOnClickListener {
            // As with the name dialog, the result returns through the child manager listener for
            // "RoleMultiLinesInputDialog.Key".
            RoleMultiLinesInputDialog.newInstance(1, 300, "", "desc", settingViewModel.myDescription, "关于你")
                .show(childFragmentManager, "RoleMultiLinesInputDialog")
        }
        binding.characterVoiceLayout.setOnClickListener {
            // The current voice uuid and the TTS rate can both be null, for example before the
            // detail has loaded.
            voicePickLauncher.launch(AiTTSVoiceRequest(settingViewModel.aiTTSVoice.value?.uuid, detailViewModel.detailState.value?.setting?.ttsRate))
        }
        binding.chatModelLayout.setOnClickListener {
            DialogUtil.showDialog(
                AiChatSingleChattingModelSettingFragment(),
                AiChatSingleChattingModelSettingFragment::class.java,
                childFragmentManager
            )
        }
        binding.burnPolicyRecyclerView.apply {
            clipToOutline = true
            outlineProvider = RoundOutlineProvider()
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.VERTICAL, false)
            adapter = burnPolicyAdapter
        }
        binding.memoryPayView.setOnClickListener {
            // This row is visible only for memory chats; see the memoryFlow collector below.
            AiCharacterGenderDialog.Builder(AiCharacterGenderDialog.ID_SYNC, false).show(childFragmentManager)
        }

        // A null text is ignored. Otherwise the view model keeps the new name, the setting is
        // saved, and the detail reloads once the save succeeds.
        childFragmentManager.setFragmentResultListener("RoleSingleLineInputDialog.Key", viewLifecycleOwner) { _, bundle ->
            val name = bundle.getString("bundle_text")
            if (name != null) {
                settingViewModel.myName = name
                saveSetting(Const.USER_NAME, name) {
                    detailViewModel.refresh()
                }
            }
        }
        // Follows the same steps as the name result, here for the user description.
        childFragmentManager.setFragmentResultListener("RoleMultiLinesInputDialog.Key", viewLifecycleOwner) { _, bundle ->
            val description = bundle.getString("bundle_text")

            if (description != null) {
                settingViewModel.myDescription = description
                saveSetting(Const.USER_DESC, description) {
                    detailViewModel.refresh()
                }
            }
        }

        /* ui data */
        detailViewModel.detailState.filterNotNull().collectIn(viewLifecycleOwner) { model ->
            settingViewModel.refresh(model)
            // The refresh above runs first so that settingViewModel.model is current for the
            // author check below. The loop row shows only when the timer target is non-zero.
            binding.dynamicLoopLayout.isVisible = model.timerTip.targetSecond != 0
            // The report row is hidden from the character's own author. With no signed-in account
            // the comparison is against null, so the row shows unless the author uuid is also
            // null.
            binding.reportView.isVisible = settingViewModel.model.authorUuid != AuthStore.instance.getAccount()?.uuid
        }
        // The switches follow this flow rather than being set once, so they track later changes to
        // the detail.
        detailViewModel.checkedFlow.collectIn(viewLifecycleOwner) { state ->
            binding.dynamicLoopSwitch.isChecked = state.isLoopEnable
            binding.chatAvatarVisibleSwitch.isChecked = state.isShowChatAvatar
            binding.proactiveMessageSwitch.isChecked = state.isProactiveMessageOpened
        }
        // Visible only for chat types that ChatTypeMap treats as memory; a null chat model passes
        // a null type.
        detailViewModel.memoryFlow.collectIn(viewLifecycleOwner) { chatModel ->
            binding.memoryPayView.isVisible = ChatTypeMap.isMemory(chatModel?.chatType)
        }

        /* view model data */
        settingViewModel.balanceFlow.collectIn(viewLifecycleOwner) { model ->
            binding.burnAmountInfo.setBalance(model.expressionTime, model.gold, model.bonusGold, model.talkTime)
        }
        // The emitted value is cast to String? and shown as the character name.
        settingViewModel.chatInfo.collectIn(viewLifecycleOwner) { name ->
            binding.nameView.text = name as String?
        }
        settingViewModel.backgroundFlow.collectIn(viewLifecycleOwner) { path ->
            binding.heatRank.setHeatHard()
            // A null path clears the background. Otherwise the path is parsed as a Uri and turned
            // into a drawable using the title view's resources.
            binding.titleView.background = path?.toUri()?.toDrawable(binding.titleView.context.resources)
        }
        settingViewModel.chatAvatar.collectIn(viewLifecycleOwner) { bean ->
            binding.descView.text = bean as String?
        }
        settingViewModel.labelFlow.collectIn(viewLifecycleOwner) { labels ->
            binding.labelLayout.layout(labels)
        }
        /* detail data */
        detailViewModel.settingFlow.filterNotNull().collectIn(viewLifecycleOwner) { setting ->
            binding.genderView.text = when (setting.userGender) {
                "male" -> "男"
                "female" -> "女"
                "unknown" -> "保密"
                else -> "未设置"
            }
        }
        // The list is shown whether or not loading succeeded, but only a successful result
        // replaces AiChatPref's cached list, so a failed load never overwrites the cache.
        settingViewModel.modelListFlow.filterNotNull().collectIn(viewLifecycleOwner) { (models, isSuccess) ->
            burnPolicyAdapter.submitList(models)
            if (isSuccess) {
                AiChatPref.burnPolicyModelsCache = models
            }
        }
        settingViewModel.selectionFlow.collectIn(viewLifecycleOwner) { mode ->
            burnPolicyAdapter.mode = mode
        }
        // The memory section (levels, progress, current level, description) is filled by its merged collector.
        settingViewModel.memoryInfo.filterNotNull().collectIn(viewLifecycleOwner, collector = MemoryLimitFlowCollector(this))
        settingViewModel.limitFlow.filterNotNull().collectIn(viewLifecycleOwner) { (count, max) ->
            binding.memoryPayView.text = String.format(Locale.CHINA, "已保存[%d]/容量[%d]", count, max)
        }
    }

    /**
     * Builds a per-character key. For example, character uuid "c1" with name "avatar" gives
     * "ai_chat_setting_c1_avatar".
     */
    fun settingKey(name: String): String {
        return "ai_chat_setting_" + detailViewModel.character.uuid + "_" + name
    }

    /**
     * Wraps one key and value in a single-entry JSON object, so ("k", "true") becomes {"k":"true"}
     * and booleans are sent as strings. The block is handed over as the save's successBlock.
     */
    fun saveSetting(key: String, value: String, block: () -> Unit) {
        detailViewModel.saveSettingJson(buildJsonObject { put(key, value) }, successBlock = block)
    }

    companion object
}
