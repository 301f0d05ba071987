/*
 * Shows a paged list of recommended users during landing, lets the user pick some, and then moves
 * on to LandingActivity. The view model supplies three streams: pagingFlow feeds pages into the
 * adapter, selectedUserIdsFlow drives the next-step label, and pager events go to a shared error
 * collector. The adapter's own refresh state decides what the empty view shows. All collectors are
 * tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.velvoto.crucio.feature.login.recommend

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentLandingRecommendUserBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.login.recommend.adapter.LandingRecommendUserAdapter
import kotlinx.coroutines.flow.update
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentLauncher
import unnamed.LoadStateErrorCollector
import unnamed.setWindowInsetsListener
import unnamed.autoLightStyle
import app.util2.viewBinding

class LandingRecommendUserFragment : BaseFragment(R.layout.fragment_landing_recommend_user) {
    @PublishedApi internal val binding by viewBinding(FragmentLandingRecommendUserBinding::bind)
    /**
     * This is created on first access with no locking, so it relies on main-thread use. The click
     * lambda reads viewModel only when a tap happens.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // A tap toggles the user in the selection; pagingFlow then rewrites isSelected.
        LandingRecommendUserAdapter { user ->
            viewModel.selectedUserIds.update { ids -> if (user.uuid in ids) ids - user.uuid else ids + user.uuid }
        }
    }
    val viewModel by viewModels<LandingRecommendUserViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )

        // The window is drawn edge-to-edge at 44, so the root is padded by the system-bar insets
        // to keep content out from under the status and navigation bars.
        binding.root.setWindowInsetsListener { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.emptyView.Builder().run {
            // Reconnect reloads the list through the adapter's refresh, while the footer at 61
            // uses retry for failed page loads.
            setReconnectClickListener { adapter.refresh() }
            bindDataSource(null)
        }
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@LandingRecommendUserFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@LandingRecommendUserFragment.adapter.retry()
            })
        }
        binding.nextStepView.setOnClickListener {
            LandingActivity.start(requireActivity())
            // Finishing this activity means Back from LandingActivity does not return to the
            // recommendation list.
            requireActivity().finish()
        }
        viewModel.selectedUserIdsFlow.collectWithLifecycle(viewLifecycleOwner) {
            // The label depends on the selection size. For example, an empty selection shows the
            // next_step_ text, and three selected ids fill follow_n_cartoonist with 3.
            binding.nextStepView.text = if (it.isEmpty()) {
                getString(R.string.next_step_)
            } else {
                getString(R.string.follow_n_cartoonist, it.size)
            }
        }
        // With collectLatest, a newer emission cancels the application of the previous one that is
        // still running.
        viewModel.pagingFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            adapter.applyLoadState(it)
        }
        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) {
            // The empty view covers the list only when the adapter holds zero items. A refresh or
            // a failed refresh over existing rows leaves them visible. In that case an error
            // passes an empty message and false.
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }
        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) {
            // Each pager event is forwarded to the process-wide LoadStateErrorCollector instance.
            LoadStateErrorCollector.INSTANCE.emit(it)
        }
    }

    companion object {
        fun launch(context: Context) {
            // The fragment is opened by its class name with the default bundle from BaseActivity.
            FragmentLauncher.launchSingleTaskFragment(
                context,
                LandingRecommendUserFragment::class.java.name,
                BaseActivity.createBundle(),
                null
            )
        }
    }
}
