/*
 * Two-tab horizontal section for AI characters. bindTabs reads two lists from SelfRepository and
 * builds only the tab labels that have something to show. It then displays one list through a
 * ConcatAdapter: a draft-entry item followed by the characters. selectedTab survives across
 * bindTabs calls, so a refresh keeps the chosen tab while it still exists. Clicks and tab changes
 * are reported through Callback. bindView must run before bindTabs, because the adapters and
 * binding are set up there.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.feature.profile.detail.adapter.ai.AiCharacterHorizontalAdapter
import com.velvoto.crucio.feature.profile.detail.adapter.ai.AiCharacterHorizontalDraftEnterAdapter
import com.velvoto.crucio.feature.profile.detail.self.SelfRepository
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.AiCharacter

class SelfAiCharacterComponent(val callback: Callback) : ComponentBinding<IncludeProfileAiCharactersBinding>() {
    /**
     * Holds the label of the shown tab; it is null until the first bindTabs. The root click
     * listener reads it to report an index.
     */
    var selectedTab: String? = null

    val draftEnterAdapter: AiCharacterHorizontalDraftEnterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterHorizontalDraftEnterAdapter().apply {
            setOnEnterClick {
                callback.getDraftEnterListener().invoke()
            }
        }
    }

    val aiCharacterAdapter: AiCharacterHorizontalAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterHorizontalAdapter().apply {
            setOnItemClick {
                callback.getCharacterClickListener().invoke(it)
            }
        }
    }

    /**
     * The first label appears when entrances is non-empty or isLoaded is true, even with an empty
     * list. The second label appears only when readLogs is non-empty. For example, with empty
     * entrances, isLoaded false and three read logs, only the second tab exists and is selected.
     * With no tabs at all, the section is hidden.
     */
    fun bindTabs(repository: SelfRepository) {
        // toList takes snapshots, so the tab listener below keeps working with the lists as they
        // were at this bind.
        val myAiList = repository.entrances.toList()
        val likeAiList = repository.readLogs.toList()
        val showMyTab = myAiList.isNotEmpty() || repository.isLoaded
        val showLikeTab = likeAiList.isNotEmpty()
        val tabs = mutableListOf<String>()
        if (showMyTab) {
            tabs.add("我的智能体")
        }
        if (showLikeTab) {
            tabs.add("赞过的智能体")
        }
        if (tabs.isEmpty()) {
            binding.root.isVisible = false
            return
        }
        binding.tabLayout.setupData(tabs)
        // The listener captures this call's tabs and lists. The clicked index is mapped back to
        // its label.
        binding.tabLayout.setOnTabClickListener {
            val currentTabName = tabs[it]
            selectedTab = currentTabName
            showTab(currentTabName, tabs, repository.isLoaded, myAiList, likeAiList)
            binding.recyclerView.scrollToPosition(0)
        }
        binding.root.isVisible = true

        // Restores the previous tab if its label is still present; otherwise it falls back to the
        // first label.
        if (selectedTab != null && tabs.contains(selectedTab)) {
            showTab(selectedTab!!, tabs, repository.isLoaded, myAiList, likeAiList)
        } else {
            selectedTab = tabs.first()
            showTab(selectedTab!!, tabs, repository.isLoaded, myAiList, likeAiList)
        }
    }

    /**
     * tabName must be one of the two labels used in bindTabs. Any other value leaves both adapters
     * unchanged.
     */
    fun showTab(tabName: String, tabs: List<String>, isDraftLoaded: Boolean, myAiList: List<AiCharacter>, likeAiList: List<AiCharacter>) {
        when (tabName) {
            "我的智能体" -> {
                // In the first tab, the draft entry depends on isDraftLoaded. The second tab
                // always turns it off.
                draftEnterAdapter.setHasDraft(isDraftLoaded)
                aiCharacterAdapter.updateData(myAiList)
            }

            "赞过的智能体" -> {
                draftEnterAdapter.setHasDraft(false)
                aiCharacterAdapter.updateData(likeAiList)
            }
        }
        binding.tabLayout.selectTab(tabs.indexOf(tabName))
    }

    fun bindView(binding: IncludeProfileAiCharactersBinding, lifecycleOwner: LifecycleOwner) {
        super.bind(binding, lifecycleOwner)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // The draft adapter comes first, so its entry item sits at the start of the row,
            // before the characters.
            val concatAdapter = ConcatAdapter(draftEnterAdapter, aiCharacterAdapter)

            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            adapter = concatAdapter
        }
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.root.setOnClickListener {
            // Reports 1 when the second label is selected, and 0 otherwise, including before any
            // selection.
            val index = if (selectedTab == "赞过的智能体") 1 else 0
            callback.getTabSelectListener().invoke(index)
        }
    }

    companion object

    interface Callback {
        fun getCharacterClickListener(): (AiCharacter) -> Unit
        fun getTabSelectListener(): (Int) -> Unit
        fun getDraftEnterListener(): () -> Unit
    }
}
