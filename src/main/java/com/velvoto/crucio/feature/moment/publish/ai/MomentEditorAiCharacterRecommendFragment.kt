/*
 * Shows a list of AI characters in sections for the moment editor: the user's own characters and
 * characters from recent single chats. fetchData collects getAiData, which requests both sources
 * concurrently and merges them into one flat list of section headers and character rows. The
 * result replaces the adapter items, and a separate header view is then updated from the item at
 * selectedIndex. Failures go to fetchDataWithToast, which shows the message in the empty view. The
 * header's more button passes that section's type to the shared activity view model.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiRecommendAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.widget.sticky.StickyItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import unnamed.AiCharacterBean
import unnamed.AiCharacterComposite
import unnamed.CharacterRecommendSelectionListener
import unnamed.FeedItem2
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.ValueHolder
import unnamed.ViewUtils2
import app.util2.viewBinding

class MomentEditorAiCharacterRecommendFragment : BaseLazyFetchFragment(R.layout.fragment_moment_editor_recycler_view) {
    val viewModel by activityViewModels<MomentEditorChooseAiViewModel>()
    val binding by viewBinding(FragmentMomentEditorRecyclerViewBinding::bind)
    /**
     * The lambda reads adapter.items only when it is called, so it can refer to adapter even
     * though adapter is declared after this field.
     */
    private val placeholderHelper = LoadingStateController { adapter.items.isEmpty() }
    val adapter = MomentEditorAiRecommendAdapter().apply {
        // Session rows and character rows each get their own callback instance, told apart by the
        // second argument.
        sessionListener = AiCharacterRecommendCallback(this@MomentEditorAiCharacterRecommendFragment, 0)
        characterListener = AiCharacterRecommendCallback(this@MomentEditorAiCharacterRecommendFragment, 1)
    }
    /**
     * This header view lives in the fragment layout, outside the list. The sticky decoration uses
     * it as the pinned header.
     */
    private val sessionBinding: ItemMomentEditorRecommendSessionBinding get() = binding.sectionBinding
    override fun createDataHelper(): LazyLoadController {
        return LazyLoadController({ fetchData() })
    }
    /**
     * Index into adapter.items that drives the header. At 0 on a non-empty list it points at the
     * first Session, because getAiData always puts a section header before its rows.
     */
    var selectedIndex = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils2.setInsetsListener(binding.root) { rootView, insets ->
            val top = insets.systemWindowInsetTop
            // Padding is changed only for a positive top inset, so a zero inset keeps the existing
            // padding.
            if (top > 0) {
                rootView.updatePadding(top = top)
                rootView.requestLayout()
            }
        }
        binding.toolbar.apply {
            setTitle("添加智能体")
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        sessionBinding.moreView.setOnClickListener {
            // getOrNull returns null when the index is out of range, and the cast fails on a
            // character row. In both cases the click does nothing.
            val session = adapter.items.getOrNull(selectedIndex) as? FeedItem2.Session
            if (session != null) {
                viewModel.showMorePage(session.type)
            }
        }
        binding.emptyView.apply {
            val builder = Builder()
            // Retrying reruns the whole fetch of both sources.
            setReconnectClickListener { fetchData() }
            builder.attach(placeholderHelper)
        }
        // The section header of the current list position stays pinned at the top
        val decoration = StickyItemDecoration()
        decoration.setHeader(sessionBinding.textView, sessionBinding.root)
        decoration.stickyListener = CharacterRecommendSelectionListener(this@MomentEditorAiCharacterRecommendFragment)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@MomentEditorAiCharacterRecommendFragment.adapter
            addItemDecoration(decoration)
        }
    }

    fun fetchData() {
        lifecycleScope.launch {
            getAiData().catchApiErrorWith { message -> fetchDataWithToast(message) }.collect { list ->
                dataHelper.disablePendingData()
                adapter.replaceItems(list)
                placeholderHelper.finish()
                // An empty result hides the header. Otherwise its title comes from the item at
                // selectedIndex, and the more button shows only when that item is a Session whose
                // showMore is true.
                if (adapter.items.isEmpty()) {
                    sessionBinding.root.isGone = true
                } else {
                    sessionBinding.root.isVisible = true
                    sessionBinding.textView.text = adapter.getItemTitle(selectedIndex)
                    sessionBinding.moreView.isVisible = (adapter.items.getOrNull(selectedIndex) as? FeedItem2.Session)?.showMore == true
                }
            }
        }
    }

    // Error handler of the fetch: the pending load ends and the empty view shows the message.
    fun fetchDataWithToast(message: String) {
        // This ends the lazy controller's pending load, as the success path also does before
        // showing results.
        dataHelper.disablePendingData()
        placeholderHelper.showError(message)
    }

    /**
     * Builds the list on Dispatchers.IO and emits it once. The collector in fetchData keeps
     * running in lifecycleScope.
     */
    private fun getAiData(): Flow<List<FeedItem2>> = flow {
        var selfAiPageComposite: ValueHolder<List<AiCharacterComposite>>? = null
        var aiChatSingleComposite: ValueHolder<List<AiCharacterBean>>? = null
        // supervisorScope stops one failed request from cancelling the other. Still, awaitAll
        // rethrows the first failure, so one failure fails the whole flow and no partial list is
        // emitted.
        supervisorScope {
            val selfTask = async {
                selfAiPageComposite = AiApi.getSelfAiCharacters(null, 5).single().first
            }
            val historyTask = async {
                val response = AiChatApi.getChats(5, null, "single").single()
                val characterMap = response.aiCharacters.associateBy { it.uuid }
                val chatInfoMap = response.chatInfos.associateBy { it.uuid }
                // Rows keep the order of page.list. A chat id is dropped when it has no chat info,
                // or when its characterUuid has no matching character. Example: ids [c1, c2] where
                // c1 maps to character a and c2 has no info give [a].
                val characterList = response.page.list.mapNotNull {
                    chatInfoMap[it]?.characterUuid?.let { characterUuid ->
                        characterMap[characterUuid]
                    }
                }
                aiChatSingleComposite = ValueHolder(characterList, response.page.cursor, response.page.hasMore)
            }
            listOf(selfTask, historyTask).awaitAll()
        }
        // The user's own characters come first (type 0), then recent chats (type 1), and the third
        // argument carries each page's hasMore flag. A null or empty source adds neither a header
        // nor rows. Example: two own characters and no chats give [Session, Ai, Ai].
        val list = mutableListOf<FeedItem2>()
        selfAiPageComposite?.let {
            if (!it.data.isNullOrEmpty()) {
                list.add(FeedItem2.Session("我的智能体", 0, it.hasMore))
                list.addAll(it.data!!.map { item -> FeedItem2.Ai(item.character) })
            }
        }
        aiChatSingleComposite?.let {
            if (!it.data.isNullOrEmpty()) {
                list.add(FeedItem2.Session("最近聊天", 1, it.hasMore))
                list.addAll(it.data!!.map { character -> FeedItem2.Ai(character) })
            }
        }
        emit(list)
    }.flowOn(Dispatchers.IO)
}
