/*
 * Shows a paged grid of decoration items for one type and uuid taken from the fragment arguments,
 * in a toolbar screen with pull-to-refresh and an empty view. The lazy-load controller and the
 * refresh listener both hand this fragment to pageLoader.onDataLoaded. loadPage collects the
 * repository flow on IO, passes each page or error message back to pageLoader, and ends the reload
 * and refresh states when the flow ends. The repository is only set in onViewCreated, so loadPage
 * must run after it. The adapter's callback opens a detail dialog, and the column count follows
 * the activity's window metrics.
 */
package com.velvoto.crucio.feature.profile.decoration.page

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.profile.decoration.adapter.ProfileDecorationPageAdapter
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.CoWriterPageLoader
import unnamed.DecorationComposite
import unnamed.FragmentLauncher
import unnamed.GradientShaderFactory2
import unnamed.LazyLoadController
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.feature.role.card.gridSpanCount
import androidx.core.view.WindowInsetsCompat
import unnamed.ResultCallback
import unnamed.ValueHolder
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle
import unnamed.dpToPx
import unnamed.isDarkMode
import unnamed.setInsetsListener
import unnamed.showIfAbsent

class ProfileDecorationPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), CoWriterPageLoader {
    /**
     * Shared with the hosting activity; only its windowMetricsState is read here, to drive the
     * column count.
     */
    private val viewModel by activityViewModels<BaseActivityViewModel>()
    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * Reading this before onViewCreated sets it throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: ProfileDecorationPageRepository
    private val pageLoader = PageLoader3<DecorationComposite>()
    /**
     * Lazy because dialogListener is declared below; an eager initializer here would run while
     * dialogListener is still null.
     */
    private val adapter by lazy {
        ProfileDecorationPageAdapter().apply { callback = dialogListener }
    }
    private val dialogListener = DialogListener()
    /**
     * Starting column count until window metrics arrive; the span lookup reads this field on each
     * call, so later changes reach it.
     */
    @JvmField internal var spanCount = 3

    /**
     * The deferred first load makes the same pageLoader call as a pull-to-refresh.
     */
    override fun createLazyDataHelper() = LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })

    /**
     * Reads binding.refreshLayout, so the view must exist when this helper is built.
     */
    override fun createRefreshHelper() = RefreshHelper(binding.refreshLayout).apply {
        refreshListener = { pageLoader.onDataLoaded(this@ProfileDecorationPageFragment, null, null, false) }
    }

    /**
     * The cursor goes straight to the repository, which asks for 18 items after it.
     */
    override fun loadPage(cursor: String?) {
        // Tied to the view lifecycle, so a load in flight is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs whether the flow ends normally, fails or is cancelled, so
                    // both indicators are closed in every case.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith { message ->
                    lazyDataHelper.cancelDeferred()
                    // Any pending deferred load is cancelled before the error message is handed to
                    // pageLoader.
                    pageLoader.onLoadError(message)
                }
                .collect {
                    lazyDataHelper.cancelDeferred()
                    // The cast throws if the flow emits anything that is not a ValueHolder.
                    pageLoader.handleLoadSuccess(it as ValueHolder<*>)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any load, since loadPage reads repository.
        repository = ProfileDecorationPageRepository(requireArguments())

        binding.recyclerView.updatePadding(left = dpToPx(8), top = dpToPx(10), right = dpToPx(8))
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())
        // Edge-to-edge lets content draw under the system bars, so the root is padded by the bar
        // height at the top.
        binding.root.setInsetsListener { v: View, windowInsets: WindowInsetsCompat -> v.updatePadding(top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top) }

        binding.toolbar.apply {
            setNavigationIcon(com.velvoto.theme.R.drawable.ic_v5_arrow_back_daynight)
            setNavigationOnClickListener { requireActivity().finish() }
            // Exact string match; a missing type arrives as "" through orEmpty and gets an empty
            // title.
            title = when (repository.type) {
                "info_card_widget" -> getString(R.string.profile_info_card_widget)
                "avatar_widget" -> getString(R.string.profile_avatar_widget)
                "app_theme" -> getString(R.string.profile_app_theme)
                else -> ""
            }
        }
        binding.emptyView.apply {
            // Retry from the empty view asks pageLoader for a full reload.
            reconnectClickListener = { pageLoader.requestReload(true) }
            StateBinder().bindDataSource(pageLoader)
        }

        val concatAdapter = pageLoader.createConcatAdapter(adapter, null)
        // With 18 decorations, positions 0 to 17 return null from the lookup lambda, while
        // position 18 is a loader row whose concat view type decides its span.
        val layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
            // Items past the decoration list (loader footer) take the full row
            spanSizeLookup = GridSpanSizeLookup({ spanCount }, { position -> if (position >= adapter.itemCount) concatAdapter.getItemViewType(position) else null })
        }
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapter
        }

        // Light mode gets a shader-painted rectangle behind the page; dark mode stays transparent.
        if (!resources.isDarkMode) {
            val gradientShader = GradientShaderFactory2()
            binding.root.background = PaintDrawable().apply {
                shape = RectShape()
                shaderFactory = gradientShader
            }
        } else {
            binding.root.background = ColorDrawable(Color.TRANSPARENT)
        }

        // Null metrics are skipped, and a new count such as 3 to 4 is written to both the field
        // and the layout manager.
        viewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetricsState ->
            val newSpanCount = (windowMetricsState ?: return@collectWithLifecycle).gridSpanCount
            if (newSpanCount != spanCount) {
                spanCount = newSpanCount
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
            }
        }
    }

    /**
     * Shows at most one ProfileDecorationDialog at a time, keyed by its class, for the item the
     * adapter passes in.
     */
    inner class DialogListener : ResultCallback {
        override fun accept(composite: DecorationComposite) {
            ProfileDecorationDialog.newInstance(composite.decorationItem)
                .showIfAbsent(ProfileDecorationDialog::class.java, parentFragmentManager)
        }
    }

    companion object {
        const val BUNDLE_UUID = "bundle_uuid"
        const val BUNDLE_TYPE = "bundle_type"
        /**
         * A null type is stored as null and later read by the repository as "".
         */
        fun open(context: Context, type: String?, uuid: String) {
            FragmentLauncher.launch(context, ProfileDecorationPageFragment::class.java.name, BaseActivity.createGreyThemeArgs(), bundleOf(BUNDLE_TYPE to type, BUNDLE_UUID to uuid))
        }
    }
}
