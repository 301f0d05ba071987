/*
 * Hosts the moment editor's story-picking flow in a single fragment container and is started for a
 * result. onCreate applies window styling and insets, starts collecting the MomentEditorViewModel
 * flows, and only then adds MomentEditorRecommendFragment, and only if the container is empty.
 * Emissions from the view model drive navigation. An index pushes a MomentEditorMorePageFragment,
 * and a collection pushes a MomentEditorStoryChapterFragment, both with a slide transition. A
 * story is returned to the caller as JSON, and the activity finishes.
 */
package com.velvoto.crucio.ui.moment.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import animation.AnimationType
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.moment.publish.more.MomentEditorMorePageFragment
import com.velvoto.crucio.ui.moment.publish.more.MomentEditorMorePageRepository
import com.velvoto.crucio.ui.moment.publish.recommend.MomentEditorRecommendFragment
import com.velvoto.crucio.ui.moment.publish.storychapter.MomentEditorStoryChapterFragment
import unnamed.DimenUtils as ThemeUtils
import commons.WindowStyles
import flows.FlowExtensions
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite
import systembars.ActivityInsetsHelper
import viewinsets.ViewInsetsHelper
import kotlin.LazyThreadSafetyMode
import app.util2.FragmentNavigator
import unnamed.CollectionBean
import unnamed.ViewBindingDelegates

class MomentEditorChooseStoryActivity : BaseActivity(R.layout.activity_fragment_container) {

    /**
     * Binds to the first child of android.R.id.content, which is the inflated container layout. It
     * throws if it is read before the content view exists. The first read happens in
     * setupWindowInsets during onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityFragmentContainerBinding.bind(childAt)
    }

    /**
     * Scoped to this activity; all three flows observed below come from this one instance.
     */
    private val viewModel by viewModels<MomentEditorViewModel>()

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, MomentEditorChooseStoryActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)

            // The caller gets the chosen story under request code 81, as JSON in the
            // "bundle_story_composite" extra.
            context.startActivityForResult(intent, 81)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindowInsets()
        observeState()

        // Skipped when the container already holds a fragment, as after recreation, so a second
        // recommend page is not stacked on the restored ones.
        if (ViewBindingDelegates.fragmentNavigator(supportFragmentManager).isContainerEmpty(R.id.container)) {
            ViewBindingDelegates.fragmentNavigator(supportFragmentManager).add(
                FragmentNavigator.create(R.id.container, classLoader, MomentEditorRecommendFragment::class.java)
            )
        }
    }

    /**
     * 监听状态
     */
    private fun observeState() {
        // Collection is tied to the STARTED state, so fragment transactions and finish run only
        // while the activity is at least started.
        val state = Lifecycle.State.STARTED

        FlowExtensions.collectWithLifecycle(viewModel.storyCompositeFlow, this, state, FlowCollector<StoryComposite> { storyComposite ->
            val data = Intent().apply {
                putExtra("bundle_story_composite", JSON.toJSONString(storyComposite))
            }

            // Ends the flow with RESULT_OK and the serialized story. Nothing is set on other
            // exits, so those leave the default canceled result.
            setResult(Activity.RESULT_OK, data)
            finish()
        })

        // Each emitted index adds another more-page on top. The index travels through the
        // repository's argument helper so the fragment can read it back.
        FlowExtensions.collectWithLifecycle(viewModel.indexFlow, this, state, FlowCollector<Int> { index ->
            ViewBindingDelegates.fragmentNavigator(supportFragmentManager).add(
                FragmentNavigator.create(R.id.container, classLoader, MomentEditorMorePageFragment::class.java)
                    .setArguments(MomentEditorMorePageRepository.createArguments(index))
                    .setTransition(AnimationType.SLIDE)
                    .build()
            )
        })

        // Opens the chapter list for the chosen collection, passing only its uuid and name.
        FlowExtensions.collectWithLifecycle(viewModel.collectionFlow, this, state, FlowCollector<CollectionBean> { collection ->
            ViewBindingDelegates.fragmentNavigator(supportFragmentManager).add(
                FragmentNavigator.create(R.id.container, classLoader, MomentEditorStoryChapterFragment::class.java)
                    .setArguments(MomentEditorStoryChapterFragment.createArguments(collection.uuid, collection.name))
                    .setTransition(AnimationType.SLIDE)
                    .build()
            )
        })
    }

    /**
     * 设置系统栏样式和边缘布局，包括底部的导航适配
     */
    private fun setupWindowInsets() {
        // Light system-bar icons are used only outside night mode.
        WindowStyles.setSystemBarsStyle(window, isLight = !ThemeUtils.isNightMode(resources))

        // On every insets pass, the system-bar insets are reapplied and the bottom navigation-bar
        // inset in pixels is published to countLiveData. For example, a 48-pixel bar posts 48.
        ViewInsetsHelper.setOnApplyWindowInsets(binding.root) { _, windowInsetsCompat ->
            ActivityInsetsHelper.applySystemBarInsets(this, windowInsetsCompat)
            viewModel.countLiveData.value = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        }
    }
}
