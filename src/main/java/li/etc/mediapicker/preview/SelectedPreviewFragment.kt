/*
 * Shows the current picker selection as a full-screen, horizontally paged preview, with a toolbar
 * and a bottom bar laid over it. onViewCreated takes the session from the host PickerActivity,
 * then sets up insets, the snapping RecyclerView and both bars, subscribes to check events and
 * finally submits the selected items. The page that snaps into view drives the bottom bar. The
 * bottom bar's callbacks either scroll the pager or flip the current page's selection through the
 * activity-scoped PickerViewModel. Tapping a page slides both bars out of view or back in.
 */
package li.etc.mediapicker.preview

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import li.etc.mediapicker.PickerActivity
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.PickerViewModel
import li.etc.mediapicker.R
import li.etc.mediapicker.adapter.PreviewAdapter
import li.etc.mediapicker.databinding.MpFragmentPickerMultiPreviewBinding
import li.etc.mediapicker.entity.Item
import li.etc.skycommons.view.setInsetsCallback
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import app.util2.FragmentNavigator
import app.util2.getSystemBarInsets
import app.util2.hasViewLifecycleOwner
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.lifecycle.collectFlow
import unnamed.ValueHolder

class SelectedPreviewFragment : Fragment(R.layout.mp_fragment_picker_multi_preview) {

    companion object {

        /**
         * The same enter and exit animations are used for push and pop, and the transaction joins
         * the back stack, so Back returns to the previous fragment in the container.
         */
        fun show(context: FragmentActivity) {
            FragmentNavigator
                .create(context.supportFragmentManager)
                .show(
                    FragmentNavigator
                        .forClass(
                            R.id.mp_fragment_container,
                            context.classLoader,
                            SelectedPreviewFragment::class.java
                        )
                        .setCustomAnimations(
                            intArrayOf(
                                R.anim.picker_fragment_in,
                                R.anim.picker_fragment_out,
                                R.anim.picker_fragment_in,
                                R.anim.picker_fragment_out
                            )
                        )
                        .addToBackStack()
                )
        }
    }

    private val binding by viewBinding(MpFragmentPickerMultiPreviewBinding::bind)

    /**
     * Assigned in onViewCreated. Every callback and listener below reads it, so none may run
     * before the view exists.
     */
    private lateinit var repository: PickerSession

    private lateinit var previewAdapter: PreviewAdapter

    private val viewModel by activityViewModels<PickerViewModel>()

    private val snapHelper = PagerSnapHelper()

    /**
     * The bar components are built with the fragment but only get views in onViewCreated through
     * initView.
     */
    private val toolbarComponent = PreviewToolbar(
        object : PreviewToolbar.Callback {
            override val onNavigate: () -> Unit = { requireActivity().onBackPressedDispatcher.onBackPressed() }
            override val onConfirm: () -> Unit = { viewModel.confirmMultiSelection() }
        }
    )

    private val bottomComponent = PreviewBottomBar(
        object : PreviewBottomBar.Callback {
            override val onItemClick: (Item) -> Unit = { item ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The index lookup runs off the main thread, and the jump back on it is
                    // immediate rather than a smooth scroll.
                    val position = withContext(Dispatchers.Default) {
                        previewAdapter.indexOfItem(item)
                    }
                    binding.recyclerView.scrollToPosition(position)
                }
            }
            // Flips the snapped page. If the item is already in the selection, checked becomes
            // false and it is removed. If no item exists at snapPosition, the tap does nothing.
            override val onPreviewClick: () -> Unit = {
                val position = scrollListener.snapPosition
                val item = previewAdapter.getItemOrNull(position)
                if (item != null) {
                    viewModel.onMediaChecked(
                        checked = !repository.selection.contains(item),
                        item = item,
                        position = position
                    )
                }
            }
        }
    )

    /**
     * The bottom bar's lambda reads this property only when invoked, which happens after
     * construction, so declaring it after that lambda is fine.
     */
    private val scrollListener = PageScrollListener()

    private fun toggleBars(forceVisible: Boolean = false) {
        // Called from onResume and from page taps, and it touches the binding, so it returns when
        // no view lifecycle exists.
        if (!hasViewLifecycleOwner) return
        // Bars become visible when forced or when they are currently moved out of view.
        val newVisible = forceVisible || binding.toolbar.root.translationY != 0F

        // Each bar hides by moving its own height off screen. For example, a 150px toolbar goes to
        // -150 and a 150px bottom bar goes to +150.
        binding.toolbar.root
            .animate()
            .translationY(if (newVisible) 0F else -binding.toolbar.root.height.toFloat())
            .setDuration(200)
            .start()

        binding.bottomBar.root
            .animate()
            .translationY(if (!newVisible) binding.bottomBar.root.height.toFloat() else 0F)
            .setDuration(200)
            .start()

        viewModel.setStatusBarVisible(newVisible)
    }

    private fun setupRecycler() {
        previewAdapter = PreviewAdapter(repository.thumbnailSize).apply {
            setItemClickListener { toggleBars() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = previewAdapter
        }

        // The snap helper settles on one page per fling, and the listener turns that into the
        // snapPosition that onPreviewClick uses.
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    inner class PageScrollListener : SnapPageScrollListener() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The item is null when the position has no item in the adapter.
            bottomComponent.toggleItem(previewAdapter.getItemOrNull(position), repository)
        }
    }

    private fun observeEvents() {
        // Collection is tied to the view lifecycle. After each confirmed check change, the bottom
        // bar's current item and the confirm text are refreshed.
        viewModel.mediaCheckConfirmFlow.collectFlow(viewLifecycleOwner) {
            bottomComponent.updateCurrent(it.item, repository)
            toolbarComponent.updateConfirmText(repository)
        }
    }

    private fun applyWindowInsets() {
        // Only the bars are padded, so the pages draw underneath the system bars.
        binding.root.setInsetsCallback { view, windowInsets ->
            val barInsets = windowInsets.getSystemBarInsets()

            binding.toolbar.root.updatePadding(top = barInsets.top)
            binding.bottomBar.root.updatePadding(bottom = barInsets.bottom)
        }
    }

    private fun populateData() {
        toolbarComponent.updateConfirmButton(repository)
        bottomComponent.bindAdapter(repository)

        val currentList = repository.selection.items

        previewAdapter.submitData(
            ValueHolder(currentList, null, false),
            true
        )
    }

    override fun onResume() {
        super.onResume()
        // Bars reappear on every resume, even if they were hidden before.
        toggleBars(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a PickerActivity. Its repository is needed before setupRecycler, for
        // thumbnailSize, and before populateData.
        repository = (requireActivity() as PickerActivity).repository
        applyWindowInsets()
        setupRecycler()

        toolbarComponent.initView(binding.toolbar)
        bottomComponent.initView(binding.bottomBar)

        observeEvents()
        populateData()
    }
}
