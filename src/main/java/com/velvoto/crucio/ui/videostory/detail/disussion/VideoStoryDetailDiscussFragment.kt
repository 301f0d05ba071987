/*
 * Hosts two discussion tabs, each a VideoStoryDetailDiscussPageFragment built with either "normal"
 * or "author_only" arguments, and forwards incoming discussion composites to the page of the
 * selected tab. selectedTabId stays null until the tab-change listener reports a tab, and while it
 * is null dispatchDiscussComposite drops its input, so setupTabs has to run and select a tab
 * first. Each tab change also flips the two buttons' selected state and animates the indicator
 * card to the new tab.
 */
package com.velvoto.crucio.ui.videostory.detail.disussion

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoStoryDetailDiscussBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.discuss.page.DiscussPageRepository
import li.etc.skycommons.os.viewBinding
import discuss.DiscussComposite
import unnamed.DiscussComposite

class VideoStoryDetailDiscussFragment : BaseFragment(R.layout.fragment_video_story_detail_discuss) {
    private val viewBinding: FragmentVideoStoryDetailDiscussBinding by viewBinding(FragmentVideoStoryDetailDiscussBinding::bind)

    private var selectedTabId: Int? = null

    /**
     * Maps the selected tab id to a tab index (tabHost1 to 0, tabHost2 to 1), which is used to
     * look up the page fragment's tag; any other id, including null, discards the composite.
     */
    fun dispatchDiscussComposite(discussComposite: DiscussComposite) {
        val idx = when (selectedTabId) {
            R.id.tabHost1 -> 0
            R.id.tabHost2 -> 1
            else -> return
        }
        // Returns quietly if the index has no tag or if the fragment found is not a discussion
        // page.
        val tag = viewBinding.tabHost.getTabTag(idx) ?: return
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment is VideoStoryDetailDiscussPageFragment) {
            fragment.addDiscussComposite(discussComposite)
        }
    }

    fun setupTabs(fragmentManager: FragmentManager) {
        // Cleared first so that, when tabs already exist and the method returns early, dispatches
        // are ignored until the listener next reports a tab.
        selectedTabId = null

        if (!viewBinding.tabHost.isTabEmpty()) {
            return
        }

        // Both tabs use the same page class, and only the argument string passed to
        // DiscussPageRepository.createArguments tells them apart.
        viewBinding.tabHost.setup(fragmentManager, R.id.tabFragmentHost)
            .addTab(
                R.id.tabHost1,
                VideoStoryDetailDiscussPageFragment::class.java,
                DiscussPageRepository.createArguments("normal")
            )
            .addTab(
                R.id.tabHost2,
                VideoStoryDetailDiscussPageFragment::class.java,
                DiscussPageRepository.createArguments("author_only")
            )
            .setOnTabChangedListener {
                onTabSelected(it)
            }

        // Selecting tabHost1 here is what lets the listener set selectedTabId and place the
        // indicator for the first time.
        viewBinding.tabHost.setCurrentTab(R.id.tabHost1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs(childFragmentManager)
    }

    private fun onTabSelected(@IdRes tabId: Int) {
        // A repeated report of the current tab returns early, so the buttons and constraints are
        // rebuilt only on a real change.
        if (selectedTabId != null && selectedTabId == tabId) {
            return
        }
        selectedTabId = tabId
        when (tabId) {
            R.id.tabHost1 -> {
                viewBinding.secondButton.isSelected = true
                viewBinding.firstButton.isSelected = false
            }

            R.id.tabHost2 -> {
                viewBinding.secondButton.isSelected = false
                viewBinding.firstButton.isSelected = true
            }
        }

        // Has to start before the ConstraintSet is applied, so that the 200 ms AutoTransition
        // animates the indicator's move instead of letting it jump.
        TransitionManager.beginDelayedTransition(viewBinding.constraintLayout, AutoTransition().setDuration(200))

        // Move the indicator under the selected tab
        val set = ConstraintSet()
        set.clone(viewBinding.constraintLayout)
        // Connecting both the left and right edges of cardLayout to the selected tab view with
        // zero margin lines the card up horizontally with that tab.
        set.connect(viewBinding.cardLayout.id, ConstraintSet.LEFT, tabId, ConstraintSet.LEFT, 0)
        set.connect(viewBinding.cardLayout.id, ConstraintSet.RIGHT, tabId, ConstraintSet.RIGHT, 0)
        set.applyTo(viewBinding.constraintLayout)
    }

    companion object {
        fun newInstance(): VideoStoryDetailDiscussFragment {
            return VideoStoryDetailDiscussFragment()
        }
    }
}
