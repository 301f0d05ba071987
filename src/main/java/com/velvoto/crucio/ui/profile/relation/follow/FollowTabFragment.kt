/*
 * Shows one user's follow lists as three tabs of a ViewPager2: followed users, followed roles and
 * followed tags. start opens it through FragmentLauncher and puts the uuid under "bundle_uuid".
 * onViewCreated reads that uuid, applies status bar insets, wires the adapter and tab mediator,
 * and picks the toolbar title. TabAdapter reads userUuid only when a page is created, so the uuid
 * must be set before the pager gets its adapter, as onViewCreated does.
 */
package com.velvoto.crucio.ui.profile.relation.follow

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentFollowTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.BaseFragmentInsets
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment
import com.velvoto.crucio.ui.profile.followtag.FollowTagPageFragment
import drawable.setWindowInsetsListener
import li.etc.widget.TabLayoutMediator
import pager.PageTitleAdapter
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import unnamed.FragmentLauncher
import com.velvoto.crucio.ui.profile.relation.FollowPageFragment
import unnamed.PageTitleAdapter
import unnamed.setWindowInsetsListener

class FollowTabFragment : BaseFragment(R.layout.fragment_follow_tab) {
    private val binding: FragmentFollowTabBinding by FragmentBindingUtils.viewBinding(this, FragmentFollowTabBinding::bind)
    private val tabLayoutMediator = TabLayoutMediator()
    /**
     * NONE skips synchronisation. It is first touched in onViewCreated on the main thread.
     */
    private val adapter: TabAdapter by lazy(LazyThreadSafetyMode.NONE) { TabAdapter(this) }
    /**
     * Assigned at the start of onViewCreated. Reading it earlier throws because it is lateinit.
     */
    private lateinit var userUuid: String

    private fun setupWindowInsets() {
        // Status bar text is set to light mode only when the theme is not in night mode.
        WindowUtils.setStatusBarTextColor(requireActivity().window, lightStatusBar = !ThemeUtils.isNightMode(resources))

        // Top padding equals the status bar height, ignoring visibility, so the layout keeps that
        // space even while the bar is hidden.
        binding.root.setWindowInsetsListener { _, insets ->
            binding.root.updatePadding(
                top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            )

            // The same insets are then handed to the shared base handling.
            BaseFragmentInsets.applyInsets(this, insets)
        }
    }

    private fun onBackClick(view: View) {
        // Back finishes the whole host activity instead of popping this fragment.
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the uuid the method returns before any setup, so the pager gets no adapter and
        // the title stays unset.
        userUuid = arguments?.getString("bundle_uuid") ?: return
        setupWindowInsets()

        binding.viewPager.adapter = adapter
        tabLayoutMediator.bindTo(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()

        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        // When the uuid matches the signed-in user, the title is the "me" variant, otherwise the
        // other-user variant.
        binding.toolbar.title = when (userUuid) {
            AuthStore.getInstance().currentUserUuid -> App.context.getString(R.string.followed_and_following_me)
            else -> App.context.getString(R.string.followed_and_following_his_or_her)
        }
    }

    inner class TabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        /**
         * Fixed at three pages, so only positions 0, 1 and 2 reach the branches below.
         */
        override fun getItemCount(): Int = 3

        override fun getPageTitle(position: Int): String {
            // Any position past 2 falls back to the first tab's title.
            return when (position) {
                0 -> getString(R.string.section_title)
                1 -> getString(R.string.followed_role)
                2 -> getString(R.string.followed_tag)
                else -> getString(R.string.section_title)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // Passes relation type 0 for the followed-users tab. Unknown positions build the
                // same page.
                0 -> FollowPageFragment.newInstance(userUuid, 0)
                1 -> FollowRolePageFragment.newInstance(userUuid)
                2 -> FollowTagPageFragment.newInstance(userUuid)
                else -> FollowPageFragment.newInstance(userUuid, 0)
            }
        }
    }

    companion object {
        /**
         * Activity arguments and fragment arguments are built separately. The fragment reads only
         * "bundle_uuid" from its own arguments.
         */
        fun start(context: Context, userUuid: String) {
            val className = FollowTabFragment::class.java.name
            val activityBundle = BaseActivity.createArgs()
            val args = Bundle().apply {
                putString("bundle_uuid", userUuid)
            }
            FragmentLauncher.launchFragment(context, className, activityBundle, args)
        }
    }
}
