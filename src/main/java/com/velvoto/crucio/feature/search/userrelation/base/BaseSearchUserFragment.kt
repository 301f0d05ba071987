/*
 * An abstract base fragment for searching users, where subclasses supply the empty-state image,
 * the paged adapter and a suspend function that returns a result flow for a key. View setup
 * registers a back callback, pads the list for window insets, wires the search box and the list,
 * then sets up the empty view. Each search cancels the previous job, collects the subclass flow on
 * IO within the view lifecycle, and submits every item before updating the empty view. Shared
 * state is searchJob, which clearIfEmpty cancels along with clearing the adapter whenever the
 * trimmed text is empty.
 */
package com.velvoto.crucio.feature.search.userrelation.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.FragmentBaseSearchUserBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserSearchViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import unnamed.InsetsHelper
import unnamed.LeaderBoardRecordItem
import app.util2.viewBinding

/**
 * Model is the item type of the subclass adapter.
 */
abstract class BaseSearchUserFragment<Model : Any> : BaseFragment(R.layout.fragment_base_search_user) {
    val binding by viewBinding(FragmentBaseSearchUserBinding::bind)
    private val viewModel by activityViewModels<FollowUserSearchViewModel>()
    /**
     * Holds the running search so a newer search or emptied text can cancel it, and stays null
     * until the first search.
     */
    private var searchJob: Job? = null

    /**
     * Clearing the text fires the text watcher, which empties the results, and remove()
     * unregisters the callback so a later back press reaches the next handler.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.searchEditText.setText("")
            viewModel.setSearching(false)
            remove()
        }
    }

    abstract fun getEmptyImageRes(): Int

    abstract fun getAdapter(): PageRecyclerDiffAdapter3<Model>

    abstract suspend fun searchUsers(searchKey: String): Flow<LeaderBoardRecordItem>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so it is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        applyWindowInsets()
        setupSearchInput()
        setupRecyclerView()
        setupEmptyView()
    }

    private fun applyWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insetsValues = InsetsHelper.getInsets(windowInsets)
            val recyclerView = binding.recyclerView
            // Only the bottom inset is applied, and only to the list.
            recyclerView.updatePadding(bottom = insetsValues.bottom)
        }
    }

    private fun setupEmptyView() {
        binding.emptyView.b()
            .c(R.drawable.ic_empty5_search, getEmptyImageRes())
            .g { search() }
            .b()

        binding.emptyView.n()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turns off change animations for rows rebound by the diff adapter.
            itemAnimator.supportsChangeAnimations = false
        }

        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        recyclerView.adapter = getAdapter()
    }

    private fun setupSearchInput() {
        val searchEditText = binding.searchEditText
        ViewUtil2.showSoftInput(searchEditText, requireActivity().window)

        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtil2.hideSoftInput(searchEditText, requireActivity().window)
                search()
                return@setOnEditorActionListener true
            }

            false
        }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // unused
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // unused
            }

            override fun afterTextChanged(s: Editable?) {
                // Text is trimmed, so "  " counts as empty: results are cleared and the clear
                // button is hidden.
                val string = s?.trim()?.toString().orEmpty()
                clearIfEmpty(string)
                binding.clearEditText.isVisible = string.isNotEmpty()
            }
        })

        binding.backButton.setOnClickListener {
            // Goes through the dispatcher, so while backPressedCallback is registered the first
            // tap clears the search instead of leaving.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.clearEditText.isGone = true
        binding.clearEditText.setOnClickListener {
            // The empty text reaches the watcher, which clears the results, and the keyboard is
            // reopened for new input.
            binding.searchEditText.setText("")
            ViewUtil2.showSoftInput(searchEditText, requireActivity().window)
        }
    }

    fun search() {
        // Cancelling first keeps results for an older key from being submitted after a newer
        // search starts.
        searchJob?.cancel()

        val searchKey = binding.searchEditText.text?.trim()?.toString().orEmpty()

        if (clearIfEmpty(searchKey)) {
            return
        }

        // The launched job is stored in searchJob and is cancelled when the view is destroyed.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the upstream search flow to IO, and onStart sits after it, so it
            // runs on the collector's context before the first emission.
            val flow = searchUsers(searchKey)
                .flowOn(Dispatchers.IO)
                .onStart { binding.emptyView.r() }

            flow.catchApiError { message ->
                binding.emptyView.q(getAdapter().isEmpty(), message)
            }.collect { item ->
                getAdapter().submit(item, true).join()
                // The submit job is joined first, so isEmpty() reads the adapter after the item is
                // applied.
                binding.emptyView.p(getAdapter().isEmpty())
            }
        }
    }

    /**
     * Returns true for an empty key after cancelling the search and clearing the adapter, and
     * search() then stops, while the text watcher ignores the result.
     */
    fun clearIfEmpty(searchKey: String): Boolean {
        if (searchKey.isEmpty()) {
            searchJob?.cancel()
            getAdapter().clear()
            binding.emptyView.n()
            return true
        }
        return false
    }
}
