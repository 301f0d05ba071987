package com.velvoto.crucio.feature.milerex.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentMilerexDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitExtraComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitPrimaryComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailHeaderComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailHelpCenterComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import kotlinx.coroutines.Job
import unnamed.BenefitPrimaryCallback
import unnamed.Collection2Bean
import unnamed.FragmentLauncher
import unnamed.HeaderCallback
import unnamed.HelpCenterCallback
import unnamed.MilerexDetailCallback
import unnamed.MilerexProductBean
import unnamed.PageStatusCodeMapper
import unnamed.PaymentCallback
import unnamed.createViewBinding
import unnamed.showIfAbsent

/**
 * A fan club ("fishpond"): its owner, what members get, the products to join with and the owner's
 * collections. Opened by crucio://fishponds/UUID and from a profile; joining goes through the
 * payment dialog, which answers unpaid unless paid for.
 */
class MilerexDetailFragment : BaseFragment(R.layout.fragment_milerex_detail) {
    val binding by createViewBinding(FragmentMilerexDetailBinding::bind)

    lateinit var repository: MilerexDetailRepository

    /** The detail load in flight; a new load replaces it. */
    var fetchDetailJob: Job? = null

    private val headerComponent = MilerexDetailHeaderComponent(Listeners())
    private val benefitPrimaryComponent = MilerexDetailBenefitPrimaryComponent(BenefitPrimaryListener(MilerexActionCallback(this, 0), MilerexDetailCallback(this, 1)))
    private val benefitExtraComponent = MilerexDetailBenefitExtraComponent(BenefitExtraCallback(MilerexDetailCallback(this, 0)))
    private val helpCenterComponent = MilerexDetailHelpCenterComponent(Listeners())
    val paymentComponent = MilerexDetailPaymentComponent(PaymentListener(this))

    /** The products the club offers, filled by the detail load. */
    val products = ArrayList<MilerexProductBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repository = MilerexDetailRepository(requireArguments())

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        headerComponent.bindView(binding.headerLayout, viewLifecycleOwner)
        benefitPrimaryComponent.bindView(binding.benefitPrimaryLayout, viewLifecycleOwner)
        benefitExtraComponent.bindView(binding.benefitExtraLayout, viewLifecycleOwner)
        helpCenterComponent.bindView(binding.helpCenterLayout, viewLifecycleOwner)
        paymentComponent.bindView(binding.paymentLayout, viewLifecycleOwner)

        binding.contentLayout.isVisible = false
        binding.payLayout.isVisible = false
        binding.emptyView.reconnectClickListener = { fetchDetail() }
        binding.payView.setOnClickListener { openPayment(null) }

        fetchDetail()
    }

    fun fetchDetail() {
        fetchDetailJob?.cancel()
        FetchDetailCallback(this).invoke()
    }

    /** Shows the club once its detail is loaded. */
    fun bindDetail() {
        binding.emptyView.showEmptyOrHidden(isEmpty = false)
        binding.contentLayout.isVisible = true
        binding.payLayout.isVisible = products.isNotEmpty()
        headerComponent.bindData(repository)
    }

    /** Opens the payment dialog for this club, with [selectedUuid] chosen when given. */
    fun openPayment(selectedUuid: String?) {
        if (!repository.hasUserComposite()) return
        MilerexPaymentDialog.newInstance(repository.userComposite, products, selectedUuid)
            .showIfAbsent(MilerexPaymentDialog::class.java, childFragmentManager)
    }

    /** The collections list pages through the owner's collections; a tapped collection goes to [action] (MultiActionFunction case 25). */
    class BenefitPrimaryListener(val onOpenDetail: (PageStatusCodeMapper, String) -> Any?, val action: (Collection2Bean) -> Unit) : BenefitPrimaryCallback

    private class Listeners : HeaderCallback, unnamed.BenefitExtraCallback, HelpCenterCallback

    /** The benefit part's clicks: a benefit, or the detail button as 0, opens the benefit intro of that type. */
    class BenefitExtraCallback(val action: (Int) -> Unit) : unnamed.BenefitExtraCallback {
        fun onItemClick(position: Int) {
            action(position)
        }
    }

    private class PaymentListener(private val fragment: MilerexDetailFragment) : PaymentCallback {
        override fun onPaymentClick(component: MilerexDetailPaymentComponent, item: MilerexProductBean) {
            component.cachedProduct = null
            fragment.openPayment(item.uuid)
        }
    }

    companion object {
        fun start(context: Context, milerexUuid: String) {
            val args = Bundle().apply { putString("bundle_uuid", milerexUuid) }
            FragmentLauncher.launch(context, MilerexDetailFragment::class.java.name, BaseActivity.createDefaultArgs(), args)
        }
    }
}
