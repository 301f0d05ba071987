/*
 * Hosts the story screen: it binds the layout lazily, sends bottom-bar actions to the presenter
 * through BottomBarCallbackImpl, and reacts to view-model state. Interstitial ad lists are loaded
 * on the IO dispatcher and shown only if a load returns a result. Resource-change events trigger a
 * refresh followed by a resource update. presenter and storyDataRepository are lateinit and must
 * be assigned before the bottom bar or deleteLocalCollection use them.
 */
package com.velvoto.crucio.ui.story.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads.model.AdBidItem as AdInfo
import com.velvoto.crucio.R
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.ActivityStoryBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.story.story.component.StoryBottomBarComponent
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.velvoto.crucio.base.tools.ad.AdManager

class StoryActivity : AppCompatActivity(R.layout.activity_story) {
    private val binding: ActivityStoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Binds to the first child of the content frame, which exists only once the layout passed
        // to the constructor has been inflated; otherwise this throws.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityStoryBinding.bind(childAt)
    }

    private val storyViewModel: StoryViewModel by viewModels()

    private lateinit var storyDataRepository: StoryDataRepository
    private val adManager: AdManager by lazy { AdManager(this) }
    internal val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    internal lateinit var presenter: StoryDelegatePresenter

    private val bottomBarComponent by lazy { StoryBottomBarComponent(BottomBarCallbackImpl(this)) }

    private fun initViewModels() {
        storyViewModel.interstitialAdInfos.observe(this) { adInfos: List<AdInfo> ->
            lifecycleScope.launch {
                val adComposite = withContext(Dispatchers.IO) {
                    adManager.loadInterstitialAd(adInfos)
                }
                // Stops here if lifecycleScope was cancelled during the IO load, so no ad is shown
                // for a destroyed activity.
                currentCoroutineContext().ensureActive()
                if (adComposite != null) {
                    adManager.showInterstitialAd(adComposite)
                }
            }
        }

        lifecycleScope.launch {
            storyViewModel.resourceChangedFlow.collect {
                // Collection lasts as long as lifecycleScope. Each event emits a refresh first,
                // then passes the current resource to the view model.
                storyViewModel.refreshFlow.emit(Unit)
                storyViewModel.updateResource(StoryResource.current())
            }
        }
    }

    // Keeps the panel moved out of sight while it is not shown
    private fun initPanel() {
        // Runs once, just before the next draw, when the root width is known. For example, a 1080
        // px root puts the hidden panel at translationX 1080, just past the right edge.
        binding.root.doOnPreDraw {
            if (!storyViewModel.panelShowing.value) {
                binding.panel.translationX = it.width.toFloat()
            }
        }
    }

    /**
     * Makes the layout visible (0) as a show animation starts, and sets it to GONE (8) only after
     * a hide animation ends, so the layout stays on screen while it animates out.
     */
    private fun bindVisibilityListener(animator: Animator, show: Boolean, layout: LinearLayout) {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!show) {
                    layout.visibility = 8
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (show) {
                    layout.visibility = 0
                }
            }
        })
    }

    /**
     * Sets the layout to VISIBLE (0) at animation start; nothing changes it when the animation
     * ends.
     */
    private fun bindShowListener(animator: Animator, layout: FrameLayout) {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                layout.visibility = 0
            }
        })
    }

    /**
     * Removes the auto-payment record for the current user and this story's collection from the
     * local database. This is skipped when either uuid is null or empty.
     */
    private fun deleteLocalCollection() {
        lifecycleScope.launch {
            val userUuid = AuthStore.getInstance().currentUuid
            val collectionUuid = storyDataRepository.storyComposite.collection.uuid
            if (!userUuid.isNullOrEmpty() && !collectionUuid.isNullOrEmpty()) {
                AppDatabase.getInstance().collectionDao().removeAutoPayment(userUuid, collectionUuid)
            }
        }
    }
}
