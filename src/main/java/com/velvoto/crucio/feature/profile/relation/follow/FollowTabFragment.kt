/*
 * Shows whose followings a user has as four tabs: users, AI characters, roles and tags. `start`
 * launches the fragment with the user uuid in its argument bundle, and `onViewCreated` reads that
 * uuid back. The same method then pads the root for the system bars, attaches the pager adapter
 * and sets the toolbar. `TabPagerAdapter` is an inner class so each page it builds can receive
 * that uuid. `userUuid` is `lateinit`, so it must be assigned before the adapter builds any page.
 */
package com.velvoto.crucio.feature.profile.relation.follow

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

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentFollowTabBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.ai_character.FollowAiCharacterPageFragment
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment
import com.velvoto.crucio.feature.profile.relation.tag.FollowTagPageFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment

import unnamed.ActivityLauncher
import unnamed.WindowInsetsUtils
import unnamed.autoTransparentStyle
import app.util2.viewBinding

class FollowTabFragment : BaseFragment(R.layout.fragment_follow_tab) {
    val binding: FragmentFollowTabBinding by viewBinding(FragmentFollowTabBinding::bind)
    private lateinit var userUuid: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string, so pages and the title check then work with
        // an empty uuid rather than failing here.
        userUuid = requireArguments().getString("bundle_uuid").orEmpty()

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        // With edge-to-edge on, content draws behind the status and navigation bars. The top and
        // bottom padding taken from the bar insets keeps the toolbar and pager out from under
        // them.
        WindowInsetsUtils.setInsetsListener(binding.root) { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // The adapter is attached before the tab strip is linked, so the strip is given a pager
        // that already has its pages.
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.toolbar.apply {
            setNavigationOnClickListener { requireActivity().finish() }
            setTitle(
                App.getContext().getString(
                    if (userUuid == AuthStore.getInstance().userId) {
                        R.string.follow_self_title
                    } else {
                        R.string.follow_others_title
                    }
                )
            )
        }
    }

    /**
     * With this behavior only the visible page is resumed; the other pages stay at most started.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence {
            // Position 0, and any position not listed, falls to the user tab. The titles here must
            // follow the same mapping as `getItem`.
            return when (position) {
                1 -> getString(R.string.ai_character)
                2 -> getString(R.string.role)
                3 -> getString(R.string.tag)
                else -> getString(R.string.user)
            }
        }

        override fun getCount(): Int {
            // This fixed count of four matches positions 0 to 3 in both `when` blocks.
            return 4
        }

        /**
         * `FragmentPagerAdapter` calls this only when no fragment for the position exists yet.
         * Restored pages keep the arguments they were first given.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 -> {
                    val fragment = FollowAiCharacterPageFragment()
                    val bundle = Bundle()
                    bundle.putString("bundle_uuid", userUuid)
                    fragment.arguments = bundle
                    fragment
                }
                2 -> {
                    val fragment = FollowRolePageFragment()
                    val bundle = Bundle()
                    bundle.putString("bundle_uuid", userUuid)
                    // The role page gets an empty title and no toolbar, since this fragment's
                    // toolbar and tabs sit above it.
                    bundle.putString("bundle_title", "")
                    bundle.putBoolean("bundle_toolbar", false)
                    fragment.arguments = bundle
                    fragment
                }
                3 -> {
                    val fragment = FollowTagPageFragment()
                    val bundle = Bundle()
                    bundle.putString("bundle_uuid", userUuid)
                    fragment.arguments = bundle
                    fragment
                }
                else -> {
                    val fragment = FollowUserPageFragment()
                    val bundle = Bundle()
                    // The user page reads the uuid under `bundle_user`, not `bundle_uuid`, and
                    // also gets relation type 0.
                    bundle.putString("bundle_user", userUuid)
                    bundle.putInt("bundle_relation_type", 0)
                    bundle.putBoolean("bundle_toolbar", false)
                    fragment.arguments = bundle
                    fragment
                }
            }
        }
    }

    companion object {
        /**
         * The uuid is placed under `bundle_uuid`, the same key that `onViewCreated` reads through
         * `requireArguments`.
         */
        fun start(context: Context, userUuid: String) {
            ActivityLauncher.startFragment(
                context,
                FollowTabFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply { putString("bundle_uuid", userUuid) }
            )
        }
    }
}
