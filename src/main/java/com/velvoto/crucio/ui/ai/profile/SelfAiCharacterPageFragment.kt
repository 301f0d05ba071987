/*
 * Shows one page of AI characters as a paged list: the user's own characters, or the liked ones
 * when the type argument is "liked". `onViewCreated` reads the type and then wires up insets and
 * the list. `PageLoader` drives `onLoadPage`, which picks the API call from the type, feeds
 * results or errors back into the loader, and ends any pull-to-refresh. Refresh, retry and the
 * paging callback all go back through the loader.
 */
package com.velvoto.crucio.ui.ai.profile

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfAiCharactersPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.ai.profile.adapter.AiProfileAdapter
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import insets.applyWindowInsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.paging.common.PagingParams
import li.etc.paging.pageloader3.PageLoadListener
import unnamed.AiCharacter
import pageloader.PageLoader
import app.util2.viewBinding
import unnamed.dp

class SelfAiCharacterPageFragment: BaseRefreshFragment(R.layout.fragment_self_ai_characters_page), PageLoadListener {

    /**
     * Set only in `onViewCreated`, so `onLoadPage` must not run before the view is created.
     */
    private lateinit var type: String

    private val binding: FragmentSelfAiCharactersPageBinding by viewBinding(FragmentSelfAiCharactersPageBinding::bind)

    private val pageLoader = PageLoader<AiCharacter>()
    /**
     * Built on first access from `setupRecyclerView`, on the main thread, so no locking is needed.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    companion object {
        /**
         * The type is stored under "bundle_type" and read back in `onViewCreated`; any value other
         * than "liked" loads the user's own characters.
         */
        fun newInstance(type: String): SelfAiCharacterPageFragment {
            val fragment = SelfAiCharacterPageFragment()
            fragment.arguments = bundleOf("bundle_type" to type)
            return fragment
        }
    }

    private fun createAdapter(): AiProfileAdapter {
        return AiProfileAdapter().apply {
            setOnItemClick {
                onItemClick(it)
            }
        }
    }

    /**
     * The callback given to `PagingParams` is `reloadPage`, which hands this fragment to the
     * loader as its listener.
     */
    override fun createPagingParams(): PagingParams {
        return PagingParams({
            reloadPage()
        })
    }

    override fun onLoadPage(cursor: String?) {
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = if (type != "liked") {
                AiApi.getSelfAiCharacters(cursor)
            } else {
                AiApi.getSelfAiCharacterLikes(cursor)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.clearUiLoading()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWithCallback {
                    pagingParams.reset()
                    pageLoader.showError(it)
                }
            flow.collect {
                pagingParams.reset()
                pageLoader.loadSuccess(it)
            }
        }
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setRefreshListener {
                refreshData()
            }
        }
    }

    private fun setupRecyclerView() {
        // The empty view observes the loader, and its retry does a full refresh, not a next-page
        // load.
        binding.emptyView.Builder()
            .setRetryListener {
                refreshData()
            }
            .attach(pageLoader)
        binding.recyclerView.apply {
            setPadding(paddingLeft, 10.dp(), paddingRight, paddingBottom)
            itemAnimator?.run {
                if (this is SimpleItemAnimator) {
                    // Turns off the cross-fade on item changes, so updated rows redraw in place.
                    supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Qualified because inside `apply`, `adapter` means the RecyclerView's own property;
            // the loader wraps the list adapter with its own rows.
            adapter = pageLoader.createConcatAdapter(this@SelfAiCharacterPageFragment.adapter)
        }
    }

    private fun refreshData() {
        pageLoader.refreshPage()
    }

    private fun setupWindowInsets() {
        binding.root.applyWindowInsetsListener { v, insets ->
            applyWindowInsets(v, insets)
        }
    }

    private fun applyWindowInsets(v: View, windowInsetsCompat: WindowInsetsCompat) {
        binding.recyclerView.apply {
            // If the navigation bar inset is 48 px, bottom padding becomes 48 + `100.dp()` px, so
            // the last items can scroll above the bar. The top padding stays at `10.dp()`, as in
            // `setupRecyclerView`.
            val bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + 100.dp()
            setPadding(paddingLeft, 10.dp(), paddingRight, bottom)

            applyInsets(this@SelfAiCharacterPageFragment, windowInsetsCompat)
        }
    }

    private fun onItemClick(aiCharacter: AiCharacter) {
        // Signed-out users are sent to the landing screen instead of the character detail.
        if (AuthStore.getInstance().isLogin) {
            AiMessageDetailActivity.startActivity(requireContext(), aiCharacter.uuid)
        } else {
            LandingActivity.startActivity(requireContext())
        }
    }

    private fun reloadPage() {
        pageLoader.load(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument falls back to "mine", which loads the user's own characters.
        type = requireArguments().getString("bundle_type") ?: "mine"

        setupWindowInsets()
        // Insets are set first; `setupRecyclerView` then also sets the top padding to `10.dp()`.
        setupRecyclerView()
    }
}
