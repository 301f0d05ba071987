/*
 * Shows the picker's media as a horizontal preview that snaps one page at a time and can load more
 * pages, with a toolbar and bottom bar that follow the current page. onViewCreated takes the start
 * position, session and media adapter from PickerActivity, builds the list, and then
 * loadPreviewData fills it from the media adapter's items. Snapping to a page refreshes both bars,
 * and tapping a page shows or hides them. Bottom-bar actions scroll to an item or check it through
 * PickerViewModel, whose flows bring appended pages and check results back. Two one-shot size
 * listeners on previewAdapter.store correct the scroll position, so each must be added before data
 * reaches the page loader.
 */
package li.etc.mediapicker.preview

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.lifecycle.observeWithLifecycle
import li.etc.mediapicker.PickerActivity
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.PickerViewModel
import li.etc.mediapicker.R
import li.etc.mediapicker.adapter.MediaAdapter
import li.etc.mediapicker.adapter.PreviewAdapter
import li.etc.mediapicker.adapter.PreviewLoadingAdapter
import li.etc.mediapicker.databinding.MpFragmentPickerMultiPreviewBinding
import li.etc.mediapicker.entity.Item
import li.etc.mediapicker.utils.PickerPageLoader
import unnamed.CoWriterPageLoader
import unnamed.IntPairCallback
import li.etc.skycommons.view.ViewUtil2
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import app.util2.FragmentNavigator
import app.util2.hasViewLifecycleOwner
import app.util2.viewBinding
import app.util2.getSystemBarInsets

class MultiPreviewFragment :
    Fragment(R.layout.mp_fragment_picker_multi_preview),
    CoWriterPageLoader {

    val binding by viewBinding(MpFragmentPickerMultiPreviewBinding::bind)
    private val viewModel by activityViewModels<PickerViewModel>()

    private lateinit var repository: PickerSession
    private lateinit var previewAdapter: PreviewAdapter
    private lateinit var mediaAdapter: MediaAdapter
    private val snapHelper = PagerSnapHelper()
    private val pageLoader = PickerPageLoader()
    private var scrollListener = PreviewScrollListener()
    /**
     * Start index read from the arguments; ScrollSizeObserver scrolls to it once the first fill
     * contains it.
     */
    private var position = 0

    /**
     * Back triggers the activity's back dispatcher, so this fragment is popped from the back
     * stack; confirm commits the whole multi-selection.
     */
    private val toolbarComponent = PreviewToolbar(object : PreviewToolbar.Callback {
        override val onNavigate = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        override val onConfirm: () -> Unit = {
            viewModel.confirmMultiSelection()
        }
    })

    private val bottomComponent = PreviewBottomBar(object : PreviewBottomBar.Callback {
        override val onItemClick: (Item) -> Unit = { item ->
            viewLifecycleOwner.lifecycleScope.launch {
                // This local shadows the position field, which stays unchanged; the index lookup
                // runs off the main thread, and the scroll happens back on the view lifecycle
                // scope, which is cancelled when the view is destroyed.
                val position = withContext(Dispatchers.Default) {
                    previewAdapter.indexOfItem(item)
                }
                binding.recyclerView.scrollToPosition(position)
            }
        }
        // Acts on the page the snap listener last reported; a position with no item, such as the
        // loading page, does nothing.
        override val onPreviewClick: () -> Unit = {
            val position = scrollListener.snapPosition
            val item = previewAdapter.getItemOrNull(position)
            if (item != null) {
                // The checked flag is the inverse of current membership, so each tap flips the
                // item's selection.
                val isSelected = repository.selection.contains(item)
                viewModel.onMediaChecked(checked = !isSelected, item, position)
            }
        }
    })

    private val adapterObserver = AdapterSizeObserver()

    // Keeps the current page when appended items arrive while the loading item is shown, then unregisters.
    private inner class AdapterSizeObserver : IntPairCallback {
        override fun onChanged(oldSize: Int, newSize: Int) {
            // Example: with 20 items, the loading page sits at index 20; after 20 more arrive it
            // is at 40, so a snapped position of 40 (newSize) means the user was on it, and
            // scrolling to 20 lands on the first new item.
            if (oldSize < newSize) {
                val snapView = snapHelper.findSnapView(binding.recyclerView.layoutManager)
                if (snapView != null) {
                    val pos = binding.recyclerView.findContainingViewHolder(snapView)?.absoluteAdapterPosition
                    if (pos == newSize) {
                        binding.recyclerView.scrollToPosition(oldSize)
                    }
                }
            }
            // Removes itself after every change, so a fresh registration is needed for each
            // appended page.
            previewAdapter.store.listeners.remove(this)
        }
    }

    private val scrollObserver = ScrollSizeObserver()

    // Scrolls to the initially requested position once the list holds it, then unregisters.
    private inner class ScrollSizeObserver : IntPairCallback {
        override fun onChanged(oldSize: Int, newSize: Int) {
            // If the requested index is not yet in the list, no scroll happens, and the listener
            // is still removed.
            if (position < newSize) {
                binding.recyclerView.scrollToPosition(position)
            }
            previewAdapter.store.listeners.remove(this)
        }
    }

    private inner class PreviewScrollListener : SnapPageScrollListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val item = previewAdapter.getItemOrNull(position)
            // Both bars read the selection state from the session on every snapped page, so they
            // always match the page in view.
            toolbarComponent.updateTitle(item, position, repository)
            bottomComponent.toggleItem(item, repository)
        }
    }

    private fun setupPreviewList() = with(binding) {
        // Depends on repository being set first, which onViewCreated does before calling this
        // method.
        previewAdapter = PreviewAdapter(repository.thumbnailSize)
        previewAdapter.setItemClickListener(::onPreviewClick)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The loading adapter comes after the previews, so the loading page always sits at the
        // index equal to the preview count.
        recyclerView.adapter = pageLoader.createConcatAdapter(previewAdapter, PreviewLoadingAdapter())
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun onPreviewClick(view: View) {
        toggleBars()
    }

    private fun observeFlows() {
        viewModel.itemsAppendFlow.observeWithLifecycle(viewLifecycleOwner) {
            // Must be registered before handleLoadSuccess, or the size change from this page would be
            // missed.
            previewAdapter.store.listeners.add(adapterObserver)
            // An arriving page is appended to the list, never a reset of it.
            pageLoader.resetPending.set(false)
            pageLoader.handleLoadSuccess(it)
            pageLoader.finishReload()
        }
        // After a check is applied, the bottom bar and the confirm count are refreshed from the
        // session.
        viewModel.mediaCheckConfirmFlow.observeWithLifecycle(viewLifecycleOwner) {
            bottomComponent.updateCurrent(it.item, repository)
            toolbarComponent.updateConfirmText(repository)
        }
    }

    private fun setupInsets() {
        ViewUtil2.setInsetsCallback(binding.root, ::applyInsets)
    }

    /**
     * Pads the toolbar below the top system bar and the bottom bar above the bottom system bar, so
     * both stay clear of them.
     */
    private fun applyInsets(view: View, windowInsets: WindowInsetsCompat) {
        val systemInsets = windowInsets.getSystemBarInsets()
        binding.toolbar.root.updatePadding(top = systemInsets.top)
        binding.bottomBar.root.updatePadding(bottom = systemInsets.bottom)
    }

    /**
     * The cursor is ignored; paging is driven by the view model, and the result comes back through
     * itemsAppendFlow.
     */
    override fun loadPage(cursor: String?) {
        viewModel.loadNextPagePreview()
    }

    fun loadPreviewData() {
        toolbarComponent.updateConfirmButton(repository)
        bottomComponent.bindAdapter(repository)
        // Registered before onDataLoaded so the initial fill triggers the scroll to the requested
        // position.
        previewAdapter.store.listeners.add(scrollObserver)
        // This fragment is passed as the callback, so further pages go through loadPage;
        // hasMorePages decides whether more can be requested.
        pageLoader.onDataLoaded(
            callback = this,
            list = mediaAdapter.items(),
            message = mediaAdapter.keyword,
            hasMorePages = mediaAdapter.hasMore
        )
    }

    fun toggleBars(forceVisible: Boolean = false) {
        if (!hasViewLifecycleOwner) return
        // Bars count as hidden when the toolbar is moved off zero. Example: with the toolbar at 0,
        // a tap slides it up by its height and the bottom bar down by its height over 200 ms, then
        // hides the status bar.
        val shouldShow = forceVisible || binding.toolbar.root.translationY != 0f
        binding.toolbar.root.animate()
            .translationY(if (shouldShow) 0f else -binding.toolbar.root.height.toFloat())
            .setDuration(200)
            .start()
        binding.bottomBar.root.animate()
            .translationY(if (shouldShow) 0f else binding.bottomBar.root.height.toFloat())
            .setDuration(200)
            .start()
        viewModel.setStatusBarVisible(shouldShow)
    }

    override fun onResume() {
        super.onResume()
        // Returning to this fragment always brings the bars back, even if they were hidden when it
        // was left.
        toggleBars(forceVisible = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit fields are set before setupPreviewList and loadPreviewData use them, and
        // the list is built before observeFlows can touch previewAdapter.
        position = requireArguments().getInt(BUNDLE_POSITION)
        repository = (requireActivity() as PickerActivity).repository
        mediaAdapter = (requireActivity() as PickerActivity).mediaAdapter
        setupInsets()
        setupPreviewList()
        toolbarComponent.initView(binding.toolbar)
        bottomComponent.initView(binding.bottomBar)
        observeFlows()
        loadPreviewData()
    }

    companion object {
        private const val BUNDLE_POSITION = "BUNDLE_POSITION"
        /**
         * The same enter and exit animations play when the fragment is pushed and when it is
         * popped, and addToBackStack lets back return to the previous screen.
         */
        fun show(context: FragmentActivity, position: Int) {
            val bundle = Bundle().apply { putInt(BUNDLE_POSITION, position) }
            FragmentNavigator.create(context.supportFragmentManager)
                .show(
                    FragmentNavigator.forClass(
                        R.id.mp_fragment_container,
                        context.classLoader,
                        MultiPreviewFragment::class.java
                    ).setArguments(bundle)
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
}
