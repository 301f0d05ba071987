/*
 * Shows the logged-in user's own and liked AI characters in one horizontal list, with up to two
 * tabs, one for each non-empty list. bindRepository rebuilds the tabs from a repository snapshot
 * on every call and keeps the last chosen tab in selectedTab. A rebind therefore returns to that
 * tab if it still exists. setupRecyclerView attaches the binding and adapter, and item and root
 * taps go out through Callback.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import ai.AiCharacter
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.profile.detail.adapter.ai.AiSelfDetailAdapter
import com.velvoto.crucio.ui.profile.detail.self.SelfRepository
import unnamed.AiCharacter

class SelfAiCharacterComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeProfileAiCharactersBinding>() {
    /**
     * Label of the tab the user last picked, kept across rebinds; it is null until a tab is first
     * chosen.
     */
    private var selectedTab: String? = null

    val adapter: AiSelfDetailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    fun bindRepository(repository: SelfRepository) {
        // toList copies both lists, so the lists captured by the tab listener stay as they were at
        // this bind.
        val aiList = repository.myAiCharacters.toList()
        val likeList = repository.myLikeAiCharacters.toList()

        // The own tab always comes before the liked tab, and a tab is added only when its list has
        // items. If only liked items exist, the liked tab sits at position 0.
        val tabs = buildList {
            if (aiList.isNotEmpty()) {
                add("我的AI")
            }
            if (likeList.isNotEmpty()) {
                add("赞过的AI")
            }
        }
        if (tabs.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.tabLayout.setupData(tabs)
            // The listener captures this bind's tabs and lists, so a click maps its position to a
            // label from the same snapshot.
            binding.tabLayout.setOnTabClickListener { position ->
                val name = tabs[position]
                selectedTab = name
                showTab(name, tabs, aiList, likeList)
            }
            binding.root.visibility = View.VISIBLE

            val name = selectedTab
            // Falls back to the first tab when nothing has been picked yet, or when the picked tab
            // is gone because its list became empty.
            if (name.isNullOrEmpty() || !tabs.contains(name)) {
                selectedTab = tabs.first()
                showTab(tabs.first(), tabs, aiList, likeList)
            } else {
                showTab(name, tabs, aiList, likeList)
            }
        }
    }

    /**
     * An unknown label leaves the adapter data unchanged, and indexOfFirst then passes -1 to
     * selectTab.
     */
    fun showTab(name: String, tabs: List<String>, aiList: List<AiCharacter>, likeList: List<AiCharacter>) {
        when (name) {
            "我的AI" -> {
                adapter.replaceData(aiList)
            }
            "赞过的AI" -> {
                adapter.replaceData(likeList)
            }
        }
        binding.tabLayout.selectTab(tabs.indexOfFirst { it == name })
    }

    /**
     * The root click sends 1 only when the liked tab is selected and 0 otherwise. When the liked
     * tab is the only tab, it is still reported as 1 even though it sits at position 0.
     */
    fun setupRecyclerView(binding: IncludeProfileAiCharactersBinding, lifecycleOwner: LifecycleOwner) {
        bind(binding, lifecycleOwner)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@SelfAiCharacterComponent.adapter
        }
        // Tab index 1 is the liked list, 0 the own list
        binding.root.setOnClickListener { callback.onTabClick.invoke((if (selectedTab == "赞过的AI") 1 else 0)) }
    }

    /**
     * Item taps pass the tapped character straight to onItemClick.
     */
    private fun createAdapter(): AiSelfDetailAdapter {
        return AiSelfDetailAdapter().apply {
            setItemClickListener {
                callback.onItemClick.invoke(it)
            }
        }
    }

    companion object

    /**
     * onTabClick receives 0 or 1 from the root click, chosen by the selected label rather than the
     * tab position.
     */
    interface Callback {
        val onTabClick: (Int) -> Unit

        val onItemClick: (AiCharacter) -> Unit
    }
}
