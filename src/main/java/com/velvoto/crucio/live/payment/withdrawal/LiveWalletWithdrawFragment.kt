/*
 * Shows the streamer's live balance and opens the income screen from the withdraw button. Each
 * resume calls fetchData, which launches a coroutine in the view lifecycle scope. That coroutine
 * collects LiveApi.liveBalance("live") on the IO dispatcher and shows API errors as a toast
 * through handleApiError. Each emitted Long passes through LiveCountCollector into showLiveCount,
 * which writes the formatted amount into the binding. Because the coroutine is tied to
 * viewLifecycleOwner, collection is cancelled when the view is destroyed.
 */
package com.velvoto.crucio.live.payment.withdrawal

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveWalletWithdrawBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import pricing.PriceFormatter
import unnamed.ToastUtils
import app.util2.viewBinding

class LiveWalletWithdrawFragment : BaseFragment(R.layout.fragment_live_wallet_withdraw) {
    private val binding by viewBinding(FragmentLiveWalletWithdrawBinding::bind)

    override fun onResume() {
        super.onResume()

        // Fetching here, not in onViewCreated, refreshes the amount every time the screen returns
        // to the foreground, for example after coming back from the income screen.
        fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.withdrawButton.setOnClickListener {
            SelfLiveIncomeFragment.start(requireContext())
        }
    }

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.liveBalance("live").flowOn(Dispatchers.IO).handleApiError { msg ->
                ToastUtils.show(msg)
            }.collect(LiveCountCollector(this@LiveWalletWithdrawFragment))
        }
    }

    private fun showLiveCount(liveCount: Long) {
        binding.amountText.text = PriceFormatter.format(liveCount)
    }

    /**
     * Forwards every value emitted by the balance flow to the fragment's binding.
     */
    private class LiveCountCollector(
        private val fragment: LiveWalletWithdrawFragment
    ) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            fragment.showLiveCount(value)
        }
    }
}
