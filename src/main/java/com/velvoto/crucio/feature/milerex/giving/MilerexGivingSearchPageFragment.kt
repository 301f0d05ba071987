/*
 * Shows a searchable list of users for the Milerex giving flow, loading one result page each time
 * the parent dialog's SearchViewModel publishes a keyword. The keyword observer asks pagingAdapter
 * for a first-page load, which calls back into loadPage; loadPage cancels any running search and
 * then either delivers an empty page or collects UserApi results through a
 * GivingSearchPageCollector into pagingAdapter. lazyDataHelper holds a deferred reload: it is
 * armed in onDestroyView, triggered in onResume, and cancelled whenever a load succeeds or the
 * keyword is empty. onCreate must run before the view callbacks, since searchViewModel and
 * lazyDataHelper are lateinit and set there.
 */
package com.velvoto.crucio.feature.milerex.giving

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentMilerexGivingUserPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexGivingUserAdapter
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.velvoto.crucio.api.UserApi
import li.etc.paging.common.PagingData
import unnamed.User
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.ValueHolder
import unnamed.createViewBinding

class MilerexGivingSearchPageFragment : BaseFragment(R.layout.fragment_milerex_giving_user_page), CoWriterPageLoader {
    private val binding: FragmentMilerexGivingUserPageBinding by createViewBinding(FragmentMilerexGivingUserPageBinding::bind)
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()

    internal val pagingAdapter = PageStatusCodeMapper()

    internal var bundleUuid: String? = null
    private val emptyTextRes = R.string.empty_search_user_relation_text
    internal val userAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MilerexGivingUserAdapter()
    }
    private lateinit var searchViewModel: SearchViewModel

    internal lateinit var lazyDataHelper: LazyLoadController

    var keyword: String? = null

    private var searchJob: Job? = null

    /**
     * The cursor is ignored, so every call restarts the search for the keyword current at call
     * time. Cancelling searchJob first stops an older keyword's results from landing after a newer
     * one's.
     */
    override fun loadPage(pageCursor: String?) {
        val currentKeyword = keyword
        searchJob?.cancel()

        // A null or empty keyword sends no request: an empty list with no next page is delivered
        // and the empty view hidden, so a cleared search shows nothing rather than the no-results
        // state.
        if (currentKeyword.isNullOrEmpty()) {
            lazyDataHelper.cancelDeferred()
            pagingAdapter.handleLoadSuccess(ValueHolder(emptyList<User>(), null, false))
            binding.emptyView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            // The job runs in the view's lifecycle scope, so it ends with the view; any exception
            // in the flow is caught and only finishes the reload.
            searchJob = viewLifecycleOwner.lifecycleScope.launch {
                // The followings search has no cursor: it answers one page for the keyword.
                flow<PagingData<List<User>>> {
                    val pageCollector = GivingSearchPageCollector(this, this@MilerexGivingSearchPageFragment)
                    // Null emissions from relationSearchPage are dropped rather than forwarded.
                    UserApi.relationSearchPage("/v11/user/followings/search", currentKeyword).collect {
                        if (it != null) pageCollector.emit(it)
                    }
                }
                    .catch { pagingAdapter.finishReload() }
                    .collect {
                        lazyDataHelper.cancelDeferred()
                        pagingAdapter.handleLoadSuccess(it)
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent = parentFragment

        // The SearchViewModel is taken from the parent, so the keyword is shared with
        // MilerexGivingSearchDialog; any other host throws.
        if (parent == null || parent !is MilerexGivingSearchDialog) {
            throw IllegalStateException("parent 不能为 null 或者 parent 必须是 MilerexSearchUserDialogFragment")
        }

        searchViewModel = ViewModelProvider(parent).get(SearchViewModel::class.java)
        // A missing BUNDLE_UUID argument fails here with IllegalArgumentException.
        bundleUuid = requireNotNull(requireArguments().getString(BUNDLE_UUID))
        // The deferred action reloads from the first page, since the cursor passed is null.
        lazyDataHelper = LazyLoadController({
            pagingAdapter.onDataLoaded(this, null, null, false)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            val itemAnimator = itemAnimator
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = pagingAdapter.createConcatAdapter(userAdapter, null)
        }

        binding.emptyView.run {
            StateBinder().run {
                setEmpty(R.drawable.ic_empty5_search, emptyTextRes)
                setReconnectClickListener {
                    // Retrying after a failed load starts again from the first page.
                    pagingAdapter.onDataLoaded(this@MilerexGivingSearchPageFragment, null, null, false)
                }
                attach(pagingAdapter)
            }
        }

        // keyword is set before the load is started, because loadPage reads the field rather than
        // taking the value.
        searchViewModel.pageLiveData.observe(viewLifecycleOwner) {
            keyword = it
            viewLifecycleOwner.lifecycleScope.launch {
                pagingAdapter.onDataLoaded(this@MilerexGivingSearchPageFragment, null, null, false)
            }
        }

        // Updated user data is handed to the adapter only while the lifecycle allows collection.
        userUpdateViewModel.collectChangeWithLifecycle(this) { userUpdateMap ->
            userAdapter.checkUserUpdate(userUpdateMap)
        }
    }

    companion object {
        /**
         * Callers must put a non-null string under this key, or onCreate throws.
         */
        const val BUNDLE_UUID = "bundle_uuid"
    }
}
