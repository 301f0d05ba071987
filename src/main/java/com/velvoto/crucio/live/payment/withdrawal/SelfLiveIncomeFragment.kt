/*
 * Lets the user withdraw live-stream income to an Alipay account. When the view is created, the
 * fragment sets up insets, click handlers, the Alipay info component, the text watcher and the
 * fragment-result listener. It then starts two coroutines, tied to the view lifecycle, that load
 * the balance and the user's certification data. The fetched balance is kept in a field and used
 * to check withdrawal amounts. The Alipay account lives in LocalStore under one key: it is written
 * when the verify dialog returns a result, and read whenever the component is refreshed or a
 * withdrawal is submitted. A withdrawal passes certification, minimum, balance and account checks,
 * then shows a loading dialog, calls the API and reloads the balance on success.
 */
package com.velvoto.crucio.live.payment.withdrawal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import usermodel.CertifiedUserInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveIncomeBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.LocalStore
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.withdrawal.components.SelfAlipayInfoComponent
import com.velvoto.crucio.live.payment.withdrawal.dialog.LiveAlipayAccountVerifyDialog
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrors
import com.velvoto.crucio.network.exception.catchApiErrorsWithMessage
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ActivityLauncher
import unnamed.ToastUtils
import unnamed.DimenUtils
import screen.isNightMode
import app.util2.DialogUtils
import zenrarix.fragmentBindings
import zenrarix.isFragmentReady
import zenrarix.setLightStatusBar
import li.etc.skycommons.view.setInsetsCallback
import app.network.ApiUrls as UrlConfig
import pricing.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

class SelfLiveIncomeFragment : BaseFragment(R.layout.fragment_live_income) {

    /**
     * Opens this fragment by class name through ActivityLauncher, hosted with BaseActivity's
     * default options and no arguments.
     */
    companion object Launcher {
        fun start(context: Context) {
            ActivityLauncher.start(context, SelfLiveIncomeFragment::class.java.name, BaseActivity.getOptions(), null)
        }
    }

    private val binding by fragmentBindings(FragmentLiveIncomeBinding::bind)
    /**
     * Last balance received from the server, in the same unit as editValue in onWithdrawClick (the
     * typed whole amount times 100). It stays 0 until the first fetch succeeds, so any withdrawal
     * attempted before that fails the maximum check.
     */
    private var balance: Long = 0

    /**
     * Created on first use in initAlipayInfo. NONE is used because it is only touched from
     * main-thread callbacks.
     */
    private val alipayInfoComponent: SelfAlipayInfoComponent by lazy(LazyThreadSafetyMode.NONE) {
        SelfAlipayInfoComponent(AlipayVerifyCallback(this))
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is started,
     * as the Activity Result API requires.
     */
    private val faceVerifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onFaceVerifyResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindowInsets()
        initViews()
        initAlipayInfo()
        initAccountInput()
        initResultListener()

        // The two loads run in separate coroutines, so either may finish first.
        fetchBalanceData()
        fetchUserAndCertifiedData()
    }

    private fun initWindowInsets() {
        val window = requireActivity().window
        window.setLightStatusBar(lightStatusBar = !isNightMode(resources))
        binding.root.setInsetsCallback(this::onApplyInsets)
    }

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)
        binding.actionButton.setOnClickListener(this::onBalanceDetailClick)
        binding.clearText.setOnClickListener(this::onClearClick)
        binding.noteText.setOnClickListener(this::onRuleClick)
        binding.withdrawButton.setOnClickListener(this::onWithdrawClick)
        // Sets the clear button and withdraw button for any text already present, such as restored
        // input, since the watcher only fires on later changes.
        updateInputState(binding.editText.text)
    }

    private fun initAlipayInfo() {
        alipayInfoComponent.bind(binding.alipayInfo, viewLifecycleOwner)
    }

    private fun initAccountInput() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateInputState(s)
            }
        })
    }

    private fun initResultListener() {
        // Listens on parentFragmentManager because AlipayVerifyCallback shows the dialog on that
        // same manager. Binding to viewLifecycleOwner removes the listener when the view is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            "AlipayAccountVerifyDialog.request_key",
            viewLifecycleOwner,
            this::onAlipayAccountResult
        )
    }

    private fun onAlipayAccountResult(requestKey: String, result: Bundle) {
        // A missing key yields an empty string, which is stored as the account anyway.
        val alipayAccount = result.getString("bundle_text", "")
        saveAlipayAccount(alipayAccount)
        // Reads the value back from LocalStore rather than using the local variable, so what is
        // shown is what was persisted.
        alipayInfoComponent.showAccount(savedAlipayAccount)
    }

    private fun showBalance(balance: Long) {
        // Stored so that onWithdrawClick can compare typed amounts against it.
        this.balance = balance
        binding.amountText.text = PriceFormatter.format(balance)

        binding.detailText.text = buildSpannedString {
            append("当前你最多可提现 ")
            val color = ContextCompat.getColor(App.getContext(), R.color.red_ff4742)
            inSpans(ForegroundColorSpan(color)) {
                append(PriceFormatter.format(balance) + "元")
            }
        }
    }

    private fun fetchBalanceData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // API errors are turned into a toast with their message; a successful value updates
            // both the field and the labels.
            LiveApi.liveBalance("live")
                .flowOn(Dispatchers.IO)
                .catchApiErrorsWithMessage {
                    ToastUtils.show(it)
                }
                .collect {
                    showBalance(it)
                }
        }
    }

    private fun fetchUserAndCertifiedData() {
        viewLifecycleOwner.lifecycleScope.launch {
            flow<CertifiedUserInfo?> {
                // single() requires exactly one emission from each request.
                val user = UserApi.getUserInfo(true).single()
                // Stops before the second request if the view's scope was cancelled while the
                // first one ran.
                currentCoroutineContext().ensureActive()

                // A null or false certified flag skips the second request and passes null on to
                // the component.
                if (user.certified != true) {
                    emit(null)
                    return@flow
                }
                emit(UserApi.getCertifiedInfo().single())
            }.flowOn(Dispatchers.IO)
                .catchApiErrors()
                .collect { certifiedInfo ->
                    if (!this@SelfLiveIncomeFragment.isFragmentReady) {
                        return@collect
                    }
                    alipayInfoComponent.updateAlipayInfo(certifiedInfo, savedAlipayAccount)
                }
        }
    }

    private fun requestWithdraw(amount: Long, alipayAccount: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loading dialog is dismissed on both the error path and the success path below.
            LoadingDialogFragment.create().show(parentFragmentManager)

            LiveApi.liveAlipayWithdraw("live", amount, alipayAccount)
                .flowOn(Dispatchers.IO)
                .catchApiErrorsWithMessage {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastManager.createFromString(requireContext(), binding.root, App.getContext().getString(R.string.self_payment_withdrawal_page_toast)).show()

                    // Clearing the text fires the TextWatcher, which hides the clear button and
                    // disables the withdraw button again.
                    binding.editText.apply {
                        setText("")
                        clearFocus()
                    }
                    // Reloads so the balance field reflects the amount just withdrawn before the
                    // next check.
                    fetchBalanceData()
                }
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onBalanceDetailClick(view: View) {
        LiveBalanceDetailedPageFragment.start(requireActivity(), "live")
    }

    private fun onClearClick(view: View) {
        binding.editText.setText("")
    }

    private fun onRuleClick(view: View) {
        WebViewActivity.start(requireActivity(), UrlConfig.getWithdrawRuleUrl(), false)
    }

    private fun onWithdrawClick(view: View) {
        // Certification is read from the cached user in AuthStore, not from the data loaded by
        // fetchUserAndCertifiedData.
        val user = AuthStore.getInstance().getCurrentUser()
        if (user?.certified != true) {
            AppAlertDialog.AlertBuilder(requireContext())
                .setTitle("请先完成实名认证")
                .setMessage("为了保障你的账号安全，提现需要完成实名认证，我们会对认证信息进行严格保密。")
                .setNegativeButton("放弃提现", null)
                .setPositiveButton("开始认证") { _, _ ->
                    faceVerifyLauncher.launch(AccountFaceVerify2IDCardActivity.createIntent(requireContext()))
                }
                .show()
            return
        }

        // Empty, non-numeric or decimal input such as "12.5" becomes 0 and so is rejected by the
        // minimum check.
        val editBalance = binding.editText.text.toString().trim().toLongOrNull() ?: 0L
        // For example, input "15" gives 1500, which passes the 1000 minimum; input "9" gives 900
        // and is rejected.
        val editValue = editBalance * 100

        if (editValue < 1000) {
            ToastUtils.show(getString(R.string.self_payment_withdrawal_page_toast_min))
            return
        }

        // For example, with a balance of 1200, input "15" gives 1500 and is rejected with the
        // formatted maximum.
        if (editValue > balance) {
            ToastUtils.show(getString(R.string.self_payment_withdrawal_page_toast_max, PriceFormatter.format(balance)))
            return
        }

        val alipayAccount = savedAlipayAccount
        if (alipayAccount.isEmpty()) {
            ToastManager.createFromString(requireContext(), view, "请输入支付宝账号").show()
            return
        }

        // The scaled value is sent, not the typed number.
        requestWithdraw(editValue, alipayAccount)
    }

    /**
     * Only RESULT_OK triggers a reload of the user and certification data; cancelling leaves the
     * screen unchanged.
     */
    private fun onFaceVerifyResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fetchUserAndCertifiedData()
        }
    }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat) {
        // 状态栏
        binding.root.updatePadding(
            top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
        )

        // 底部
        val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // The keyboard height is used when the keyboard is open, otherwise the navigation bar
        // height; the two are never added together.
        val bottom = if (imeBottom > 0) imeBottom else navigationBottom

        v.updatePadding(
            bottom = bottom
        )

        // 键盘展开时调整内容可见性
        if (imeBottom > 0) {
            // Posted so the scroll runs after layout has applied the new bottom padding.
            binding.scrollView.post(this::scrollToInput)
        }
    }

    private fun scrollToInput() {
        val containerTop = binding.container.top
        // Scrolls to the container's top offset minus 5dp, leaving a small gap above the input
        // section.
        val position = containerTop - DimenUtils.dp(5)
        binding.scrollView.smoothScrollTo(0, position)
    }

    private fun updateInputState(editValue: Editable?) {
        // Whitespace-only input counts as empty.
        val text = editValue?.trim()?.toString().orEmpty()
        val hasInput = text.isNotEmpty()
        binding.clearText.isVisible = hasInput
        binding.withdrawButton.isEnabled = hasInput
    }

    private fun saveAlipayAccount(alipayAccount: String) {
        LocalStore.getInstance().putString("payment_account_alipay", alipayAccount)
    }

    /**
     * Reads LocalStore on every access, so each caller sees the latest saved account.
     */
    private val savedAlipayAccount: String
        get() = LocalStore.getInstance().getString("payment_account_alipay", "")

    /**
     * Opens the account verify dialog when the component asks. The dialog's answer returns through
     * onAlipayAccountResult under the request key registered in initResultListener.
     */
    private class AlipayVerifyCallback(
        private val fragment: SelfLiveIncomeFragment
    ) : SelfAlipayInfoComponent.ActionCallback {
        override val action: () -> Unit = {
            DialogUtils.showDialog(
                LiveAlipayAccountVerifyDialog.newInstance(),
                LiveAlipayAccountVerifyDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }
}
