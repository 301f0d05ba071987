/*
 * Hosts the AI game screen: it builds the data repository from the launch intent, restoring its
 * bundle_uuid through the saved-state registry, hands it to the view model, attaches the view
 * model's webSocketProcessor to this lifecycle and then requests data. Every state the view model
 * emits goes to AiGameStateCollector, which reads binding and detailBackPressedCallback from this
 * activity, so both must exist before collection starts.
 */
package com.velvoto.crucio.feature.ai_game

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAiGameContainerBinding
import com.velvoto.crucio.feature.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.feature.base.BaseActivity
import app.lifecycle.collectWithLifecycle
import unnamed.EnterState
import unnamed.autoTransparentStyle

class AiGameContainerActivity : BaseActivity(R.layout.activity_ai_game_container) {
    // 绑定 contentLayoutId 对应的根布局
    val binding: ActivityAiGameContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Takes the first child of android.R.id.content, so it only works once the layout has been
        // inflated into the content frame; if there is no child yet, error throws.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityAiGameContainerBinding.bind(contentView)
    }
    val viewModel: AiGameViewModel by viewModels()
    private lateinit var repository: AiGameDataRepository

    // Detail 页面返回按键拦截，随状态动态注册与移除
    val detailBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back from the detail panel returns to the reader state, and the collector removes
            // this callback on Reader, so later back presses are no longer caught here.
            viewModel.displayState(EnterState.Reader())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // 初始化 Repository
        repository = AiGameDataRepository(intent).also { repo ->
            savedStateRegistry.registerSavedStateProvider("AiGameDataRepository.provider_saved", repo)
            // Returns the bundle saved under this key by a previous instance, or null on a fresh
            // start; a null or empty uuid leaves the repository's own value in place.
            val immutableBundle = savedStateRegistry.consumeRestoredStateForKey("AiGameDataRepository.provider_saved")
            val bundleUuid = immutableBundle?.getString("bundle_uuid")
            if (!bundleUuid.isNullOrEmpty()) {
                repo.bundleUuid = bundleUuid
            }
        }

        // 1. 初始化 ViewModel 的数据仓库
        viewModel.setupRepository(repository)

        // 2. 将 Activity 的生命周期绑定到 ViewModel 的 Processor
        viewModel.webSocketProcessor.apply {
            // The processor lives in the view model and can outlive an activity, so removing it
            // before adding keeps it registered only once on this lifecycle.
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)
        }

        // After each layout the detail container is pinned again, because the Reader offset equals
        // its width: with width 1080 it sits at translationX 1080, off to the right, while Detail
        // keeps it at 0.
        binding.detailFragmentContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (viewModel.state.value is EnterState.Detail) {
                binding.detailFragmentContainer.translationX = 0f
            } else if (viewModel.state.value is EnterState.Reader) {
                binding.detailFragmentContainer.translationX = binding.detailFragmentContainer.width.toFloat()
            }
        }


        // Collection starts at CREATED, so states also drive the fragment containers while the
        // activity is stopped.
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.CREATED, AiGameStateCollector(this))

        // 3. 请求最新数据
        viewModel.fetchFullData()
    }

}
