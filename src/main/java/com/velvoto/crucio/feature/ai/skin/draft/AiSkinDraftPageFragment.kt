/*
 * Shows a paged, refreshable list of draft skins for one AI character, whose uuid arrives in the
 * fragment arguments. Pages come from AiSkinApi.getDraftSkins on the IO dispatcher and are handed
 * to pageLoader. pageLoader also drives the empty and error view and wraps the draft adapter in a
 * concat adapter. The lazy first load and pull-to-refresh both call loadPage with a null cursor,
 * so each starts from the first page. _aiCharacterUuid is set in onViewCreated and must be set
 * before any load runs.
 */
package com.velvoto.crucio.feature.ai.skin.draft

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAiCharacterDraftPageBinding
import com.velvoto.crucio.feature.ai.skin.draft.adapter.AiSkinDraftAdapter
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import unnamed.DispatchingCallback
import unnamed.ValueHolder
import unnamed.FragmentLauncher
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.applyInsetsPadding
import unnamed.autoLightStyle
import unnamed.dpToPx
import app.util2.viewBinding

class AiSkinDraftPageFragment : BaseRefreshFragment(R.layout.fragment_ai_character_draft_page), CoWriterPageLoader {
    companion object {
        /**
         * Opens this fragment in a host activity with default activity arguments, passing the
         * character uuid under bundle_uuid, the key that onViewCreated reads back.
         */
        fun launch(context: Context, uuid: String) {
            val activityArgs = BaseActivity.createDefaultArgs()
            val args = Bundle().apply {
                putString("bundle_uuid", uuid)
            }
            FragmentLauncher.launch(context, AiSkinDraftPageFragment::class.java.name, activityArgs, args)
        }
    }

    private lateinit var _aiCharacterUuid: String

    val binding by viewBinding(FragmentAiCharacterDraftPageBinding::bind)
    @JvmField internal val pageLoader = PageStatusCodeMapper()
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinDraftAdapter().apply {
            // Merged lambda case 21: a draft row opens the skin editor for that draft.
            listener = DispatchingCallback(this@AiSkinDraftPageFragment, 21)
        }
    }

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({
            lifecycleScope.launch {
                loadPage(null)
            }
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            onFinish = {
                loadPage(null)
            }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            AiSkinApi.getDraftSkins(_aiCharacterUuid, cursor)
                .flowOn(Dispatchers.IO).onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    lazyDataHelper.cancelDeferred()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    lazyDataHelper.cancelDeferred()
                    pageLoader.handleLoadSuccess(it as ValueHolder<*>)
                }
        }
    }

    override fun onResume() {
        lazyDataHelper.activate()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle_uuid falls back to an empty string instead of throwing.
        _aiCharacterUuid = requireArguments().getString("bundle_uuid") ?: ""

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        // Pads the root by the top inset only and consumes the insets, so child views receive
        // none.
        binding.rootView.applyInsetsPadding { _, insets ->
            updatePadding(
                top = insets.top,
            )
            WindowInsetsCompat.CONSUMED
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // The empty view's reconnect button restarts loading through the refresh helper, and the
        // binder is bound to pageLoader so the view follows load results.
        binding.emptyView.StateBinder().apply {
            applyLayoutResource(R.layout.layout_empty_product)
            binding.emptyView.setReconnectClickListener {
                refreshHelper.autoRefresh()
            }
        }.bindDataSource(pageLoader)

        binding.recyclerView.apply {
            // Only the top padding is replaced, with 10 dp; the other sides keep their values from
            // the layout.
            setPadding(paddingLeft, dpToPx(10), paddingRight, paddingBottom)

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The qualified this is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own property rather than the fragment's draft adapter.
            adapter = pageLoader.createConcatAdapter(this@AiSkinDraftPageFragment.adapter, null)
        }
    }
}
