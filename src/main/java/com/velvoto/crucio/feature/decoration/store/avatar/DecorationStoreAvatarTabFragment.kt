package com.velvoto.crucio.feature.decoration.store.avatar

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentDecorationStoreAvatarTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.store.bindGroupPages
import com.velvoto.crucio.feature.decoration.store.avatar.page.DecorationStoreAvatarPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.DecorationGroupBean
import unnamed.PendingArguments
import unnamed.createViewBinding

/**
 * 头像挂件 Tab: one page of avatar widgets per decoration group.
 */
class DecorationStoreAvatarTabFragment : BaseFragment(R.layout.fragment_decoration_store_avatar_tab) {
    val binding: FragmentDecorationStoreAvatarTabBinding by createViewBinding(FragmentDecorationStoreAvatarTabBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view starts loading; reconnect runs the same fetch again.
        binding.emptyView.Builder()
            .setReconnectClickListener(FetchTabDataFunction(this))
            .show(null)
        FetchTabDataFunction(this).invoke()
    }

    fun showGroups(groups: List<DecorationGroupBean>) {
        binding.emptyView.showNothing()
        bindGroupPages(childFragmentManager, binding.tabLayout, binding.viewPager, groups) { DecorationStoreAvatarPageFragment() }
    }

    companion object {
        /** Set by the store activity when a link opens this tab. */
        val pendingArgs = PendingArguments()
    }
}

/** Loads the avatar widget groups and shows them as pages; an API error shows in the empty view. */
@Suppress("UNCHECKED_CAST")
suspend fun fetchTabData(fragment: DecorationStoreAvatarTabFragment) {
    flow<Any?> {
        DecorationApi.decorationGroups("avatar_widget").collect(AvatarItemsCollector(this, fragment))
    }
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message -> fragment.binding.emptyView.showError(message, false) }
        .collect { groups -> fragment.showGroups(groups as List<DecorationGroupBean>) }
}
