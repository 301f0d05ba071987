/*
 * Runs the account settings screen, which shows the avatar, invite code, verification status and
 * the mobile, QQ and Weixin bindings. Each network action (fetchAccountInfo, checkVerification,
 * unbind) shows a loading dialog, runs a repository flow on the IO dispatcher inside the view
 * lifecycle scope, and passes results to a separate collector class; that collector closes the
 * dialog and calls back into the fragment. Errors are handled inline by handleApiError, which also
 * closes the dialog. Results from the bind screens come back through two activity-result
 * launchers, and a successful result reloads the account info. The binding and verification click
 * handlers do nothing until the repository reports account info.
 */
package com.velvoto.crucio.ui.setting.account

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountSettingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.velvoto.crucio.ui.login.SNSBindActivity
import com.velvoto.crucio.ui.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.crucio.feature.setting.account.AccountSettingRepository
import com.velvoto.theme.dialog.AppAlertDialog

import app.network.ApiUrls as UrlConfig
import li.etc.skycommons.os.ViewBindingUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch


import unnamed.DimenUtils

import unnamed.ActivityLauncher
import com.velvoto.crucio.base.tools.os.AppInfo
import unnamed.ToastHelper as ToastUtil
import unnamed.InsetsHelper
import screen.WindowUtils
import unnamed.doOnApplyWindowInsets

class AccountSettingFragment : BaseFragment(R.layout.fragment_account_setting) {
    private val binding: FragmentAccountSettingBinding by ViewBindingUtils.viewBinding(this, FragmentAccountSettingBinding::bind)
    /**
     * Resolved once at construction from the application context and used as the requested pixel
     * size of the avatar image URL.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_larger)
    /**
     * One repository per fragment instance; updateUserInfo reads its settings, and the click
     * handlers query its binding checks.
     */
    private val repository = AccountSettingRepository()

    // Also used for the face verification flow; a successful result reloads the account info.
    val bindMobileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBindMobileResult(it)
    }

    /**
     * Declared as a property initializer so it is registered during construction, which the
     * Activity Result API requires; QQ and Weixin binding share this one launcher.
     */
    private val snsBindLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSnsBindResult(it)
    }

    /**
     * Opens this fragment inside a host activity through ActivityLauncher, with the default
     * arguments from BaseActivity.createArgs.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            ActivityLauncher.startFragment(
                activity,
                AccountSettingFragment::class.java.name,
                BaseActivity.createArgs(),
                null
            )
        }
    }

    private fun onBindMobileResult(result: ActivityResult) {
        // Only RESULT_OK reloads; a cancelled bind or verification leaves the screen as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            fetchAccountInfo()
        }
    }

    private fun initViews() = with(binding) {
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        userInviteCodeView.setOnClickListener {
            // Null or blank text after trimming skips the copy, so the clipboard is not
            // overwritten with nothing.
            val inviteCode = userInviteCodeView.text?.trim()?.toString().orEmpty()
            if (inviteCode.isNotEmpty()) {
                AppInfo.copyToClipboard(App.context, inviteCode)
            }
        }

        bindMobile.setOnClickListener {
            // Clicks before the first load finishes are ignored, because the binding state is not
            // known yet.
            if (!repository.hasAccountInfo()) {
                return@setOnClickListener
            }
            // A bound phone goes through a confirmation and then the mobile management screen; an
            // unbound one opens the bind screen through the launcher, so a successful bind reloads
            // the data.
            if (repository.hasPhoneBinding()) {
                showConfirmDialog(R.string.account_setting_account_mobile_unbind) {
                    openAccountMobile()
                }
            } else {
                bindMobileLauncher.launch(BindMobileActivity.createIntent(requireContext()))
            }
        }

        bindVerifyStatus.setOnClickListener {
            if (!repository.hasAccountInfo()) {
                return@setOnClickListener
            }
            val account = AuthStore.getInstance().getAccount()
            // A missing account makes the click do nothing, with no message.
            if (account != null) {
                // Verification needs a bound phone first, so the dialog offers to start the phone
                // binding instead.
                if (!repository.hasPhoneBinding()) {
                    AppAlertDialog.AlertBuilder(requireActivity())
                        .setMessage(R.string.exception_id_card_not_bind_mobile)
                        .setNegativeButton(R.string.common_cancel_text, null)
                        .setPositiveButton(R.string.common_confirm_text) { _, _ ->
                            bindMobileLauncher.launch(BindMobileActivity.createIntent(requireContext()))
                        }
                        .show()
                } else {
                    checkVerification()
                }
            }
        }

        bindQq.setOnClickListener {
            if (!repository.hasAccountInfo()) {
                return@setOnClickListener
            }
            if (repository.hasQqBinding()) {
                showConfirmDialog(R.string.account_setting_qq_unbind) {
                    unbind("qq")
                }
            } else {
                snsBindLauncher.launch(SNSBindActivity.createIntent(requireContext(), "qq"))
            }
        }

        bindWeixin.setOnClickListener {
            if (!repository.hasAccountInfo()) {
                return@setOnClickListener
            }
            if (repository.hasWeixinBinding()) {
                showConfirmDialog(R.string.account_setting_weixin_unbind) {
                    unbind("weixin")
                }
            } else {
                snsBindLauncher.launch(SNSBindActivity.createIntent(requireContext(), "weixin"))
            }
        }

        accountSuicideView.run {
            val text = App.context.getString(R.string.setting_account_suicide_tip)
            val span = SpannableString(text)
            // The first five characters keep the default color and the rest gets the warning
            // color, so the string must have at least five characters; for a 12-character text,
            // indices 5 to 11 are colored.
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.warning_color_dark)), 5, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this.text = span

            setOnClickListener {
                WebViewActivity.start(requireActivity(), UrlConfig.getAccountSuicideUrl(), true)
            }
        }
    }

    private fun initWindowInsets() {
        val window = requireActivity().window
        // Status bar icons are set to light-status-bar mode unless the device is in dark mode.
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = !DimenUtils.isDarkMode(resources))
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val insets = InsetsHelper.getSystemBarsInsets(windowInsets)
            // The top padding keeps the toolbar below the status bar, and the bottom margin below
            // lifts the deletion link above the navigation bar.
            binding.root.updatePadding(top = insets.top)

            binding.accountSuicideView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom
            }

            // The raw insets are also passed on to the shared helper after the local padding and
            // margin are applied.
            FragmentInsetsHelper.applyWindowInsets(this@AccountSettingFragment, windowInsets)
        }
    }

    /**
     * Only the positive button runs the action; the negative button just closes the dialog.
     */
    fun showConfirmDialog(@StringRes message: Int, positiveClickListener: () -> Unit) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setMessage(App.context.getString(message))
            .setPositiveButton(R.string.common_ok_text) { _, _ -> positiveClickListener() }
            .setNegativeButton(R.string.common_cancel_text, null)
            .show()
    }

    /**
     * Internal so the collector classes in this module can show messages, anchored to the root
     * view.
     */
    internal fun showPopup(message: String) {
        PopupTips.Builder(
            requireActivity(),
            binding.root,
            message
        ).show()
    }

    private fun onSnsBindResult(result: ActivityResult) {
        // On success it shows a popup and reloads. On failure it shows the message from the
        // "bundle_text" extra if one is there. A result with no data, such as backing out, shows
        // nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            showPopup(App.context.getString(R.string.account_setting_bind_success))
            fetchAccountInfo()
        } else if (result.data != null) {
            result.data?.getStringExtra("bundle_text")?.let {
                showPopup(it)
            }
        }
    }

    fun updateUserInfo() {
        // Settings may be null when no load has succeeded; in that case the invite code and
        // verification rows are hidden and the three binding texts are blank.
        val setting = repository.settings
        val user = AuthStore.getInstance().getCurrentUser()

        // With no current user, the avatar keeps whatever image it had before.
        if (user != null) {
            binding.avatarView.setImageURI(ApiUrl.Image.getImageUrl(user.avatarUuid, avatarSize))
        }

        if (!setting?.inviteCode.isNullOrEmpty()) {
            binding.userInviteCodeView.isVisible = true
            binding.userInviteCodeView.text = (setting?.inviteCode)
        } else {
            binding.userInviteCodeView.isGone = true
        }

        // The verification row is shown only when the status text is non-empty.
        binding.bindVerifyStatus.isVisible = !setting?.verificationStatus.isNullOrEmpty()
        binding.verifyStatusView.text = setting?.verificationStatus.orEmpty()

        val bindText = App.context.getString(R.string.common_bind)
        // Blank means not loaded, while the "bind" label means loaded but unbound; for example,
        // mobile null or "" shows bindText, and "138****" shows as is.
        binding.mobileTextView.text = if (setting == null) "" else setting.mobile.orEmpty().ifEmpty { bindText }
        binding.qqTextView.text = if (setting == null) "" else setting.qq.orEmpty().ifEmpty { bindText }
        binding.weixinTextView.text = if (setting == null) "" else setting.weixin.orEmpty().ifEmpty { bindText }
    }

    fun checkVerification() {
        // The dialog is shown inside the coroutine here, but before the launch in
        // fetchAccountInfo. Either way, the view lifecycle scope cancels the work when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
            // flowOn moves only the upstream repository work to IO; the collectors still run on
            // the scope's main dispatcher, so they can touch views.
            repository.fetchVerificationDetail()
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    ToastUtil.show(it)
                }
                .collect(VerificationCollector(this@AccountSettingFragment))
        }
    }

    private fun openAccountMobile() {
        AccountMobileActivity.startVerify(this)
    }

    /**
     * Runs when the view is created and after each successful bind result.
     */
    fun fetchAccountInfo() {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchAccountInfo()
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    // The error path still redraws the screen, so it shows whatever the repository
                    // holds, which is blank fields if nothing has loaded.
                    updateUserInfo()
                    showPopup(it)
                }
                .collect(AccountInfoCollector(this@AccountSettingFragment))
        }
    }

    /**
     * Receives "qq" or "weixin" from the click handlers after the user confirms.
     */
    fun unbind(client: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
            repository.unbind(client)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    LoadingDialogFragment.dismissDialog(parentFragmentManager)
                    showPopup(it)
                }
                .collect(UnbindCollector(this@AccountSettingFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets and listeners are set before the first fetch; the hasAccountInfo guards cover
        // clicks made while that fetch is still running.
        initWindowInsets()
        initViews()
        fetchAccountInfo()
    }
}
