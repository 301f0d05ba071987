/*
 * Bottom-sheet dialog that lists VIP products, shows the signed-in account's membership state and
 * starts payment for the chosen product. onViewCreated wires the product list, the agreement text
 * and the shared pay-event stream, draws the member header, blanks the purchase area with
 * bindProduct(null) and loads products with fetchProduct. bindProduct then fills the renewal tip,
 * pay button and agreement line for one product. A pay click sends guests to sign-in, sends
 * auto-renew products through a contract preflight into the WeChat Pay activity, and sends every
 * other product to PayDialog. checkVipStatus polls the user record until it reports VIP, then
 * posts a fragment result and closes, with checkJob keeping a single poll at a time.
 */
package com.velvoto.crucio.feature.pay.vipdialog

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.efs.sdk.base.core.util.Log
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.DialogVipPaymentBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.common.PayModel
import com.velvoto.crucio.feature.pay.common.PayViewModel
import com.velvoto.crucio.feature.pay.paydialog.PayDialog
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import app.lifecycle.collectWithLifecycle
import unnamed.AutoRenewAgreementClickListener
import unnamed.LinkMovementTouchListener
import unnamed.NumberFormatter
import unnamed.PayEventCollector
import unnamed.PaymentResultCallback
import unnamed.TypedFactoryFunction
import unnamed.SvipProductBean
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.LazySerializerFactory2
import unnamed.VipServiceAgreementClick
import unnamed.createViewBinding
import unnamed.ViewUtils2.setDebouncedClickListener
import unnamed.DimenUtils
import unnamed.showIfAbsent
import java.util.Date
import app.util3.formatDate

class VipPaymentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_vip_payment) {

    /**
     * Read from the arguments in onViewCreated and passed unchanged into PayModel and the WeChat
     * Pay intent; null when the factory received null, an empty string or an empty JSON object.
     */
    var extraData: String? = null

    /**
     * Poll started by checkVipStatus; while it is non-null, further calls return at once, and
     * onCompletion sets it back to null.
     */
    var checkJob: Job? = null

    val binding: DialogVipPaymentBinding by createViewBinding(DialogVipPaymentBinding::bind)

    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Scoped to the host activity, so this dialog and other fragments of that activity share
     * launchPayEvents.
     */
    private val payViewModel: PayViewModel by activityViewModels()

    /**
     * First read in onViewCreated; LazyThreadSafetyMode.NONE adds no locking, so first access must
     * come from a single thread.
     */
    @Suppress("UNCHECKED_CAST")
    val productAdapter: VipPaymentAdapter by lazy(LazyThreadSafetyMode.NONE, TypedFactoryFunction(this, 13) as () -> VipPaymentAdapter)

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PaymentResultCallback(this, 0)
    )

    val wxPayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PaymentResultCallback(this, 1)
    )

    /**
     * Nullable; both vibrate calls use a safe call, so a missing service only skips the vibration.
     */
    private val vibrator: Vibrator? by lazy(LazyThreadSafetyMode.NONE) { LazySerializerFactory2(9).invoke() as Vibrator? }

    /**
     * currentUser is the user captured when bindProduct ran, not re-read here, so signing in later
     * only takes effect after the product is bound again.
     */
    private fun onPayButtonClick(currentUser: UserBean?, product: SvipProductBean) {
        if (currentUser == null) {
            LandingActivity.startActivity(requireContext())
            return
        }
        // Only auto-renew products require the agreement checkbox and go through contract signing;
        // every other type opens PayDialog.
        val isAutoRenew = "auto_renewable_svip" == product.type
        val payChannels = product.channels
        if (isAutoRenew) {
            // The pay attempt is refused while agreementView is not activated; the user gets a
            // short vibration and a shake instead.
            if (!binding.agreementView.isActivated) {
                // The agreement has not been accepted yet: vibrate and shake the checkbox
                if (Build.VERSION.SDK_INT >= 26) {
                    // VibrationEffect needs API 26; the second argument is the amplitude on the 1
                    // to 255 scale, so this is a faint 100 ms pulse.
                    vibrator?.vibrate(VibrationEffect.createOneShot(100L, 2))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator?.vibrate(100L)
                }
                // Clearing first lets repeated taps restart the shake from the start rather than
                // stacking animations.
                binding.agreementView.clearAnimation()
                val agreementView: View = binding.agreementView
                // Moves between -1% and +1% of the view's own width with no vertical movement.
                val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -0.01f,
                    Animation.RELATIVE_TO_SELF, 0.01f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
                )
                // CycleInterpolator(3.5f) swings back and forth three and a half times within the
                // 500 ms duration.
                animation.interpolator = CycleInterpolator(3.5f)
                animation.duration = 500L
                agreementView.startAnimation(animation)
            } else if (payChannels.contains("weixin")) {
                processPayment(product)
            } else {
                ToastUtils.show("不支持的签约渠道")
            }
        } else {
            // The one-time price shown in PayDialog is product.rmb passed through
            // NumberFormatter.formatHundredths with a yuan sign prepended.
            val payModel = PayModel(
                payChannels,
                product.uuid,
                "￥" + NumberFormatter.formatHundredths(product.rmb),
                extraData
            )
            showIfAbsent(PayDialog.newInstance(payModel), PayDialog::class.java, parentFragmentManager)
        }
    }

    private fun processPayment(product: SvipProductBean) {
        // Runs in the view lifecycle scope, so the request is cancelled when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // On an API error a popup anchored in contentLayout shows the message and the pay
            // activity is not launched; each value the preflight emits launches WeChat Pay in
            // contract mode.
            BuyApi.contractPreflight(product.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    PopupTips.build(requireActivity(), binding.contentLayout, message).show()
                }
                .collect {
                    wxPayLauncher.launch(
                        WXPayPaymentActivity.createIntent(requireContext(), product.uuid, extraData, "type_contract")
                    )
                }
        }
    }

    /**
     * Reads AuthStore on every call, so it can be rerun after a sign-in change to redraw the
     * header.
     */
    fun updateMemberInfo() {
        val currentUser = AuthStore.instance.currentUser
        if (currentUser == null) {
            binding.avatarView.setImageURI(Uri.EMPTY)
            binding.nameView.text = "登录后同步会员信息"
            binding.nameView.setDrawableEnd(null)
            binding.vipStatusView.text = "当前为游客身份，VIP权益需登录后才能享用"
            // Only the guest state gets an avatar click listener; the signed-in path removes it
            // again.
            binding.avatarView.setOnClickListener(VipPaymentClickListener(this, 1))
            return
        }
        binding.avatarView.setOnClickListener(null)
        binding.avatarView.setImageURI(ApiUrl.Image.buildImageUrl(currentUser.avatarUuid, DimenUtils.dpToPx(50)))
        binding.nameView.text = currentUser.name
        val vipExpireTime = currentUser.vipExpireTime
        // The expiry time picks one of three states: 0 or less means never a member, later than
        // now means active, anything else means expired; with now at 2000 and an expiry of 1500
        // the expired badge is shown.
        if (vipExpireTime <= 0L) {
            binding.nameView.setDrawableEnd(null)
            binding.vipStatusView.text = "还未开通会员"
            return
        }
        if (vipExpireTime > System.currentTimeMillis()) {
            binding.nameView.setIcon2(R.drawable.ic_badge_svip)
            binding.vipStatusView.text = "VIP有效期至：" + Date(vipExpireTime).formatDate("yyyy-MM-dd")
            return
        }
        binding.nameView.setIcon2(R.drawable.ic_badge_svip_expired)
        binding.vipStatusView.text = "会员已过期"
    }

    /**
     * Null hides the pay button and agreement with INVISIBLE, which keeps their layout space, and
     * blanks the renewal tip.
     */
    fun bindProduct(product: SvipProductBean?) {
        if (product == null) {
            binding.renewTipView.text = " "
            binding.payButton.visibility = View.INVISIBLE
            binding.agreementView.visibility = View.INVISIBLE
            return
        }
        val productType = product.type
        val renewPrice = product.rmb
        // The first payment may use the price of an introductory product
        val payPrice = (product.firstDeductProduct ?: product).rmb
        if ("auto_renewable_svip" == productType) {
            // Maps the billing cycle to a weekly, quarterly, yearly or monthly renewal sentence;
            // any other cycle leaves the tip blank.
            binding.renewTipView.text = when (product.cycle) {
                "days_7" -> "到期按每周${NumberFormatter.formatHundredths(renewPrice)}元自动续费，可随时取消"
                "months_3" -> "到期按每季${NumberFormatter.formatHundredths(renewPrice)}元自动续费，可随时取消"
                "year" -> "到期按每年${NumberFormatter.formatHundredths(renewPrice)}元自动续费，可随时取消"
                "month_1" -> "到期按每月${NumberFormatter.formatHundredths(renewPrice)}元自动续费，可随时取消"
                else -> " "
            }
        } else {
            binding.renewTipView.text = " "
        }

        val currentUser = AuthStore.instance.currentUser
        binding.payButton.visibility = View.VISIBLE
        // Any positive expiry time, even an expired one, labels the button as a renewal rather
        // than a first purchase.
        binding.payButton.text = if (currentUser != null && currentUser.vipExpireTime > 0L) {
            "确认协议并支付 ${NumberFormatter.formatHundredths(payPrice)} 元续费"
        } else {
            "确认协议并支付 ${NumberFormatter.formatHundredths(payPrice)} 元开通"
        }
        // The lambda captures this currentUser and product, so the click acts on the state at bind
        // time.
        binding.payButton.setDebouncedClickListener {
            onPayButtonClick(currentUser, product)
        }

        binding.agreementView.visibility = View.VISIBLE
        binding.agreementView.text = buildSpannedString {
            // 0x99000000 is black at about 60% alpha for the plain prefix.
            color(0x99000000.toInt()) {
                append("开通前确认")
            }
            inSpans(
                VipServiceAgreementClick(
                    this@VipPaymentDialog,
                    ContextCompat.getColor(App.getContext(), ThemeR.color.v5_vip)
                )
            ) {
                append("《会员服务协议》")
            }
            // The auto-renew agreement link is appended only for auto-renew products.
            if ("auto_renewable_svip" == productType) {
                inSpans(
                    AutoRenewAgreementClickListener(
                        this@VipPaymentDialog,
                        ContextCompat.getColor(App.getContext(), ThemeR.color.v5_vip)
                    )
                ) {
                    append("《自动续费服务协议》")
                }
            }
        }
        // Only auto-renew products show the checkbox icon; for others it is removed, matching
        // onPayButtonClick, which checks the agreement only for auto-renew.
        if ("auto_renewable_svip" == productType) {
            binding.agreementView.setIcon(
                R.drawable.ic_vip_checkbox_selector,
                DimenUtils.dpToPx(20),
                DimenUtils.dpToPx(20)
            )
        } else {
            binding.agreementView.setIconDrawable(null)
        }
        binding.agreementView.setOnClickListener(VipPaymentClickListener(this, 2))
    }

    /**
     * Each attempt n, counted from 0, first waits n*1000+1000 ms, except that attempt 0 does not
     * wait when delayFlag is false; with checkTimes 3 and delayFlag true the waits are 1 s, 2 s
     * and 3 s, and checkTimes 0 emits false at once.
     */
    fun checkVipStatus(delayFlag: Boolean, checkTimes: Int, showLoadingDialog: Boolean, showErrorPopup: Boolean) {
        if (checkJob != null) {
            Log.e("VipPaymentDialog", "checkVipStatus 正在进行中，忽略")
            return
        }
        checkJob = viewLifecycleOwner.lifecycleScope.launch {
            if (showLoadingDialog) {
                // Shown only on request; the error handler, the collector and cancellation each
                // dismiss it.
                LoadingDialogFragment.newInstance(false).showDialog(parentFragmentManager)
            }
            // Poll the account until it reports VIP, waiting one second longer before each retry
            flow {
                var isVip = false
                var checkCount = 0
                while (checkCount < checkTimes) {
                    if (delayFlag || checkCount > 0) {
                        Log.w("VipPaymentDialog", "paymentResultCheck 检查次数 = " + (checkCount + 1))
                        delay(checkCount * 1000L + 1000L)
                    }
                    // single() requires the user flow to emit exactly one value.
                    val user = UserApi.fetchCurrentUser(true).single()
                    if (user.isVip) {
                        isVip = true
                        break
                    }
                    checkCount++
                }
                emit(isVip)
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause ->
                    checkJob = null
                    // onCompletion runs on success, error and cancellation; on cancellation
                    // neither the error handler nor the collector runs, so the loading dialog is
                    // dismissed here.
                    if (showLoadingDialog && cause is CancellationException) {
                        LoadingDialogFragment.dismissLoading(parentFragmentManager)
                    }
                }
                .catchApiErrorWith {
                    if (showLoadingDialog) {
                        LoadingDialogFragment.dismissLoading(parentFragmentManager)
                    }
                    if (showErrorPopup) {
                        PopupTips.build(
                            requireActivity(),
                            binding.contentLayout,
                            "暂未查询到VIP信息，请到“我的”-VIP页面检查"
                        ).show()
                    }
                }
                .collect { isVip ->
                    if (showLoadingDialog) {
                        LoadingDialogFragment.dismissLoading(parentFragmentManager)
                    }
                    if (isVip) {
                        // On VIP, a chat-count refresh is queued and listeners on
                        // "VipPaymentDialog.Key" are notified before closing;
                        // dismissAllowingStateLoss avoids a crash if state is already saved.
                        WorkerManager.execute(AiChatCountUpdateWorker())
                        setFragmentResult("VipPaymentDialog.Key", Bundle())
                        dismissAllowingStateLoss()
                    } else if (showErrorPopup) {
                        PopupTips.build(
                            requireActivity(),
                            binding.contentLayout,
                            "暂未查询到VIP信息，请到“我的”-VIP页面检查"
                        ).show()
                    }
                }
        }
    }

    /**
     * The user-change callback is registered on every resume, and a signed-in user gets one
     * immediate check with no loading dialog and no popup.
     */
    override fun onResume() {
        super.onResume()
        @Suppress("UNCHECKED_CAST")
        authViewModel.onUserChanged(VipPaymentDialogCallback(this, 0) as (String) -> Unit)
        if (AuthStore.instance.currentUser != null) {
            Log.e("VipPaymentDialog", "onResume 开始 checkVipStatus")
            checkVipStatus(false, 1, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.story_block_background))
        extraData = requireArguments().getString("bundle_extra_data")
        binding.closeView.setOnClickListener(VipPaymentClickListener(this, 0))
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        // Snaps the horizontal list so the first visible item aligns to the start edge.
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.agreementView.apply {
            // LinkMovementMethod makes the agreement's clickable spans respond, and the
            // transparent highlight hides the tap highlight on them.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            setOnTouchListener(LinkMovementTouchListener())
        }
        // Collection is tied to the view lifecycle, so pay events arrive only while the view
        // exists.
        payViewModel.launchPayEvents.collectWithLifecycle(viewLifecycleOwner, PayEventCollector(this))
        updateMemberInfo()
        // Blanks the purchase area until a product is bound, since products arrive asynchronously.
        bindProduct(null)
        fetchProduct()
    }

    /**
     * Errors become a toast; each loaded product list replaces the adapter's contents.
     */
    fun fetchProduct() {
        viewLifecycleOwner.lifecycleScope.launch {
            BuyApi.fetchSvipProducts()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect { productAdapter.submitProducts(it) }
        }
    }

    companion object {
        /**
         * Run when the sign-in state changes, before the products are fetched again: the member
         * header is redrawn for the new account.
         */
        fun VipPaymentDialog.prepareFetchProduct() = updateMemberInfo()

        /**
         * A null or empty extraData is not stored, so onViewCreated reads null.
         */
        fun newInstance(extraData: String?): VipPaymentDialog {
            val dialog = VipPaymentDialog()
            val bundle = Bundle()
            if (!extraData.isNullOrEmpty()) {
                bundle.putString("bundle_extra_data", extraData)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Wraps a non-empty object under one key, so {"a":1} is stored as
         * {"permission_lock_track":{"a":1}}; null or empty objects leave the argument absent.
         */
        fun newInstanceWithTrack(jo: JsonObject?): VipPaymentDialog {
            val dialog = VipPaymentDialog()
            val bundle = Bundle()
            if (jo != null && !jo.isEmpty()) {
                val extra = buildJsonObject {
                    put("permission_lock_track", jo)
                }
                bundle.putString("bundle_extra_data", extra.toString())
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
