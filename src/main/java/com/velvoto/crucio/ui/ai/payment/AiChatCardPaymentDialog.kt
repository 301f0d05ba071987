/*
 * A bottom sheet that sells AI chat packs. It fetches the product list and shows it in a
 * horizontal snapping list; users who are not SVIP get a VIP entry at the front. Selecting an item
 * fills the description for the scene argument, and the done button either opens the VIP dialog or
 * starts a purchase. A purchase error with code 105 opens the top-up dialog, and that dialog's
 * result re-runs the purchase. A successful purchase, or an OK result from the reward video
 * activity, queues the count update worker and dismisses the sheet.
 */
package com.velvoto.crucio.ui.ai.payment

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiChatCardPaymentDialogBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import unnamed.DimensionUtils
import unnamed.RewardVideoBean as RewardVideoInfo
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils
import unnamed.FragmentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.AiChatProduct as Product
import unnamed.SvipPurchaseItem as ProductItem
import unnamed.AiChatProductResponse as ProductList
import unnamed.PaymentPeriod
import unnamed.ProfileBalanceBean as ProfileBalance
import unnamed.CountFormatter as NumberFormatter
import unnamed.ToastHelper as ToastUtil
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class AiChatCardPaymentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_chat_card_payment_dialog) {

    val binding: DialogAiChatCardPaymentDialogBinding by ViewBindingUtils.viewBinding(this, DialogAiChatCardPaymentDialogBinding::bind)
    /**
     * NONE skips locking, so the adapter must only be touched from the main thread. The first
     * access, in setupViews, creates it and wires its selection callback.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /**
     * Stays null until the first fetch delivers data. Until then bindModel keeps the done button
     * invisible whatever is selected.
     */
    private var productList: ProductList? = null
    /**
     * Holds only the product entries. The VIP entry is prepended to a separate list at submit time
     * and never stored here.
     */
    private var models = listOf<ProductItem>()
    /**
     * Null when the arguments carry no extra data, because createWithExtra skips empty strings. It
     * is passed to the VIP dialog, the top-up dialog and the purchase call.
     */
    private var extraData: String? = null
    /**
     * Guards startPayment so that only one purchase request runs at a time.
     */
    private var paymentJob: Job? = null
    /**
     * The product of the latest purchase attempt. onBuyXygResult retries it after a top-up.
     */
    private var selectedProduct: Product? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. It is used only for the reward video activity.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPaymentResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters here. Views and the adapter are set up before bindModel and the fetch
        // touch binding.doneView or submit to the adapter. bindModel(null) and
        // bindRewardVideo(null, null) hide the done button and the reward link until data arrives.
        setSheetColor(ContextCompat.getColor(App.getContext(), R.color.black_75p))
        extraData = requireArguments().getString(BUNDLE_EXTRA_DATA)

        setupViews()

        observeProfile()
        registerResultListeners()

        bindModel(null)
        bindRewardVideo(null, null)

        fetchProduct()
    }

    private fun setupViews() {
        val cardLayout = binding.containerCardLayout
        // Rounds only the top two corners by 24dp and leaves the bottom square, since the card
        // sits at the bottom edge of the sheet.
        val shapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(DimensionUtils.dpToPxFloat(24f))
            .setTopRightCornerSize(DimensionUtils.dpToPxFloat(24f))
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()
        cardLayout.background = MaterialShapeDrawable(shapeModel).apply {
            setTint(0xFFF8E5B4.toInt())
            paintStyle = Paint.Style.FILL
        }

        binding.vipChoiceList.apply {
            val itemAnimator = itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // Turning off change animations stops rebinding an item, for example when the
                // selection changes, from cross-fading the row.
                itemAnimator.supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@AiChatCardPaymentDialog.adapter
        }

        StartSnapHelper().attachToRecyclerView(binding.vipChoiceList)

        // The selected model is read at click time. With no selection neither branch runs, and
        // bindModel has already hidden the button in that case.
        ViewUtil2.setThrottledClickListener(binding.doneView) {
            val model = adapter.selectedModel
            if (model is ProductItem.Vip) {
                DialogHelper.showDialog(VipPaymentDialog.newInstance(extraData), VipPaymentDialog::class.java, childFragmentManager, false)
            } else if (model is ProductItem.Product) {
                val product = model.data
                startPayment(product)
            }
        }
    }

    private fun observeProfile() {
        // The emitted value is ignored and the current balance is re-read from AuthStore each
        // time.
        collectWithLifecycle(AuthStore.instance.balanceFlow, this, Lifecycle.State.RESUMED) {
            val profile = AuthStore.instance.balance
            showBalance(profile)
        }
    }

    private fun showBalance(profileBalanceBean: ProfileBalance?) {
        // Returns early when the view is gone, because touching binding without a view would fail.
        if (!FragmentUtils.isViewAvailable(this)) {
            return
        }
        val balanceTextView = binding.xygBalanceView
        if (profileBalanceBean == null) {
            balanceTextView.visibility = View.GONE
        } else {
            balanceTextView.visibility = View.VISIBLE
            balanceTextView.text = "小鱼干余额：${profileBalanceBean.xyg}"
        }
    }

    private fun registerResultListeners() {
        // Each key is matched by string with the dialogs shown through childFragmentManager. The
        // VIP result is tied to the view lifecycle, and the top-up result to the fragment itself.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner, ::onVipDialogResult)
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this, ::onBuyXygResult)
    }

    private fun onVipDialogResult(requestKey: String, result: Bundle) {
        // Dismisses only if the user is SVIP after the VIP dialog returns. Any other result leaves
        // the sheet open.
        val user = AuthStore.instance.currentUser
        if (user != null && user.isSvip) {
            dismissAllowingStateLoss()
        }
    }

    private fun onBuyXygResult(requestKey: String, result: Bundle) {
        // Retries only when the top-up dialog reports the same request type that startPayment
        // passed to it. Nothing happens if no purchase has been attempted yet.
        if (result.getString("BUNDLE_REQUEST_TYPE") == "ai_chat") {
            selectedProduct?.let {
                startPayment(it)
            }
        }
    }

    private fun onPaymentResult(result: ActivityResult) {
        // Only RESULT_OK counts. A cancelled or failed reward video leaves the sheet open and the
        // counts untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            WorkerManager.execute(AiChatCountUpdateWorker())
            dismissAllowingStateLoss()
        }
    }

    val adapter: AiChatCardPaymentAdapter
        get() = adapterLazy.value

    private fun createAdapter(): AiChatCardPaymentAdapter {
        return AiChatCardPaymentAdapter().apply {
            selectedListener = ::onModelSelected
        }
    }

    private fun onModelSelected(positionModel: ProductItem?) {
        bindModel(positionModel)
    }

    private fun bindModel(productModel: ProductItem?) {
        val pl = productList
        // A null selection, or no product list yet, hides the button with INVISIBLE rather than
        // GONE, so the layout keeps its space.
        if (productModel == null || pl == null) {
            binding.doneView.visibility = View.INVISIBLE
            return
        }

        binding.doneView.visibility = View.VISIBLE
        // The scene is read on every bind and defaults to 3 when the argument is missing. It picks
        // which description block is built.
        val scene = requireArguments().getInt(BUNDLE_SCENE, 3)
        val highlightColor = 0xFF452600.toInt()

        when (productModel) {
            is ProductItem.Vip -> {
                bindVipText(scene, highlightColor, pl)
            }

            is ProductItem.Product -> {
                val product = productModel.data
                showProductHint(scene, highlightColor, pl, product)
            }
        }
    }

    private fun bindVipText(scene: Int, highlightColor: Int, pl: ProductList) {
        val descText = binding.descText

        // Highlighted numbers get a colour span and a bold span. Scene 1 builds four lines, scene
        // 2 two lines and scene 3 one line; any other scene clears the text.
        val text: CharSequence = when (scene) {
            1 -> {
                buildSpannedString {
                    append("・每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.svipUserDailyDialogLimit))
                    }

                    append(" 条\n")
                    append("・每日赠送改写、重说、继续说、灵感各 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(pl.paidUserDailyDialogActionLimit.toString())
                    }

                    append(" 次\n")

                    append("・VIP智能体记忆力提升至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.svipUserContextDialogLimit))
                    }

                    append(" 条\n")

                    append("・单条输入字数提高至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.svipDialogWordCountLimit))
                    }

                    append(" 字")
                }
            }

            2 -> {
                buildSpannedString {
                    append("・购买后每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.svipUserDailyDialogLimit))
                    }

                    append(" 条\n")
                    append("・专享优先审核 ")
                }
            }

            3 -> {
                buildSpannedString {
                    append("・每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.svipUserDailyDialogLimit))
                    }

                    append(" 条")
                }
            }
            else -> ""
        }

        descText.text = text
    }

    private fun showProductHint(scene: Int, highlightColor: Int, pl: ProductList, product: Product) {
        // If the product has no period, the expiry text is empty, so the line ends right after
        // 有效期. A null quantity is shown as 0.
        val validExpiryTime = product.period?.expiryText.orEmpty()
        val aiChatItemNumberText = NumberFormatter.format(product.quantity ?: 0)
        val descText = binding.descText

        val text: CharSequence = when (scene) {
            1 -> {
                buildSpannedString {
                    append("・AI互动提升至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(aiChatItemNumberText)
                    }

                    append(" 条，有效期$validExpiryTime\n")

                    append("・每日赠送改写、重说、继续说、灵感各 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(pl.paidUserDailyDialogActionLimit.toString())
                    }

                    append(" 次\n")

                    append("・智能体顶级记忆力 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.cardContextDialogLimit))
                    }

                    append(" 条拉满\n")

                    append("・单条输入字数提高至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.format(pl.cardDialogWordCountLimit))
                    }

                    append(" 字")
                }
            }

            2 -> {
                buildSpannedString {
                    append("・AI互动提升至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(aiChatItemNumberText)
                    }

                    append(" 条\n")
                    append("・有效期$validExpiryTime")
                }
            }

            3 -> {
                buildSpannedString {
                    append("・AI互动提升至 ")
                    inSpans(ForegroundColorSpan(highlightColor), StyleSpan(Typeface.BOLD)) {
                        append(aiChatItemNumberText)
                    }

                    append(" 条，有效期$validExpiryTime")
                }
            }
            else -> ""
        }
        descText.text = text
    }

    private fun bindRewardVideo(tipsText: String?, info: RewardVideoInfo?) {
        // Both the tips text and the video info are needed. If either is missing or the text is
        // empty, the link is hidden, which is also its starting state.
        if (tipsText.isNullOrEmpty() || info == null) {
            binding.rewardVideoView.visibility = View.GONE
            return
        }

        binding.rewardVideoView.text = tipsText
        binding.rewardVideoView.visibility = View.VISIBLE
        binding.rewardVideoView.setOnClickListener {
            onRewardVideoClick(info, it)
        }
    }

    private fun onRewardVideoClick(info: RewardVideoInfo, view: View) {
        val intent = AdRewardVideoActivity.createIntent(requireContext(), info)
        // The result comes back to onPaymentResult through resultLauncher.
        resultLauncher.launch(intent)
    }

    private fun fetchProduct() {
        // The job runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed. flowOn moves only the upstream request to IO, while collection and the view
        // updates stay on the main thread. The lambda passed for errors shows the message as a
        // toast.
        viewLifecycleOwner.lifecycleScope.launch {
            BuyApi.aiChatProducts()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtil.show(it) }
                .collect { pl ->
                    models = pl.products.map {
                        ProductItem.Product(it)
                    }

                    // productList is set before submitList. Any selection callback the submit
                    // triggers then finds the data bindModel needs.
                    productList = pl

                    // VIP users only see the card products, others get the VIP entry first
                    val user = AuthStore.instance.currentUser
                    val list = if (user != null && user.isSvip) {
                        models
                    } else {
                        listOf(
                            ProductItem.Vip,
                        ) + models
                    }

                    // rewardInfo may be null, in which case both arguments are null and the reward
                    // link stays hidden.
                    bindRewardVideo(pl.rewardInfo?.tips, pl.rewardInfo?.rewardVideo)
                    adapter.submitList(list)
                }
        }
    }

    private fun startPayment(product: Product) {
        // Taps while a request is still active are ignored. Once the job completes or is
        // cancelled, isActive is false and a new attempt can start.
        if (paymentJob != null && paymentJob?.isActive == true) {
            return
        }

        paymentJob = viewLifecycleOwner.lifecycleScope.launch {
            // Remembered before the request so that a top-up started by the error path can retry
            // this same product.
            selectedProduct = product

            BuyApi.aiChatPurchase(product.uuid, extraData)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { errorMsg, code ->
                    // 105: not enough balance, offer to buy more
                    if (code == 105) {
                        val dialog = BuyXygFragmentDialog.newInstanceWithExtraData(extraData, requestType = "ai_chat")
                        DialogHelper.showDialog(dialog, BuyXygFragmentDialog::class.java, childFragmentManager, false)
                    }

                    // The error message is toasted for every code, including 105 after the top-up
                    // dialog is shown.
                    ToastUtil.show(errorMsg)
                }
                .collect {
                    // Reports the purchased quantity, or 0 if it is null. It then queues the count
                    // update worker and closes the sheet.
                    ToastUtil.show("购买成功，${NumberFormatter.format(product.quantity ?: 0)}条AI互动已到账")
                    WorkerManager.execute(AiChatCountUpdateWorker())

                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        private const val BUNDLE_SCENE = "bundle_scene"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"

        /**
         * Both source ids are always written, with null turned into an empty string. For example,
         * create2(1, null, null) still yields a non-empty JSON string with two empty values, so
         * the extra data is stored.
         */
        fun create2(scene: Int, sourceAiCharacterUuid: String?, sourceUgcStoryUuid: String?): AiChatCardPaymentDialog {
            val extra = JSONObject()
            extra["source_ai_character_uuid"] = sourceAiCharacterUuid.orEmpty()
            extra["source_ai_ugc_story_uuid"] = sourceUgcStoryUuid.orEmpty()
            return createWithExtra(scene, extra.toJSONString())
        }

        /**
         * The scene is always stored. Extra data is stored only when it is non-empty, so a null or
         * empty value makes onViewCreated read null.
         */
        fun createWithExtra(scene: Int, extraData: String?): AiChatCardPaymentDialog {
            val dialog = AiChatCardPaymentDialog()
            val bundle = Bundle().apply {
                putInt(BUNDLE_SCENE, scene)
                if (!extraData.isNullOrEmpty()) {
                    putString(BUNDLE_EXTRA_DATA, extraData)
                }
            }
            dialog.arguments = bundle
            return dialog
        }

        fun fromApiException(scene: Int, e: ApiResponseException): AiChatCardPaymentDialog {
            // Takes the exception's raw data as JSON and forwards its "extra" string. If there is
            // no raw data or no such key, the extra is null and is not stored.
            val data = e.rawData
            val jsonObject = if (data != null) {
                JSON.parseObject(data)
            } else {
                null
            }

            val extraData = jsonObject?.getString("extra")
            return createWithExtra(scene, extraData)
        }
    }
}

/**
 * The validity period as the description shows it, e.g. "3个月" (the units the product period carries).
 */
private val PaymentPeriod.expiryText: String
    get() = when (unit) {
        "day" -> "${value}天"
        "hour" -> "${value}小时"
        "week" -> "${value}周"
        "year" -> "${value}年"
        "month" -> "${value}个月"
        else -> "${value}未知"
    }
