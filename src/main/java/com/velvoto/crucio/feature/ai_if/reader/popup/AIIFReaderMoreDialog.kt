/*
 * Bottom-sheet menu for the story reader that lets the user restart the story, mute all audio or
 * only background music, and turn auto payment on or off for the current story. Mute settings are
 * read from and written to static state on AIIFViewModel, while auto payment is stored in the
 * collection DAO under the story uuid and the current user uuid. The story comes from the
 * AIIFViewModel shared with the host activity, so the sheet closes at once when that view model
 * has no repository. The auto-payment switch is filled in asynchronously by bindData, which runs
 * on creation and again from the user-change check in onResume.
 */
package com.velvoto.crucio.feature.ai_if.reader.popup

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.DialogAiifReaderMoreBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch
import unnamed.ApiConstantsHolder
import app.util2.viewBinding

class AIIFReaderMoreDialog : BaseBottomSheetDialogFragment(R.layout.dialog_aiif_reader_more) {
    private val binding by viewBinding(DialogAiifReaderMoreBinding::bind)
    /**
     * Scoped to the host activity, so the story and restart actions are the same ones the reader
     * screen uses; authViewModel is scoped to this dialog only.
     */
    val aiIfViewModel by activityViewModels<AIIFViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()

    // Whether auto payment is switched on for the current story and the given user
    private val useAutoPayment: suspend (String?) -> Boolean = { currentUserUuid ->
        if (currentUserUuid.isNullOrEmpty()) {
            false
        } else {
            AppDatabase.getInstance().collectionDao()
                .enableAutoPayment(aiIfViewModel.requireRepository().storyComposite.story.uuid, currentUserUuid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the auto-payment switch through the callback given to checkUserChanged, so a
        // login done from the landing page can show up when the sheet resumes.
        authViewModel.checkUserChanged { bindData() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Later code calls requireRepository, so the sheet is closed before any listener is set up
        // when there is no story.
        if (aiIfViewModel.repository == null) {
            // repository为空的话直接dismiss
            dismissAllowingStateLoss()
            return
        }

        binding.replayView.setOnClickListener {
            dismissAllowingStateLoss()
            aiIfViewModel.storyRestart()
        }

        binding.muteAllAudioView.setOnClickListener {
            binding.muteAllAudioSwitch.toggle()
        }

        binding.muteAllAudioSwitch.isChecked = AIIFViewModel.audioMute
        binding.muteAllAudioSwitch.setOnCheckedChangeListener { _, isChecked ->
            AIIFViewModel.setAudioMute(isChecked)
            setPaymentViewsEnabled(isChecked)
        }

        // Applies the BGM enabled state for the stored mute value, because the change listener
        // only fires on later changes.
        setPaymentViewsEnabled(binding.muteAllAudioSwitch.isChecked)

        binding.muteBgmView.setOnClickListener {
            binding.muteBgmSwitch.toggle()
        }

        binding.muteBgmSwitch.isChecked = AIIFViewModel.bgmMute
        binding.muteBgmSwitch.setOnCheckedChangeListener { _, isChecked ->
            AIIFViewModel.setBgmMute(isChecked)
        }

        binding.autoPaymentView.setOnClickListener {
            binding.autoPaymentSwitch.toggle()
        }

        binding.reportView.setOnClickListener {
            Toast.makeText(requireContext(), "暂未开发，后续补充，尽请期待", Toast.LENGTH_SHORT).show()
        }

        // The reset action is shown only when the server feature list contains "nerds_info".
        if (ApiConstantsHolder.getConstants().features.contains("nerds_info")) {
            binding.resetView.visibility = View.VISIBLE
            binding.resetView.setOnClickListener {
                aiIfViewModel.resetIFRecord()
                dismissAllowingStateLoss()
                aiIfViewModel.storyRestart()
            }
        } else {
            binding.resetView.visibility = View.GONE
        }

        binding.debugView.visibility = View.GONE

        bindData()
    }

    fun bindData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The listener is removed before the stored value is set, so the programmatic
            // isChecked change does not call autoPaymentToggle and write the same value back.
            binding.autoPaymentSwitch.setOnCheckedChangeListener(null)
            val isAutoPayment = useAutoPayment(AuthStore.getInstance().getCurrentUserUuid())
            binding.autoPaymentSwitch.isChecked = isAutoPayment
            binding.autoPaymentSwitch.setOnCheckedChangeListener { _, isChecked ->
                autoPaymentToggle(isChecked)
            }
        }
    }

    private fun autoPaymentToggle(isChecked: Boolean) {
        val currentUserUuid = AuthStore.getInstance().getCurrentUserUuid()
        // With a user, the switch state is saved as an insert or a removal for this story and
        // user.
        if (!currentUserUuid.isNullOrEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                if (isChecked) {
                    AppDatabase.getInstance().collectionDao()
                        .insertAutoPayment(aiIfViewModel.requireRepository().storyComposite.story.uuid, currentUserUuid)
                } else {
                    AppDatabase.getInstance().collectionDao()
                        .removeAutoPayment(aiIfViewModel.requireRepository().storyComposite.story.uuid, currentUserUuid)
                }
            }
            return
        }
        // Not logged in: revert the switch and open the login page
        if (isChecked) {
            // This fires the listener again with false; with no user and isChecked false, that
            // call does nothing, so it cannot loop.
            binding.autoPaymentSwitch.isChecked = false
            LandingActivity.startActivity(requireContext())
        }
    }

    private fun setPaymentViewsEnabled(isEnabled: Boolean) {
        // isEnabled is the all-audio mute state: when all audio is muted, the BGM row and switch
        // are dimmed to half opacity and disabled; otherwise they are fully opaque and enabled.
        if (isEnabled) {
            binding.muteBgmView.alpha = 0.5F
            binding.muteBgmView.isEnabled = false
            binding.muteBgmSwitch.isEnabled = false
        } else {
            binding.muteBgmView.alpha = 1F
            binding.muteBgmView.isEnabled = true
            binding.muteBgmSwitch.isEnabled = true
        }
    }

    companion object
}
