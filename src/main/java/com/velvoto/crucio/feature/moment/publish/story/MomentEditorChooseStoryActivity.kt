/*
 * Hosts the story-picking screen in a single fragment container, starting with the recommend
 * fragment, and reacts to three kinds of events published by its view model. Each flow gets its
 * own collector object and is collected only while the activity is at least STARTED. Because the
 * view model's flows keep no replay, an event emitted while collection is paused is not delivered
 * later.
 */
package com.velvoto.crucio.feature.moment.publish.story

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentSwitcher
import unnamed.MomentStoryChapterCollector
import unnamed.StoryChooseEmitter
import unnamed.StoryPageCollector
import unnamed.SystemBarStyles

class MomentEditorChooseStoryActivity : BaseActivity(R.layout.activity_fragment_container) {
    private val binding by viewBindingRes<ActivityFragmentContainerBinding>()
    private val viewModel by viewModels<MomentEditorChooseStoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the edge-to-edge window styling is in place from the
        // first frame.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle.Companion))
        super.onCreate(savedInstanceState)
        // Collection is tied to this activity's lifecycle with STARTED as the threshold, so these
        // collectors run only while the activity is visible.
        viewModel.storyCheckedFlow.collectWithLifecycle(this, Lifecycle.State.STARTED, StoryChooseEmitter(this))
        viewModel.morePageFlow.collectWithLifecycle(this, Lifecycle.State.STARTED, StoryPageCollector(this))
        viewModel.storyChapterFlow.collectWithLifecycle(this, Lifecycle.State.STARTED, MomentStoryChapterCollector(this))
        // Only attach the recommend fragment while the container is still empty
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.container)) {
            FragmentSwitcher.create(supportFragmentManager).add(
                FragmentSwitcher.forClass(R.id.container, classLoader, MomentEditorStoryRecommendFragment::class.java)
            )
        }
    }

    companion object
}
