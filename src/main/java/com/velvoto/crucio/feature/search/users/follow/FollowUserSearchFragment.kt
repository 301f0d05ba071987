/*
 * Drives a user search panel on top of a parent screen, with typed text flowing into
 * FollowUserSearchViewModel as a keyword and paged results flowing back into
 * FollowUser2PageAdapter. The panel's visibility lives in a SearchPanelDisplayViewModel shared
 * with the parent fragment: typing shows it, and back or cancel hides it. The adapter's refresh
 * load state alone decides whether the empty view shows loading, an error or the empty result.
 * Changes broadcast by UserUpdateSyncViewModel are patched into the loaded pages by uuid instead
 * of reloading the list.
 */
package com.velvoto.crucio.feature.search.users.follow

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentBaseSearchUser2Binding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.user.adapter.FollowUser2PageAdapter
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.createViewBinding
import unnamed.ViewUtils2
import androidx.core.view.WindowInsetsCompat
import unnamed.setInsetsListener

class FollowUserSearchFragment : BaseFragment(R.layout.fragment_base_search_user2) {
    private val userUpdateSyncViewModel by viewModels<UserUpdateSyncViewModel>()
    val followUserSearchViewModel by viewModels<FollowUserSearchViewModel>()
    /**
     * Scoped to the parent fragment, so the parent and this fragment read and write the same
     * display state.
     */
    private val searchPanelDisplayViewModel by viewModels<SearchPanelDisplayViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    val binding: FragmentBaseSearchUser2Binding by createViewBinding(FragmentBaseSearchUser2Binding::bind)
    val followUserAdapter = FollowUser2PageAdapter()
    /**
     * Clearing the text fires the text watcher, which calls toggleDisplay(true) and empties the
     * keyword, so the hide call must come after it or the panel would be shown again.
     */
    @JvmField internal val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.searchTextView.setText("")
            searchPanelDisplayViewModel.toggleDisplay(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // 拦截触摸事件，避免穿透到下层页面
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.setInsetsListener { insets: WindowInsetsCompat ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The larger inset wins, so with the keyboard open (ime 800, nav 48) the padding is
            // 800, and with it closed (ime 0) it is 48.
            binding.recyclerView.updatePadding(bottom = ime.bottom.coerceAtLeast(navigationBars.bottom))
        }

        val listener = View.OnClickListener {
            when (it.id) {
                R.id.searchCleanView -> {
                    binding.searchTextView.setText("")
                }

                R.id.cancelView -> {
                    // Cancel shares the back logic, so both paths clear the query and hide the
                    // panel the same way.
                    backPressedCallback.handleOnBackPressed()
                }
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.cancelView.setOnClickListener(listener)
        binding.searchCleanView.setOnClickListener(listener)

        // 搜索框
        binding.searchTextView.run {
            setHint(R.string.search_user_relation_hint)
            requestFocus()
            ViewUtils2.requestFocusSafely(this, requireActivity().window)
            addTextChangedListener { editable ->
                followUserSearchViewModel.searchKeywordState.update {
                    // Only the ASCII space is removed, so "ab c" becomes the keyword "abc".
                    editable.toString().replace(" ", "")
                }
                // Runs on every change, clearing included, so any edit shows the panel.
                searchPanelDisplayViewModel.toggleDisplay(true)
            }
            // Only the search action is consumed with true; other actions return false and keep
            // their default handling.
            setOnEditorActionListener { _: TextView?, inputType: Int, _: KeyEvent? ->
                if (inputType == EditorInfo.IME_ACTION_SEARCH) {
                    followUserSearchViewModel.refresh()
                    return@setOnEditorActionListener true
                }
                false
            }
        }

        // 列表
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.apply { supportsChangeAnimations = false }
        // Change animations are turned off just above, so items replaced in place are redrawn
        // without a cross-fade.
        binding.recyclerView.run {
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = followUserAdapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(
                    retry = {
                        binding.recyclerView.run {
                            // Posting delays the retry until the current message on the main
                            // thread has finished, so it does not run inside the footer's click
                            // handling.
                            post {
                                followUserSearchViewModel.retry()
                            }
                        }
                    }
                )
            )
        }

        // EmptyView
        binding.emptyView.Config().run {
            setEmptyContent(R.drawable.ic_empty5_search, R.string.empty_search_user_relation_text)
            binding.emptyView.reconnectClickListener = {
                followUserSearchViewModel.refresh()
            }
            build(null)
        }

        // The view model is disabled while the panel is visible and enabled again when it hides.
        searchPanelDisplayViewModel.displayState.observeWithLifecycle(viewLifecycleOwner) { isVisible ->
            followUserSearchViewModel.isEnableState.value = !isVisible
        }

        followUserSearchViewModel.pageDataFlow.collectWithLifecycle(viewLifecycleOwner) { pagingData ->
            followUserAdapter.submitData(pagingData)
        }

        followUserAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            loadStates.run {
                when (refresh) {
                    is LoadState.Loading -> {
                        // The loading view is shown only when the list is empty, so a refresh
                        // keeps the existing rows on screen.
                        if (followUserAdapter.itemCount == 0) {
                            binding.emptyView.showLoading()
                        }
                    }

                    is LoadState.Error -> {
                        // A message is built only when there are no rows; with rows already loaded
                        // an empty string and false are passed, so the list stays visible.
                        binding.emptyView.showError(
                            if (followUserAdapter.itemCount == 0) {
                                val error = refresh.error
                                ApiErrorHandler.getErrorMessageFrom(error)
                            } else {
                                ""
                            },
                            followUserAdapter.itemCount == 0
                        )
                    }

                    is LoadState.NotLoading -> {
                        val hasData = followUserAdapter.itemCount != 0
                        // The empty state needs both no rows and a non-empty keyword, so a blank
                        // query with no results passes false.
                        val isEmptyState = !hasData && followUserSearchViewModel.searchKeywordState.value.isNotEmpty()
                        binding.emptyView.showEmpty(isEmptyState)
                    }
                }
            }
        }

        // Error
        followUserSearchViewModel.errorToastFlow.collectWithLifecycle(viewLifecycleOwner) { (e, source) ->
            ApiErrorHandler.instance.handleError(e.error) { msg ->
                if (source > 0) {
                    // Only errors whose source is above zero produce a toast; at zero the message
                    // is dropped.
                    ToastUtils.showToast(msg as String)
                }
            }
        }

        userUpdateSyncViewModel.collectChangeWithLifecycle(this) {
            // Until the view model has built a pager there are no loaded pages to patch, so the
            // change is ignored.
            val pager = followUserSearchViewModel.pager ?: return@collectChangeWithLifecycle

            // Items are matched by uuid, and the cast requires every paged item to be a UserBean.
            pager.replaceItemsFromMap(it) { item ->
                (item as UserBean).uuid
            }
        }
    }

    companion object
}
