/*
 * Builds the settings screen: it wires each row to open another screen or run an action, and shows
 * or hides rows based on login state and a server feature list. It also shows the cache size and
 * refreshes it after clearing, and logs the user out through the user API. Cache, logout and theme
 * work run as flows in lifecycle-bound coroutines, and each result is written back into the view
 * binding. The theme label is set again each time the activity-scoped view model emits an event,
 * and window insets pad the root and content layouts.
 */
package com.velvoto.crucio.ui.setting

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSettingBinding
import com.velvoto.crucio.instances.AppCacheManager
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.greenmode.GreenModeFragment
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.velvoto.crucio.ui.setting.account.AccountSettingFragment
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment
import com.velvoto.crucio.ui.setting.preferences.PreferencesSettingFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.UiHelper as AppUtils
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import app.network.ApiUrls
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.util2.DialogUtils as DialogHelper
import app.util2.PermissionUtils
import unnamed.DimenUtils as ThemeUtils
import screen.setStatusBarStyle
import app.util2.viewBinding
import com.velvoto.crucio.feature.setting.ChangeDomainFragment
import com.velvoto.crucio.feature.setting.ExperimentFeatureFragment
import com.velvoto.crucio.feature.setting.FileLoggerFragment
import com.velvoto.crucio.feature.setting.PushSettingFragment
import com.velvoto.crucio.feature.setting.SettingViewModel
import com.velvoto.crucio.feature.setting.about.About2Fragment
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import unnamed.setWindowInsetsListener

class SettingFragment : BaseFragment(R.layout.fragment_setting) {
    private val binding by viewBinding(FragmentSettingBinding::bind)
    /**
     * Obtained with activityViewModels, so every fragment in the same activity that asks for
     * SettingViewModel the same way gets this one instance; its eventFlow drives the theme label.
     */
    private val settingViewModel: SettingViewModel by activityViewModels()

    /**
     * The order matters: insets and the toolbar are set up first, then row listeners, and the
     * theme observer starts last, once the binding is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindowInsets()
        initToolbar()
        initListeners()
        observeThemeMode()
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    /**
     * Sends the toolbar's back arrow through the activity's back dispatcher, so any registered
     * back callbacks run before the screen closes.
     */
    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun initListeners() {
        binding.clearCacheLayout.setOnClickListener { onClearCacheClick(it) }
        binding.accountLayout.setOnClickListener { onAccountClick(it) }
        binding.privacyLayout.setOnClickListener { onPrivacyClick(it) }
        binding.preferencesLayout.setOnClickListener { onPreferencesClick(it) }
        binding.pushLayout.setOnClickListener { onPushClick(it) }
        binding.greenModeLayout.setOnClickListener { onGreenModeClick(it) }
        binding.blockUsersLayout.setOnClickListener { onBlockUsersClick(it) }
        // Registers for the camera permission dialog's result here, so a result that arrives later
        // is delivered back to this fragment.
        CameraPermissionDialog.setResultListener(this) { onCameraPermissionResult(it) }
        binding.qrScannerLayout.setOnClickListener { onScanClick(it) }
        binding.experimentLayout.setOnClickListener { onExperimentClick(it) }

        StoryResource.setNightMode(ThemeUtils.isNightMode(resources))
        binding.themeLayout.setOnClickListener { onThemeClick(it) }
        binding.aboutLayout.setOnClickListener { onAboutClick(it) }

        // The domain row appears when the server feature list contains "nerds_info" or the current
        // API domain differs from the literal compared here; otherwise it is hidden and gets no
        // click listener.
        val showChangeDomain = ServiceConfigManager.getConstants().features.contains("nerds_info") || ApiUrls.apiDomain != "api.service.example"
        if (!showChangeDomain) {
            binding.changeDomainLayout.visibility = View.GONE
        } else {
            binding.changeDomainLayout.visibility = View.VISIBLE
            binding.changeDomainLayout.setOnClickListener { onChangeDomainClick(it) }
        }

        // The file logger row depends only on the same feature entry, so it can be hidden while
        // the domain row shows when only the domain check passes.
        if (ServiceConfigManager.getConstants().features.contains("nerds_info")) {
            binding.fileLoggerLayout.visibility = View.VISIBLE
            binding.fileLoggerLayout.setOnClickListener { onFileLoggerClick(it) }
        } else {
            binding.fileLoggerLayout.visibility = View.GONE
        }

        binding.hiddenItemLayout.visibility = View.GONE

        binding.logoutLayout.setOnClickListener { onLogoutClick(it) }

        // Privacy, block list, account and logout rows share one login check; it is read once when
        // the view is created, so a later login change is not reflected until the view is rebuilt.
        val isLoggedIn = AuthStore.getInstance().isLoggedIn
        listOf(binding.privacyLayout, binding.blockUsersLayout, binding.accountLayout, binding.logoutLayout).forEach {
            it.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        }

        // The cache size is computed on the IO dispatcher and each emitted value becomes the label
        // text; a failure only prints the stack trace and leaves the label unchanged, and the view
        // lifecycle scope cancels collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            AppCacheManager
                .computerCache()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { binding.cacheSizeView.text = AppUtils.formatFileSize(it) }
        }
    }

    /**
     * When the camera permission is missing, the dialog is shown instead of the scanner; its
     * result comes back through onCameraPermissionResult.
     */
    private fun onScanClick(view: View) {
        val granted = PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)
        if (!granted) {
            CameraPermissionDialog.show(this)
        } else {
            //相机权限已开启，直接打开
            QRScannerLandingActivity.startActivity(requireActivity())
        }
    }

    private fun onExperimentClick(view: View) {
        ExperimentFeatureFragment.start(requireActivity())
    }

    private fun onThemeClick(view: View) {
        DialogHelper.showDialog(SettingThemeDialogFragment(), SettingThemeDialogFragment::class.java, parentFragmentManager, false)
    }

    private fun onAboutClick(view: View) {
        About2Fragment.start(requireActivity())
    }

    private fun onChangeDomainClick(view: View) {
        ChangeDomainFragment.start(requireActivity())
    }

    private fun onFileLoggerClick(view: View) {
        FileLoggerFragment.start(requireActivity())
    }

    /**
     * The label is set to the formatted size of 0 for every emission, whatever value cleanCache
     * emits; if the flow fails, the exception is printed and the old size stays.
     */
    private fun onClearCacheClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            AppCacheManager
                .cleanCache()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { binding.cacheSizeView.text = AppUtils.formatFileSize(0) }
        }
    }

    private fun onLogoutClick(view: View) {
        logout()
    }

    private fun onAccountClick(view: View) {
        AccountSettingFragment.start(requireActivity())
    }

    private fun onPrivacyClick(view: View) {
        PrivacySettingFragment.launch(requireActivity())
    }

    private fun onPreferencesClick(view: View) {
        PreferencesSettingFragment.launch(requireActivity())
    }

    private fun onPushClick(view: View) {
        PushSettingFragment.start(requireActivity())
    }

    private fun onGreenModeClick(view: View) {
        GreenModeFragment.start(requireActivity())
    }

    private fun onBlockUsersClick(view: View) {
        BlockUsersFragment.start(requireActivity())
    }

    /**
     * The request key is ignored; clicking the scanner row again re-runs onScanClick, which checks
     * the permission anew and shows the dialog again if it is still missing.
     */
    private fun onCameraPermissionResult(requestKey: String?) {
        binding.qrScannerLayout.performClick()
    }

    /**
     * Each event from the view model makes this re-read the global default night mode, so the
     * emitted value itself is never used; any mode other than follow-system or night is shown as
     * light.
     */
    private fun observeThemeMode() {
        settingViewModel.eventFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            binding.themeModeView.text = when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> App.getContext().getString(R.string.setting_theme_follow_system)
                AppCompatDelegate.MODE_NIGHT_YES -> App.getContext().getString(R.string.setting_theme_night)
                else -> App.getContext().getString(R.string.setting_theme_light)
            }
        }
    }

    /**
     * Status bar icons are set light when the current resources are not in night mode.
     */
    private fun initWindowInsets() {
        requireActivity().window.setStatusBarStyle(lightStatusBar = !ThemeUtils.isNightMode(resources))
        // The root gets the status bar height even when that bar is hidden, because the insets
        // ignore visibility; the content layout gets the navigation bar height as bottom padding.
        // Both paddings are set before the insets are passed on to applyWindowInsets.
        binding.root.setWindowInsetsListener { _, windowInsets ->

            binding.root.updatePadding(
                top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            )

            binding.contentLayout.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )

            applyWindowInsets(windowInsets)
        }
    }

    /**
     * A loading dialog is shown before the request, and it is dismissed on both the error and the
     * success path. On error, the message is shown as a toast and the user stays signed in. On
     * success, the local auth state is cleared and then the activity is finished, so the dialog is
     * dismissed before the host goes away.
     */
    private fun logout() {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance(true).show(parentFragmentManager)

            UserApi.logout()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { msg ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(msg)
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    AuthStore.getInstance().logout()
                    requireActivity().finish()
                }
        }
    }

    companion object {
        /**
         * Opens this screen through FragmentLauncher using the fragment's class name and default
         * base activity args, with null as the last argument.
         */
        fun start(context: Context) {
            FragmentLauncher.launchFragment(
                context,
                SettingFragment::class.java.name,
                BaseActivity.createArgs(),
                null
            )
        }
    }
}
