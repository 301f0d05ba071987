/*
 * Shows the reader's bottom-sheet menu for replaying the episode, muting audio, toggling sound
 * effects and auto payment, reporting the story and, in debuggable builds only, resetting it.
 * Reader state is shared with the host activity through the activity-scoped AIIFViewModel and its
 * repository. onViewCreated dismisses the sheet when that view model has no data; otherwise it
 * wires every control and then loads the auto-payment switch. The auto-payment switch reads and
 * writes a collection DAO row keyed by collection uuid and user uuid, and onResume hands bindData
 * to checkLoginStateChanged.
 */
package com.velvoto.crucio.ui.ai_if.reader.popup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.DialogAiifReaderMoreBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.ui.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.report.common.ReportDialog
import com.velvoto.crucio.ui.report.common.ReportUtils
import com.velvoto.theme.dialog.AppAlertDialog
import app.dto.AppConfig
import app.util2.DialogUtils as DialogHelper
import helper.viewBinding
import kotlinx.coroutines.launch

class AIIFReaderMoreDialog : BaseBottomSheetDialogFragment(R.layout.dialog_aiif_reader_more) {
    companion object {
        fun newInstance(): AIIFReaderMoreDialog {
            return AIIFReaderMoreDialog()
        }
    }

    private val binding: DialogAiifReaderMoreBinding by viewBinding(DialogAiifReaderMoreBinding::bind)
    /**
     * Activity-scoped, so this dialog works on the same reader state as the screen that opened it.
     */
    private val aiifViewModel: AIIFViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()

    // Whether the given user has auto payment enabled for the current collection; false when not logged in
    private val useAutoPayment: suspend (String?) -> Boolean = { uuid ->
        if (uuid.isNullOrEmpty()) {
            false
        } else {
            // The collection uuid is read from the repository on each call, not cached.
            AppDatabase.getInstance().collectionDao()
                .isAutoPaymentEnabled(aiifViewModel.repository.storyComposite.collection.uuid, uuid)
        }
    }

    /**
     * A logged-out user who switches on is sent to LandingActivity; a logged-out switch-off does
     * nothing.
     */
    private fun autoPaymentToggle(isChecked: Boolean) {
        val currentUserUuid = AuthStore.getInstance().currentUserUuid
        if (currentUserUuid.isNullOrEmpty()) {
            if (isChecked) {
                // Unchecking fires the listener again with false, which hits the early return
                // below without effect.
                binding.autoPaymentSwitch.isChecked = false
                LandingActivity.startActivity(requireContext())
            }
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val autoPaymentDao = AppDatabase.getInstance().collectionDao()
            val storyUuid = aiifViewModel.repository.storyComposite.collection.uuid
            if (isChecked) {
                autoPaymentDao.enableAutoPayment(storyUuid, currentUserUuid)
            } else {
                autoPaymentDao.disableAutoPayment(storyUuid, currentUserUuid)
            }
        }
    }

    /**
     * Muting dims the sound-effect row to half opacity and disables both the row and its switch.
     */
    private fun updateAudioMute(isAudioMute: Boolean) {
        if (isAudioMute) {
            binding.soundEffectView.alpha = 0.5f
            binding.soundEffectView.isEnabled = false
            binding.soundEffectSwitch.isEnabled = false
        } else {
            binding.soundEffectView.alpha = 1.0f
            binding.soundEffectView.isEnabled = true
            binding.soundEffectSwitch.isEnabled = true
        }
    }

    private fun bindData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The listener is removed first so that restoring the stored value does not call
            // autoPaymentToggle, which would write it back or open the login screen.
            binding.autoPaymentSwitch.setOnCheckedChangeListener(null)
            val userUuid = AuthStore.getInstance().currentUserUuid
            binding.autoPaymentSwitch.isChecked = useAutoPayment(userUuid)
            binding.autoPaymentSwitch.setOnCheckedChangeListener { _, isChecked -> autoPaymentToggle(isChecked) }
        }
    }

    private fun bindListeners() {
        binding.replayView.setOnClickListener {
            val aiifRepository: AIIFDataRepository = aiifViewModel.repository
            // Replay is refused with an alert until the current episode's read state is finished.
            if (!aiifRepository.readState.isFinished()) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setTitle("提示")
                    .setMessage("必须先读完本话才能重玩哦")
                    .setPositiveButton(R.string.got_it, null)
                    .show()
                return@setOnClickListener
            }
            // A null isNewReader counts as false and gets the shorter confirmation.
            val message = if (aiifRepository.storyComposite.collection.isNewReader == true) {
                "确定重玩本话吗？只能重读本话的主线剧情哦"
            } else {
                "确定重玩本话吗？"
            }
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("重玩") { _, _ ->
                    aiifViewModel.replay()
                    dismissAllowingStateLoss()
                }.show()
        }
        binding.audioMuteView.setOnClickListener {
            // Tapping the row toggles the switch, so row taps and switch taps go through the same
            // checked-change listener.
            this.binding.audioMuteSwitch.toggle()
        }
        // The stored value is set before the listener is attached, so initialising does not call
        // setAudioMute.
        binding.audioMuteSwitch.isChecked = AIIFViewModel.isAudioMute()
        binding.audioMuteSwitch.setOnCheckedChangeListener { _, isChecked ->
            AIIFViewModel.setAudioMute(isChecked)
            aiifViewModel.onAudioMuteChanged()
            updateAudioMute(isChecked)
        }
        // The listener has not run for the initial value, so the sound-effect row's enabled state
        // is applied here.
        updateAudioMute(binding.audioMuteSwitch.isChecked)
        binding.soundEffectView.setOnClickListener {
            this.binding.soundEffectSwitch.toggle()
        }
        // Set before attaching the listener, for the same reason as the mute switch.
        binding.soundEffectSwitch.isChecked = AIIFViewModel.isSoundEffectEnabled()
        binding.soundEffectSwitch.setOnCheckedChangeListener { _, isChecked ->
            AIIFViewModel.setSoundEffectEnabled(isChecked)
        }
        // The auto-payment switch's own listener is attached in bindData, not here.
        binding.autoPaymentView.setOnClickListener {
            this.binding.autoPaymentSwitch.toggle()
        }
        binding.reportView.setOnClickListener {
            // Shown on the parent fragment manager because this sheet is dismissed straight
            // afterwards.
            DialogHelper.showDialog(
                ReportDialog.newInstance(
                    ReportUtils.buildReportData(aiifViewModel.repository.storyUuid, "story"),
                    ReportUtils.DEFAULT_TYPES,
                    true
                ),
                ReportDialog::class.java,
                parentFragmentManager,
                false
            )
            dismissAllowingStateLoss()
        }

        // The reset row appears only when AppConfig reports a debuggable build.
        if (AppConfig.isDebuggable()) {
            binding.resetView.visibility = View.VISIBLE
            binding.resetView.setOnClickListener {
                aiifViewModel.reset(true)
                dismissAllowingStateLoss()
            }
        } else {
            binding.resetView.visibility = View.GONE
        }
        binding.debugView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // bindData is handed to checkLoginStateChanged, so the auto-payment switch can be reloaded
        // on resume, such as after returning from the login screen.
        authViewModel.checkLoginStateChanged { bindData() }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without reader data the repository-backed controls have nothing to show, so the sheet
        // closes before any binding.
        if (!aiifViewModel.hasData()) {
            dismissAllowingStateLoss()
            return
        }

        bindListeners()
        bindData()
    }
}
