/*
 * Supplies page loading for the primary-benefit section. Each loadPage call turns a null cursor
 * into an empty string and passes it to the listener's onOpenDetail. The same PageStatusCodeMapper
 * goes with every call, so any status it gathers carries over from one page load to the next.
 */
package com.velvoto.crucio.feature.milerex.detail.component

import com.velvoto.crucio.databinding.IncludeMilerexDetailBenefitPrimaryBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailCollectionAdapter
import unnamed.BenefitPrimaryCallback
import unnamed.ClickCallback
import unnamed.CoWriterPageLoader
import unnamed.PageStatusCodeMapper

class MilerexDetailBenefitPrimaryComponent(
    val callback: BenefitPrimaryCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailBenefitPrimaryBinding>(),
    CoWriterPageLoader {

    private val lazyAdapter = lazy(LazyThreadSafetyMode.NONE) {
        ClickCallback(this, 13)() as MilerexDetailCollectionAdapter
    }

    /**
     * One instance is shared by every page load from this component.
     */
    private val sessionState = PageStatusCodeMapper()

    /**
     * The callback must be a MilerexDetailFragment.BenefitPrimaryListener, or this cast throws
     * ClassCastException.
     */
    override fun loadPage(cursor: String?) {
        (callback as MilerexDetailFragment.BenefitPrimaryListener).onOpenDetail.invoke(sessionState, cursor.orEmpty())
    }
}
