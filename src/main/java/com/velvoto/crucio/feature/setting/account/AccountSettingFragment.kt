/*
 * Drives the account settings screen: mobile, QQ and weixin bindings, invite code, real-name
 * verification and account deletion. onViewCreated wires the click listeners and starts
 * fetchAccountInfo. Every repository call runs on Dispatchers.IO behind a loading dialog that is
 * dismissed on both success and error. bindAccountInfo then copies repository.settings into the
 * views, and the click handlers read that same cached state to choose between bind and unbind.
 * Screens opened through either result launcher trigger a fresh fetch when they return.
 */
package com.velvoto.crucio.feature.setting.account

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.FragmentAccountSettingBinding
import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import unnamed.FragmentLauncher
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import unnamed.DimenUtils
import unnamed.SettingsHolder
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.navigationBarStyle
import app.util2.viewBinding

class AccountSettingFragment : BaseFragment(R.layout.fragment_account_setting) {
    val binding by viewBinding(FragmentAccountSettingBinding::bind)

    /**
     * Resolved once at construction from the application context, and used as the requested pixel
     * size of the avatar image URL.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_30)
    /**
     * Holds the cached settings that both the click handlers and bindAccountInfo read. Until the
     * first fetch fills it, settings is null, so every row behaves as unbound.
     */
    private val repository = AccountSettingRepository()

    /**
     * Shows the loading dialog, then collects repository.unbind on IO. An API error dismisses the
     * dialog and shows the message as a popup. Each emitted value dismisses the dialog, redraws
     * the views from repository.settings without a new fetch, and shows the success popup.
     */
    fun unbind(client: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
            repository.unbind(client).flowOn(Dispatchers.IO).catchApiError {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                showPopup(it)
            }.collect {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                bindAccountInfo()
                showPopup(requireContext().getString(R.string.account_unbind_success))
            }
        }
    }

    /**
     * Routes on the fetched status. "auditpass" opens the ID card screen with the formatted name
     * and ID as its success message, through plain startActivity, so returning does not refetch.
     * "unknown" and "default" open it through verificationLauncher, so returning refreshes the
     * account info. Any other status only dismisses the dialog.
     */
    fun checkVerification() {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
            repository.fetchVerificationDetail().flowOn(Dispatchers.IO).catchApiError {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                ToastUtils.show(it)
            }.collect {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)

                when (it.status) {
                    "auditpass" -> {
                        val context = requireContext()
                        val realName = it.realNameText
                        val idc = it.chnIdText
                        val intent = Intent(context, AccountFaceVerify2IDCardActivity::class.java).apply {
                            // CLEAR_TOP with SINGLE_TOP reuses an instance of the screen already
                            // in the task instead of stacking a second one.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                            putExtra("bundle_success_message", AccountFaceVerify2ViewModel.formatIdentity(realName, idc))
                        }
                        context.startActivity(intent)
                    }
                    "unknown", "default" -> {
                        val context = requireContext()
                        val intent = Intent(context, AccountFaceVerify2IDCardActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                        }
                        verificationLauncher.launch(intent)
                    }
                }
            }
        }
    }

    /**
     * Both launchers refetch on return whatever the result code is. They are registered as
     * property initializers because the Activity Result API requires registration before the
     * fragment is started.
     */
    private val verificationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        fetchAccountInfo()
    }

    internal val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        fetchAccountInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Content is drawn behind the system bars, so the insets listener below pads the root by
        // the bar heights to keep rows from being covered.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())
        ViewUtils2.setInsetsListener(binding.root) { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = insets.top, bottom = insets.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.inviteCodeText.setOnClickListener {
            resultLauncher.launch(Intent(requireContext(), AccountInviteCodeActivity::class.java))
        }

        // 绑定手机号
        binding.mobileRow.setOnClickListener {
            // A null or empty number opens the bind flow. Any other number leads to
            // AccountMobileActivity with bundle_type 2.
            val mobile = repository.settings?.mobile
            when {
                mobile.isNullOrEmpty() -> {
                    resultLauncher.launch(BindMobileActivity.createIntent(requireContext()))
                }
                mobile.length == 11 -> {
                    // Masks indices 3 through 6 for display, so "13812345678" becomes
                    // "138****5678". Only exactly 11-character numbers get this confirmation
                    // dialog; other lengths skip it.
                    val safeMobile = mobile.replaceRange(3, 7, "****")
                    AppAlertDialog.AlertBuilder(requireActivity()).apply {
                        setMessage(getString(R.string.setting_account_mobile_switch, safeMobile))
                        setPositiveButton(R.string.confirm) { _, _ ->
                            // Switching verifies the current mobile first (AccountMobileActivity type 2).
                            resultLauncher.launch(AccountMobileActivity.createIntent(requireContext()).apply {
                                putExtra("bundle_type", 2)
                            })
                        }
                        setNegativeButton(R.string.cancel, null)
                    }.show()
                }
                else -> {
                    resultLauncher.launch(AccountMobileActivity.createIntent(requireContext()).apply {
                        putExtra("bundle_type", 2)
                    })
                }
            }
        }
        binding.verificationRow.setOnClickListener {
            showConfirmDialog(R.string.setting_account_verification_tips) {
                checkVerification()
            }
        }

        // An empty QQ value means unbound, so confirming starts the QQ platform login. Otherwise
        // confirming calls unbind("qq"). The weixin row below follows the same pattern.
        binding.qqRow.setOnClickListener {
            val qq = repository.settings?.qq
            when {
                qq.isNullOrEmpty() -> {
                    showConfirmDialog(R.string.setting_account_bind_tips) {
                        PlatformLoginHandler.loginWithQQ(this)
                    }
                }
                else -> showConfirmDialog(R.string.setting_account_unbind_confirm_tips) {
                    unbind("qq")
                }
            }
        }

        binding.weixinRow.setOnClickListener {
            val weixin = repository.settings?.weixin
            when {
                weixin.isNullOrEmpty() -> {
                    showConfirmDialog(R.string.setting_account_bind_tips) {
                        PlatformLoginHandler.loginWithWeixin(this)
                    }
                }
                else -> showConfirmDialog(R.string.setting_account_unbind_confirm_tips) {
                    unbind("weixin")
                }
            }
        }

        binding.deleteAccountText.text = SpannableString(
            requireContext().getString(R.string.setting_account_suicide)
        ).apply {
            // Colors from index 5 to the end, leaving the first five characters in the default
            // color, so the string needs at least five characters. INCLUSIVE_EXCLUSIVE makes text
            // inserted at the span start take the color.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(binding.deleteAccountText.context, R.color.spanColorLightBlue)),
                5,
                this.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.deleteAccountText.setOnClickListener {
            showConfirmDialog(R.string.setting_account_suicide) {
                SecurityHelper.start(requireActivity())
            }
        }

        // The first fetch. The view shows placeholder values until it completes.
        fetchAccountInfo()
    }

    /**
     * The dialog is shown before the coroutine launches. On error, bindAccountInfo still runs, so
     * the views reflect whatever settings holds (blank when null) before the popup appears.
     */
    private fun fetchAccountInfo() {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchAccountInfo().flowOn(Dispatchers.IO).catchApiError {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                bindAccountInfo()
                showPopup(it)
            }.collect {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                bindAccountInfo()
            }
        }
    }

    private fun bindAccountInfo() {
        val settings = repository.settings
        // The avatar comes from AuthStore, not from the repository, and is left unchanged when no
        // account is stored.
        AuthStore.instance.account?.let {
            binding.avatar.setImageURI(ApiUrl.Image.smallUrl(avatarSize, it.avatarUuid))
        }

        val inviteCode = settings?.inviteCode
        if (inviteCode.isNullOrEmpty()) {
            binding.inviteCodeText.isVisible = false
        } else {
            binding.inviteCodeText.isVisible = true
            binding.inviteCodeText.text = inviteCode
        }

        // The row is hidden when the status is null or empty, which leaves no way to start
        // checkVerification.
        binding.verificationRow.isVisible = !settings?.verificationStatus.isNullOrEmpty()
        binding.verificationStatusText.text = settings?.verificationStatus ?: ""

        val unbindText = requireContext().getString(R.string.account_unbind_text)
        // A null settings shows blank text, while an empty or null field shows the unbound label.
        // For example, mobile "" displays account_unbind_text.
        binding.mobileText.text = if (settings == null) "" else settings.mobile.takeUnless { it.isNullOrEmpty() } ?: unbindText
        binding.qqText.text = if (settings == null) "" else settings.qq.takeUnless { it.isNullOrEmpty() } ?: unbindText
        binding.weixinText.text = if (settings == null) "" else settings.weixin.takeUnless { it.isNullOrEmpty() } ?: unbindText
    }

    /**
     * The action runs only from the positive button. Cancel passes no listener.
     */
    private fun showConfirmDialog(@androidx.annotation.StringRes messageId: Int, action: () -> Unit) {
        AppAlertDialog.AlertBuilder(requireActivity()).apply {
            setMessage(requireContext().getString(messageId))
            setPositiveButton(R.string.ok) { _, _ -> action.invoke() }
            setNegativeButton(R.string.cancel, null)
        }.show()
    }

    private fun showPopup(message: String) {
        // The popup is anchored to the root view.
        PopupTips.Builder(requireActivity(), binding.root, message).show()
    }

    /**
     * Opens this fragment by its class name through FragmentLauncher with BaseActivity's default
     * arguments, rather than starting a dedicated activity.
     */
    companion object {
        fun start(context: Context) =
            FragmentLauncher.launch(context, AccountSettingFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }
}
