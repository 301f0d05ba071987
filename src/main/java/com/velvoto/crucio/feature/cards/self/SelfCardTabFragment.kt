/*
 * Shows the user's own cards as a tabbed pager with one page per card type that the server returns
 * and `CardBean.featureKeys` accepts. `start` is the entry point: it sends logged-out users to the
 * landing screen, and otherwise opens this fragment in an activity with an optional "bundle_type"
 * argument. `onViewCreated` sets up insets, toolbar actions and the empty-view retry, then calls
 * `fetchData`. Each response from `fetchData` rebuilds the adapter, rebinds the tab strip and
 * selects the page for the stored `bundleType`.
 */
package com.velvoto.crucio.feature.cards.self

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentSelfCardTabBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.CardBean
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import unnamed.setInsetsListener

class SelfCardTabFragment : BaseFragment(R.layout.fragment_self_card_tab) {
    private val binding: FragmentSelfCardTabBinding by createViewBinding(FragmentSelfCardTabBinding::bind)
    /**
     * Stays null when `start` got a null or empty type, because the key is then never put into the
     * arguments.
     */
    private var bundleType: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `requireArguments` throws if the fragment was created without arguments; a missing key
        // only yields null.
        bundleType = requireArguments().getString("bundle_type")

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBar())
        binding.root.setInsetsListener { insets ->
            // 顶栏让出状态栏高度
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        // The navigation icon finishes the whole hosting activity rather than popping a fragment.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.moreView.setOnClickListener {
            SelfCardHelpDialog.show(childFragmentManager)
        }

        // 空态重试时重新拉取卡片类型
        binding.emptyView.let { emptyView ->
            val builder = emptyView.Builder()
            // Retry runs `fetchData` again, which starts a new request and rebuilds the pager from
            // scratch.
            emptyView.setReconnectClickListener { fetchData() }
            builder.build(null)
        }

        fetchData()
    }

    private fun fetchData() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and `binding` is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // `flowOn(Dispatchers.IO)` moves only the upstream request off the main thread;
            // `collect` still updates views on the scope's main dispatcher.
            UserApi.cardTypes()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    binding.emptyView.showError(message, true)
                }
                .collect { response ->
                    binding.emptyView.showContent()

                    // 只保留本端支持的类型
                    val types = response?.types.orEmpty().filter { it in CardBean.featureKeys }
                    // A local copy lets the smart cast in the null check below apply to a var
                    // property.
                    val type = bundleType

                    // 重建 PagerAdapter
                    val cardPagerAdapter = CardPagerAdapter(childFragmentManager, types)
                    // Assigning a new adapter on every response replaces pages left over from a
                    // previous fetch.
                    binding.viewPager.adapter = cardPagerAdapter
                    // The tab strip is rebound after the adapter is set, so it reads the new page
                    // count and titles.
                    binding.tabLayout.setViewPager(binding.viewPager)

                    // 选中传入的类型，找不到时选第一页
                    if (types.isNotEmpty() && !type.isNullOrEmpty()) {
                        // indexOf returns -1 for a key that was filtered out or never sent, so
                        // coerceAtLeast(0) falls back to the first page. Example: types [milerex,
                        // ai_chat] with bundle_type "user_rename" gives index -1, then page 0.
                        binding.viewPager.currentItem = types.indexOf(type).coerceAtLeast(0)
                    }
                }
        }
    }

    /**
     * With this behaviour only the visible page reaches RESUMED, while off-screen pages stay at
     * most STARTED.
     */
    private class CardPagerAdapter(fm: FragmentManager, private val pageKeys: List<String>) : FragmentPagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getPageTitle(position: Int): CharSequence {
            // Any key without its own branch falls back to the story_free title, so a newly added
            // feature key shows that label.
            return when (pageKeys[position]) {
                "story_free" -> App.getContext().getString(R.string.self_card_story_free)
                "milerex" -> App.getContext().getString(R.string.self_card_milerex)
                "user_rename" -> App.getContext().getString(R.string.self_card_user_rename)
                "ai_chat" -> App.getContext().getString(R.string.self_card_ai_chat)
                "specified_collection_story_free" -> App.getContext().getString(R.string.self_card_specified_collection_story_free)
                "svip_experience" -> App.getContext().getString(R.string.self_card_svip_experience)
                else -> App.getContext().getString(R.string.self_card_story_free)
            }
        }

        override fun getItem(position: Int): Fragment {
            // Each page receives just its key and builds its own content from it.
            return SelfCardPageFragment.Companion.create(pageKeys[position])
        }

        override fun getCount(): Int {
            return pageKeys.size
        }
    }

    companion object {
        /**
         * A null or empty type adds no argument, so the pager keeps its default first page.
         */
        fun start(context: Context, type: String?) {
            // 未登录时进入登录页
            if (!AuthStore.getAccount().isLoggedIn) {
                LandingActivity.landingLauncher.launch(context)
                // Returning here means the card screen is not opened behind the login flow.
                return
            }

            val className = SelfCardTabFragment::class.java.name
            val args = BaseActivity.createGreyThemeArgs()
            val bundle = Bundle().apply {
                if (!type.isNullOrEmpty()) {
                    putString("bundle_type", type)
                }
            }

            // The fragment is hosted through its class name, the grey theme args and the bundle
            // that carries the selected type.
            ActivityLauncher.startFragment(context, className, args, bundle)
        }
    }
}
