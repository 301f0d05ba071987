/*
 * Shows a dialog listing the payment channels passed in the fragment arguments, with the channel
 * named by bundle_type preselected. It closes at once if either argument is missing or empty. When
 * "wallet" is among the channels, it fetches the profile balance on the IO dispatcher, saves it in
 * AuthStore and shows it as the wallet row's subtitle. API errors are shown as toasts.
 */
package com.velvoto.crucio.feature.pay.choose

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogPayChannelChooseBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.paydialog.adapter.PayChannelAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.launchWhenStarted
import unnamed.MultiCaseFunction0
import unnamed.ToastUtils
import unnamed.createDialogBuilder
import unnamed.createViewBinding

class PayChannelChooseDialog : BaseDialogFragment(R.layout.dialog_pay_channel_choose) {
    private val binding by createViewBinding(DialogPayChannelChooseBinding::bind)
    private val adapter: PayChannelAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MultiCaseFunction0(this, 27).invoke() as PayChannelAdapter
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectChannel: String? = requireArguments().getString("bundle_type")
        val channels: List<String> = requireArguments().getStringArray("bundle_list")?.toList() ?: listOf()

        // Both a preselected channel and a non-empty list are required; otherwise the dialog
        // closes before any list is built.
        if (selectChannel.isNullOrEmpty() || channels.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(App.getContext())
        binding.recyclerView.adapter = adapter
        adapter.setItems(channels)
        // indexOf returns -1 when bundle_type names a channel that is not in bundle_list, and that
        // value is passed to the adapter unchanged.
        adapter.selectChannel(channels.indexOf(selectChannel), false)
        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Show the current wallet balance when the wallet channel is offered
        if (channels.contains("wallet")) {
            // The block runs only while the view lifecycle is at least started and is cancelled
            // along with that lifecycle.
            viewLifecycleOwner.lifecycle.launchWhenStarted {
                ProfileApi.profileBalance()
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { ToastUtils.show(it) }
                    .collect {
                        AuthStore.getInstance().setBalanceInfo(it)
                        // change is divided by 100.0 before formatting, so a change of 1250 is
                        // shown as 12.5.
                        adapter.setWalletSubtitle(App.getContext().getString(R.string.current_balance_format, it.change / 100.0))
                    }
            }
        }
    }

    companion object {
    }
}
