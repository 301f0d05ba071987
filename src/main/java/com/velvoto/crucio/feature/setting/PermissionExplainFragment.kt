/*
 * Lists the location, camera, storage and audio-recording permissions with a granted or
 * go-to-settings label for each, plus a link to the privacy policy. Tapping any permission row
 * opens the app's system settings page. The labels are refreshed in onViewCreated and again in
 * onResume. On first display both refreshes run, and returning from the settings page re-checks
 * every permission.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPermissionExplainBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls
import unnamed.PermissionHelper.PermissionChecker
import unnamed.PermissionsHelper
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.autoLightStyle

class PermissionExplainFragment : BaseFragment(R.layout.fragment_permission_explain) {

    companion object {}

    val binding: FragmentPermissionExplainBinding by createViewBinding(this, FragmentPermissionExplainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Pads the root by the status bar height at the top and the navigation bar height at the
        // bottom, so the content clears both bars.
        ViewUtils2.setInsetsListener(binding.root) { v, insets ->
            val topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.updatePadding(top = topInsets, bottom = bottomInsets)
        }

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // One shared listener serves all four permission rows. The app can't grant these
        // permissions itself from here, so each row sends the user to the settings page.
        val goToSettingClickListener = View.OnClickListener {
            PermissionsHelper.gotoAppSettingPage(it.context)
        }

        binding.permissionLocationLayout.setOnClickListener(goToSettingClickListener)

        binding.permissionCameraLayout.setOnClickListener(goToSettingClickListener)

        binding.permissionStorageLayout.apply {
            // The storage row is hidden when PermissionsHelper.STORAGE_PERMISSIONS is empty. Its
            // label is still updated in updatePermissionStatus.
            visibility = if (PermissionsHelper.STORAGE_PERMISSIONS.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(goToSettingClickListener)
        }

        binding.permissionRecordAudioLayout.setOnClickListener(goToSettingClickListener)

        binding.privacyView.setOnClickListener {
            // Opens the privacy URL from ApiUrls in WebViewActivity, passing false as the third
            // argument.
            WebViewActivity.start(requireActivity(), ApiUrls.privacyUrl(), false)
        }

        updatePermissionStatus()
    }

    override fun onResume() {
        super.onResume()
        updatePermissionStatus()
    }

    /**
     * Sets each row's label to the "has open" string only when hasAllPermissions confirms every
     * permission in its group. Any missing permission shows the go-to-settings string instead.
     * Location and storage check whole arrays, while camera and audio check a single permission
     * each.
     */
    private fun updatePermissionStatus() {
        val goToSettingStatus = App.getContext().getString(R.string.permission_go_setting)
        val enableStatus = App.getContext().getString(R.string.permission_has_open)

        binding.permissionLocationView.text = if (PermissionChecker.hasAllPermissions(requireContext(), *PermissionsHelper.LOCATION_PERMISSIONS)) {
            enableStatus
        } else {
            goToSettingStatus
        }

        binding.permissionCameraView.text = if (PermissionChecker.hasAllPermissions(requireContext(), "android.permission.CAMERA")) {
            enableStatus
        } else {
            goToSettingStatus
        }

        binding.permissionStorageView.text = if (PermissionChecker.hasAllPermissions(requireContext(), *PermissionsHelper.STORAGE_PERMISSIONS)) {
            enableStatus
        } else {
            goToSettingStatus
        }

        binding.permissionRecordAudioView.text = if (PermissionChecker.hasAllPermissions(requireContext(), "android.permission.RECORD_AUDIO")) {
            enableStatus
        } else {
            goToSettingStatus
        }
    }
}
