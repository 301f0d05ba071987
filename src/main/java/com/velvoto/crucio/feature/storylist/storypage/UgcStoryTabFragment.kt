/*
 * Shows the signed-in user's work as two ViewPager2 tabs: page 0 hosts UgcCollectionPageFragment
 * and page 1 SelfProductPageFragment, and the same adapter supplies the tab titles. The companion
 * start sends logged-out users to LandingActivity instead of opening this page. onViewCreated
 * wires insets, clicks, the adapter and a page callback, then binds and attaches tabMediator. The
 * callback grows the publish button in on page 0 and shrinks it away on page 1, keeping its target
 * state in isActivated.
 */
package com.velvoto.crucio.feature.storylist.storypage

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentUgcStoryTabBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import unnamed.ActivityLauncher
import unnamed.PageTitleAdapter
import unnamed.TypedFactoryFunction
import unnamed.UgcTabClickListener
import unnamed.ViewPagerTabMediator
import unnamed.ViewUtils
import unnamed.autoLightStyle
import app.util2.viewBinding

class UgcStoryTabFragment : BaseFragment(R.layout.fragment_ugc_story_tab) {
    val binding: FragmentUgcStoryTabBinding by viewBinding(FragmentUgcStoryTabBinding::bind)
    private val tabMediator = ViewPagerTabMediator()

    /**
     * The factory result is cast unchecked to a lambda returning Adapter.
     * LazyThreadSafetyMode.NONE uses no locking, so the adapter is built on first access in
     * onViewCreated and should be read only from that thread.
     */
    @Suppress("UNCHECKED_CAST")
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE, TypedFactoryFunction(this, 0) as () -> Adapter)

    companion object {
        fun start(context: Context) {
            if (AuthStore.getAccount().isLoggedIn) {
                ActivityLauncher.start(
                    context,
                    UgcStoryTabFragment::class.java.name,
                    BaseActivity.createGreyThemeArgs(),
                    null
                )
            } else {
                LandingActivity.launch(context)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Even after the login check in start, a missing current user finishes the host activity
        // and returns before any view is wired.
        if (AuthStore.getAccount().currentUser == null) {
            requireActivity().finish()
            return
        }
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        ViewUtils.setInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom system-bar inset becomes padding, so content clears the navigation
            // bar under edge-to-edge; the other insets are not applied here.
            binding.root.updatePadding(bottom = insets.bottom)
        }

        // 0 closes the page; 1 opens the publisher dialog (without the moment and AI entries).
        binding.toolbar.setNavigationOnClickListener(UgcTabClickListener(this, 0))
        binding.publishView.setOnClickListener(UgcTabClickListener(this, 1))
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(TabPageChangeCallback())
        // bind must come before attach, and both run after the adapter has been set on the pager.
        tabMediator.bind(binding.tabLayout, binding.viewPager)
        tabMediator.attach()
    }

    inner class TabPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The publish button is only shown on the first page
            val show = position == 0
            // isActivated holds the target state; when it already matches, returning avoids
            // restarting an animation that is already heading there.
            if (binding.publishView.isActivated == show) {
                return
            }
            val publishView: View = binding.publishView
            publishView.isActivated = show
            publishView.animate().cancel()
            if (show) {
                // Only a hidden button is reset to scale 0; one caught mid-shrink is still visible
                // and grows back from its current scale.
                if (publishView.visibility != View.VISIBLE) {
                    publishView.scaleX = 0f
                    publishView.scaleY = 0f
                    publishView.visibility = View.VISIBLE
                }
                publishView.animate().scaleX(1f).scaleY(1f).setDuration(250L).setInterpolator(OvershootInterpolator())
                    .withEndAction(null).start()
                return
            }
            // Hiding shrinks to 0 over 200 ms, then sets GONE so the button no longer takes space
            // or clicks.
            publishView.animate().scaleX(0f).scaleY(0f).setDuration(200L).setInterpolator(AccelerateInterpolator())
                .withEndAction { publishView.visibility = View.GONE }.start()
        }
    }

    inner class Adapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment), PageTitleAdapter {
        override fun createFragment(position: Int): Fragment {
            // Position 1 maps to SelfProductPageFragment; every other position, which is only 0
            // since getItemCount is 2, maps to UgcCollectionPageFragment.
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
                // The title mapping mirrors createFragment: 1 gets production_mine and 0 gets
                // story_mine.
                getString(R.string.production_mine)
            } else {
                getString(R.string.story_mine)
            }
        }
    }
}
