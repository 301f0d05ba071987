package com.velvoto.crucio.live.ui.pk

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePkInvitationReceivedBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import image.ImageUrls
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import livemessage.LiveMessage
import unnamed.AppScopes
import unnamed.DimenUtils
import unnamed.ToastUtils

/**
 * PK 邀请 dialog: shows the oldest PK invitation the live has received (the inviting session's host)
 * and answers it; the next pending invitation follows until none is left.
 */
class LivePKInvitationReceivedDialog : BaseDialogFragment(R.layout.dialog_live_pk_invitation_received) {
    private val binding by viewBinding(DialogLivePkInvitationReceivedBinding::bind)
    private val avatarSize = DimenUtils.dpToPx(70)
    private var lookupJob: Job? = null

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        showNextInvitation()
    }

    override fun onDestroyView() {
        shownUuid = null
        super.onDestroyView()
    }

    private fun pendingInvitations(): MutableList<LiveMessage.LiveMessageEntry>? {
        return LiveManager.getInstance().repository?.commendList()
    }

    private fun showNextInvitation() {
        val invitation = pendingInvitations()?.firstOrNull()
        if (invitation == null) {
            shownUuid = null
            dismissAllowingStateLoss()
            return
        }
        shownUuid = invitation.uuid()

        binding.acceptButton.setOnClickListener { onAnswerClick(invitation, true) }
        binding.rejectButton.setOnClickListener { onAnswerClick(invitation, false) }

        // The invitation names the inviting session; its host is shown.
        lookupJob?.cancel()
        lookupJob = viewLifecycleOwner.lifecycleScope.launch {
            binding.loadingView.isVisible = true
            LiveApi.getLiveSession(invitation.uuid())
                .flowOn(Dispatchers.IO)
                .catch { binding.loadingView.isVisible = false }
                .collect { composite ->
                    binding.loadingView.isVisible = false
                    val host = composite.host ?: return@collect
                    binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(host.avatarUuid, avatarSize))
                    binding.titleText.text = host.name
                    binding.messageText.text = "${host.name}邀请你进行PK"
                }
        }
    }

    private fun onAnswerClick(invitation: LiveMessage.LiveMessageEntry, accept: Boolean) {
        if (!accept) {
            // The refusal is sent in the app scope so it still goes out once the dialog has moved on.
            AppScopes.app.launch {
                LivePKApi.acceptInvitation(invitation.uuid(), false)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect { }
            }
            answered(invitation)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().show(parentFragmentManager)
            LivePKApi.acceptInvitation(invitation.uuid())
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // An accepted PK starts: the other invitations are no longer answered here.
                    pendingInvitations()?.clear()
                    LiveManager.getInstance().activeStreamingViewModel?.pkViewModel?.cleanInviteReceived()
                    shownUuid = null
                    dismissAllowingStateLoss()
                }
        }
    }

    private fun answered(invitation: LiveMessage.LiveMessageEntry) {
        pendingInvitations()?.let { list ->
            synchronized(list) { list.removeAll { it.uuid() == invitation.uuid() } }
        }
        showNextInvitation()
    }

    companion object {
        @Volatile
        private var shownUuid: String? = null

        /** The uuid of the invitation the dialog shows now, if it is open. */
        fun currentUuid(): String? = shownUuid

        fun newInstance() = LivePKInvitationReceivedDialog()
    }
}
