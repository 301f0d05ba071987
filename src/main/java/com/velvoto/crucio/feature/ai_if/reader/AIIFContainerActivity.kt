/*
 * Hosts the AI IF reader screen, with a detail container and an enter container, and keeps the
 * screen on. onCreate builds a repository from the intent and restores its story from saved state.
 * It hands the repository to the view model, starts collectors for display state, collection and
 * subscribe results, and finally fetches full data. The back callback returns the display to the
 * reader state. toggleDisplayState fades out and then removes the enter fragment.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAiifContainerBinding
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import li.etc.lifecycle.LifecycleFlows.collectIn as collectInLifecycleScope
import li.etc.lifecycle.LifecycleFlows.collectIn as collectWithLifecycle
import unnamed.AIIFBackgroundColorCollector
import unnamed.FragmentSwitcher
import unnamed.JsonHolder
import unnamed.OnLayoutChangeDispatcher
import unnamed.StoryComposite
import unnamed.SubscribeResultCollector
import unnamed.ViewState
import unnamed.autoTransparentStyle
import li.etc.skycommons.view.fadeOut

class AIIFContainerActivity : BaseActivity(R.layout.activity_aiif_container) {

    /**
     * The view model is scoped to this activity and shares the repository that is assigned in
     * onCreate.
     */
    val viewModel by viewModels<AIIFViewModel>()

    // 绑定由构造方法传入的布局所创建的 content 第一个子 View
    val binding: ActivityAiifContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        // This requires the layout passed to the constructor to be set as content; without a child
        // view it throws IllegalStateException. Because the lazy mode is NONE, read it only on the
        // main thread.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalStateException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAiifContainerBinding.bind(contentView)
    }
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: AIIFDataRepository

    /**
     * Created enabled. When it handles back, the display state switches to the reader instead of
     * the screen closing.
     */
    val _detailBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.displayState(ViewState.Reader())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val repository = AIIFDataRepository(intent)
        // The provider is registered before restored state is consumed. Registering the same key
        // twice throws.
        savedStateRegistry.registerSavedStateProvider("AIIFDataRepository.provider_saved", repository)
        savedStateRegistry.consumeRestoredStateForKey("AIIFDataRepository.provider_saved")?.let {
            it.getString("bundle_story")?.let { value ->
                if (value.isNotEmpty()) {
                    repository.story = JsonHolder.json.decodeFromString<StoryComposite>(value)
                }
            }
        }

        this.repository = repository
        // The activity and the view model hold the same repository instance. It must be set before
        // fetchFullData runs.
        this.viewModel.repository = this.repository

        binding.detailFragmentContainer.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 0))
        // This collection runs only while the lifecycle is at least CREATED.
        collectWithLifecycle(viewModel.displayStateFlow, this, Lifecycle.State.CREATED, ContainerStateCollector(this))
        collectWithLifecycle(viewModel.collectionFlow, this, Lifecycle.State.CREATED, AIIFBackgroundColorCollector(this))
        collectInLifecycleScope(viewModel.subscribeFlow, this, SubscribeResultCollector(this))

        viewModel.fetchFullData()
    }

    fun toggleDisplayState(helper: FragmentSwitcher) {
        lifecycleScope.launch {
            // Returns early when the enter container is not visible, so nothing is faded or
            // removed.
            if (binding.enterFragmentContainer.visibility != View.VISIBLE) {
                return@launch
            }

            binding.enterFragmentContainer.fadeOut()
            // Waits 200 ms so the fade-out can show before the enter fragment is removed from its
            // container.
            delay(200)
            // Removes whatever fragment the helper holds in the enter container, looked up by the
            // container's id.
            helper.remove(binding.enterFragmentContainer.id)
        }
    }

    companion object {
        private const val defaultIndex = 0
    }
}
