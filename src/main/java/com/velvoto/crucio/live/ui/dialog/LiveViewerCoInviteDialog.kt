/*
 * Shows a viewer an invitation to join the host's mic link, and sends back the viewer's accept or
 * reject choice. newInstance stores the CoInvitationInfo as JSON in the arguments, and
 * onViewCreated parses it back, closing at once if parsing fails or no streaming session exists.
 * Accept first checks audio-record permission, then calls viewerAcceptCoLiveInvite with true while
 * a loading dialog shows, and closes once the call emits. Reject sends false in an app-wide scope,
 * ignores errors and closes immediately.
 */
package com.velvoto.crucio.live.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import unnamed.ToastUtils
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveViewerCoInviteBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.AudioRecordPermissionDialog
import unnamed.DimenUtils
import app.util2.PermissionUtils
import app.util2.viewBinding
import app.image.ImageUrlBuilder
import unnamed.AppScopes
import livemodel.CoInvitationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 连麦邀请 dialog，当有人邀请你连麦时显示
 */
class LiveViewerCoInviteDialog : BaseDialogFragment(R.layout.dialog_live_viewer_co_invite) {
    private val binding by viewBinding(DialogLiveViewerCoInviteBinding::bind)
    /**
     * Pixel size of 70dp, used both for the decoration widget and for the size requested in the
     * avatar URL.
     */
    private val avatarSize = DimenUtils.dpToPx(70)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val liveSessionRepository = LiveManager.getInstance().streamingSession
        // Any parse failure, including a missing argument, becomes null so the dialog is dismissed
        // below instead of crashing.
        val composite = try {
            JSON.parseObject(requireArguments().getString("bundle_json"), CoInvitationInfo::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        if (liveSessionRepository == null || composite == null) {
            dismissAllowingStateLoss()
            return
        }

        // Back press and outside taps are disabled, so the viewer must answer with one of the two
        // buttons.
        isCancelable = false

        binding.run {
            avatarMountView.bindWidget(
                composite.inviter.getAvatarDecorationId(),
                avatarSize
            )

            authorAvatarImage.setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.inviter.avatarUuid, avatarSize))

            messageText.text = "${composite.inviter.name}邀请你上麦"

            btnReject.setOnClickListener {
                onRejectClick(liveSessionRepository, composite, it)
            }

            // When the permission dialog reports a result, accept is clicked again, which re-runs
            // the permission check before sending anything.
            AudioRecordPermissionDialog.setResultListener(this@LiveViewerCoInviteDialog) {
                binding.btnAccept.performClick()
            }

            btnAccept.setOnClickListener {
                onAcceptClick(liveSessionRepository, composite, it)
            }
        }
    }

    private fun onAcceptClick(liveSessionRepository: LiveStreamingRepository, composite: CoInvitationInfo, view: View) {
        if (!PermissionUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
            AudioRecordPermissionDialog.show(this@LiveViewerCoInviteDialog)
            return
        }

        // Tied to the view lifecycle, so the request is cancelled if the dialog's view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().show(parentFragmentManager)

            liveSessionRepository.viewerAcceptCoLiveInvite(composite.invitation.uuid, true).flowOn(Dispatchers.IO)
                .catchApiError {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    dismissAllowingStateLoss()
                }
        }
    }

    private fun onRejectClick(liveSessionRepository: LiveStreamingRepository, composite: CoInvitationInfo, view: View) {
        // The app-wide scope lets the refusal request finish even though the dialog is dismissed
        // right after launching it.
        AppScopes.app.launch {
            liveSessionRepository.viewerAcceptCoLiveInvite(composite.invitation.uuid, false).flowOn(Dispatchers.IO)
                .catch {
                    // 忽略异常
                }
                .collect()
        }

        // 隐藏界面
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(composite: CoInvitationInfo) = LiveViewerCoInviteDialog().apply {
            arguments = Bundle().apply {
                putString("bundle_json", JSON.toJSONString(composite))
            }
        }
    }

}
