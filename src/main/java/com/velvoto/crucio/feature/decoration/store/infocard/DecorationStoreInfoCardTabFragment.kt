package com.velvoto.crucio.feature.decoration.store.infocard

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentDecorationStoreInfoCardTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.store.bindGroupPages
import com.velvoto.crucio.feature.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import com.velvoto.crucio.feature.decoration.store.infocard.page.DecorationStoreInfoCardPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.DecorationGroupBean
import unnamed.PendingArguments
import unnamed.createViewBinding

/**
 * 名片挂件 Tab: the account's info card on top, and one page of info card widgets per group.
 */
class DecorationStoreInfoCardTabFragment : BaseFragment(R.layout.fragment_decoration_store_info_card_tab) {
    val binding: FragmentDecorationStoreInfoCardTabBinding by createViewBinding(FragmentDecorationStoreInfoCardTabBinding::bind)

    val headerComponentLazy: Lazy<DecorationStoreInfoCardHeaderComponent> = lazy(LazyThreadSafetyMode.NONE) {
        DecorationStoreInfoCardHeaderComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerComponentLazy.value.bindView(binding.headerBinding, viewLifecycleOwner)
        headerComponentLazy.value.bindUserInfo(AuthStore.getInstance().account, true)

        binding.emptyView.Builder()
            .setReconnectClickListener(TabDataLoader(this))
            .show(null)
        TabDataLoader(this).invoke()
    }

    fun showGroups(groups: List<DecorationGroupBean>) {
        binding.emptyView.showNothing()
        bindGroupPages(childFragmentManager, binding.tabLayout, binding.viewPager, groups) { DecorationStoreInfoCardPageFragment() }
    }

    companion object {
        /** Set by the store activity when a link opens this tab. */
        val pendingArgs = PendingArguments()
    }
}

/** Loads the info card widget groups and shows them as pages; an API error shows in the empty view. */
internal suspend fun fetchTabData(fragment: DecorationStoreInfoCardTabFragment) {
    flow<List<DecorationGroupBean>> {
        DecorationApi.decorationGroups("info_card_widget").collect(InfoCardListCollector(this, fragment))
    }
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message -> fragment.binding.emptyView.showError(message, false) }
        .collect { groups -> fragment.showGroups(groups) }
}
