/*
 * Shows one leaderboard page of a pick collection as a paged list, with the first three users of
 * each reloaded first page lifted into a header and an end footer once paging is done. PageLoader3
 * drives paging: the lazy-load controller, the pull-to-refresh helper and the empty view's
 * reconnect button all ask it to load, and it calls back into loadPage on this fragment. loadPage
 * collects pages from AiChatModel on the IO dispatcher, splits header and list items, and then
 * fills the period and user-count labels. It also pushes the collection and current user to an
 * activity-scoped view model. A user-sync stream patches the users already on screen in both the
 * header and the list.
 */
package com.velvoto.crucio.feature.pick.collection

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentPickCollectionPageBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageAdapter
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageFooterAdapter
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageHeaderAdapter
import com.velvoto.crucio.feature.pick.collection.viewmodel.PickCollectionViewModel
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.skycommons.view.DimenUtils
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.PickCollectionPageLambda
import unnamed.PickItem
import unnamed.ValueHolder
import unnamed.createViewBinding
import unnamed.setWindowInsetsListener

/**
 * The fragment is also the CoWriterPageLoader that pageLoader loads through, so every page request
 * ends in loadPage below.
 */
class PickCollectionPageFragment : BaseRefreshFragment(R.layout.fragment_pick_collection_page),
    CoWriterPageLoader {

    val binding: FragmentPickCollectionPageBinding by createViewBinding(FragmentPickCollectionPageBinding::bind)

    /**
     * Built in onCreate from the arguments set by newInstance, so any use before onCreate throws
     * for an uninitialized lateinit.
     */
    private lateinit var repository: AiChatModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = AiChatModel(requireArguments())
    }

    /**
     * Scoped to the activity, so every page fragment of the same activity shares it; the two view
     * models below belong to this fragment only.
     */
    private val pickCollectionViewModel by activityViewModels<PickCollectionViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()
    private val userUpdateSyncViewModel by viewModels<UserUpdateSyncViewModel>()

    /**
     * Single paging state shared by the lazy loader, refresh, the empty view and loadPage, which
     * reports success and errors back to it.
     */
    private val pageLoader = PageLoader3<PickItem>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds as long as these adapters are only
     * touched from the main thread, as the view callbacks here are.
     */
    val pageAdapter: PickCollectionPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PickCollectionPageAdapter(FragmentAdapterCallbackProvider(this))
    }
    val headerAdapter: PickCollectionPageHeaderAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PickCollectionPageHeaderAdapter(FragmentHeaderCallbackProvider(this))
    }
    val footerAdapter: PickCollectionPageFooterAdapter by lazy(LazyThreadSafetyMode.NONE) { PickCollectionPageFooterAdapter() }
    private val loadStateAdapter: CommonLoadStateAdapter by lazy(LazyThreadSafetyMode.NONE) { CommonLoadStateAdapter() }

    /**
     * Hands this fragment to pageLoader as the loader to call, with no cursor and no forced reset,
     * when the lazy controller decides the page should load.
     */
    override fun createLazyDataHelper() = LazyLoadController({
        pageLoader.onDataLoaded(this, null, null, false)
    })

    /**
     * Pulling to refresh asks for a reset reload; loadPage stops the spinner in onCompletion
     * whether the load succeeds or fails.
     */
    override fun createRefreshHelper() = RefreshHelper(binding.refreshLayout).apply {
        refreshListener = {
            pageLoader.requestReload(true)
        }
    }

    override fun onResume() {
        // When the signed-in user changes, the view setup is re-run on the existing view,
        // re-registering insets, adapters and the sync collector.
        authViewModel.onUserChanged {
            onViewCreated(requireView(), null)
        }
        super.onResume()

        // Every time the page resumes, its collection is pushed to the activity-scoped model, so
        // the shared state follows whichever page is visible.
        val countLabel = repository.collection
        if (countLabel != null) {
            pickCollectionViewModel.updateCollection(countLabel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding is the system bar inset plus 56dp; for example a 48px navigation bar at
        // density 3 gives 48 + 168 = 216px, keeping the last rows above both.
        val behaviorHeight = DimenUtils.dpToPx(56f)
        binding.root.setWindowInsetsListener { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.recyclerView.updatePadding(bottom = insets.bottom + behaviorHeight)
        }

        binding.emptyView.Builder().apply {
            binding.emptyView.setReconnectClickListener {
                pageLoader.requestReload(true)
            }
            // The empty view follows pageLoader's state, and its reconnect button starts the same
            // reset reload as pull-to-refresh.
            bind(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The resulting order is header, page items, load-state row and footer, so the
            // footer's only item is always last.
            adapter = pageLoader.createConcatAdapter(pageAdapter, loadStateAdapter).apply {
                addAdapter(0, headerAdapter)
                addAdapter(footerAdapter)
            }
        }

        userUpdateSyncViewModel.collectChangeWithLifecycle(this) { userUpdateSyncMap ->
            // Swap in the updated users shown in the header
            val headerData = headerAdapter.currentData
            if (headerData != null) {
                var changed = false
                // The header keeps each item's fan value and badge and swaps only the user; it is
                // rebuilt only when at least one uuid matched, with its cursor and hasMore kept.
                val headerUsers = headerData.value.map { item ->
                    val user = userUpdateSyncMap[item.user.uuid]
                    if (user != null) {
                        changed = true
                        PickItem(user, item.userFansValue, item.userFansBadge)
                    } else {
                        item
                    }
                }
                if (changed) {
                    headerAdapter.updateHeader(ValueHolder(headerUsers, headerData.cursor, headerData.hasMore))
                }
            }
            // The list adapter handles the same map on its own, independently of whether the
            // header changed.
            pageAdapter.checkUserUpdate(userUpdateSyncMap)
        }
    }

    override fun loadPage(cursor: String?) {
        // Tied to the view lifecycle, so a load still running when the view is destroyed is
        // cancelled instead of writing to a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.loadPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion sits before the error catch, so it runs after success and
                    // failure alike and always clears the reload and refresh state.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    // A failed load still counts as loaded, so the lazy controller does not retry
                    // on its own and the error goes to pageLoader for the empty view.
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }.collect { value ->
                    @Suppress("UNCHECKED_CAST")
                    val response = value as ValueHolder<List<PickItem>>
                    lazyDataHelper.markLoaded()

                    // Only a reset load feeds the header; later pages go to the list unchanged.
                    if (pageLoader.resetPending.get()) {
                        val userList = response.value

                        // The first three users of the first page go to the header
                        val headerPage = userList.take(3).takeIf { it.isNotEmpty() }?.let { headerUsers ->
                            ValueHolder(
                                headerUsers.toList(),
                                null,
                                false
                            )
                        }

                        // For example, a first page of 20 users puts 3 in the header and 17 in the
                        // list with the server's cursor; 2 users leave the list empty, and an
                        // empty page sets the header to null.
                        val result = ValueHolder(userList.drop(3), response.cursor, response.hasMore)
                        headerAdapter.updateHeader(headerPage)
                        pageLoader.handleLoadSuccess(result)
                    } else {
                        pageLoader.handleLoadSuccess(response)
                    }

                    // Show the end footer once all pages are loaded and the list is long enough
                    val showFooter = !pageLoader.hasMorePages.get() && pageAdapter.getItemCount() >= 97
                    if (showFooter != footerAdapter.showFooter) {
                        if (showFooter) {
                            footerAdapter.notifyItemInserted(0)
                        } else {
                            footerAdapter.notifyItemRemoved(0)
                        }
                        footerAdapter.showFooter = showFooter
                    }
                    binding.timeView.visibility = View.VISIBLE

                    // The label depends on the ranking type from the arguments: week and month
                    // show a date range, total and any other value show a fixed string.
                    binding.timeView.text =
                        when (repository.type) {
                            "weekly" -> {
                                App.getContext().getString(
                                    R.string.pick_collection_time_update_weekly_format,
                                    getWeekStart(),
                                    getWeekEnd()
                                )
                            }

                            "monthly" -> {
                                App.getContext().getString(
                                    R.string.pick_collection_time_update_monthly_format,
                                    getMonthStart(),
                                    getMonthEnd()
                                )
                            }

                            "total" -> {
                                App.getContext().getString(R.string.pick_collection_time_update_total)
                            }

                            else -> {
                                App.getContext().getString(R.string.pick_collection_time_update_default_format)
                            }
                        }

                    binding.totalUserView.visibility = View.VISIBLE
                    // Same type switch as above, but each format receives
                    // repository.totalUserCount.
                    binding.totalUserView.text =
                        App.getContext().getString(
                            when (repository.type) {
                                "weekly" -> {
                                    R.string.pick_collection_user_total_count_weekly_format
                                }

                                "monthly" -> {
                                    R.string.pick_collection_user_total_count_monthly_format
                                }

                                "total" -> {
                                    R.string.pick_collection_user_total_count_total_format
                                }

                                else -> {
                                    R.string.pick_collection_user_total_count_default_format
                                }
                            },
                            repository.totalUserCount
                        )
                    // Both updates are skipped when the loaded data has no collection or current
                    // user, keeping the previous values in the shared model.
                    repository.collection?.let { pickCollectionViewModel.updateCollection(it) }
                    repository.currentUser?.let {
                        pickCollectionViewModel.updateCurrentUserModel(it)
                    }
                }
        }
    }

    // Monday of the current week; a Sunday still belongs to the week before it
    private fun getWeekStart(): String {
        val calendar = Calendar.getInstance()
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // Sunday is moved back to Saturday, so the Monday-based offset below never points
            // forward. Wednesday gives 2 - 4 = -2, i.e. Monday; Sunday becomes Saturday, 2 - 7 =
            // -5, i.e. the Monday six days before.
            calendar.add(Calendar.DATE, -1)
        }
        calendar.firstDayOfWeek = Calendar.MONDAY
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DATE, calendar.firstDayOfWeek - dayOfWeek)
        return SimpleDateFormat("MM.dd").format(calendar.time)
    }

    // Sunday closing the current week
    private fun getWeekEnd(): String {
        val calendar = Calendar.getInstance()
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, -1)
        }
        calendar.firstDayOfWeek = Calendar.MONDAY
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Adding to DAY_OF_WEEK shifts by whole days here. Wednesday gives 2 - 4 + 6 = +4, i.e.
        // Sunday; a Sunday becomes Saturday and then +1, landing back on that same Sunday.
        calendar.add(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek - dayOfWeek + 6)
        return SimpleDateFormat("MM.dd").format(calendar.time)
    }

    private fun getMonthStart(): String {
        val calendar = Calendar.getInstance()
        // Keeps the current month and year; only the day changes, so the result is always "MM.01".
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return SimpleDateFormat("MM.dd").format(calendar.time)
    }

    private fun getMonthEnd(): String {
        val calendar = Calendar.getInstance()
        // getActualMaximum follows the month's real length, for example 28 in a non-leap February,
        // giving "02.28".
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return SimpleDateFormat("MM.dd").format(calendar.time)
    }

    class FragmentAdapterCallbackProvider(private val fragment: PickCollectionPageFragment) :
        PickCollectionPageAdapter.AdapterCallbackProvider() {
        /**
         * The list and header adapters get the same lambda built on this fragment.
         */
        override fun provideLambda() = PickCollectionPageLambda(fragment, 1)
    }

    class FragmentHeaderCallbackProvider(private val fragment: PickCollectionPageFragment) :
        PickCollectionPageHeaderAdapter.HeaderCallbackProvider() {
        override fun provideLambda() = PickCollectionPageLambda(fragment, 1)
    }

    companion object {
        /**
         * One leaderboard page: the collection and the ranking type ("weekly", "monthly", "total")
         * under the keys PickCollectionPageLoader reads. The third argument is read by no page
         * code, so it is not stored.
         */
        fun newInstance(collectionUuid: String, type: String, @Suppress("UNUSED_PARAMETER") isSelf: Boolean): PickCollectionPageFragment {
            return PickCollectionPageFragment().apply {
                // onCreate reads this bundle through AiChatModel(requireArguments()), so a
                // fragment created without newInstance fails there.
                arguments = Bundle().apply {
                    putString("bundle_uuid", collectionUuid)
                    putString("bundle_type", type)
                }
            }
        }
    }
}
