/*
 * Shows a bottom-sheet VIP purchase dialog that lists membership products, lets the user pick one,
 * pays for it and then polls the server until the account turns VIP. onViewCreated wires the
 * views, starts listening for pay events on the activity-scoped PayViewModel, draws the user
 * header, hides the buy controls and loads the products. Picking a product calls renderProduct,
 * whose button leads to login or to checkoutProduct. Auto-renew products go through a contract
 * preflight and a WeChat contract screen, and other products open PayDialog. Both payment
 * launchers feed checkVipStatus, which keeps at most one poll alive through checkJob and, once VIP
 * is seen, posts a fragment result and closes the dialog.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.efs.sdk.base.core.util.Log
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogVipPaymentBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.BuyApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.pay.common.PayRequestParams
import com.velvoto.crucio.ui.pay.paydialog.PayDialog
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import text.format.NumberFormatter
import app.image.ImageUrlBuilder as ImageUrlHelper
import li.etc.lifecycle.collectWithLifecycle
import product.ProductInfo
import app.util2.DialogUtils as DialogHelper
import app.util2.viewBinding
import unnamed.LinkSpan as ClickableLinkSpan
import span2.ClickableSpanTouchListener
import unnamed.ToastUtils
import app.network.ApiUrls
import app.util3.formatDate
import viewclick.clickWithTrigger
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import com.velvoto.crucio.feature.pay.common.PayViewModel
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentAdapter
import unnamed.dpToPx

class VipPaymentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_vip_payment) {
    private val binding: DialogVipPaymentBinding by viewBinding(DialogVipPaymentBinding::bind)

    /**
     * Null when the device reports no vibrator, so shakeButton's calls then skip vibration and
     * only play the shake animation.
     */
    private val vibrator: Vibrator? by lazy(LazyThreadSafetyMode.NONE) {
        (App.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).takeIf { it.hasVibrator() }
    }

    private val authViewModel by viewModels<AuthViewModel>()
    /**
     * Activity-scoped, so any other fragment of the same activity sees this same instance and its
     * events stream.
     */
    private val payViewModel by activityViewModels<PayViewModel>()

    /**
     * Set from arguments in onViewCreated and passed unchanged to both PayRequestParams and the
     * contract pay intent. It is null when the factory got null or empty input.
     */
    private var extraData: String? = null
    /**
     * Non-null while a VIP poll is running. checkVipStatus ignores new requests until onCompletion
     * clears it.
     */
    private var checkJob: Job? = null

    /**
     * Result launchers must be registered before the fragment reaches STARTED, so they are created
     * as field initializers.
     */
    private val paymentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPaymentResult(it)
    }

    private val contractLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onContractResult(it)
    }

    /**
     * Tapping an item re-renders the price, button and agreement area for that product.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        VipPaymentAdapter().apply {
            setOnItemClick { renderProduct(it) }
        }
    }

    private fun openLanding() = LandingActivity.startActivity(requireContext())
    private fun dismissDialog() = dismissAllowingStateLoss()

    /**
     * The login-state value is not used: any change redraws the header and reloads the product
     * list.
     */
    private fun onLoginStateChanged(it: String) {
        renderUser()
        fetchProducts()
    }

    /**
     * A successful result polls up to 3 times, with the first check immediate and later ones after
     * 2 s and 3 s, showing loading and an error toast. Any other result still makes one silent
     * immediate check.
     */
    private fun onPaymentResult(it: ActivityResult) {
        Log.e("VipPaymentDialog", "paymentLauncher 回调开始 checkVipStatus，it.resultCode=${it.resultCode} ")
        if (it.resultCode == Activity.RESULT_OK) {
            checkVipStatus(initialDelay = false, retryCount = 3, useLoading = true, showError = true)
        } else {
            checkVipStatus(initialDelay = false, retryCount = 1, useLoading = false, showError = false)
        }
    }

    /**
     * Contract signing waits before the first check. An OK result polls 5 times at 1, 2, 3, 4 and
     * 5 s gaps (15 s at most), and any other result polls 3 times silently (6 s at most).
     */
    private fun onContractResult(it: ActivityResult) {
        Log.e("VipPaymentDialog", "contractLauncher 回调开始 checkVipStatus ，it.resultCode=${it.resultCode}")
        if (it.resultCode == Activity.RESULT_OK) {
            checkVipStatus(initialDelay = true, retryCount = 5, useLoading = true, showError = true)
        } else {
            checkVipStatus(initialDelay = true, retryCount = 3, useLoading = false, showError = false)
        }
    }

    private fun fetchProducts() {
        // Runs in the view lifecycle scope, so the request is cancelled when the view is
        // destroyed. API errors become a toast and leave the list unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            BuyApi.svipProducts()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { msg ->
                    ToastUtils.show(msg)
                }
                .collect {
                    adapter.submitList(it)
                }
        }
    }

    private fun observePayEvents() {
        payViewModel.events.collectWithLifecycle(viewLifecycleOwner) {
            // Every channel goes through paymentLauncher, so its result lands in onPaymentResult.
            // An unknown channel string launches nothing.
            when (it.channel) {
                "alipay" -> {
                    paymentLauncher.launch(AlipayPaymentActivity.getPayIntent(requireContext(), it.orderUuid, it.toastMsg))
                }
                "wallet" -> {
                    paymentLauncher.launch(WalletPaymentActivity.getPayIntent(requireContext(), it.orderUuid, it.toastMsg))
                }
                "weixin" -> {
                    // WeChat gets "type_order" here, while checkoutProduct uses "type_contract"
                    // for auto-renew signing.
                    paymentLauncher.launch(WXPayPaymentActivity.getPayIntent(requireContext(), it.orderUuid, it.toastMsg, "type_order"))
                }
                "qpay" -> {
                    paymentLauncher.launch(QpayPaymentActivity.getPayIntent(requireContext(), it.orderUuid, it.toastMsg))
                }
            }
        }
    }

    private fun setupViews() {
        binding.closeView.setOnClickListener { dismissDialog() }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@VipPaymentDialog.adapter
        }

        binding.privacyView.apply {
            // A transparent highlight keeps a tapped link span from drawing a colored box.
            // LinkMovementMethod is what lets the spans receive clicks.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            setOnTouchListener(ClickableSpanTouchListener())
        }
    }

    private fun showErrorPopup(message: String) {
        ToastManager.createFromString(requireActivity(), binding.root, message).show()
    }

    private fun shakeButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The one-shot lasts 100 ms at amplitude 2 on a 1–255 scale. Older APIs get the same
            // duration at default strength.
            vibrator?.vibrate(VibrationEffect.createOneShot(100L, 2))
        } else {
            vibrator?.vibrate(100L)
        }

        // Clearing first restarts the shake on repeated taps instead of stacking animations.
        binding.privacyView.clearAnimation()
        binding.privacyView.startAnimation(
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -0.01F,
                Animation.RELATIVE_TO_SELF,
                0.01F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F
            ).apply {
                // The text slides between -1% and +1% of its own width for 3.5 cycles over 500 ms,
                // with no vertical movement.
                interpolator = CycleInterpolator(3.5F)
                duration = 500L
            }
        )
    }

    /**
     * Has three logged-in states chosen by vipExpireTime. A value of 0 or less means never
     * subscribed, a time later than now shows the expiry date, and any other positive value means
     * expired. Guests get a tappable avatar that opens login.
     */
    fun renderUser() {
        val user = AuthStore.getInstance().user

        if (user == null) {
            binding.avatarView.setImageURI(Uri.EMPTY)
            binding.nameView.text = "登录后同步会员信息"
            binding.nameView.setIcon(null)
            binding.vipStatusView.text = "当前为游客身份，VIP权益需登录后才能享用"
            binding.avatarView.setOnClickListener { openLanding() }
        } else {
            // The listener is removed so a logged-in user's avatar no longer opens the login
            // screen.
            binding.avatarView.setOnClickListener(null)
            binding.avatarView.setImageURI(ImageUrlHelper.getImageUrl(user.avatarUuid, 50.dpToPx()))
            binding.nameView.text = user.name

            if (user.vipExpireTime <= 0L) {
                binding.nameView.setIcon(null)
                binding.vipStatusView.text = "还未开通会员"
            } else if (user.vipExpireTime > System.currentTimeMillis()) {
                binding.nameView.setIconResource(R.drawable.v_vip_avatar_icon)
                binding.vipStatusView.text = "VIP有效期至：${Date(user.vipExpireTime).formatDate("yyyy-MM-dd")}"
            } else {
                binding.nameView.setIconResource(R.drawable.v_vip_avatar_expired_icon)
                binding.vipStatusView.text = "会员已过期"
            }
        }
    }

    /**
     * Null hides the button and agreement with INVISIBLE, which keeps their layout space, and
     * blanks the renew tip. onViewCreated uses this state until the user picks a product.
     */
    fun renderProduct(product: ProductInfo?) {
        if (product == null) {
            binding.renewTipView.text = " "
            binding.doneView.isInvisible = true
            binding.privacyView.isInvisible = true
            return
        }

        // The button price comes from linkedProduct when present, but the renew tip and the
        // checkout use product itself. Example: with a linked product at 30 and a product at 25,
        // the button shows 30 and the tip says 25 per period.
        val contractProduct = product.linkedProduct ?: product

        if (product.isAutoRenew()) {
            // Only these four period strings produce a renewal tip. Any other period shows a blank
            // tip even for auto-renew products.
            binding.renewTipView.text = when (product.period) {
                "days_7" -> "到期按每周${NumberFormatter.formatPercent(product.price)}元自动续费，可随时取消"
                "months_3" -> "到期按每季${NumberFormatter.formatPercent(product.price)}元自动续费，可随时取消"
                "year" -> "到期按每年${NumberFormatter.formatPercent(product.price)}元自动续费，可随时取消"
                "month_1" -> "到期按每月${NumberFormatter.formatPercent(product.price)}元自动续费，可随时取消"
                else -> " "
            }
        } else {
            binding.renewTipView.text = " "
        }

        val user = AuthStore.getInstance().user

        binding.doneView.run {
            isVisible = true
            // Any positive expiry time, even one in the past, labels the button as a renewal. Only
            // users with no expiry time see the opening wording.
            text = if (user != null && user.vipExpireTime > 0L) {
                "确认协议并支付 ${NumberFormatter.formatPercent(contractProduct.price)} 元续费"
            } else {
                "确认协议并支付 ${NumberFormatter.formatPercent(contractProduct.price)} 元开通"
            }

            // The user is read once per renderProduct call, so the click acts on that snapshot
            // until a product is rendered again.
            clickWithTrigger {
                if (user == null) {
                    openLanding()
                } else {
                    checkoutProduct(product)
                }
            }
        }

        binding.privacyView.isVisible = true
        binding.privacyView.text = buildSpannedString {
            color(0x99000000.toInt()) { append("开通前确认") }
            inSpans(MembershipAgreementSpan(ContextCompat.getColor(App.context, R.color.colorPrimary))) {
                append("《会员服务协议》")
            }
            // The auto-renew agreement link appears only for auto-renew products, next to the
            // general membership agreement link.
            if (product.isAutoRenew()) {
                inSpans(AutoRenewAgreementSpan(ContextCompat.getColor(App.context, R.color.colorPrimary))) {
                    append("《自动续费服务协议》")
                }
            }
        }

        if (product.isAutoRenew()) {
            // The check icon appears only for auto-renew products. The click listener below flips
            // isActivated, which checkoutProduct requires before signing.
            binding.privacyView.setSecondaryIconResource(R.drawable.v_vip_agreement_check, 20.dpToPx(), 20.dpToPx())
        } else {
            binding.privacyView.setIcon2(null)
        }

        binding.privacyView.setOnClickListener {
            toggleAgreement()
        }
    }

    private fun toggleAgreement() {
        binding.privacyView.isActivated = !binding.privacyView.isActivated
    }

    /**
     * Auto-renew products need the agreement activated, otherwise the agreement area shakes and
     * nothing is bought. They also need "weixin" among the pay types. Other products open
     * PayDialog, whose chosen channel returns through the PayViewModel events.
     */
    fun checkoutProduct(product: ProductInfo) {
        if (product.isAutoRenew()) {
            if (!binding.privacyView.isActivated) {
                shakeButton()
                return
            }
            if (product.payTypes.contains("weixin")) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The preflight must succeed before the contract screen opens. On failure its
                    // message is shown as a popup and nothing is launched.
                    BuyApi.contractPreflight(product.uuid)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            showErrorPopup(it)
                        }
                        .collect {
                            // The product uuid fills the order slot of the intent, and the result
                            // goes to onContractResult.
                            contractLauncher.launch(
                                WXPayPaymentActivity.getPayIntent(
                                    requireContext(),
                                    product.uuid,
                                    extraData,
                                    "type_contract"
                                )
                            )
                        }
                }
            } else {
                ToastUtils.show("不支持的签约渠道")
            }
        } else {
            // The price label is formatted here with a yuan sign, so PayDialog receives display
            // text rather than a number.
            val params = PayRequestParams(product.payTypes, product.uuid, "￥${NumberFormatter.formatPercent(product.price)}", extraData)
            val payDialog = PayDialog.create(params)
            DialogHelper.showDialog(payDialog, PayDialog::class.java, parentFragmentManager, false)
        }
    }

    fun checkVipStatus(initialDelay: Boolean, retryCount: Int, useLoading: Boolean, showError: Boolean) {
        // At most one poll runs at a time. A later call with different retry or loading settings
        // is dropped, not queued.
        if (checkJob != null) {
            Log.e("VipPaymentDialog", "checkVipStatus 正在进行中，忽略")
            return
        }

        checkJob = viewLifecycleOwner.lifecycleScope.launch {
            paymentResultFlow(initialDelay, retryCount)
                .onCompletion { checkJob = null }
                .collect {
                    onPaymentChecked(it, useLoading, showError)
                }
        }
    }

    // Polls the login user up to [count] times with a growing delay until the VIP flag is set.
    private fun paymentResultFlow(first: Boolean, count: Int): Flow<Boolean> = flow {
        var paid = false
        for (i in 0 until count) {
            // The first attempt waits only when first is true. Attempt i waits (i + 1) seconds, so
            // first=false with count 3 checks at 0 s, then after 2 s, then after 3 s.
            if (first || i > 0) {
                Log.w("VipPaymentDialog", "paymentResultCheck 检查次数 = ${i + 1}")
                delay(1_000L + (i * 1000L))
            }
            // Suspends until the login-user request emits its single value.
            val user = UserApi.getLoginUser().single()
            if (user.isVip) {
                paid = true
                break
            }
        }
        // Emits exactly once: true as soon as a check sees VIP, otherwise false after all
        // attempts. A count of 0 emits false at once.
        emit(paid)
    }

    private fun onPaymentChecked(paid: Boolean, showLoading: Boolean, showError: Boolean) {
        if (showLoading) {
            // The loading dialog is shown after the poll has finished, just before the result is
            // handled.
            LoadingDialogFragment.show(parentFragmentManager)
        }
        if (paid) {
            // The key and empty Bundle only signal success to whoever listens for this fragment
            // result. dismissAllowingStateLoss still closes the dialog if state was already saved.
            setFragmentResult("VipPaymentDialog.Key", Bundle())
            dismissAllowingStateLoss()
        } else if (showError) {
            ToastManager.createFromString(requireActivity(), binding.root, "暂未查询到VIP信息，请到“我的”-VIP页面检查").show()
        }
    }

    /**
     * Each resume, such as returning from a payment app, runs one silent immediate check for
     * logged-in users. If a launcher-started poll is already running, the checkJob guard ignores
     * it.
     */
    override fun onResume() {
        super.onResume()
        authViewModel.observeLoginState { onLoginStateChanged(it) }
        if (AuthStore.getInstance().user != null) {
            Log.e("VipPaymentDialog", "onResume 开始 checkVipStatus")
            checkVipStatus(initialDelay = false, retryCount = 1, useLoading = false, showError = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.vip_dialog_background))

        // Read before any product can be tapped, since checkoutProduct passes it on.
        extraData = requireArguments().getString("bundle_extra_data")

        setupViews()
        observePayEvents()
        renderUser()
        // Hides the button and agreement until the user picks a product.
        renderProduct(null)
        fetchProducts()
    }

    companion object {
        fun newInstance(extraData: String?): VipPaymentDialog {
            val fragment = VipPaymentDialog()
            fragment.arguments = Bundle().apply {
                // Null or empty extra data is not stored, so extraData stays null.
                if (!extraData.isNullOrEmpty()) {
                    putString("bundle_extra_data", extraData)
                }
            }
            return fragment
        }

        fun newInstanceWithTrack(trackData: JSONObject?): VipPaymentDialog {
            val fragment = VipPaymentDialog()

            fragment.arguments = Bundle().apply {
                // Wraps the tracking object under the "permission_lock_track" key. A null or empty
                // object leaves the arguments without extra data.
                if (trackData != null && !trackData.isEmpty()) {
                    val json = JSONObject().apply {
                        put("permission_lock_track", trackData)
                    }
                    putString("bundle_extra_data", json.toJSONString())
                }
            }

            return fragment
        }

        fun newInstanceFromData(data: String?): VipPaymentDialog {
            val fragment = VipPaymentDialog()
            fragment.arguments = Bundle().apply {
                if (!data.isNullOrEmpty()) {
                    // The data string is parsed as JSON, and only its "extra" field is kept as the
                    // extra data.
                    putString("bundle_extra_data", JSON.parseObject(data).getString("extra"))
                }
            }
            return fragment
        }
    }

    /**
     * Inner class so requireContext resolves against this dialog when the link in privacyView is
     * tapped.
     */
    private inner class MembershipAgreementSpan(color: Int) : ClickableLinkSpan(color, false) {
        override fun onLinkClick(widget: View) {
            WebViewActivity.open(requireContext(), ApiUrls.getSvipServiceUrl(), false)
        }
    }

    private inner class AutoRenewAgreementSpan(color: Int) : ClickableLinkSpan(color, false) {
        /**
         * Opens the auto-renew agreement page, which renderProduct links only for auto-renew
         * products.
         */
        override fun onLinkClick(widget: View) {
            WebViewActivity.open(requireContext(), ApiUrls.getSvipAutorenewUrl(), false)
        }
    }
}
