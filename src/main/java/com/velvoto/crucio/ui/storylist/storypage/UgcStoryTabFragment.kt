/*
 * Shows the signed-in user's stories in a two-tab pager. Position 0 is a collection page and
 * position 1 is a self product page, and the same adapter supplies the tab titles. onViewCreated
 * first requires a signed-in user, then applies edge-to-edge insets, attaches the adapter and
 * links the tab layout to the pager through the mediator. Back navigation finishes the activity.
 */
package com.velvoto.crucio.ui.storylist.storypage

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcStoryTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import app.util2.getSystemBarInsets
import screen.isNightMode
import app.util2.viewBinding
import unnamed.FragmentLauncher
import li.etc.skycommons.view.ViewUtil2
import li.etc.widget.TabLayoutMediator
import unnamed.PageTitleAdapter as PageTitleProvider
import unnamed.UserBean
import app.util2.applyEdgeToEdge

/**
 * UGC 我的故事合集页面
 */
class UgcStoryTabFragment : BaseFragment(R.layout.fragment_ugc_story_tab) {
    companion object Launcher {

        /**
         * Starts this fragment by class name through FragmentLauncher with the args from
         * BaseActivity.createArgs(). No tab or user arguments are passed.
         */
        fun launch(context: Context) {
            FragmentLauncher.startFragment(
                context,
                UgcStoryTabFragment::class.java.name,
                BaseActivity.createArgs(),
                null
            )
        }
    }

    /**
     * Both createFragment and getPageTitle branch only on position 1, so every other index gets
     * the collection page and its title. getItemCount limits the positions to 0 and 1.
     */
    private inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleProvider {
        override fun createFragment(position: Int): Fragment {
            return if (position == 1) {
                SelfProductPageFragment()
            } else {
                UgcCollectionPageFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): String {
            return if (position == 1) {
                getString(R.string.user_created)
            } else {
                getString(R.string.user_collection)
            }
        }
    }

    private val binding by viewBinding(FragmentUgcStoryTabBinding::bind)
    private val tabLayoutMediator = TabLayoutMediator()
    /**
     * NONE means the lazy holder does no locking, so the first access must stay on a single
     * thread.
     */
    private val pagerAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { TabPagerAdapter(this) }
    private lateinit var currentUser: UserBean

    private val pagerAdapter by pagerAdapterLazy

    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a signed-in user the activity is finished and the rest of the setup is skipped,
        // so the pager never receives an adapter.
        val user = AuthStore.instance.user ?: run {
            requireActivity().finish()
            return
        }
        setupWindowInsets()
        // Set before the adapter is attached; the product page at position 1 reads the signed-in
        // user itself.
        currentUser = user
        binding.viewPager.adapter = pagerAdapter
        // The adapter is set before the mediator is set up and attached, so the tabs are built
        // against a pager that already has its two pages.
        tabLayoutMediator.setUp(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()

        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Bar icons are drawn for light bars in day mode and for dark bars in night mode, the
        // inverse of isNightMode().
        window.applyEdgeToEdge(isAppearanceLightBars = !resources.isNightMode())

        ViewUtil2.setInsetsCallback(binding.root, ::applyWindowInsets)
    }

    /**
     * Only the top system bar inset becomes padding on the root. The full insets are then passed
     * to FragmentInsetsHelper for this fragment.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
        val systemBarsInsets = insets.getSystemBarInsets()
        binding.root.updatePadding(top = systemBarsInsets.top)
        FragmentInsetsHelper.applyWindowInsets(this, insets)
    }
}
