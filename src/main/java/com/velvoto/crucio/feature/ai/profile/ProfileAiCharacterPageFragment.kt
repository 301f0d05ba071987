/*
 * Shows a user's AI characters in a staggered grid with pull-to-refresh and paging. onViewCreated
 * reads the user uuid from the arguments, sets up insets and the list, then changes the column
 * count whenever the activity's window metrics change. Paging runs through the PageLoaderRegistry,
 * which calls back into loadPage with a cursor. loadPage picks an endpoint, collects the result
 * and reports success or failure to the loader, the load-state helper and the refresh helper.
 * First-page loads come from the load-state helper, while pull-to-refresh and the empty view's
 * retry both call refresh on the loader.
 */
package com.velvoto.crucio.feature.ai.profile

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LoadStateHelper
import li.etc.paging.pageloader3.PageLoaderCallback
import li.etc.skycommons.view.ViewUtil2
import unnamed.AiCharacter
import aimodel.AiCharacterItem
import unnamed.dp
import listhelper.ListScrollHelper
import navigation.AiCharacterNavigator
import pageloader.PageLoaderRegistry
import unnamed.ViewBindingDelegates as FragmentBindingHelper
import viewhelper.InsetsUtil

class ProfileAiCharacterPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoaderCallback {
    companion object {
        /**
         * Stores the uuid under "bundle_uuid", the key onViewCreated reads back; requireNotNull
         * there throws if it is missing.
         */
        fun newInstance(userUuid: String): ProfileAiCharacterPageFragment {
            return ProfileAiCharacterPageFragment().apply {
                arguments = bundleOf(
                    "bundle_uuid" to userUuid
                )
            }
        }
    }

    private lateinit var userUuid: String
    /**
     * Lazy, so the signed-in uuid is read once on first use and cached for the life of this
     * fragment instance.
     */
    val currentUserUuid by lazy {
        AuthStore.getInstance().currentUserUuid
    }
    private val viewModel: BaseActivityViewModel by activityViewModels()
    private val binding: FragmentRefreshRecyclerViewBinding by FragmentBindingHelper.viewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    private val pageLoader = PageLoaderRegistry<AiCharacterItem>()
    private val adapter: AiCharacterItemAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val scrollListener = StaggeredDecorationFixedScrollListener()
    /**
     * Starts at 2, and setupRecyclerView builds the layout manager from it, so the first grid
     * always has two columns until window metrics arrive.
     */
    private var spanCount: Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userUuid = requireNotNull(requireArguments().getString("bundle_uuid"))

        setupInsets()
        setupRecyclerView()

        observeWindowMetrics()
    }

    override fun createLoadStateHelper(): LoadStateHelper {
        return LoadStateHelper(this::reloadFirstPage)
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setOnRefreshListener {
                refreshPages()
            }
        }
    }

    private fun observeWindowMetrics() {
        viewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            // Null metrics are skipped, and the current column count stays.
            it ?: return@collectWithLifecycle

            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
                widthDp = it.widthDp,
                heightDp = it.heightDp
            )

            // From the medium width breakpoint up there is about one column per 220dp: a 700dp
            // window gives 700 / 220 = 3.18, which rounds to 3 columns. Narrower windows keep 2.
            spanCount = if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                (it.widthDp / 220F).roundToInt()
            } else {
                2
            }

            (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.let { lm ->
                if (lm.spanCount != spanCount) {
                    // Only an actual change resets the span count, and all items of the
                    // RecyclerView's adapter are then notified so they lay out again at the new
                    // width.
                    lm.spanCount = spanCount

                    binding.recyclerView.adapter?.let { adapter ->
                        ListScrollHelper.notifyAllItemsChanged(adapter)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Retry from the empty view refreshes the loader, the same call pull-to-refresh makes.
        binding.emptyView.Builder().setRetryListener {
            retryLoad()
        }.attach(pageLoader)

        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Sets 10dp on each side and keeps the current top and bottom; the insets callback
            // later sets the bottom.
            setPadding(
                10.dp,
                paddingTop,
                10.dp,
                paddingBottom
            )

            // Removing first means a repeated setup leaves only one copy of the listener attached.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            // The RecyclerView gets the loader's concat adapter, with the item adapter inside it,
            // and not the item adapter directly.
            adapter = pageLoader.createConcatAdapter(this@ProfileAiCharacterPageFragment.adapter)
        }
    }

    private fun retryLoad() {
        pageLoader.refresh()
    }

    private fun setupInsets() {
        // Bottom padding follows the system bars, so the last items can scroll clear of them, and
        // the sides are set to 10dp again.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val contentInsets = InsetsUtil.getSystemBars(windowInsets)

            binding.recyclerView.updatePadding(
                left = 10.dp,
                right = 10.dp,
                bottom = contentInsets.bottom
            )
        }
    }

    private fun createAdapter(): AiCharacterItemAdapter {
        // The Staggered type goes with the staggered grid layout manager set up in
        // setupRecyclerView.
        return AiCharacterItemAdapter(AiCharacterItemAdapter.Type.Staggered).apply {
            setOnItemClickListener(this@ProfileAiCharacterPageFragment::onItemClick)
        }
    }

    private fun onItemClick(aiCharacter: AiCharacter) {
        AiCharacterNavigator.open(requireContext(), aiCharacter)
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view's lifecycle scope, so a request still in flight is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The signed-in user's own characters come from a separate endpoint
            val stateFlow = (if (!currentUserUuid.isNullOrEmpty() && currentUserUuid == userUuid) {
                // The own-characters endpoint is used only when a non-empty signed-in uuid equals
                // the shown uuid; a null or empty one always goes to the per-user call.
                AiApi.fetchMyCharacters(cursor)
            } else {
                AiApi.fetchUserCharacters(userUuid, cursor)
            }).flowOn(Dispatchers.IO).onCompletion {
                pageLoader.finishLoading()
                refreshHelper.finishRefresh()
            }.catchApiError { message ->
                loadStateHelper.complete()
                // On an API error the load state is closed and the message goes to the loader.
                pageLoader.onLoadFailed(message)
            }

            // Only the first part of each pair, the page data, is passed on; the second is
            // ignored.
            stateFlow.collect { (pageData, _) ->
                loadStateHelper.complete()
                pageLoader.onPageLoaded(pageData)
            }
        }
    }

    private fun reloadFirstPage() {
        // Passes this fragment as the callback, so the loader comes back through loadPage.
        pageLoader.loadInitial(this)
    }

    private fun refreshPages() {
        pageLoader.refresh()
    }
}
