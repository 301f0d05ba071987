/*
 * Shows one user's profile decorations of a single type as a paged three-column grid, under a
 * toolbar and with pull-to-refresh. The repository is built from the fragment arguments in
 * onViewCreated, and the toolbar, grid and loading setup all run after that. Each page request
 * arrives in onLoadPage with a cursor; the repository's flow runs on the IO dispatcher, and
 * PageCollector hands each result to the page loader. When the flow finishes, the loading and
 * refresh indicators are cleared. Tapping an item opens a dialog for its decoration, and
 * Launcher.start packs the type and user id into the arguments.
 */
package com.velvoto.crucio.ui.profile.decoration.page

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.profile.decoration.adapter.ProfileDecorationPageAdapter
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import density.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import launcher.launchFragment
import app.paging.common.PageLoadingState
import app.paging.common.PageResult
import li.etc.paging.pageloader3.PageLoadListener
import loader.ItemContext
import unnamed.DecorationComposite as UserFlagState
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import screen.screenSize
import screen.setupSystemBars
import app.util2.viewBinding
import windowinsets.setWindowInsetsListener
import unnamed.dpToPx
import unnamed.setWindowInsetsListener

class ProfileDecorationPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), PageLoadListener {
    private val binding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private val pageLoader = ItemContext<UserFlagState>()
    /**
     * Lazy because createAdapter needs a context and the click listener; it is first built in
     * setupRecyclerView, which is also where the span lookup reads it.
     */
    private val adapter by lazy { createAdapter() }
    private val itemClickListener = DecorationClickListener()
    /**
     * Assigned only in onViewCreated; reading it earlier, for example a toolbar title or a page
     * load before the view exists, throws.
     */
    private lateinit var repository: ProfileDecorationPageRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupToolbar, which picks the title from repository.type.
        repository = ProfileDecorationPageRepository(requireArguments())

        setupWindowInsets()
        setupToolbar()
        setupRecyclerView()
        setupEmptyView()
        setupBackground()
    }

    override fun createPagingState(): PageLoadingState {
        // The retry action of the paging state asks the loader for another page instead of
        // restarting from the first.
        return PageLoadingState({ reloadPage() })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setRefreshListener { refreshData() }
        }
    }

    private fun setupBackground() {
        // Light mode gets a gradient painted by the shader factory across a plain rectangle; night
        // mode leaves the root fully transparent.
        if (!isNightMode(resources)) {
            val drawable = PaintDrawable().apply {
                setShape(RectShape())
                setShaderFactory(BackgroundShaderFactory())
            }
            binding.root.background = drawable
        } else {
            binding.root.background = ColorDrawable(0x00000000)
        }
    }

    private fun setupEmptyView() {
        binding.emptyView.Builder()
            .setRetryListener { retryLoad() }
            .attach(pageLoader)
    }

    private fun retryLoad() {
        pageLoader.refresh()
    }

    private fun setupRecyclerView() {
        val concatAdapter = pageLoader.buildConcatAdapter(adapter)
        // Three spans per row: the three decoration item layouts take one span each, so three fit
        // in a row, while any other view type fills the whole row. The view type comes from the
        // decoration adapter, not the concatenated one.
        val gridLayoutManager = GridLayoutManagerFixed(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        R.layout.profile_decoration_top_item,
                        R.layout.profile_decoration_middle_item,
                        R.layout.profile_decoration_bottom_item,
                        -> 1

                        else -> 3
                    }
                }
            }
        }

        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapter
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener(::finishOnNavigate)
            // Any type other than the three known keys leaves the title empty.
            title = when (repository.type) {
                "app_theme" -> getString(R.string.flag_decoration_color_theme)
                "avatar_widget" -> getString(R.string.flag_decoration_avatar_border)
                "info_card_widget" -> getString(R.string.flag_decoration_info_card)
                else -> ""
            }
        }
    }

    private fun finishOnNavigate(view: View) {
        requireActivity().finish()
    }

    private fun setupWindowInsets() {
        // Starting padding used until insets arrive: 8dp on each side, 10dp on top, and the
        // current bottom padding is kept.
        val recyclerViewPadding = dpToPx(10)
        val statusBarsPadding = dpToPx(8)
        binding.recyclerView.setPadding(
            statusBarsPadding,
            recyclerViewPadding,
            statusBarsPadding,
            binding.recyclerView.paddingBottom
        )

        val window = requireActivity().window
        val themeColor = !isNightMode(resources)
        window.setupSystemBars(isLight = themeColor)
        binding.root.setWindowInsetsListener(::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
        binding.root.updatePadding(
            top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        )
        val recyclerViewPadding = dpToPx(10)
        val statusBarsPadding = dpToPx(8)
        binding.recyclerView.setPadding(
            statusBarsPadding,
            recyclerViewPadding,
            statusBarsPadding,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
    }

    private fun createAdapter(): ProfileDecorationPageAdapter {
        // Screen width minus 40dp and 32dp of margins, split into three by integer division. For
        // example, 1080px at density 3 gives 1080 − 120 − 96 = 864, so each item is 288px.
        val itemWidth = (screenSize(requireContext()).width - dpToPx(20) * 2 - dpToPx(16) * 2) / 3
        return ProfileDecorationPageAdapter(itemWidth).apply {
            callback = itemClickListener
        }
    }

    override fun onLoadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPage(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, error or cancellation, so the loader's spinner
                    // and the pull-to-refresh indicator are cleared in every case.
                    pageLoader.clearUiLoading()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWithCallback {
                    pagingState.dismissLoading()
                    pageLoader.onLoadError(it)
                }
                .collect(PageCollector())
        }
    }

    private inner class PageCollector : FlowCollector<PageResult<List<UserFlagState>>> {
        override suspend fun emit(value: PageResult<List<UserFlagState>>) {
            // Every emitted page first dismisses the full-screen loading, then gives the loader
            // the result with its next cursor.
            pagingState.dismissLoading()
            pageLoader.onLoadSuccess(value)
        }
    }

    private fun reloadPage() {
        // This fragment is passed as the listener, so the request comes back through onLoadPage.
        pageLoader.loadMore(this)
    }

    private fun refreshData() {
        pageLoader.refresh()
    }

    private inner class DecorationClickListener : ClickCallbackProvider {
        override val callback: (UserFlagState) -> Unit = { item ->
            DialogHelper.showDialog(
                ProfileDecorationDialog.newInstance(item.decorationItem),
                ProfileDecorationDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    companion object Launcher {
        /**
         * Opens this fragment by class name in a base-activity host; type and userUuid travel in
         * the bundle that the repository reads back.
         */
        fun start(context: Context, type: String, userUuid: String) {
            val targetName = ProfileDecorationPageFragment::class.java.name
            val extras = ProfileDecorationPageRepository.createBundle(type, userUuid)
            launchFragment(context, targetName, BaseActivity.createExtras(), extras)
        }
    }
}
