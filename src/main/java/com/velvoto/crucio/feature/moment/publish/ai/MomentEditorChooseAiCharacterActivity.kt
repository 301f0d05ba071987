/*
 * Hosts the AI character picker in a single fragment container and draws edge-to-edge. While the
 * activity is STARTED, it collects two event streams from its view model: character picks and
 * requests to show more pages. Fragments that use activityViewModels, such as
 * MomentEditorAiPageFragment, share this view model instance. On first creation, it adds
 * MomentEditorAiCharacterRecommendFragment to the container.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import app.lifecycle.collectWithLifecycle
import unnamed.AiCharacterPickCollector
import unnamed.ErrorLogger
import unnamed.FragmentSwitcher
import unnamed.autoLightStyle

class MomentEditorChooseAiCharacterActivity : BaseActivity(R.layout.activity_fragment_container) {
    // Binds the layout that was passed to the constructor as the content view
    private val binding: ActivityFragmentContainerBinding? by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (contentView != null) {
            ActivityFragmentContainerBinding.bind(contentView)
        } else {
            ErrorLogger.throwIllegalArgument("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
            null
        }
    }
    private val viewModel by viewModels<MomentEditorChooseAiViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the system bar styles are in place before any content is
        // attached.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        super.onCreate(savedInstanceState)

        // With Lifecycle.State.STARTED, events are only handled while the activity is at least
        // started.
        viewModel.aiCheckedEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, AiCharacterPickCollector(this))
        viewModel.showMorePageEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, MomentEditorAiCharacterCollector(this))

        // After recreation the fragment manager restores the existing fragment, so the check stops
        // a second copy from being added.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.container)) {
            FragmentSwitcher.create(supportFragmentManager).add(
                FragmentSwitcher.forClass(
                    R.id.container,
                    classLoader,
                    MomentEditorAiCharacterRecommendFragment::class.java,
                )
            )
        }
    }

    companion object
}
