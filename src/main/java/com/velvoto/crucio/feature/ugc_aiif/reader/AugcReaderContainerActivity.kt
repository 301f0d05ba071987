/*
 * Hosts the story reader screen: on creation it builds the reader state from the launching intent,
 * hands it to the view model, observes its display state and starts the full data load.
 * toggleDisplayState later fades out the entry container and removes its fragment.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAugcReaderContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentSwitcher
import unnamed.StoryReaderState
import unnamed.autoTransparentStyle
import li.etc.skycommons.view.fadeOut

class AugcReaderContainerActivity : BaseActivity(R.layout.activity_augc_reader_container) {

    /**
     * Lazy with no locking, so read it on the main thread after the constructor's layout is set as
     * content; if content has no child view it throws.
     */
    val binding: ActivityAugcReaderContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding is bound to the view inflated from the layout passed to the constructor
        val childView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAugcReaderContainerBinding.bind(childView)
    }

    private val viewModel by viewModels<AugcReaderViewModel>()

    /** STATE */
    private lateinit var repository: StoryReaderState

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)
        // 启动时保持开启
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must reach the view model before fetchFullData, which reads its lateinit repository.
        repository = StoryReaderState(intent)
        viewModel.repository = repository
        // Collected from CREATED, so state changes still reach the collector while the activity is
        // stopped.
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.CREATED, DisplayStateCollector(this))

        viewModel.fetchFullData()
    }

    fun toggleDisplayState(fragmentSwitcher: FragmentSwitcher) {
        lifecycleScope.launch {
            if (binding.enterFragmentContainer.visibility == View.VISIBLE) {
                binding.enterFragmentContainer.fadeOut()
                // Gives the fade time to run before the fragment is removed; nothing happens when
                // the container was not visible.
                delay(200)
                fragmentSwitcher.remove(binding.enterFragmentContainer.id)
            }
        }
    }

    companion object
}
