/*
 * Shows a bottom sheet that sells AI-interaction products and, for users who are not SVIP, a VIP
 * entry. onViewCreated styles the sheet, shows an optional banner and fetches the product
 * response. It keeps that response in productResponse and hands the list to the adapter.
 * bindProductInfo reads productResponse to build a description for the selected item, varied by
 * the "bundle_scene" argument. processPayment sends the purchase request, and the sheet dismisses
 * itself on success, on a RESULT_OK activity result, or on a result from either child purchase
 * dialog.
 */
package com.velvoto.crucio.feature.ai.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.BuyApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.DialogAiChatCardPaymentDialogBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.lifecycle.collectWithLifecycle as collectWith
import unnamed.RewardVideoBean as AdItem2
import unnamed.AiChatProduct
import unnamed.AiChatProductResponse
import unnamed.ApiConstantsHolder
import unnamed.DialogShowHelper
import unnamed.IntentHandler
import unnamed.NavigationClickListener
import unnamed.JsonHolder
import unnamed.NumberFormatter
import unnamed.PaymentDialogHost
import unnamed.ScreenDisplayHelper
import unnamed.SvipPurchaseItem
import unnamed.SwitchFunction
import unnamed.Toaster
import unnamed.dp
import unnamed.dp as dpInt
import app.util2.viewBinding

class AiChatCardPaymentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_chat_card_payment_dialog), PaymentDialogHost {
    val binding: DialogAiChatCardPaymentDialogBinding by viewBinding(DialogAiChatCardPaymentDialogBinding::bind)
    var extraData: String? = null
    /**
     * Stays null until the product request emits; until then bindProductInfo hides the information
     * block whatever item is passed.
     */
    private var productResponse: AiChatProductResponse? = null
    /**
     * Set at the start of each purchase coroutine to the product being bought, before the request
     * is sent.
     */
    var selectedProduct: AiChatProduct? = null
    /**
     * Holds the running purchase coroutine so processPayment can ignore a second request while the
     * first is still active.
     */
    private var paymentJob: Job? = null

    /**
     * Created on first access and always read from the main thread, hence the non-synchronized
     * lazy.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AiChatCardPaymentAdapter().apply {
            // Merged lambda case 16: bindProductInfo(selected item).
            onSelectedListener = SwitchFunction(this@AiChatCardPaymentDialog, 16)
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; results other than RESULT_OK leave the sheet open.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            dismissAllowingStateLoss()
        }
    }

    override fun launchForResult(intent: Intent) {
        activityLauncher.launch(intent)
    }

    /**
     * Product items only, without the VIP entry; rebuilt each time the product flow emits.
     */
    private var itemList: List<SvipPurchaseItem> = emptyList()

    /**
     * Builds the styled description for the selected item from limits in productResponse and the
     * scene argument (default 3). Scene 1 gives the full list of benefits, scene 2 a short one and
     * scene 3 a single line. Any other scene leaves the container visible with empty text.
     */
    fun bindProductInfo(item: SvipPurchaseItem?) {
        val response = productResponse
        if (item == null || response == null) {
            // isInvisible rather than isVisible = false, so the block keeps its layout space while
            // hidden.
            binding.informationContainer.isInvisible = true
            return
        }
        val svipDailyLimit = response.svipUserDailyDialogLimit
        val paidDailyLimit = response.paidUserDailyDialogActionLimit

        binding.informationContainer.isVisible = true

        val scene = requireArguments().getInt("bundle_scene", 3)
        binding.informationText.text = when (item) {
            is SvipPurchaseItem.Vip -> when (scene) {
                1 -> buildSpannedString {
                    append("・每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.formatWanCount(svipDailyLimit))
                    }
                    append(" 点\n")
                    append("・每日赠送改写、重说、回溯各 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(paidDailyLimit.toString())
                    }
                    append(" 次\n")
                    append("・每日赠送继续说、灵感、心声、发图各 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(paidDailyLimit.toString())
                    }
                    append(" 次\n")
                    append("・VIP智能体记忆力提升至 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.formatWanCount(response.svipUserContextDialogLimit))
                    }
                    append(" 条\n")
                    append("・单条输入字数提高至 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.formatWanCount(response.svipDialogWordCountLimit))
                    }
                    append(" 字")
                }

                2 -> buildSpannedString {
                    append("・购买后每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.formatWanCount(svipDailyLimit))
                    }
                    append(" 点\n")
                    append("・专享优先审核 ")
                }

                3 -> buildSpannedString {
                    append("・每日赠送AI互动 ")
                    inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                        append(NumberFormatter.formatWanCount(svipDailyLimit))
                    }
                    append(" 点")
                }

                else -> ""
            }

            is SvipPurchaseItem.Product -> {
                val product = item.data
                // 有效期文案，例如 “3个月”
                val prettyPeriod = product.period?.let {
                    when (it.unit) {
                        "day" -> "${it.value}天"
                        "hour" -> "${it.value}小时"
                        "week" -> "${it.value}周"
                        "year" -> "${it.value}年"
                        "month" -> "${it.value}个月"
                        else -> "${it.value}未知"
                    }
                } ?: ""
                val quantityText = NumberFormatter.formatWanCount(product.quantity)
                when (scene) {
                    1 -> buildSpannedString {
                        append("・AI互动提升至 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(quantityText)
                        }
                        append(" 点，有效期" + prettyPeriod + "\n")
                        append("・每日赠送改写、重说、回溯各 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(paidDailyLimit.toString())
                        }
                        append(" 次\n")
                        append("・每日赠送继续说、灵感、心声、发图各 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(paidDailyLimit.toString())
                        }
                        append(" 次\n")
                        append("・智能体顶级记忆力 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(NumberFormatter.formatWanCount(response.cardContextDialogLimit))
                        }
                        append(" 条拉满\n")
                        append("・单条输入字数提高至 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(NumberFormatter.formatWanCount(response.cardDialogWordCountLimit))
                        }
                        append(" 字")
                    }

                    2 -> buildSpannedString {
                        append("・AI互动提升至 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(quantityText)
                        }
                        append(" 点\n")
                        append("・有效期$prettyPeriod")
                    }

                    3 -> buildSpannedString {
                        append("・AI互动提升至 ")
                        inSpans(ForegroundColorSpan(0xFF452600.toInt()), StyleSpan(Typeface.BOLD)) {
                            append(quantityText)
                        }
                        append(" 点，有效期$prettyPeriod")
                    }

                    else -> ""
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the sheet colour through setSheetColor, using the app context to resolve the
        // colour.
        setSheetColor(ContextCompat.getColor(App.context, R.color.story_block_background))

        // 设置外部参数。
        extraData = requireArguments().getString("bundle_extra_data")

        // 顶部圆角卡片背景
        val background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(24f.dp)
                .setTopRightCornerSize(24f.dp)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        ).apply {
            setTint(0xFFF8E5B4.toInt())
            setPaintStyle(Paint.Style.FILL)
        }
        binding.content.background = background

        // 加载横幅
        val banner = ApiConstantsHolder.getConstants().aiCardPaymentBanner
        if (banner != null) {
            // 网络加载
            binding.bannerImageContainer.isVisible = true
            // Requests the image at the smaller of the screen width and 480.dpInt.
            binding.bannerImage.setImageURI(
                ApiUrl.Image.buildUrlOn(
                    banner.imageUuid,
                    minOf(ScreenDisplayHelper(requireContext()).width, 480.dpInt)
                )
            )

            // 点击跳转
            if (!banner.action.isNullOrEmpty()) {
                binding.bannerImage.setOnClickListener {
                    IntentHandler.handle(this, banner)
                }
            } else {
                // 清除状态效果。
                binding.bannerImage.setOnClickListener(null)
                // Setting a null listener leaves the view clickable, so clickability is switched
                // off as a separate step.
                binding.bannerImage.isClickable = false
            }
        } else {
            // 隐藏
            binding.bannerImageContainer.isVisible = false
        }

        // 商品列表
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Horizontal list; with StartSnapHelper attached below, scrolling settles on an item
        // boundary.
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter

        // 吸附列表
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)

        // An empty listener makes the block clickable, so taps on it are consumed and not passed
        // to the views behind it.
        binding.informationContainer.setOnClickListener { }

        // 购买：VIP 项打开 VIP 弹窗，商品项直接购买（merged lambda case 17）。
        binding.doneView.setOnClickListener(NavigationClickListener(this, 17))

        // 刷新余额
        AuthStore.instance.balanceFlow.collectWith(viewLifecycleOwner) {
            // Runs on every balance emission while the view lifecycle is active, so the item cards
            // follow balance changes made elsewhere, such as a coin purchase.
            adapter.updateBalance()
        }

        // VIP 购买结果
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ ->
            dismissAllowingStateLoss()
        }

        // 观星币购买结果
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, _ ->
            dismissAllowingStateLoss()
        }

        // 初始隐藏
        bindProductInfo(null)
        // Hides the ad button until the response arrives; the bottom text button still depends
        // only on the constants.
        updateButtons(null, null)

        // 获取商品数据。
        viewLifecycleOwner.lifecycleScope.launch {
            // Failed requests are shown as a toast by catchApiErrorWith; the list and information
            // block then stay empty and hidden.
            BuyApi.aiChatProducts()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { Toaster.show(it) }
                .collect { response ->
                    // 记录中心商品列表。
                    itemList = response.products.map { SvipPurchaseItem.Product(it) }
                    // Stored before adapter.reset runs, so any bindProductInfo call made after
                    // selection can already read the limits.
                    productResponse = response

                    // 根据是否SVIP用户来设置默认展示列表。
                    val user = AuthStore.instance.currentUser
                    // A missing user counts as not SVIP, so that list starts with the VIP entry;
                    // for example, three products give four items with Vip first.
                    val defaultList = if (user != null && user.isSvip) {
                        // 展示AI互动的商品。
                        itemList
                    } else {
                        // 添加VIP项目。
                        buildList<SvipPurchaseItem> {
                            add(SvipPurchaseItem.Vip)
                            addAll(itemList)
                        }
                    }

                    response.rewardInfo.let {
                        // A null rewardInfo passes nulls, which hides the ad button.
                        updateButtons(it?.rewardVideo, it?.tips)
                    }

                    // 默认选中第一个元素。
                    defaultList.firstOrNull()?.let { adapter.reset(it, defaultList) }
                }
        }
    }

    /**
     * Shows the ad button only when both an action and non-empty text exist, and the bottom text
     * button only when the configured slot has a non-empty action. The container below is visible
     * when at least one of them is shown.
     */
    fun updateButtons(adAction: AdItem2?, buttonText: String?) {
        var isVisible = false
        // 广告按钮。
        if (adAction != null && !buttonText.isNullOrEmpty()) {
            binding.adProductButton.text = buttonText
            binding.adProductButton.isVisible = true
            binding.adProductButton.setOnClickListener {
                IntentHandler.handle(this, adAction)
            }

            isVisible = true
        } else {
            binding.adProductButton.isVisible = false
        }

        // 底部文字按钮
        val textAction = ApiConstantsHolder.getConstants().aiCardPaymentTextOpSlot
        if (textAction != null && !textAction.action.isNullOrEmpty()) {
            binding.moreButton.isVisible = true
            binding.moreButton.text = textAction.text
            binding.moreButton.setOnClickListener {
                IntentHandler.handle(this, textAction)
            }
        } else {
            binding.moreButton.isVisible = false
            isVisible = isVisible
        }

        // Recomputes the text slot condition so the container shows when either button is visible,
        // e.g. no ad but a configured slot still shows it.
        binding.buttonContainer.isVisible = isVisible || (textAction != null && !textAction.action.isNullOrEmpty())
    }

    /**
     * Re-entry guard: while an earlier purchase job is active, the call returns and starts
     * nothing. A finished, failed or cancelled job lets a new purchase start.
     */
    fun processPayment(product: AiChatProduct) {
        val activeJob = paymentJob
        if (activeJob?.isActive == true) {
            return
        }

        // Launched in the view lifecycle scope, so a purchase still running when the view is
        // destroyed is cancelled.
        paymentJob = viewLifecycleOwner.lifecycleScope.launch {
            selectedProduct = product
            BuyApi.aiChatPurchase(product.uuid, extraData)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, errorCode ->
                    if (errorCode == 105) {
                        DialogShowHelper.showDialog(
                            BuyXygFragmentDialog.newInstanceWithExtraData(extraData, "ai_chat"),
                            BuyXygFragmentDialog::class.java,
                            childFragmentManager
                        )
                    }
                    Toaster.show(message)
                }
                .collect {
                    // Success path: toast with the purchased quantity, queue
                    // AiChatCountUpdateWorker, then dismiss.
                    Toaster.show("购买成功，AI互动${NumberFormatter.formatWanCount(product.quantity)}点已到账")
                    WorkerManager.execute(AiChatCountUpdateWorker())

                    // 购买成功，关闭自己。
                    dismissAllowingStateLoss()
                }
        }
    }

    /**
     * Each factory goes through newInstance, so arguments always carry "bundle_scene".
     */
    companion object {
        /**
         * 创建包含指定UUID的购买弹窗
         */
        fun newInstanceWithUuids(scene: Int, sourceAiCharacterUuid: String?, sourceAiUgcUuid: String?): AiChatCardPaymentDialog {
            // Null UUIDs become empty strings, so both keys are always present, e.g.
            // {"source_ai_character_uuid":"abc","source_ai_ugc_story_uuid":""}.
            return newInstance(
                scene,
                buildJsonObject {
                    put("source_ai_character_uuid", JsonPrimitive(sourceAiCharacterUuid ?: ""))
                    put("source_ai_ugc_story_uuid", JsonPrimitive(sourceAiUgcUuid ?: ""))
                }.toString()
            )
        }

        /**
         * 创建购买弹窗
         */
        fun newInstance(scene: Int, extraData: String?): AiChatCardPaymentDialog {
            return AiChatCardPaymentDialog().apply {
                arguments = Bundle().apply {
                    putInt("bundle_scene", scene)
                    // Null or empty extra data is left out of the bundle, so getString in
                    // onViewCreated returns null for it.
                    if (!extraData.isNullOrEmpty()) {
                        putString("bundle_extra_data", extraData)
                    }
                }
            }
        }

        /**
         * Takes the "extra" field from the exception's raw JSON, e.g. {"extra":"abc"} gives "abc".
         * Missing raw data, a missing or JSON-null field, invalid JSON or a non-primitive "extra"
         * all give null; the last two throw and are caught by runCatching.
         */
        fun newInstanceFromException(scene: Int, exception: ApiResponseException): AiChatCardPaymentDialog {
            return newInstance(
                scene,
                runCatching {
                    exception.rawData?.let {
                        JsonHolder.json.decodeFromString<JsonObject>(it)["extra"]?.jsonPrimitive?.contentOrNull
                    }
                }.getOrNull()
            )
        }
    }
}
