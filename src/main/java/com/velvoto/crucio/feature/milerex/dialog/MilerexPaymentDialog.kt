/*
 * A bottom sheet for choosing a subscription product and joining a milerex with it. Its arguments
 * give a uuid and may carry a serialized milerex, a product list and a preselected uuid; anything
 * missing is fetched through MilerexApi. The first product, if it is auto-renewable, is shown on
 * its own recommended card and the rest go in a horizontal list, with exactly one of the two
 * holding the selection. updateProductList decides that selection, and updateSelectionStyle
 * repaints the card to match. Joining runs after the parent fragment manager reports a confirm
 * result, and on success it opens a success dialog and closes this one.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.databinding.DialogMilerexPaymentBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayAdapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenStarted
import unnamed.ClickCallback
import unnamed.MilerexBalanceFlowCollector
import unnamed.MilerexProductBean
import unnamed.MilerexUserComposite
import unnamed.IntPairCallback
import unnamed.JsonHolder
import unnamed.NumberFormatter
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.runWorkerTask
import unnamed.showIfAbsent

class MilerexPaymentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_milerex_payment) {

    /**
     * Comes from the arguments or from fetchMilerex; while it is null the subtitle stays empty.
     */
    private var milerex: MilerexUserComposite? = null
    lateinit var milerexUuid: String
    /**
     * Set only when the first product has the auto-renewable type; when null, the recommended card
     * is hidden and the whole list goes to the adapter.
     */
    var autoRenewProduct: MilerexProductBean? = null
    /**
     * Non-null exactly when the recommended card is selected; when it is null, the adapter's own
     * selection applies.
     */
    var selectedProduct: MilerexProductBean? = null
    val binding: DialogMilerexPaymentBinding by createViewBinding(DialogMilerexPaymentBinding::bind)
    /**
     * Kept in server order, because only the first entry can become the recommended product.
     */
    private val products = ArrayList<MilerexProductBean>()
    /**
     * With LazyThreadSafetyMode.NONE the adapter must be first read on the main thread.
     */
    val adapter: MilerexDetailPayAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ClickCallback(this, 15)() as MilerexDetailPayAdapter
    }

    // region RecommendProduct Gradient
    private val gradient = LinearGradient(
        0f, 0f, 0f, 1f, intArrayOf(
            0xff81e867.toInt(),
            0xff4891fe.toInt()
        ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
    )
    /**
     * The gradient runs over the unit height 0..1, and this matrix scales it to the title's size
     * when the card is drawn unselected.
     */
    private val gradientMatrix = Matrix()
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The try block yields the preselected uuid. A missing uuid, bad JSON or missing arguments
        // dismisses the sheet and returns before setup, so no lateinit read can fail later.
        val serializedSelectedUuid = try {
            milerexUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
            val serializedMilerex = requireArguments().getString("bundle_json").orEmpty()
            // An empty or missing milerex string leaves milerex null, and the fetch below fills it
            // in.
            if (serializedMilerex.isNotEmpty()) {
                milerex = JsonHolder.json.decodeFromString<MilerexUserComposite>(serializedMilerex)
            }
            requireArguments().getString("bundle_list")?.let {
                if (it.isNotEmpty()) {
                    val tmpList = JsonHolder.json.decodeFromString<List<MilerexProductBean>>(it)
                    products.addAll(tmpList)
                }
            }
            requireArguments().getString("bundle_selected_uuid")
        } catch (topException: Exception) {
            dismissAllowingStateLoss()
            return
        }
        setup(serializedSelectedUuid)
    }

    private fun setup(selectedUuid: String?) {
        // A logged-out user is sent to the landing screen, and nothing else is wired up.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.launch(requireContext())
            dismissAllowingStateLoss()
            return
        }
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MilerexPaymentDialog.adapter
            isNestedScrollingEnabled = false
        }

        // The recommended card, if selected, wins over the adapter's selection; an auto-renewing product is
        // confirmed first (MilerexAutoRenewConfirmDialog). With nothing selected and no card, the click does nothing.
        binding.doneView.setOnClickListener(MilerexDialogClickListener(this, 1))

        // The card's uuid is always removed from the list, so passing it makes the card the
        // selection again; with no auto-renewable product, the click does nothing.
        binding.recommendProductView.setOnClickListener {
            val product = autoRenewProduct ?: return@setOnClickListener
            updateProductList(product.uuid)
        }

        // 注册余币变化回调
        AuthStore.instance.balanceFlow.collectWithLifecycle(
            viewLifecycleOwner,
            MilerexBalanceFlowCollector(this),
        )

        // This runs before any fetch so that a milerex passed in the arguments shows at once.
        updateSubtitle()
        WorkerManager.runWorkerTask()

        // The listener is tied to viewLifecycleOwner, so it is dropped with the view. The card's
        // product is joined ahead of the adapter's selection, and with neither selected the result
        // is ignored.
        parentFragmentManager.setFragmentResultListener("REQUEST_KEY_CONFIRM_SUCCESS", viewLifecycleOwner) { _, _ ->
            (selectedProduct ?: adapter.findSelectedItem())?.let {
                joinMilerex(it)
            }
        }

        // With no products in the arguments, the preselected uuid is ignored and
        // updateProductList(null) later selects the recommended card or the first list item.
        if (products.isEmpty()) {
            binding.loadingView.isVisible = true
            viewLifecycleOwner.lifecycle.launchWhenStarted {
                MilerexApi.subscriptionMilerexProducts(milerexUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithHandler { message, _ ->
                        binding.loadingView.isVisible = false
                        ToastUtils.showToast(message)
                        dismissAllowingStateLoss()
                    }
                    .collect {
                        binding.loadingView.isVisible = false
                        products.clear()
                        products.addAll(it)
                        // Only the first product is checked. For example, [B, A(auto)] gives no
                        // recommended card, even though A is auto-renewable.
                        autoRenewProduct = products.firstOrNull()?.takeIf { item ->
                            item.type == "milerex_auto_renewable_subscription"
                        }
                        updateProductList(null)
                    }
            }
        } else {
            // Products from the arguments follow the same first-item rule, and here the
            // preselected uuid is honoured.
            val product = products.firstOrNull()
            if (product?.type == "milerex_auto_renewable_subscription") {
                autoRenewProduct = product
            }
            updateProductList(selectedUuid)
        }

        // The milerex is fetched only when none came with the arguments. A failure toasts and
        // dismisses, and a success refreshes the subtitle.
        if (milerex == null) {
            viewLifecycleOwner.lifecycle.launchWhenStarted {
                MilerexApi.fetchMilerex(milerexUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith {
                        ToastUtils.showToast(it)
                        dismissAllowingStateLoss()
                    }
                    .collect {
                        milerex = it
                        updateSubtitle()
                    }
            }
        }
    }

    private fun updateSubtitle() {
        val tmpMilerex = milerex
        if (tmpMilerex != null) {
            val count = tmpMilerex.milerex.memberCount
            // A count of zero uses the "no joined" string, so the subtitle never shows a count of
            // 0.
            val text = if (count > 0) {
                App.getContext().getString(
                    R.string.milerex_payment_subtitle_format,
                    NumberFormatter.chineseCount(count.toLong()),
                    tmpMilerex.user.name
                )
            } else {
                App.getContext().getString(
                    R.string.milerex_payment_no_joined_subtitle_format,
                    tmpMilerex.user.name
                )
            }
            binding.subtitleView.text = text
        } else {
            binding.subtitleView.text = ""
        }
    }

    private fun updateProductList(selectedUuid: String?) {
        // With nothing to offer, the sheet dismisses, but the rest of the method still runs and
        // leaves the done button disabled.
        if (products.isEmpty()) {
            dismissAllowingStateLoss()
        }

        autoRenewProduct?.let {
            binding.recommendProductView.isVisible = true
            binding.titleView.text = it.name
            binding.dealPriceView.text = it.finalPrice.toString()
            // Without a displayPrice, the struck-through original price is hidden, and only the
            // final price shows.
            it.displayPrice?.let { displayPrice ->
                binding.displayPriceView.isVisible = true
                // Strike-through is OR-ed into the paint's flags, so the others (anti-alias) are kept.
                binding.displayPriceView.paint.flags = binding.displayPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.displayPriceView.text = displayPrice.toString()
            } ?: run {
                binding.displayPriceView.isGone = true
            }
            val discountLabel = it.cornerText
            binding.discountLabelView.text = discountLabel
            // Both null and empty corner text hide the discount label.
            binding.discountLabelView.isGone = discountLabel.isNullOrEmpty()

            // The recommended product is shown separately, so it is left out of the list
            val tmpProducts = ArrayList(products).apply {
                removeAll { item -> item.uuid == it.uuid }
            }

            // The preselected uuid wins only when it names a list item. For example, with products
            // [A(auto), B, C], "C" selects C in the adapter, while "A", an unknown uuid or null
            // selects the card.
            val isContain = selectedUuid != null && tmpProducts.any { item -> item.uuid == selectedUuid }
            if (isContain) {
                selectedProduct = null
                updateSelectionStyle(false)
                adapter.selectedUuid = selectedUuid
                adapter.reset(tmpProducts)
            } else {
                selectedProduct = it
                updateSelectionStyle(true)
                adapter.selectedUuid = null
                adapter.reset(tmpProducts)
            }
        } ?: run {
            // Without a recommended card, an absent or unknown uuid falls back to the first
            // product. For example, "X" with [B, C] selects B, and an empty list gives null.
            val firstSelectedUuid = if (selectedUuid == null || products.none { item -> item.uuid == selectedUuid }) {
                products.firstOrNull()?.uuid
            } else {
                selectedUuid
            }
            binding.recommendProductView.isVisible = false
            adapter.selectedUuid = firstSelectedUuid
            adapter.reset(products)
        }

        binding.doneView.let { doneView ->
            val isEnabled = products.isNotEmpty()
            doneView.isEnabled = isEnabled
            doneView.setStyleType(if (isEnabled) 20 else 24)
        }
    }

    /**
     * isSelected means the recommended card holds the selection. Selected, the card has a gradient
     * background with white text. Unselected, it has a plain background and the gradient moves
     * into the title text.
     */
    fun updateSelectionStyle(isSelected: Boolean) {
        if (isSelected) {
            binding.titleView.paint.shader = null
            binding.titleView.invalidate()
        } else {
            val paint = binding.titleView.paint
            paint.shader = gradient
            // setScale overwrites whatever the fetched matrix held, so the gradient always spans
            // the title's current width and height.
            gradient.getLocalMatrix(gradientMatrix)
            gradientMatrix.setScale(binding.titleView.width.toFloat(), binding.titleView.height.toFloat())
            gradient.setLocalMatrix(gradientMatrix)
            binding.titleView.invalidate()
        }
        // The background and all three text colours switch together, so the card never shows a mix
        // of the two states.
        binding.recommendProductView.setBackgroundResource(if (isSelected) ThemeR.drawable.v5_bg_gradient_green_blue else ThemeR.color.fade_white_100_daynight_20)
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, if (isSelected) R.color.white else ThemeR.color.theme_text_100))
        binding.dealPriceView.setTextColor(ContextCompat.getColor(binding.dealPriceView.context, if (isSelected) R.color.white else ThemeR.color.theme_text_100))
        binding.displayPriceView.setTextColor(ContextCompat.getColor(binding.displayPriceView.context, if (isSelected) li.etc.skycommons.R.color.fade_white_40 else ThemeR.color.theme_text_40))
    }

    /**
     * Success marks the milerex as updated, shows the success dialog, and then closes this one.
     * Error code 105 opens BuyXygFragmentDialog in place of a toast.
     */
    fun joinMilerex(product: MilerexProductBean) {
        // The call is tied to the view's lifecycle, so it runs only while the view is at least
        // started.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            MilerexApi.joinedMilerex(milerexUuid, product.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, code ->
                    if (code == 105) {
                        BuyXygFragmentDialog.newInstance()
                            .showIfAbsent(BuyXygFragmentDialog::class.java, parentFragmentManager)
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
                .collect {
                    // 关注成功事件加入通知队列
                    MilerexUpdatedSyncViewModel.add(milerexUuid)
                    MilerexPaymentSuccessDialog.newInstance(milerexUuid)
                        .showIfAbsent(MilerexPaymentSuccessDialog::class.java, parentFragmentManager)
                    dismissAllowingStateLoss()
                }
        }
    }

    /**
     * The tips text shows the renewal description only for an auto-renewable selection and is
     * cleared for other products. When nothing is selected, the text is left unchanged.
     */
    class SelectionChangeListener(val dialog: MilerexPaymentDialog) : IntPairCallback {
        override fun onChanged(oldPosition: Int, newPosition: Int) {
            (dialog.selectedProduct ?: dialog.adapter.findSelectedItem())?.let {
                dialog.binding.tipsView.text = if (it.type == "milerex_auto_renewable_subscription") it.renewalDesc else ""
            }
        }
    }

    companion object {
        /**
         * The preselected uuid is stored only together with a non-empty product list, so without
         * products the dialog fetches them and picks its own default.
         */
        fun newInstance(milerex: MilerexUserComposite, products: List<MilerexProductBean>?, selectedUuid: String?): MilerexPaymentDialog {
            return MilerexPaymentDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", milerex.milerex.uuid)
                    putString("bundle_json", JsonHolder.json.encodeToString(milerex))
                    if (!products.isNullOrEmpty()) {
                        putString("bundle_list", JsonHolder.json.encodeToString(products))
                        putString("bundle_selected_uuid", selectedUuid)
                    }
                }
            }
        }
    }
}
