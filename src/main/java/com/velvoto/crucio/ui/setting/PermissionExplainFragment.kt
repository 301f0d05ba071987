/*
 * Shows a settings screen that reports whether the phone, location, camera, storage and microphone
 * permissions are granted, and sends the user to the system app-details page to change them.
 * setupViews wires the insets, the toolbar and the buttons once per view. updatePermissionStates
 * re-reads the permissions into the status labels when the view is created and again on every
 * resume, so changes made in system settings appear when the user comes back. The phone button and
 * every permission row share one listener that opens app details, while the enter button shows
 * AppBasicEnterDialog instead. launch opens the screen through FragmentLauncher using the
 * fragment's class name.
 */
package com.velvoto.crucio.ui.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPermissionExplainBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.splash.AppBasicEnterDialog
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import app.util2.PermissionUtils as PermissionChecker
import unnamed.DimenUtils as ThemeUtils
import screen.setStatusBarStyle
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import app.storage.Permissions
import unnamed.setWindowInsetsListener

class PermissionExplainFragment : BaseFragment(R.layout.fragment_permission_explain) {
    /**
     * Bound from the inflated layout through the delegate; every method here reads views through
     * it, so calls need the fragment's view to exist.
     */
    val binding: FragmentPermissionExplainBinding by FragmentBindingUtils.viewBinding(this, FragmentPermissionExplainBinding::bind)

    private fun setupViews() {
        // 依目前主題設置狀態列文字顏色
        requireActivity().window.setStatusBarStyle(lightStatusBar = !ThemeUtils.isDarkMode(resources))
        binding.root.setWindowInsetsListener { _, insets ->
            val root = binding.root
            // The top uses getInsetsIgnoringVisibility, so the status-bar height stays reserved
            // even while the status bar is hidden; the bottom uses getInsets, which is 0 when the
            // navigation bar is hidden, letting content reach the bottom edge.
            val statusBarHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Left and right padding are kept and top and bottom are replaced on each pass, so
            // repeated inset dispatches do not add up.
            root.setPadding(root.paddingLeft, statusBarHeight, root.paddingRight, navigationBarHeight)
        }

        // 返回按鈕
        binding.toolbar.setNavigationOnClickListener {
            // Finishes the whole host activity rather than popping a back-stack entry.
            requireActivity().finish()
        }

        // 為每個「設置」按鈕添加點擊事件
        val settingsClickListener = View.OnClickListener {
            openAppDetailSettings()
        }

        binding.phoneSettingButton.setOnClickListener(settingsClickListener)
        binding.permissionCameraLayout.setOnClickListener(settingsClickListener)
        binding.permissionLocationLayout.setOnClickListener(settingsClickListener)
        binding.permissionStorageLayout.setOnClickListener(settingsClickListener)
        binding.permissionRecordAudioLayout.setOnClickListener(settingsClickListener)

        // 進入app按鈕，顯示 AppBasicEnterDialog
        binding.enterAppButton.setOnClickListener {
            DialogHelper.showDialog(
                AppBasicEnterDialog(),
                AppBasicEnterDialog::class.java,
                parentFragmentManager,
                false,
            )
        }
    }

    /**
     * 開啟應用程式設定頁面
     */
    fun openAppDetailSettings() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a package:<application id> URI, which the details action uses to choose which
            // app's page to show.
            val uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            // NEW_TASK opens settings in its own task; coming back to this screen triggers
            // onResume, which refreshes the labels.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start settings, such as no activity handling the action, becomes a
            // toast instead of an exception.
            ToastUtils.show(App.context.getString(R.string.permission_open_settings_error_message))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the grants each time the screen becomes visible, which picks up changes made in
        // system settings.
        updatePermissionStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        updatePermissionStates()
    }

    /**
     * 更新各個權限的狀態顯示
     */
    fun updatePermissionStates() {
        // Each row shows one of these two strings, chosen only by whether its single
        // hasPermissions call returns true.
        val deniedText = App.context.getString(R.string.permission_status_denied)
        val grantedText = App.context.getString(R.string.permission_status_granted)

        // 更新電話權限狀態，未提供電話權限時視為未授權
        val phonePermissionGranted = if (!Permissions.phonePermission.isNullOrEmpty()) {
            PermissionChecker.hasPermissions(requireContext(), Permissions.phonePermission)
        } else {
            false
        }
        binding.phonePermissionStatus.text = if (phonePermissionGranted) {
            grantedText
        } else {
            deniedText
        }

        // 更新位置權限狀態
        val locationPermissionsGranted = PermissionChecker.hasPermissions(requireContext(), *Permissions.locationPermissions)
        binding.permissionLocationView.text = if (locationPermissionsGranted) {
            grantedText
        } else {
            deniedText
        }

        // 更新相機權限狀態
        val cameraPermissionGranted = PermissionChecker.hasPermissions(requireContext(), Manifest.permission.CAMERA)
        binding.permissionCameraView.text = if (cameraPermissionGranted) {
            grantedText
        } else {
            deniedText
        }

        // 更新儲存權限狀態
        val storagePermissionsGranted = PermissionChecker.hasPermissions(requireContext(), *Permissions.storagePermissions)
        binding.permissionStorageView.text = if (storagePermissionsGranted) {
            grantedText
        } else {
            deniedText
        }
        
        // 更新麥克風權限狀態
        val microphonePermissionGranted = PermissionChecker.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)
        binding.permissionRecordAudioView.text = if (microphonePermissionGranted) {
            grantedText
        } else {
            deniedText
        }
    }

    companion object {
        fun launch(activity: Activity) {
            // The fragment is addressed by its class name and opened with fresh arguments from
            // BaseActivity.createArgs.
            val fragmentName = PermissionExplainFragment::class.java.name
            val bundles = BaseActivity.createArgs()
            FragmentLauncher.launchFragment(activity, fragmentName, bundles, null)
        }
    }
}
