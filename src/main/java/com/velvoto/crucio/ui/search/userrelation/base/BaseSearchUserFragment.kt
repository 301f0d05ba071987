/*
 * Provides a base screen for searching users, where a subclass supplies the list adapter, the
 * empty-text resource and a paged fetch for a query. Typing only resets the list when the text
 * becomes empty; a real search starts from the keyboard's search action or the placeholder's retry
 * click. performSearch cancels any earlier searchJob and collects the subclass flow, switching
 * emptyView between loading, error, empty and content states. The back callback clears the field
 * and turns search mode off on the activity-scoped FollowUserViewModel, then unregisters itself.
 */
package com.velvoto.crucio.ui.search.userrelation.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentBaseSearchUserBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.profile.relation.follow.FollowUserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.paging.common.PageResult
import li.etc.widget.placeholder.BaseEmptyView
import app.util2.viewBinding
import views.hideKeyboard
import views.setWindowInsetsListener
import views.showKeyboardOnFocus
import app.util2.hideKeyboard
import unnamed.setWindowInsetsListener

abstract class BaseSearchUserFragment<Model> : BaseFragment(R.layout.fragment_base_search_user) {
    private val binding by viewBinding(FragmentBaseSearchUserBinding::bind)

    /**
     * Scoped to the activity, so the search-mode flag set here is shared with other fragments of
     * the same activity.
     */
    private val userViewModel by activityViewModels<FollowUserViewModel>()
    /**
     * The same instance is attached to the RecyclerView and checked with isEmpty() to pick each
     * emptyView state.
     */
    protected abstract val adapter: PageRecyclerDiffAdapter3<Model, out RecyclerView.ViewHolder>

    /**
     * Holds at most one running search, so only one collection writes into the adapter at a time.
     */
    private var searchJob: Job? = null

    // Leaving the search clears the input and turns the search mode off once
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.searchTextView.setText("")
            userViewModel.setSearchMode(false)
            // Runs once: after removal, later back presses go to the dispatcher's other handlers.
            // The setText("") above also fires the text watcher, which clears the list.
            remove()
        }
    }

    @StringRes
    protected abstract fun getEmptyStringRes(): Int

    protected abstract suspend fun fetchSearchResults(searchText: String): Flow<PageResult<List<Model>>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        setupWindowInsets()
        setupSearchInput()
        setupRecyclerView()
        initEmptyView()
    }

    private fun setupWindowInsets() {
        // Pads the list by the navigation-bar inset so its last rows can scroll clear of the bar.
        binding.root.setWindowInsetsListener { _, windowInsets ->
            binding.recyclerView.updatePadding(bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
    }

    private fun setupSearchInput() {
        binding.searchTextView.apply {
            showKeyboardOnFocus(requireActivity().window)
            // Consumes only the search action; returning false leaves other IME actions to default
            // handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(requireActivity().window)
                    performSearch()
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Trimming makes whitespace-only input count as empty, e.g. "   " becomes ""
                    // and resets the list.
                    val searchText = s?.trim()?.toString() ?: ""

                    // Typing never starts a search; only an empty result has an effect here.
                    handleSearchText(searchText)

                    binding.searchCleanView.isVisible = searchText.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        binding.backView.setOnClickListener {
            // Goes through the dispatcher so the on-screen back arrow runs backPressedCallback
            // just like the system back.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.searchCleanView.apply {
            isVisible = false
            setOnClickListener {
                binding.searchTextView.setText("")
                binding.searchTextView.showKeyboardOnFocus(requireActivity().window)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@BaseSearchUserFragment.adapter
        }
    }

    private fun initEmptyView() {
        li.etc.widget.placeholder.Builder()
            .error(2131231325, getEmptyStringRes())
            .reconnectClick { performSearch() }
            .attachDelegate()
        // Starts in the content state with an empty list, so no placeholder shows before the first
        // search.
        binding.emptyView.showContent()
    }

    private fun performSearch() {
        // Cancelled first so a slower earlier search cannot overwrite the new results.
        searchJob?.cancel()
        val searchText = binding.searchTextView.text?.trim()?.toString() ?: ""

        val isResetMode = handleSearchText(searchText)
        if (isResetMode) {
            return
        }

        // Launched in the view's lifecycle scope, so the collection stops when the view is
        // destroyed.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            fetchSearchResults(searchText)
                .flowOn(Dispatchers.IO)
                .onStart { binding.emptyView.showLoading(adapter.isEmpty()) }
                .catchApiErrorWithCallback { message ->
                    binding.emptyView.showError(adapter.isEmpty(), message)
                }.collect { result ->
                    adapter.submitData(result, true).join()
                    binding.emptyView.showEmptyOrContent(adapter.isEmpty())
                }
        }
    }

    // Returns true when the text is empty and the list has been reset instead of searched
    private fun handleSearchText(searchText: String): Boolean {
        // Empty text cancels any running search and clears the adapter, whether it came from
        // typing or performSearch.
        return if (searchText.isEmpty()) {
            searchJob?.cancel()
            adapter.clear()
            binding.emptyView.showContent()
            true
        } else {
            false
        }
    }
}
