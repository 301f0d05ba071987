package com.velvoto.crucio.feature.contribute.submit.choosestory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentContributeChooseStoryPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ActionClickListener4
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.UgcCollectionAllowChoiceResponse
import unnamed.UgcCompositeItem
import unnamed.WindowInsetsHandler
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

/**
 * Lists the user's own stories for a contribution; tapping one asks the server whether it may be
 * contributed under [ContributeChooseStoryPageViewModel.bundleType] and, when allowed, returns it
 * as JSON under "bundle_json" (what ContributeSubmitFragment's launcher reads).
 */
class ContributeChooseStoryPageFragment : BaseFragment(R.layout.fragment_contribute_choose_story_page) {
    val binding by createViewBinding(FragmentContributeChooseStoryPageBinding::bind)
    private val viewModel: ContributeChooseStoryPageViewModel by viewModels(
        factoryProducer = DefaultFactoryGetter(this, lazy(LazyThreadSafetyMode.NONE) { this })
    )
    val pagingAdapter = UgcCollectionPage2Adapter(true, UgcCollectionObserver(this))
    lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // 27: top inset on the root, bottom inset under the footer, navigation bar contrast.
        binding.root.setInsetsListener(WindowInsetsHandler(this, 27))
        // 7 closes the hosting activity.
        binding.toolbar.setNavigationOnClickListener(ActionClickListener4(this, 7))

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = { pagingAdapter.refresh() }
        }
        binding.emptyView.Builder()
            .setReconnectClickListener { pagingAdapter.refresh() }
            .build(null)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pagingAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter { pagingAdapter.retry() })
        }

        val pageDataCollector = PageDataCollector(this)
        viewModel.pagingFlow.collectWithLifecycle(viewLifecycleOwner) { pageDataCollector(it) }
        val loadStatesCollector = LoadStatesCollector(this)
        pagingAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStatesCollector(it) }
    }

    /**
     * Asks whether [event]'s story may be contributed; a refusal is raised with the server's
     * message (shown as a toast), an allowed story is handed back and the page closes.
     */
    suspend fun chooseUgcCollection(event: UgcCompositeItem) {
        flow {
            val filter = UgcCollectionFilterCollector(this, event)
            UgcApi.updateCollectionAllowChoice(event.ugcComposite.ugcCollection.uuid, viewModel.bundleType)
                .map { it as UgcCollectionAllowChoiceResponse }
                .collect(filter)
        }
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { message -> ToastUtils.showToast(message) }
            .collect(FlowCollector { composite ->
                val activity = requireActivity()
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("bundle_json", JsonHolder.json.encodeToString(composite))
                )
                activity.finish()
            })
    }

    companion object {
        /** [type] is the contribution type; the view model reads it back as "bundle_type". */
        fun createIntent(context: Context, type: Int): Intent {
            val args = Bundle().apply { putInt("bundle_type", type) }
            return FragmentLauncher.newIntent(
                context,
                ContributeChooseStoryPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                args
            )
        }
    }
}
