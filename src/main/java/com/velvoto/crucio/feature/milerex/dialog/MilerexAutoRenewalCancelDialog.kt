/*
 * Shows a dialog for turning off auto-renewal of one item, identified by two UUID arguments that
 * are read in onViewCreated. On start it loads the product, then fills the current-price row and,
 * when the product has one, the original-price row. The current price is painted with a vertical
 * gradient. The confirm button calls closeAutoRenewal, which swaps the buttons for a spinner while
 * the close request runs, reports the UUID to MilerexUpdatedSyncViewModel on success, and then
 * dismisses.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.databinding.DialogMilerexAutoRenewalCancelBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.launchWhenStarted
import unnamed.GradientLayoutListener
import unnamed.ToastUtils
import unnamed.createViewBinding

/**
 * 取消鱼塘自动续费
 */
class MilerexAutoRenewalCancelDialog : BaseDialogFragment(R.layout.dialog_milerex_auto_renewal_cancel) {
    val binding: DialogMilerexAutoRenewalCancelBinding by createViewBinding(this) {
        DialogMilerexAutoRenewalCancelBinding.bind(it)
    }

    /**
     * Set only in onViewCreated, so closeAutoRenewal must not run before that method has passed
     * its argument check.
     */
    private lateinit var milerexUuid: String
    private lateinit var autoRenewableProductUuid: String

    override fun createDialogConfig(): BaseDialog.DialogConfig = super.createDialogConfig()

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog_alert

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, so one emptiness check covers both keys; if
        // "bundle_product_uid" is absent, the dialog dismisses without loading anything.
        milerexUuid = requireArguments().getString("bundle_uuid") ?: ""
        autoRenewableProductUuid =  requireArguments().getString("bundle_product_uid") ?: ""
        if (milerexUuid.isEmpty() || autoRenewableProductUuid.isEmpty()) {
            dismissAllowingStateLoss()
            // Returning here keeps the click listeners and the product request from being set up
            // on a dialog that is already closing.
            return
        }
        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 价格渐变
        val startColor = 0xFF81E867.toInt()
        val endColor = 0xFF4891FE.toInt()
        // The gradient spans y from 0 to 1 with CLAMP, so on its own it covers a single pixel and
        // repeats the end color below that; the layout listener receives the same gradient and
        // matrix on every layout change.
        val gradient = LinearGradient(0f, 0f, 0f, 1f, intArrayOf(startColor, endColor), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        val gradientMatrix = Matrix()
        binding.dealPriceView.paint.shader = gradient
        binding.dealPriceView.addOnLayoutChangeListener(GradientLayoutListener(gradient, gradientMatrix, this))
        // 按钮
        binding.doneView.setOnClickListener {
            closeAutoRenewal()
        }
        // flowOn moves only the upstream request to IO, while the catch and collect blocks stay on
        // the launching context and can touch views.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            MilerexApi.getMilerexProduct(milerexUuid, autoRenewableProductUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    // On failure both the spinner and the price area are hidden, leaving only the
                    // buttons.
                    binding.loadingView.visibility = View.GONE
                    binding.priceLayout.visibility = View.GONE
                }
                .collect { uiProduct ->
                    val shareForegroundColor = ContextCompat.getColor(App.context, li.etc.skycommons.R.color.fade_black_30)
                    binding.loadingView.visibility = View.GONE
                    binding.priceLayout.visibility = View.VISIBLE

                    // Only the product name takes the faded color; for a name "X" the text is
                    // "X当前价" with just "X" colored.
                    val dealName = SpannableStringBuilder().apply {
                        val productNameValue = ForegroundColorSpan(shareForegroundColor)
                        inSpans(productNameValue) { append(uiProduct.name) }
                        append("当前价")
                    }
                    binding.dealNameView.text = SpannedString(dealName)
                    binding.dealPriceView.text = uiProduct.finalPrice.toString()
                    val displayPrice = uiProduct.displayPrice
                    // A null display price hides the whole original-price row rather than showing
                    // an empty value.
                    if (displayPrice == null) {
                        binding.displayPriceLayout.visibility = View.GONE
                    } else {
                        binding.displayPriceLayout.visibility = View.VISIBLE

                        val deletePriceName = SpannableStringBuilder().apply {
                            val deletePriceValue = ForegroundColorSpan(shareForegroundColor)
                            inSpans(deletePriceValue) { append(uiProduct.name) }
                            append("原价")
                        }
                        binding.displayNameView.text = SpannedString(deletePriceName)
                        binding.displayPriceView.text = displayPrice.toString()
                    }
                }
        }
    }

    fun closeAutoRenewal() {
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            setLoading(true)
            MilerexApi.closeAutoRenewableSubscription(milerexUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    // Clearing the loading state on error brings both buttons back, so the user
                    // can retry or cancel.
                    setLoading(false)
                }
                .collect {
                    setLoading(false)
                    // The sync view model is told before dismissal, and only after the close
                    // request succeeds.
                    MilerexUpdatedSyncViewModel.add(milerexUuid)
                    dismissAllowingStateLoss()
                }
        }
    }

    private fun setLoading(loading: Boolean) {
        // isInvisible keeps the buttons' space, so the layout does not shift while the spinner is
        // shown.
        binding.cancelView.isInvisible = loading
        binding.doneView.isInvisible = loading
        binding.confirmLoadingView.isVisible = loading
    }

    companion object
}
