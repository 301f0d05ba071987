/*
 * Runs a two-stage search screen driven by two LiveData values in an activity-scoped
 * ShareMessageViewModel: titleLiveData holds the text being typed and drives a suggestion layer,
 * and contentLiveData holds the submitted word and drives a result layer. The text watcher writes
 * typed text into titleLiveData, while the keyboard search action writes into contentLiveData. The
 * observers then update the edit box and clear button, and show or hide child fragments over a
 * recommendation tab that is added once. A back callback is switched on while either value is
 * non-empty, so back clears the search before it leaves the screen.
 */
package com.velvoto.crucio.ui.share.message.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentShareMessageSearchBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.share.message.ShareMessageViewModel
import com.velvoto.crucio.ui.share.message.search.recommend.ShareRecommendTabFragment
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment as ShareSearchResultFragment
import com.velvoto.crucio.ui.share.message.search.suggestion.ShareSearchSuggestionFragment
import unnamed.viewBindings
import app.ui.drawable.showKeyboard
import li.etc.skycommons.os.FragmentViewBindingDelegate
import app.util2.FragmentNavigator
import app.util2.hideKeyboard

class ShareMessageSearchFragment : BaseFragment(R.layout.fragment_share_message_search) {
    private val bindingDelegate: FragmentViewBindingDelegate<FragmentShareMessageSearchBinding> = viewBindings(FragmentShareMessageSearchBinding::bind)
    private val binding by bindingDelegate

    /**
     * Scoped to the activity, so the child suggestion and result fragments can read the same title
     * and content values.
     */
    private val viewModel by activityViewModels<ShareMessageViewModel>()
    /**
     * One instance is kept so the content observer can detach and reattach this exact watcher.
     */
    private val textWatcher: SearchTextWatcher = SearchTextWatcher()

    /**
     * Starts disabled and is turned on and off only by the two observers; whichever observer runs
     * last decides its state.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // 如果当前在搜索结果页，点击返回键，会显示推荐内容
            // 如果当前在联想搜索页，点击返回键，会回退到推荐内容
            if (viewModel.titleLiveData.value.isNullOrEmpty() && viewModel.contentLiveData.value.isNullOrEmpty()) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                // Clearing the text makes the watcher set contentLiveData to "", and the content
                // observer then clears both layers.
                binding.searchEditView.setText("")
            }
        }
    }

    private fun setupSearchView() {
        with(binding.clearImageView) {
            setOnClickListener {
                binding.searchEditView.setText("")
                // The text is cleared first, so the reset has already run through the watcher and
                // observers before the keyboard reopens.
                binding.searchEditView.showKeyboard(requireActivity().window)
            }

            isVisible = false
        }

        with(binding.searchEditView) {
            setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Falls back to "" when the editable is null, so an empty submit is passed on
                    // rather than skipped.
                    val word = binding.searchEditView.text?.trim()?.toString() ?: ""
                    submitSearch(word)
                    return@setOnEditorActionListener true
                }
                false
            }

            // Removing before adding keeps the watcher attached at most once on this edit view.
            removeTextChangedListener(textWatcher)
            addTextChangedListener(textWatcher)
        }
    }

    private fun submitSearch(word: String) {
        requireActivity().window.hideKeyboard()

        // Resubmitting the current word would not change the LiveData value, so that case instead
        // sets title to "" to hide the suggestions over the existing results.
        if (viewModel.contentLiveData.value != word) {
            viewModel.contentLiveData.value = word
        } else {
            viewModel.titleLiveData.value = ""
        }
    }

    private fun observeViewModel() {
        viewModel.contentLiveData.observe(viewLifecycleOwner) { word ->
            val currentWord = viewModel.titleLiveData.value
            // Clearing title first closes the suggestion layer whenever a new content value
            // arrives.
            if (currentWord != null && currentWord.isNotEmpty()) {
                viewModel.titleLiveData.value = ""
            }

            // Detached while the text is set here; otherwise setText would go back through the
            // watcher and write titleLiveData again.
            binding.searchEditView.removeTextChangedListener(textWatcher)

            if (word.isNullOrEmpty()) {
                backPressedCallback.isEnabled = false

                binding.searchEditView.setText("")
                binding.clearImageView.isVisible = false
                FragmentNavigator.create(childFragmentManager).removeById(R.id.fragment_container)
            } else {
                backPressedCallback.isEnabled = true

                binding.searchEditView.setText(word)
                // Puts the cursor at the end; for example, "cat" gives selection 3.
                binding.searchEditView.setSelection(word.length)
                binding.clearImageView.isVisible = true

                FragmentNavigator.create(childFragmentManager).show(
                    FragmentNavigator.forClass(
                        R.id.fragment_container,
                        requireContext().classLoader,
                        ShareSearchResultFragment::class.java
                    )
                )
            }

            // Reattached only after the programmatic text change, so user typing is tracked again.
            binding.searchEditView.addTextChangedListener(textWatcher)
        }

        viewModel.titleLiveData.observe(viewLifecycleOwner) { word ->
            if (word.isNullOrEmpty()) {
                backPressedCallback.isEnabled = false

                // Detached only while visible; allowStateLoss lets the commit go through even
                // after state has been saved.
                val searchSuggestionFragment = childFragmentManager.findFragmentById(R.id.resultSuggestion)
                if (searchSuggestionFragment?.isVisible == true) {
                    childFragmentManager.commit(allowStateLoss = true) {
                        detach(searchSuggestionFragment)
                    }
                }
            } else {
                backPressedCallback.isEnabled = true

                FragmentNavigator.create(childFragmentManager).show(
                    FragmentNavigator.forClass(
                        R.id.resultSuggestion,
                        requireContext().classLoader,
                        ShareSearchSuggestionFragment::class.java
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        setupSearchView()

        // The child fragment manager can restore this tab when the view is recreated, so it is
        // added only if the container is empty.
        if (FragmentNavigator.create(childFragmentManager).isFragmentAbsent(R.id.recommendContainer)) {
            FragmentNavigator.create(childFragmentManager).show(
                FragmentNavigator.forClass(
                    R.id.recommendContainer,
                    requireContext().classLoader,
                    ShareRecommendTabFragment::class.java
                )
            )
        }

        // Runs last, so the observers' first delivery finds the watcher and views already set up.
        observeViewModel()
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Input is trimmed, so "  cat " sends "cat" to titleLiveData, and input made only of
         * spaces counts as empty.
         */
        override fun afterTextChanged(s: Editable) {
            val word = s.toString().trim()
            if (word.isEmpty()) {
                binding.clearImageView.isVisible = false
                // Empty text resets content rather than title, and the content observer then
                // clears both layers and removes the results.
                viewModel.contentLiveData.value = word
            } else {
                binding.clearImageView.isVisible = true
                viewModel.titleLiveData.value = word
            }
        }
    }
}
