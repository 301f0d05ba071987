/*
 * A bottom-sheet dialog for choosing a payment channel and starting payment. newInstance
 * serializes PayRequestParams to JSON in the arguments. onViewCreated parses it back and dismisses
 * the dialog if parsing fails or there are no pay methods. setupViews sets the title and fills the
 * channel list, preselecting the last channel stored under "pay_channel". It also fetches the
 * wallet balance when "wallet" is offered. Choosing a channel updates selectedChannel and stores
 * it. Done sends the order to the activity-scoped PayViewModel.
 */
package com.velvoto.crucio.ui.pay.paydialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogPayBinding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.pay.common.PayRequestParams
import com.velvoto.crucio.ui.pay.paydialog.adapter.PayChannelAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.launchWhenStarted
import app.util2.viewBinding
import unnamed.ToastUtils
import com.velvoto.crucio.feature.pay.common.PayViewModel

class PayDialog : BaseDialogFragment(R.layout.dialog_pay) {

    private val binding: DialogPayBinding by viewBinding(DialogPayBinding::bind)
    private val viewModel: PayViewModel by activityViewModels()

    /**
     * Set only in onViewCreated. setupViews and submitPayment run only after a successful parse,
     * so they never see it unset.
     */
    private lateinit var payModel: PayRequestParams
    /**
     * Lazy without locking because it is used only from the main thread, including by
     * BalanceCollector.
     */
    val channelAdapter: PayChannelAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createChannelAdapter()
    }
    /**
     * Stays null until the adapter's select listener fires. submitPayment refuses to pay while it
     * is null or empty.
     */
    private var selectedChannel: String? = null

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_BottomSheet
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Any exception here, including a missing argument or a null parse result, is caught
            // below. The dialog then closes without building views.
            payModel = JSON.parseObject(requireArguments().getString(BUNDLE_PAY), PayRequestParams::class.java)
            if (payModel.payMethods.isNullOrEmpty()) {
                throw Exception("channelList empty")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissAllowingStateLoss()
            return
        }

        setupViews()
    }

    private fun setupViews() {
        // 设置标题
        val title = SpannableString(App.getContext().getString(R.string.pay_title_tips, payModel.subtitle))
        title.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.themeRed)), 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The whole title is red. Only text from index 3 onward is enlarged to 1.5 times.
        title.setSpan(RelativeSizeSpan(1.5f), 3, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.titleView.text = title

        // 设置列表
        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(App.getContext())
            adapter = channelAdapter
            channelAdapter.replaceItems(payModel.payMethods)

            // 设置默认选中的支付方式
            val lastSelectChannel = MmkvSettings.instance.getString("pay_channel", null)
            // With no stored channel the first item is selected. Otherwise the item at the stored
            // channel's position in payMethods is selected.
            channelAdapter.selectItem(
                if (lastSelectChannel.isNullOrEmpty()) 0 else payModel.payMethods.indexOf(lastSelectChannel), false)
        }

        // 钱包渠道，获取用户余额
        val walletChannel = payModel.payMethods.contains("wallet")
        if (walletChannel) {
            fetchCurrentBalance()
        }

        // Dismissal follows submitPayment in every case, so the dialog closes even after the error
        // toast.
        binding.doneView.setOnClickListener {
            submitPayment()
            dismissAllowingStateLoss()
        }
        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun createChannelAdapter(): PayChannelAdapter {
        return PayChannelAdapter().apply {
            setSelectListener { channel, _ ->
                selectedChannel = channel
                // Storing the channel lets the next dialog preselect it.
                MmkvSettings.instance.putString("pay_channel", channel)
            }
        }
    }

    private fun fetchCurrentBalance() {
        // The fetch is tied to the view lifecycle, so it stops with the view. API errors show as a
        // toast, and each balance value goes to BalanceCollector.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            ProfileApi.profileBalance()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                }
                .collect(BalanceCollector(this@PayDialog))
        }
    }

    private fun submitPayment() {
        // payModel.title is passed as the order identifier and extraData as the pay type.
        val orderUuid = payModel.title
        val payType = payModel.extraData
        val channel = selectedChannel
        if (orderUuid.isNullOrEmpty() || channel.isNullOrEmpty()) {
            ToastUtils.show(App.getContext().getString(R.string.pay_dialog_tips_error))
            return
        }

        // Only these four channel ids reach launchPay. Any other id shows a toast instead.
        when (channel) {
            "weixin", "alipay", "qpay", "wallet" -> {
                viewModel.launchPay(channel, orderUuid, payType)
            }
            else -> {
                ToastUtils.show("不支持的支付方式")
            }
        }
    }

    companion object {
        /**
         * Parameters travel as a JSON string in the arguments, so onViewCreated must parse them
         * with the same class.
         */
        fun newInstance(payModel: PayRequestParams): PayDialog {
            return PayDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_PAY, JSON.toJSONString(payModel))
                }
            }
        }
    }
}

/**
 * The key shared by newInstance and onViewCreated.
 */
private const val BUNDLE_PAY = "bundle_pay"
