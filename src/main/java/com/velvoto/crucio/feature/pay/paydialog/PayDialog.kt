/*
 * Shows a payment dialog for one PayModel passed in as JSON through the fragment arguments, lets
 * the user pick one of its payment channels, and hands the choice to the activity-scoped
 * PayViewModel. newInstance stores the encoded model under "bundle_pay". onViewCreated decodes it
 * and dismisses the dialog if decoding fails or the channel list is empty; otherwise it fills the
 * price title and channel list and restores the saved channel. When "wallet" is among the
 * channels, it also fetches the profile balance and shows it as the wallet subtitle.
 */
package com.velvoto.crucio.feature.pay.paydialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.lifecycle.launchWhenCreated
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.DialogPayBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.common.PayModel
import com.velvoto.crucio.feature.pay.common.PayViewModel
import com.velvoto.crucio.feature.pay.paydialog.adapter.PayChannelAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlin.LazyThreadSafetyMode
import unnamed.CommonUtils
import unnamed.JsonHolder
import unnamed.MultiCaseFunction0
import unnamed.ToastUtils
import unnamed.MmkvStore
import app.util2.viewBinding
import unnamed.createDialogBuilder

class PayDialog : BaseDialogFragment(R.layout.dialog_pay) {
    companion object {
        /**
         * Encodes with the shared JsonHolder.json so onViewCreated decodes with the same
         * configuration; the key must match the one read there.
         */
        fun newInstance(model: PayModel): PayDialog {
            val args = Bundle().apply {
                putString("bundle_pay", JsonHolder.json.encodeToString(model))
            }
            return PayDialog().apply {
                arguments = args
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    private val binding: DialogPayBinding by viewBinding(DialogPayBinding::bind)
    /**
     * Scoped to the host activity, so the payment launched here is shared with that activity and
     * any fragment using the same activity scope.
     */
    private val payViewModel: PayViewModel by activityViewModels()
    private val channelAdapter: PayChannelAdapter by lazy(LazyThreadSafetyMode.NONE) { MultiCaseFunction0(this, 28).invoke() as PayChannelAdapter }
    /**
     * Set by startPay to the channel just passed to launchPay; stays null until the first confirm.
     */
    var pendingChannel: String? = null

    /**
     * Assigned only in onViewCreated; if decoding fails it stays unset, and the dialog is
     * dismissed before anything reads it.
     */
    lateinit var payModel: PayModel

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A missing argument becomes an empty string, which fails decoding and ends up in the
            // catch below.
            payModel = JsonHolder.json.decodeFromString(requireArguments().getString("bundle_pay").orEmpty())
            if (payModel.channelList.isNullOrEmpty()) {
                throw Exception("channelList empty")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning right after dismissing keeps the view setup below from running on an unset
            // or empty model.
            dismissAllowingStateLoss()
            return
        }

        // The whole formatted price is colored blue; the next span enlarges only part of it.
        val priceText = SpannableString(App.context.getString(R.string.dialog_pay_price_format, payModel.productRMB))
        priceText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(App.context, ThemeR.color.v5_blue)),
            0, priceText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Everything after the first three characters is shown larger
        priceText.setSpan(RelativeSizeSpan(1.5f), 3, priceText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.titleView.text = priceText

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(App.context)
        binding.recyclerView.adapter = channelAdapter

        channelAdapter.replaceItems(payModel.channelList)

        val channel = MmkvStore.getString("pay_channel", null)
        // With no stored channel the first item is selected; otherwise the stored channel's
        // position in channelList is used.
        val selected = if (channel.isNullOrEmpty()) 0 else payModel.channelList.indexOf(channel)
        channelAdapter.selectChannel(selected, false)

        if (payModel.channelList.contains("wallet")) {
            // Tied to the view lifecycle, so the balance request stops when the view is destroyed.
            viewLifecycleOwner.lifecycle.launchWhenCreated {
                ProfileApi.profileBalance()
                    .flowOn(Dispatchers.IO)
                    .catchApiError {
                        // An error only shows a toast and leaves the wallet subtitle unchanged.
                        ToastUtils.show(it)
                    }
                    .collect {
                        AuthStore.getInstance().setBalanceInfo(it)
                        // change is divided by 100.0 for display, so 1250 is formatted as 12.5.
                        val title = App.context.getString(R.string.current_balance_format, it.change / 100.0)
                        channelAdapter.setWalletSubtitle(title)
                    }
            }
        }

        binding.doneView.setOnClickListener {
            startPay()
        }

        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun startPay() {
        // Nothing happens when no channel is selected.
        val channel = channelAdapter.selectedChannel ?: return
        pendingChannel = channel
        payViewModel.launchPay(channel, payModel.productId, payModel.extraData)
    }
}
