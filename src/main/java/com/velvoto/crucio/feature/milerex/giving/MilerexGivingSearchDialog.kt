/*
 * Bottom sheet that always hosts a following-users page and, on demand, a search page, both given
 * the same uuid under "bundle_uuid". Tapping the search bar enters search mode: it shows the text
 * field and cancel button and adds the search page once. Cancel or back leaves search mode by
 * clearing the text and hiding the keyboard. Submitting with the keyboard's search action, or
 * emptying the field, writes the query into searchViewModel.pageLiveData. Any emission on the
 * activity-scoped cardGivingViewModel.givingEventFlow dismisses the sheet.
 */
package com.velvoto.crucio.feature.milerex.giving

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentMilerexSearchUserBinding
import com.velvoto.crucio.feature.base.InputBottomSheetDialogFragment
import com.velvoto.crucio.feature.search.SearchViewModel
import app.lifecycle.collectWithLifecycle
import unnamed.BottomSheetLayoutListener
import unnamed.DimenUtils
import unnamed.FragmentSwitcher
import app.util2.SystemBarDimens
import li.etc.skycommons.view.ViewInsetsUtils
import unnamed.createViewBinding
import unnamed.ViewUtils2
import unnamed.requestFocusSafely
import app.util2.hideKeyboard

class MilerexGivingSearchDialog : InputBottomSheetDialogFragment(R.layout.fragment_milerex_search_user) {
    /**
     * Assigned in onViewCreated from the arguments, and read by setSearchMode(true), so search
     * mode cannot be entered before the view exists.
     */
    private lateinit var milerexUuid: String

    val binding: FragmentMilerexSearchUserBinding by createViewBinding(FragmentMilerexSearchUserBinding::bind)
    /**
     * Scoped to the activity, so the giving events observed here can come from other screens of
     * the same activity.
     */
    private val cardGivingViewModel by activityViewModels<MilerexCardGivingViewModel>()
    private val searchViewModel by viewModels<SearchViewModel>()
    /**
     * One watcher instance per dialog, so the remove-then-add below can never leave it registered
     * twice on the text field.
     */
    private val searchTextWatcher = SearchTextWatcher()

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either bottom-sheet view is not found, the sheet keeps its default size.
        val coordinator = dialog.findViewById<ViewGroup>(com.google.android.material.R.id.coordinator) ?: return
        val bottomSheet = dialog.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        fun adjustBottomSheetView() {
            val statusBarHeight = SystemBarDimens.getStatusBarHeight(coordinator.context)
            // Example: a coordinator 2400 px tall with a 100 px status bar leaves 2300 px. At 3x
            // density 524 dp is 1572 px, so the sheet and its peek height become 1572 px. A 1400
            // px coordinator would give 1300 px instead.
            val coordinatorHeight = coordinator.height - statusBarHeight
            val dialogHeight = coordinatorHeight.coerceAtMost(DimenUtils.dpToPx(524))
            ViewInsetsUtils.setLayoutHeight(bottomSheet, dialogHeight)
            ViewInsetsUtils.setPeekHeight(dialog.behavior, dialogHeight)
        }

        // The height is read only once the coordinator is laid out with no layout pending, because
        // before then its height is 0 and the result would be negative. Otherwise sizing is handed
        // to a layout-change listener.
        if (coordinator.isLaidOut && !coordinator.isLayoutRequested) {
            adjustBottomSheetView()
        } else {
            coordinator.addOnLayoutChangeListener(BottomSheetLayoutListener(bottomSheet, dialog))
        }
    }

    /**
     * Hidden views use isInvisible, not gone, so they keep their layout space and the bar does not
     * jump when the mode toggles.
     */
    fun setSearchMode(isSearchMode: Boolean) {
        if (isSearchMode) {
            binding.searchView.isInvisible = true
            binding.searchTextView.isVisible = true
            binding.searchTextView.requestFocusSafely(dialog?.window)

            binding.cancelView.isVisible = true
            binding.searchContainer.isVisible = true

            // The search page is added only when the container reports no fragment, so toggling
            // search mode repeatedly reuses the first page.
            if (FragmentSwitcher.create(childFragmentManager).isFragmentAbsent(binding.searchContainer.id)) {
                FragmentSwitcher.create(childFragmentManager)
                    .add(
                        FragmentSwitcher.forClass(
                            binding.searchContainer.id,
                            requireActivity().classLoader,
                            MilerexGivingSearchPageFragment::class.java
                        ).apply {
                            arguments = Bundle().apply {
                                putString("bundle_uuid", milerexUuid)
                            }
                        }
                    )
            }
        } else {
            binding.searchView.isVisible = true
            // Clearing the text runs SearchTextWatcher with a zero length, which resets
            // pageLiveData to "" and hides the clear button.
            binding.searchTextView.setText("")
            binding.searchTextView.clearFocus()
            ViewUtils2.hideKeyboard(binding.searchTextView, dialog?.window)
            binding.searchTextView.isInvisible = true

            binding.cancelView.isInvisible = true
            binding.searchContainer.isInvisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireDialog() as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // The visibility of the text field serves as the search-mode flag.
            if (binding.searchTextView.isVisible) {
                setSearchMode(false)
            } else {
                dismissAllowingStateLoss()
            }
        }

        // A missing "bundle_uuid" argument makes requireNotNull throw.
        milerexUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
        if (FragmentSwitcher.create(childFragmentManager).isFragmentAbsent(binding.userFollowingContainer.id)) {
            FragmentSwitcher.create(childFragmentManager)
                .add(
                    FragmentSwitcher.forClass(
                        binding.userFollowingContainer.id,
                        requireActivity().classLoader,
                        MilerexGivingUserFollowingFragment::class.java
                    ).apply {
                        arguments = Bundle().apply {
                            putString("bundle_uuid", milerexUuid)
                        }
                    }
                )
        }

        binding.searchView.setOnClickListener { setSearchMode(true) }
        binding.searchTextView.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed, and a null text becomes "". Returning true consumes
                    // only the search action.
                    searchViewModel.pageLiveData.value = text?.toString()?.trim().orEmpty()
                    true
                } else {
                    false
                }
            }
            removeTextChangedListener(searchTextWatcher)
            addTextChangedListener(searchTextWatcher)
        }
        binding.cancelView.setOnClickListener { setSearchMode(false) }
        binding.searchCleanView.apply {
            // Starts hidden because the field starts empty. The watcher shows it again once
            // non-blank text is typed.
            isInvisible = true
            setOnClickListener { binding.searchTextView.setText("") }
        }

        // The emitted value is ignored, and every event closes the sheet.
        cardGivingViewModel.givingEventFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            dismissAllowingStateLoss()
        }
    }

    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Length is counted after trimming, so "  " counts as 0 and clears the query just as an
         * empty field does. Non-blank text only reveals the clear button, and no search runs until
         * the keyboard action.
         */
        override fun afterTextChanged(s: Editable) {
            when (s.toString().trim().count()) {
                0 -> {
                    binding.searchCleanView.isInvisible = true
                    searchViewModel.pageLiveData.value = ""
                }

                else -> {
                    binding.searchCleanView.isVisible = true
                }
            }
        }
    }

    companion object
}
