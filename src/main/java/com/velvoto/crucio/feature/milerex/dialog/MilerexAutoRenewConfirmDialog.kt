/*
 * Shows a confirmation dialog for an auto-renewing subscription to one product, then submits it.
 * newInstance packs the uuid and the JSON-encoded product into the arguments, and onViewCreated
 * decodes them back before any view is filled in. The view builds a styled message with product,
 * price and rules sections, plus an agreement line with a clickable span. Confirming calls the API
 * in the dialog's lifecycle scope. Error code 105 opens BuyXygFragmentDialog, and other errors
 * show a toast. Success posts a fragment result, records the uuid in MilerexUpdatedSyncViewModel,
 * opens the payment success dialog and closes this one.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.databinding.DialogMilerexAutoRenewConfirmBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.DimenUtils
import unnamed.MilerexAutoRenewClickListener
import unnamed.MilerexProductBean
import unnamed.JsonHolder
import unnamed.ViewUtils2.setDebouncedClickListener
import unnamed.showIfAbsent
import unnamed.showToast
import app.util2.viewBinding

class MilerexAutoRenewConfirmDialog : BaseDialogFragment(R.layout.dialog_milerex_auto_renew_confirm) {
    private val binding by viewBinding(DialogMilerexAutoRenewConfirmBinding::bind)
    /**
     * Both lateinit fields are set only in onViewCreated. Calling confirmSubscription before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var milerexUuid: String
    lateinit var product: MilerexProductBean

    /**
     * Adds nothing and only returns the base configuration.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return super.createDialogConfig()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing uuid fails requireNotNull, and missing JSON turns into decoding an empty
        // string, which throws. Either failure dismisses the dialog and returns early, so no text
        // is set and no button gets a listener.
        try {
            milerexUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
            product = JsonHolder.json.decodeFromString<MilerexProductBean>(requireArguments().getString("bundle_json") ?: "")
        } catch (e: Exception) {
            dismissAllowingStateLoss()
            return
        }

        binding.messageView.text = buildSpannedString {
            inSpans(*titleSpans()) {
                append("产品：")
            }
            append("\n")
            append("作者鱼塘-${product.name}")
            append("\n\n")

            inSpans(*titleSpans()) {
                append("价格：")
            }
            append("\n")
            // Copying the value into a local val lets the null check smart-cast it. With a
            // discount, two lines show the discounted price and then the regular renewal price;
            // without one, finalPrice alone is shown.
            val discountPrice = product.discountPrice
            if (discountPrice != null) {
                append("优惠价：${discountPrice}小鱼干")
                append("\n")
                append("优惠结束续费价：${product.price}小鱼干")
            } else {
                append("${product.finalPrice}小鱼干")
            }
            append("\n\n")

            inSpans(*titleSpans()) {
                append("规则：")
            }
            append("\n")
            append(App.context.resources.getString(R.string.milerex_auto_renew_dialog_tips))
        }

        // The agreement text ends in a span handled by MilerexAutoRenewClickListener, which
        // receives this dialog and a blue color.
        binding.privacyView.apply {
            text = buildSpannedString {
                append("购买即同意")
                inSpans(
                    MilerexAutoRenewClickListener(
                        this@MilerexAutoRenewConfirmDialog,
                        ContextCompat.getColor(requireActivity(), com.velvoto.theme.R.color.v5_blue)
                    )
                ) {
                    append("《鱼塘自动续费协议》")
                }
            }

            // A transparent highlight keeps the link from being tinted when it is tapped.
            setHighlightColor(Color.TRANSPARENT)
            // LinkMovementMethod is what routes taps on the TextView to the clickable span.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The debounced listener limits repeated taps from sending the confirmation more than once
        // in quick succession.
        binding.doneButton.setDebouncedClickListener {
            confirmSubscription()
        }
    }

    // Size, color and bold style for the section titles of the message
    private fun titleSpans(): Array<Any> = arrayOf(
        AbsoluteSizeSpan(DimenUtils.dpToPx(12)),
        ForegroundColorSpan(ContextCompat.getColor(App.context, com.velvoto.theme.R.color.fade_black_30_daynight)),
        StyleSpan(Typeface.BOLD)
    )

    /**
     * The request flow runs upstream on Dispatchers.IO, while the error handler and collect run in
     * lifecycleScope. Follow-up dialogs go to parentFragmentManager, so they stay open after this
     * dialog dismisses itself.
     */
    fun confirmSubscription() {
        lifecycleScope.launch {
            MilerexApi.confirmAutoRenewableSubscription(milerexUuid, product.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, code ->
                    if (code == 105) {
                        showIfAbsent(
                            BuyXygFragmentDialog.newInstance(),
                            BuyXygFragmentDialog::class.java,
                            parentFragmentManager
                        )
                    } else {
                        showToast(message)
                    }
                }
                .collect {
                    val result = Bundle()
                    // The bundle is empty, so a listener learns of success from the key alone.
                    setFragmentResult("REQUEST_KEY_CONFIRM_SUCCESS", result)
                    MilerexUpdatedSyncViewModel.add(milerexUuid)
                    showIfAbsent(
                        MilerexPaymentSuccessDialog.newInstance(milerexUuid),
                        MilerexPaymentSuccessDialog::class.java,
                        parentFragmentManager
                    )
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        /**
         * The product travels as a JSON string encoded with the same JsonHolder.json that
         * onViewCreated uses to decode it.
         */
        fun newInstance(milerexUuid: String, product: MilerexProductBean): MilerexAutoRenewConfirmDialog {
            val args = Bundle()
            args.putString("bundle_uuid", milerexUuid)
            args.putString("bundle_json", JsonHolder.json.encodeToString(product))
            val fragment = MilerexAutoRenewConfirmDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
