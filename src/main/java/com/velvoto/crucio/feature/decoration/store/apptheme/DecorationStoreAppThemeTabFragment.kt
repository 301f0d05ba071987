package com.velvoto.crucio.feature.decoration.store.apptheme

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentDecorationStoreAppThemeTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.store.bindGroupPages
import com.velvoto.crucio.feature.decoration.store.apptheme.page.DecorationStoreAppThemePageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DecorationGroupBean
import unnamed.PendingArguments
import unnamed.createViewBinding

/**
 * 主题 Tab: one page of app themes per decoration group.
 */
class DecorationStoreAppThemeTabFragment : BaseFragment(R.layout.fragment_decoration_store_app_theme_tab) {
    val binding: FragmentDecorationStoreAppThemeTabBinding by createViewBinding(FragmentDecorationStoreAppThemeTabBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.Builder()
            .setReconnectClickListener(FetchTabDataAction(this))
            .show(null)
        fetchTabData()
    }

    /** Loads the app theme groups and shows them as pages; an API error shows in the empty view. */
    fun fetchTabData() {
        viewLifecycleOwner.lifecycleScope.launch {
            flow<List<DecorationGroupBean>> {
                DecorationApi.decorationGroups("app_theme").collect(AppThemeTabCollector(this, this@DecorationStoreAppThemeTabFragment))
            }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> binding.emptyView.showError(message, false) }
                .collect { groups -> showGroups(groups) }
        }
    }

    private fun showGroups(groups: List<DecorationGroupBean>) {
        binding.emptyView.showNothing()
        bindGroupPages(childFragmentManager, binding.tabLayout, binding.viewPager, groups) { DecorationStoreAppThemePageFragment() }
    }

    companion object {
        /** Set by the store activity when a link opens this tab. */
        val pendingArgs = PendingArguments()
    }
}
