/*
 * Lets the user pick a seat before opening a voice chat room, then hands that choice back to the
 * caller through a fragment result. The room uuid comes from the fragment arguments, and without
 * one the dialog closes at once. Tapping a seat stores its index and enables the start button. A
 * start click then checks three things in order: a seat is chosen, the current user is
 * identity-verified, and audio recording is granted. A failed check opens verification or the
 * permission dialog, and both of those paths click start again on success so that every check runs
 * once more.
 */
package com.velvoto.crucio.live.ui.prepare

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.setFragmentResult
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveRoomLaunchChatRoomBinding
import com.velvoto.crucio.instances.UserInstances
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.ui.permission.AudioRecordPermissionDialog
import com.velvoto.theme.dialog.AppAlertDialog
import density.DensityUtils
import com.lorradex.resource.ImageHelper
import app.util2.PermissionUtils
import unnamed.ViewBindingDelegates

/**
 * 直播：开播语聊房时选择麦位的弹窗
 */
class LiveRoomLaunchChatRoomDialog : BaseDialogFragment(R.layout.dialog_live_room_launch_chat_room) {
    private val binding by ViewBindingDelegates.viewBinding(this, DialogLiveRoomLaunchChatRoomBinding::bind)

    /**
     * Room id copied from the arguments once it has been checked in onViewCreated.
     */
    private var uuid: String? = null
    /**
     * Null until a seat is tapped; afterwards it holds the child index within seatLayout, where 0
     * is the host seat.
     */
    private var selectedIndex: Int? = null
    /**
     * Pixel size of 50dp, passed to ImageHelper so that the avatar URL is requested at seat size.
     */
    private val avatarSize = DensityUtils.dpToPx(50)

    /**
     * Registered as a property so that it exists before the fragment starts, which the Activity
     * Result API requires. A RESULT_OK from verification clicks start again, so every check runs
     * again instead of sending the result straight away.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.buttonStart.performClick()
        }
    }

    override fun buildConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments were set; that exception is caught and handled
        // like a missing uuid.
        val uuid = try {
            requireArguments().getString("bundle_uuid")
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // A null or empty uuid closes the dialog, because the result bundle carries it.
        if (uuid.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        this.uuid = uuid

        binding.buttonClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Each seat child must be a ViewGroup with the avatar at position 0 and the label at
        // position 1, or the casts throw. Index 0 gets the host label and the others get numbered
        // labels, so index 3 reads 3号麦.
        binding.seatLayout.children.forEachIndexed { index, seatView ->
            val seatName = (seatView as ViewGroup)[1] as TextView
            seatName.text = if (index == 0) "主持" else "$index号麦"

            seatView.setOnClickListener {
                selectSeat(index)
            }
        }

        // When the permission dialog reports back, start is clicked again so that the grant is
        // checked before anything is sent.
        AudioRecordPermissionDialog.setResultListener(this) {
            binding.buttonStart.performClick()
        }

        // Stays disabled until selectSeat runs, which is the only place that enables it.
        binding.buttonStart.isEnabled = false
        binding.buttonStart.setOnClickListener {
            if (selectedIndex != null) {
                val user = UserInstances.getInstance().getCurrentUser()
                if (user?.identityVerified == true) {
                    if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                        // The position sent is the index of the selected seat.
                        val bundle = bundleOf(
                            "bundle_uuid" to uuid,
                            "bundle_position" to selectedIndex,
                            "bundle_type" to "chat_room"
                        )
                        // The listener on this key receives the uuid, the seat index and the
                        // chat_room type, and then the dialog closes.
                        setFragmentResult("LiveRoomLaunchDialog.Key", bundle)
                        dismissAllowingStateLoss()
                    } else {
                        AudioRecordPermissionDialog.show(this@LiveRoomLaunchChatRoomDialog)
                    }
                } else {
                    // Reached when the user is missing or not verified; the alert can start
                    // verification, whose outcome comes back through resultLauncher.
                    AppAlertDialog.AlertBuilder(requireContext())
                        .setTitle("请先完成实名认证")
                        .setMessage("为了保障你的账号安全，以及维护语聊房的健康环境，创建语聊房需要完成实名认证，我们会对认证信息进行严格保密。")
                        .setNegativeButton("放弃开播", null)
                        .setPositiveButton("开始认证") { _, _ ->
                            resultLauncher.launch(AccountFaceVerify2IDCardActivity.newIntent(requireContext()))
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Enables start and stores the index, then walks every seat: only the chosen seat is activated
     * and shows the current user's avatar, and all the others are cleared. For example, tapping
     * seat 2 after seat 1 moves the avatar from seat 1 to seat 2.
     */
    private fun selectSeat(selectIndex: Int) {
        binding.buttonStart.isEnabled = true
        selectedIndex = selectIndex

        binding.seatLayout.children.forEachIndexed { index, seatView ->
            val seatGroup = seatView as ViewGroup
            val seatImageView = seatGroup[0] as SimpleDraweeView

            if (index == selectIndex) {
                seatGroup.isActivated = true
                val user = UserInstances.getInstance().getCurrentUser()
                val avatar = ImageHelper.getUserAvatarUrl(user?.avatarUuid, avatarSize)
                seatImageView.setImageURI(avatar)
            } else {
                seatGroup.isActivated = false
                // Uri.EMPTY clears any avatar left over from an earlier selection.
                seatImageView.setImageURI(Uri.EMPTY, null)
            }
        }
    }

    companion object
}
