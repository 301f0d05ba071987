/*
 * Shows the user's cards as a tab pager with one page per card type, optionally opening on a
 * requested type. launch passes that type under "bundle_type". onViewCreated reads it, then sets
 * up window insets, listeners and the first load. fetchData requests the card types off the main
 * thread and reports errors in the empty view, whose retry runs fetchData again. On success it
 * keeps only the types in CardBean.featureKeys and builds the pager, where each page is a
 * SelfCardPageFragment for one type string.
 */
package com.velvoto.crucio.ui.cards.self

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import unnamed.FragmentLauncher.launchFragment
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfCardTabBinding
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import screen.isNightMode
import app.util2.applyEdgeToEdge
import app.util2.viewBinding
import unnamed.CardInfo
import unnamed.CardBean
import unnamed.ActivityLauncher
import unnamed.setWindowInsetsListener

class SelfCardTabFragment : BaseFragment(R.layout.fragment_self_card_tab) {
    companion object {
        fun launch(activity: Activity, type: String? = null) {
            val fragmentClass = SelfCardTabFragment::class.java.name
            val args = BaseActivity.createArgs()
            val bundle = Bundle().apply {
                // A null or empty type is left out of the bundle, so it reads back as null and no
                // tab is preselected.
                if (!type.isNullOrEmpty()) {
                    putString("bundle_type", type)
                }
            }

            launchFragment(activity, fragmentClass, args, bundle)
        }
    }

    // 激活的标签
    private var type: String? = null
    private val binding by viewBinding(FragmentSelfCardTabBinding::bind)

    private fun initWindow() {
        val window = requireActivity().window
        // Dark bar text and icons are used only outside night mode, so they stay readable against
        // the light background.
        val useDarkTextColor = !resources.isNightMode()
        window.applyEdgeToEdge(isAppearanceLightBars = useDarkTextColor)
        binding.root.setWindowInsetsListener { v, insets ->
            val statusBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBars.top)
            FragmentInsetsHelper.applyWindowInsets(this@SelfCardTabFragment, insets)
        }
    }

    private fun fetchData() {
        // The view lifecycle scope cancels this collection when the view is destroyed, so the
        // binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            UserApi.cardTypes()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    binding.emptyView.showError(true, it)
                }
                .collect {
                    binding.emptyView.showContent()
                    // Server order is kept, and types not in featureKeys get no tab. For example,
                    // server types ["story_free", "x"] become ["story_free"] when "x" is not a
                    // feature key.
                    val cardTypes = it.types.filter { type -> CardBean.featureKeys.contains(type) }
                    setupPager(cardTypes)
                }
        }
    }

    private fun initListeners() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.billButton.setOnClickListener {
            ActivityLauncher.startFragment(requireActivity(), CardsBillTabFragment::class.java.name, com.velvoto.crucio.feature.base.BaseActivity.createGreyThemeArgs(), null)
        }
        // Retry starts a new collection, and a successful reload replaces the pager adapter.
        binding.emptyView.Builder()
            .setReconnectClickListener {
                fetchData()
            }
            .attach()
    }

    private fun setupPager(types: List<String>) {
        // Pages go to childFragmentManager, so this fragment owns them.
        binding.viewPager.adapter = CardTypePagerAdapter(childFragmentManager, types)
        binding.tabLayout.setViewPager(binding.viewPager)

        if (types.isNotEmpty() && !type.isNullOrEmpty()) {
            // indexOf gives -1 when the requested type was filtered out or never sent, and maxOf
            // turns that into the first tab. For example, types ["ai_chat", "user_rename"] with
            // type "milerex" select index 0.
            val index = maxOf(0, types.indexOf(type))
            binding.viewPager.currentItem = index
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type is read before fetchData, so setupPager can see it when the data arrives.
        type = requireArguments().getString("bundle_type")

        initWindow()
        initListeners()
        fetchData()
    }

    /**
     * With this behavior only the visible page reaches RESUMED, and off-screen pages stop at
     * STARTED.
     */
    class CardTypePagerAdapter(fm: FragmentManager, private val types: List<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence {
            val context = App.getContext()
            // Any unlisted type key falls back to the story_free title.
            return when (types[position]) {
                "ai_chat" -> context.getString(R.string.card_type_ai_chat)
                "milerex" -> context.getString(R.string.card_type_milerex)
                "svip_experience" -> context.getString(R.string.card_type_svip_experience)
                "specified_collection_story_free" -> context.getString(R.string.card_type_specified_collection_story_free)
                "story_free" -> context.getString(R.string.card_type_story_free)
                "user_rename" -> context.getString(R.string.card_type_user_rename)
                else -> context.getString(R.string.card_type_story_free)
            }
        }

        override fun getCount(): Int {
            return types.size
        }

        override fun getItem(position: Int): Fragment {
            // Each page fragment is created from its type string at that position in the filtered
            // list.
            return SelfCardPageFragment.create(types[position])
        }
    }
}
