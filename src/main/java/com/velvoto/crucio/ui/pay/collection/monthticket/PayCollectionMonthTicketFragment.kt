package com.velvoto.crucio.ui.pay.collection.monthticket

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPayCollectionMonthTicketBinding
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.pay.collection.PayCollectionActivity
import com.velvoto.crucio.ui.pay.collection.PayCollectionRepository
import com.velvoto.crucio.ui.pay.collection.monthticket.component.PayCollectionMonthTicketInfoComponent
import com.velvoto.crucio.ui.pay.collection.monthticket.component.PayCollectionMonthTicketTipsComponent
import com.velvoto.crucio.view.dialog.GiftAmountPopup
import com.velvoto.crucio.view.dialog.GiftCountInputDarkDialog
import com.velvoto.crucio.view.dialog.PayCollectionMonthTicketCountInputDarkDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.launchWhenCreated
import app.util2.DialogUtils as DialogHelper
import app.util2.viewBinding
import unnamed.CollectionMonthTicketResponse
import unnamed.ToastUtils

/**
 * The month ticket tab of PayCollectionActivity: the collection's month ticket standing, the
 * number of tickets to send (a preset or a typed count, as the gift tab picks its count) and
 * the send button. Sending spends the user's own tickets; the server checks the count.
 */
class PayCollectionMonthTicketFragment : BaseFragment(R.layout.fragment_pay_collection_month_ticket) {
    private val binding by viewBinding(FragmentPayCollectionMonthTicketBinding::bind)
    private lateinit var parentRepository: PayCollectionRepository
    private val infoComponent = PayCollectionMonthTicketInfoComponent(InfoCallback())
    private val tipsComponent = PayCollectionMonthTicketTipsComponent()

    /** Null until the month ticket terms arrive; the count picker needs their presets. */
    private var monthTicketInfo: CollectionMonthTicketResponse? = null
    private var ticketCount: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be PayCollectionActivity, otherwise this cast throws.
        parentRepository = (requireActivity() as PayCollectionActivity).repository

        infoComponent.bind(viewLifecycleOwner, binding.infoLayout)
        tipsComponent.bind(viewLifecycleOwner, binding.tipsLayout)
        parentRepository.collection?.let { infoComponent.bindCollection(it) }
        tipsComponent.bindModel(ticketCount, null)

        binding.purchaseButton.setOnClickListener(::showCountPicker)
        binding.appStyleButton.setOnClickListener(::onSendClicked)
        registerCountInputListener()
        updateTicketCount(1)

        viewLifecycleOwner.lifecycle.launchWhenCreated { fetchMonthTicket() }
    }

    private suspend fun fetchMonthTicket() {
        parentRepository.fetchMonthTicket()
            .flowOn(Dispatchers.IO)
            .catchApiError()
            .collect { bindMonthTicket(it) }
    }

    private fun bindMonthTicket(info: CollectionMonthTicketResponse) {
        monthTicketInfo = info
        tipsComponent.bindModel(ticketCount, info)
        // The leaderboard request may have filled the collection since the view was created.
        parentRepository.collection?.let { infoComponent.bindCollection(it) }
    }

    private fun registerCountInputListener() {
        parentFragmentManager.setFragmentResultListener(
            GiftCountInputDarkDialog.TAG_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            // A missing key reads as -1; zero or negative counts are ignored.
            val count = bundle.getInt(GiftCountInputDarkDialog.BUNDLE_COUNT_KEY, -1)
            if (count > 0) {
                updateTicketCount(count)
            }
        }
    }

    private fun showCountPicker(view: View) {
        // Without the month ticket terms there is no preset list to show.
        val info = monthTicketInfo ?: return
        val button = binding.purchaseButton
        button.setIcon(R.drawable.ic_arrow_up_yellow)
        GiftAmountPopup(requireActivity()).apply {
            setOnItemClickListener { name, _ ->
                onCountPicked(info, name)
            }
            // Restores the down arrow however the popup closes.
            dismissListener = {
                button.setIcon(R.drawable.ic_arrow_down_yellow)
            }
            showAt(button, info.presetCounts)
        }
    }

    private fun onCountPicked(info: CollectionMonthTicketResponse, name: Int) {
        // -1 opens free input capped at the terms' maximum; its result comes back through the
        // listener from registerCountInputListener.
        if (name == -1) {
            DialogHelper.showDialog(
                PayCollectionMonthTicketCountInputDarkDialog.newInstance(info.maximumCount),
                PayCollectionMonthTicketCountInputDarkDialog::class.java,
                parentFragmentManager,
                false
            )
        } else {
            updateTicketCount(name)
        }
    }

    private fun updateTicketCount(count: Int) {
        ticketCount = count
        binding.purchaseButton.text = count.toString()
        tipsComponent.setTicketCountTip(count, monthTicketInfo?.fansValueRatio)
    }

    private fun onSendClicked(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            parentRepository.sendMonthTicket(ticketCount)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                }
                .collect {
                    // As on the current pay page, a send reloads the terms and the ranking.
                    fetchMonthTicket()
                    (requireActivity() as PayCollectionActivity).fetchLeaderboard()
                }
        }
    }

    private inner class InfoCallback : PayCollectionMonthTicketInfoComponent.Callback {
        override val coverClickListener: (collectionUuid: String) -> Unit = {
            CommonJumpActivity.start(requireContext(), it)
        }

        override val ticketSelectListener: (ticket: String) -> Unit = {
            LeaderBoardPageFragment.startFragment(requireContext(), it)
        }
    }
}
