/*
 * Bottom sheet shown when reading time is up. It shows an optional unlock description and gives
 * the close, done and subscribe buttons one click listener class told apart by type codes 0, 1 and
 * 2. While its view exists it collects the reader view model's ui state and its own view model's
 * countdown seconds. The reader view model and a second value both come lazily from
 * ReaderViewModelSupplier with selectors 0 and 1. newInstance builds the arguments with the timeup
 * view model's newBundle from the next-story context.
 */
package com.velvoto.crucio.feature.story3.timeup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStory3TimeUpBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel
import li.etc.lifecycle.collectWithLifecycle

import unnamed.NextStoryContext
import unnamed.ReaderViewModelSupplier
import unnamed.Story3TimeupCollector
import unnamed.Story3TimeupDialogClickListener
import unnamed.Story3CollectionModel
import unnamed.Story3TimeupCollector2 as Story3UiStateCollector
import kotlinx.coroutines.flow.StateFlow
import unnamed.createViewBinding

class Story3TimeupDialog : BaseBottomSheetDialogFragment(R.layout.dialog_story3_time_up) {
    val binding by createViewBinding(DialogStory3TimeUpBinding::bind)
    @JvmField
    val readerViewModelLazy: Lazy<Any?> = lazy(ReaderViewModelSupplier(this, 0))
    /**
     * Casts on every access, so a supplier result that is not a Story3BaseReaderViewModel throws
     * here.
     */
    val readerViewModel: Story3BaseReaderViewModel get() = readerViewModelLazy.value as Story3BaseReaderViewModel
    @JvmField
    val contextLazy: Lazy<Any?> = lazy(ReaderViewModelSupplier(this, 1))
    /**
     * viewModels with no owner argument scopes this view model to the dialog fragment itself.
     */
    val viewModel by viewModels<Story3TimeupViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeView.setOnClickListener(Story3TimeupDialogClickListener(this, 0))

        // The title is hidden for a null or empty description, while its text is set either way.
        binding.titleView.isVisible = !viewModel.unlockDescription.isNullOrEmpty()
        binding.titleView.text = viewModel.unlockDescription
        binding.doneView.setOnClickListener(Story3TimeupDialogClickListener(this, 1))
        binding.subscribeView.setOnClickListener(Story3TimeupDialogClickListener(this, 2))

        // Both flows are collected with the view lifecycle owner, so collection stops when the
        // view is destroyed and restarts for a recreated view.
        // Both readers' ui state is the collection model (the green reader types it so).
        @Suppress("UNCHECKED_CAST")
        (readerViewModel.getUiState() as StateFlow<Story3CollectionModel>).collectWithLifecycle(viewLifecycleOwner, collector = Story3UiStateCollector(this))
        viewModel.countdownSeconds.collectWithLifecycle(viewLifecycleOwner, collector = Story3TimeupCollector(this))
    }

    companion object {
        /**
         * A null next context is allowed and is passed unchanged to newBundle.
         */
        fun newInstance(nextContext: NextStoryContext?): Story3TimeupDialog {
            return Story3TimeupDialog().apply {
                arguments = Story3TimeupViewModel.Companion.newBundle(nextContext)
            }
        }
    }
}
