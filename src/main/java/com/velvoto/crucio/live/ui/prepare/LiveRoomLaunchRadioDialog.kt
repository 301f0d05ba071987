/*
 * Shows a full-screen dialog that starts a voice-room broadcast for a room passed in as JSON.
 * Tapping the start button first checks real-name verification, then checks the audio-record
 * permission. Only after both pass does it ask the server to create a "radio" session and open the
 * live screen with the result. When verification returns RESULT_OK, or the permission dialog
 * reports back, the dialog clicks its own button again, so every check reruns in order. A room
 * that fails to parse closes the dialog before any view is set up.
 */
package com.velvoto.crucio.live.ui.prepare

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveRoomLaunchRadioBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.ui.permission.AudioRecordPermissionDialog
import com.velvoto.theme.button.AppStyleButton
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ToastUtils
import density.DensityUtils as DimenUtils
import li.etc.skycommons.os.viewBinding
import app.util2.PermissionUtils
import hl.onDebouncedClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import image.ImageUrls
import app.room.Channel as LiveRoom

class LiveRoomLaunchRadioDialog : BaseDialogFragment(R.layout.dialog_live_room_launch_radio) {
    private val binding by viewBinding(DialogLiveRoomLaunchRadioBinding::bind)
    private val avatarSize = DimenUtils.dp2px(90)
    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires; any result other than RESULT_OK leaves the dialog waiting.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLaunchResult(it)
    }

    private fun onLaunchResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.button.performClick()
        }
    }

    /**
     * The string is not used; re-clicking reruns onStartClick, which checks the permission again
     * itself.
     */
    private fun onRecordPermissionGranted(s: String?) {
        binding.button.performClick()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onStartClick(room: LiveRoom, button: AppStyleButton) {
        val user = AuthStore.getInstance().getCurrentUser()
        // A null user counts as unverified, because the check only passes on an exact true.
        if (user?.isRealNameAuthed != true) {
            AppAlertDialog.AlertBuilder(requireContext())
                .setTitle("请先完成实名认证")
                .setMessage("为了保障你的账号安全，以及维护语聊房的健康环境，创建语聊房需要完成实名认证，我们会对认证信息进行严格保密。")
                .setNegativeButton("放弃开播", null)
                .setPositiveButton("开始认证") { _, _ ->
                    launcher.launch(AccountFaceVerify2IDCardActivity.newIntent(requireContext()))
                }
                .show()
            return
        }
        if (!PermissionUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
            AudioRecordPermissionDialog.show(this)
            return
        }

        // Tied to the view lifecycle, so the request is cancelled if the dialog's view is
        // destroyed first. Errors become a toast, and each emitted session opens the live screen
        // and closes this dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.createLiveSession(room.uuid, "radio", null)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    ToastUtils.showToast(it)
                }.collect {
                    LiveActivity.startActivity(requireContext(), it)
                    dismissAllowingStateLoss()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A parse exception and a null result both reach the run block, which dismisses and
        // returns, so no later line sees a missing room.
        val room = try {
            JSON.parseObject(requireArguments().getString("bundle_json"), LiveRoom::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: run {
            dismissAllowingStateLoss()
            return
        }

        val user = AuthStore.getInstance().getCurrentUser()

        binding.coverView.setImageURI(ImageUrls.getAvatarUrl(user?.avatarUuid, avatarSize))
        // Registered on each view creation so a permission result arriving for this fragment
        // restarts the start flow.
        AudioRecordPermissionDialog.setResultListener(this) {
            onRecordPermissionGranted(it)
        }

        binding.textView.text = "房间：${room.name}"

        binding.iconView.setOnClickListener { onCloseClick(it) }
        binding.button.onDebouncedClick { onStartClick(room, it) }
    }

    override fun getTheme(): Int {
        return R.style.TransparentFullScreenDialogStyle
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    companion object {
        fun newInstance(liveRoomJson: String): LiveRoomLaunchRadioDialog {
            val fragment = LiveRoomLaunchRadioDialog()
            val bundle = Bundle()
            // Stored under the same "bundle_json" key that onViewCreated reads; the JSON is parsed
            // there, so invalid input only shows up when the view is created.
            bundle.putString("bundle_json", liveRoomJson)
            fragment.arguments = bundle
            return fragment
        }
    }
}
