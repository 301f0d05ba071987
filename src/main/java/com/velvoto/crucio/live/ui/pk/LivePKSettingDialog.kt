/*
 * Shows a bottom sheet for a live room's PK settings. It loads the room's settings, shows the
 * duration and the invitation switch, and lets the host change them or close an ongoing PK.
 * onViewCreated first takes the streaming session from LiveManager and dismisses the sheet if
 * there is none, since every other method reads streamingRepository. Fetched settings are kept in
 * pkSettings and drawn by updateViews. Each change request shows a loading dialog, runs a
 * LivePKApi or PKRepository flow on the IO dispatcher, and dismisses the loader on success or
 * error, while a picked duration comes back from LivePKTimeDialog as a child fragment result.
 */
package com.velvoto.crucio.live.ui.pk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePkSettingBinding
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.pk.PKRepository
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import screen.isNightMode
import app.util2.DialogUtils
import screen.WindowUtils
import app.util2.viewBinding
import li.etc.skycommons.view.setSheetPeekHeight as updatePeekHeight
import li.etc.skycommons.view.setHeight as updateSheetHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import android.graphics.drawable.GradientDrawable
import model.LivePKSettings
import unnamed.DimenUtils
import unnamed.ToastUtils

class LivePKSettingDialog: BaseBottomSheetDialogFragment(R.layout.dialog_live_pk_setting) {
    private val binding by viewBinding(DialogLivePkSettingBinding::bind)
    /**
     * Stays null until fetchData collects, and updatePKDuration then changes it in place; while it
     * is null, a confirmed duration change updates nothing on screen.
     */
    private var pkSettings: LivePKSettings? = null

    private lateinit var streamingRepository: LiveStreamingRepository

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Hidden until either settings or an error arrive, because both updateViews and
            // showInvitationOnly make it visible again.
            binding.invitationSwitchView.isVisible = false
            LivePKApi.getPKSettings(streamingRepository.liveComposite.room.uuid)
                .flowOn(Dispatchers.IO)
                .handleApiError { showInvitationOnly() }
                .collect {
                    pkSettings = it
                    updateViews(pkSettings)
                }
        }
    }

    private fun setupListeners() {
        binding.imageView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Registered on childFragmentManager with this fragment as lifecycle owner, which is where
        // updateViews shows LivePKTimeDialog; the picked value is read from "bundle_count" and
        // sent to the server.
        childFragmentManager.setFragmentResultListener("LivePKTimeDialog.request_key", this) { _, bundle ->
            val pkDuration = bundle.getLong("bundle_count")
            updatePKDuration(pkDuration)
        }
    }

    private fun requestClosePK(pkRepository: PKRepository) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

            // The detail call serves as the close request: any emitted value removes both the
            // loader and the sheet, while an error keeps the sheet open and shows a toast.
            pkRepository.getDetail()
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    dismissAllowingStateLoss()
                }
        }
    }

    private fun updatePKDuration(pkDuration: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

            LivePKApi.updatePKSettingsForDuration(streamingRepository.liveComposite.room.uuid, pkDuration)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)

                    // The local copy changes only after the server accepts, so a failed request
                    // leaves the shown duration unchanged.
                    pkSettings?.duration = pkDuration
                    updateViews(pkSettings)
                }
        }
    }

    private fun updatePKInvitation(livePKSettings: LivePKSettings) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

            // Sends the negation of the current flag, so the request acts as a toggle of whatever
            // was last loaded or confirmed.
            LivePKApi.updatePKSettingsForInvitation(streamingRepository.liveComposite.room.uuid, !livePKSettings.invitationEnabled)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    ToastUtils.show(it)
                    // Restores the switch to the stored value in case the touch already moved it.
                    binding.invitationSwitchView.isChecked = livePKSettings.invitationEnabled
                }
                .collect {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)

                    // The flag and the switch flip together only on success, so model and view
                    // stay in step. When called from updateViews this object is the same one held
                    // in pkSettings.
                    livePKSettings.invitationEnabled = !livePKSettings.invitationEnabled
                    binding.invitationSwitchView.toggle()
                }
        }
    }

    private fun showCloseConfirm(view: View) {
        // Without a PK repository there is nothing to close, so no dialog is shown.
        val pkRepository = streamingRepository.pkRepository ?: return
        val builder = AppAlertDialog.AlertBuilder(requireContext())
            .setTitle(R.string.live_close_pk_title)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.live_close_pk_confirm) { _, _ ->
                requestClosePK(pkRepository)
            }

        // The extra message is added only when the PK info type is "pk"; any other type gets the
        // title alone.
        if (pkRepository.pKModel.pkInfo().type == "pk") {
            builder.setMessage(R.string.live_close_pk_message)
        }
        builder.show()
    }

    private fun showInvitationOnly() {
        binding.stateView.isVisible = false
        binding.secondCardLayout.setOnClickListener(null)
        binding.cardLayout.setOnClickListener(null)
        binding.actionView.isVisible = false
        binding.invitationSwitchView.isVisible = true
    }

    private fun updateActionView() {
        // A missing pkStatus counts as not closable.
        val isLive = streamingRepository.pkStatus?.canClose ?: false

        // The close action is shown only while a PK is ongoing and closing is allowed. Otherwise
        // its listener is also cleared.
        binding.actionView.isVisible = streamingRepository.isPkOngoing() && isLive
        if (streamingRepository.isPkOngoing() && isLive) {
            binding.actionView.setOnClickListener { showCloseConfirm(it) }
        } else {
            binding.actionView.setOnClickListener(null)
        }
    }

    private fun updateViews(pkSettings: LivePKSettings?) {
        pkSettings ?: return
        // Editing needs the co-live status to allow PK settings, and a null status disables it.
        val canEdit = streamingRepository.coLiveStatus?.pkSettingEnabled ?: false

        binding.invitationSwitchView.isVisible = true
        binding.stateView.isVisible = streamingRepository.isPkOngoing()

        binding.stateButton.text = when {
            // Durations are treated as milliseconds. For example, 45000 shows 45 with the first
            // suffix, and 90000 shows 1 with the second suffix because integer division drops the
            // remainder.
            pkSettings.duration < 60000 -> "${(pkSettings.duration / 1000)}秒"
            else -> "${(pkSettings.duration / 60000)}分钟"
        }

        // Dimmed while a PK is ongoing, which is also when the duration card gets no click
        // listener.
        binding.stateButton.alpha = if (streamingRepository.isPkOngoing()) 0.2f else 0.8f
        binding.invitationSwitchView.isEnabled = !streamingRepository.isPkOngoing() && canEdit
        binding.invitationSwitchView.isChecked = pkSettings.invitationEnabled

        // Both cards are clickable only when no PK is ongoing and editing is allowed. Each redraw
        // replaces the listeners, so they capture the current settings object.
        if (streamingRepository.isPkOngoing() || !canEdit) {
            binding.secondCardLayout.setOnClickListener(null)
        } else {
            binding.secondCardLayout.setOnClickListener {
                DialogUtils.showDialog(LivePKTimeDialog.newInstance(pkSettings.duration), LivePKTimeDialog::class.java, childFragmentManager, false)
            }
        }

        if (streamingRepository.isPkOngoing() || !canEdit) {
            binding.cardLayout.setOnClickListener(null)
        } else {
            binding.cardLayout.setOnClickListener {
                updatePKInvitation(pkSettings)
            }
        }
    }

    private fun updateTitle() {
        binding.subtitleText.text = if (streamingRepository.isPkOngoing()) "跨房团战PK" else "跨房团战PK设置"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no streaming session the sheet dismisses and returns before any setup, because
        // every later step reads streamingRepository.
        streamingRepository = LiveManager.getInstance().streamingSession ?: run {
            dismissAllowingStateLoss()
            return
        }

        setupListeners()
        updateTitle()
        updateActionView()
        // The title and the action view depend only on the session, so they are set before the
        // settings load.
        fetchData()
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialogTheme
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either view cannot be found, the sizing and the background below are skipped.
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.coordinator) ?: return
        val sheetLayout = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.design_bottom_sheet) ?: return
        // Half of the coordinator's height is applied to the sheet and its behavior on every layout pass
        coordinatorLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val offset = (bottom - top) / 2
            sheetLayout.updateSheetHeight(offset)
            dialog.behavior.updatePeekHeight(offset)
        }

        // This 24dp value is used as the radius of the rounded corners, not as padding.
        val padding = DimenUtils.dpToPx(24f)
        val background = GradientDrawable().apply { setColor(0xFF2A3450.toInt()) }
        // Only the top corners are rounded
        background.setCornerRadii(
            floatArrayOf(
                padding.toFloat(),
                padding.toFloat(),
                padding.toFloat(),
                padding.toFloat(),
                0F,
                0F,
                0F,
                0F
            )
        )
        sheetLayout.background = background

        WindowUtils.setNavigationBarColor(dialog.window, 0, !isNightMode(resources))
    }
}
