package com.velvoto.crucio.feature.decoration.self.expired

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfDecorateExpiredPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingConfig
import unnamed.CoWriterPageLoader
import unnamed.DecorationItemPageResponse
import unnamed.ExpiredPageSpanUpdater
import unnamed.FragmentLauncher
import unnamed.InsetsApplyFunction
import unnamed.PageStatusCodeMapper
import unnamed.SwitchClickListener
import unnamed.ValueHolder
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.createViewBinding

/**
 * The expired decorations of one type ("avatar_widget", "info_card_widget", "app_theme"), opened
 * from the expired footer of the self decoration pages: a grid of the decorations, page by page,
 * with nothing to select.
 */
class SelfDecorateExpiredPageFragment : BaseFragment(R.layout.fragment_self_decorate_expired_page), CoWriterPageLoader {
    val binding: FragmentSelfDecorateExpiredPageBinding by createViewBinding(FragmentSelfDecorateExpiredPageBinding::bind)
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    /** The decoration type this page lists, from the arguments [start] writes. */
    val type: String by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(BUNDLE_TYPE).orEmpty() }

    /** Written by ExpiredPageSpanUpdater from the window width: 3, or one column per 140dp from 600dp on. */
    @JvmField
    var spanCount: Int = 3

    val pageLoader = PageStatusCodeMapper()

    /** The first page loads once the page is resumed; a new view loads it again. */
    val pageView = PagingConfig({ pageLoader.onDataLoaded(this, null, null, false) })

    // Expired decorations can't be worn, so the cards are not selectable.
    private val pageAdapter = SelfDecorationPageAdapter(false)

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                R.layout.item_self_decoration_avatar_page,
                R.layout.item_self_decoration_info_card_page,
                R.layout.item_self_decoration_app_theme_page -> 1
                else -> spanCount
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        ViewUtils2.setInsetsListener(binding.root, InsetsApplyFunction(this, 10))
        binding.toolbarLayout.setNavigationOnClickListener(SwitchClickListener(this, 14))

        binding.emptyView.StateBinder().apply {
            setReconnectClickListener { pageLoader.requestReload(true) }
        }.bindDataSource(pageLoader)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = this@SelfDecorateExpiredPageFragment.spanSizeLookup
            }
            adapter = pageLoader.createConcatAdapter(pageAdapter, null)
        }

        @Suppress("UNCHECKED_CAST")
        activityViewModel.windowMetricsState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ExpiredPageSpanUpdater(this) as FlowCollector<Any?>)
    }

    override fun onResume() {
        super.onResume()
        pageView.tryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageView.reset()
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            collectExpiredPage(cursor.orEmpty())
        }
    }

    companion object {
        const val BUNDLE_TYPE = "bundle_type"

        fun start(context: Context, type: String?) {
            FragmentLauncher.launch(
                context,
                SelfDecorateExpiredPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply { putString(BUNDLE_TYPE, type) }
            )
        }
    }
}

/** One page of expired decorations as the grid's rows (ExpiredPageMapper), with the page's cursor. */
internal fun Flow<DecorationItemPageResponse>.toPageFlowResponse(fragment: SelfDecorateExpiredPageFragment): Flow<ValueHolder<List<Decoration>>> =
    flow { collect(ExpiredPageMapper(this, fragment)) }
