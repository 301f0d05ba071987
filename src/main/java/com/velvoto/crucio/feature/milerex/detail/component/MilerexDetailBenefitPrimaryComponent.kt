package com.velvoto.crucio.feature.milerex.detail.component

import com.velvoto.crucio.databinding.IncludeMilerexDetailBenefitPrimaryBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import unnamed.BenefitPrimaryCallback
import unnamed.ClickCallback
import unnamed.CoWriterPageLoader
import unnamed.PageStatusCodeMapper

class MilerexDetailBenefitPrimaryComponent(
    val callback: BenefitPrimaryCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailBenefitPrimaryBinding>(),
    CoWriterPageLoader {

    /**
     * Created on first access without locking, so it must be touched from one thread only.
     */
    private val lazyAdapter = lazy(LazyThreadSafetyMode.NONE) {
        ClickCallback { item -> openDetail(item) }
    }

    /**
     * One instance is shared by every openDetail call from this component.
     */
    private val sessionState = PageStatusCodeMapper()

    /**
     * The callback must be a MilerexDetailFragment.BenefitPrimaryListener, or this cast throws
     * ClassCastException.
     */
    override fun openDetail(uuid: String) {
        (callback as MilerexDetailFragment.BenefitPrimaryListener).onOpenDetail.invoke(sessionState, uuid)
    }
}
