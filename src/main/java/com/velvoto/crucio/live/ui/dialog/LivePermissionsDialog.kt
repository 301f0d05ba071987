/*
 * A non-cancelable bottom sheet showing whether notifications and, on Android 12 and later, the
 * Bluetooth connect permission are granted, with a button to request each. The companion decides
 * whether to show it, at most once per 24 hours, and records the time whenever it returns true.
 * Tapping a state view starts a permission request. The result callbacks either refresh the views
 * or send the user to a notification dialog or the app's settings page. onResume re-reads both
 * states, so changes made in system settings appear when the user returns.
 */
package com.velvoto.crucio.live.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePermissionsBinding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import androidx.core.app.NotificationManagerCompat
import app.util2.PermissionUtils
import unnamed.ToastUtils

class LivePermissionsDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_permissions) {

    private val binding by FragmentBindings.viewBinding(this, DialogLivePermissionsBinding::bind)

    companion object {
        // 每天最多提示一次：通知未开启，或 Android 12+ 未授予蓝牙权限时显示
        fun shouldShowDialog(): Boolean {
            // A missing key reads as 0, so on first use the time gate always passes.
            val permissionLivesTimestamp = MmkvSettings.instance
                .getLong("permission_lives_timestamp", 0L)
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in Int. For example, a
            // stamp saved at 10:00 yesterday and a check at 09:59 today differ by less than a day,
            // so the result is false.
            if (System.currentTimeMillis() - permissionLivesTimestamp > 1000 * 60 * 60 * 24) {
                if (!NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            !PermissionUtils.hasPermissions(
                                App.getContext(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ))
                ) {
                    // The stamp is written only on a true result, so calling this twice in a row
                    // yields true then false. A day with every permission granted does not restart
                    // the gate.
                    MmkvSettings.instance.putLong(
                        "permission_lives_timestamp",
                        System.currentTimeMillis()
                    )
                    return true
                }
            }
            return false
        }

        fun createDialog(): LivePermissionsDialog {
            return LivePermissionsDialog()
        }
    }

    /**
     * Both launchers are registered as property initializers, during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            refreshPermissionStates()
        } else {
            // A denial falls back to the same dialog used below Android 13, where no runtime
            // notification permission exists.
            NotificationPermissionDialog.show(requireActivity())
        }
    }

    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            refreshPermissionStates()
        } else {
            // After a denial the user is sent to the app's settings page. onResume refreshes the
            // views when they come back.
            openAppSettings(requireActivity()) // 跳转应用设置页开启蓝牙权限
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first display after onViewCreated, so the state views get their
        // initial text here rather than in onViewCreated.
        refreshPermissionStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are ignored, so the close button is the only way out.
        isCancelable = false

        // 关闭按钮
        binding.closeButton.setOnClickListener {
            // The state-loss variant avoids an IllegalStateException if the host has already saved
            // its state.
            dismissAllowingStateLoss()
        }

        // 通知权限按钮
        binding.permissionNotificationStateView.setOnClickListener {
            // POST_NOTIFICATIONS is a runtime permission only from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                NotificationPermissionDialog.show(requireActivity())
            }
        }

        // 蓝牙权限按钮（仅 Android 12+ 显示）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.permissionBluetoothLayout.visibility = View.VISIBLE
            binding.permissionBluetoothStateView.setOnClickListener {
                bluetoothPermissionLauncher.launch(
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        } else {
            binding.permissionBluetoothLayout.visibility = View.GONE
        }
    }

    /**
     * A granted state disables its view so taps do nothing, and a missing state re-enables it.
     * Notification state comes from areNotificationsEnabled, so it also reflects notifications
     * switched off in settings.
     */
    private fun refreshPermissionStates() {
        // 更新通知权限UI
        val hasNotificationPermission = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled()
        if (hasNotificationPermission) {
            binding.permissionNotificationStateView.visibility = View.VISIBLE
            binding.permissionNotificationStateView.isEnabled = false
            binding.permissionNotificationStateView.text = App.getContext().getString(
                R.string.btn_permission_granted
            )
        } else {
            binding.permissionNotificationStateView.visibility = View.VISIBLE
            binding.permissionNotificationStateView.isEnabled = true
            binding.permissionNotificationStateView.text = App.getContext().getString(
                R.string.btn_permission_enable
            )
        }

        // 更新蓝牙权限UI（仅 Android 12+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Bluetooth is checked only on API 31+, matching the layout being hidden below that
            // level.
            val hasBluetoothPermission = PermissionUtils.hasPermissions(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            )
            if (hasBluetoothPermission) {
                binding.permissionBluetoothStateView.visibility = View.VISIBLE
                binding.permissionBluetoothStateView.isEnabled = false
                binding.permissionBluetoothStateView.text = App.getContext().getString(
                    R.string.btn_permission_granted
                )
            } else {
                binding.permissionBluetoothStateView.visibility = View.VISIBLE
                binding.permissionBluetoothStateView.isEnabled = true
                binding.permissionBluetoothStateView.text = App.getContext().getString(
                    R.string.btn_permission_enable
                )
            }
        }
    }

    // 跳转至应用详情页设置权限
    private fun openAppSettings(context: Activity) {
        try {
            val intent = Intent()
            // The "package:<name>" URI opens this app's own details page.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts(
                "package",
                context.packageName,
                null
            )
            // NEW_TASK lets the settings screen start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // If starting the settings activity throws, a hint toast is shown instead of crashing.
            ToastUtils.show(
                App.getContext().getString(
                    R.string.permission_settings_hint
                )
            )
        }
    }
}
