/*
 * Hosts the quest screen and wires its parts together. A ZalreViaDataRepository is built from the
 * launching intent, tied to the saved-state registry so its story composite survives recreation,
 * and handed to the view model before anything is collected. The view model's UI state, loading
 * and streaming flows are each collected into their own collector, and only then is the full data
 * fetched. The detail back callback and the container binding are public so that
 * ZalreViaStateCollector can drive navigation, and the screen finishes itself when the signed-in
 * user changes.
 */
package com.velvoto.crucio.feature.ai_quest

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.ActivityZalreViaContainerBinding
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.serialization.decodeFromString
import app.lifecycle.LifecycleFlows.collectWithLifecycle
import li.etc.lifecycle.LifecycleFlows.collect as collectWithOwner
import unnamed.ZalreViaBackgroundCollector
import unnamed.JsonHolder
import unnamed.StoryComposite
import unnamed.StreamingResponseCollector
import unnamed.ViewState2 as ViewState
import unnamed.autoTransparentStyle

class ZalreViaContainerActivity : BaseActivity(R.layout.activity_ai_quest_container) {
    lateinit var repository: ZalreViaDataRepository

    /**
     * Binds to the first child of the content view, so it works only once the activity's layout
     * has been set as content; if that view is missing, the first access throws via error().
     */
    val binding: ActivityZalreViaContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityZalreViaContainerBinding.bind(childAt)
    }

    val zalreViaViewModel: ZalreViaViewModel by viewModels()

    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Created enabled but not registered here: ZalreViaStateCollector adds it for the Detail state
     * and removes it for Reader, so Back on the detail pane returns to the reader instead of
     * leaving.
     */
    val _detailBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            zalreViaViewModel.displayState(ViewState.Reader())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the edge-to-edge window setup is in place before any
        // content is attached.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 初始化数据仓库
        repository = ZalreViaDataRepository(intent).apply {
            // Restored state can be consumed only after super.onCreate has restored the registry,
            // and the key must match the one registered. On a first launch the consume call
            // returns null, so nothing is restored.
            savedStateRegistry.registerSavedStateProvider("ZalreViaDataRepository.provider_saved", this)
            val savedBundle = savedStateRegistry.consumeRestoredStateForKey("ZalreViaDataRepository.provider_saved")
            // 恢复数据
            savedBundle?.getString("bundle_story")?.takeIf { !it.isNullOrEmpty() }?.let { storyJson ->
                composite = JsonHolder.json.decodeFromString(StoryComposite.serializer(), storyJson)
            }
        }

        zalreViaViewModel.setupRepository(repository)

        // 监听布局变化设置 container 的 translationX
        binding.detailFragmentContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            // Parks the detail container off the right edge whenever its width changes while it
            // sits at 0; for example, a first layout at 1080 px sets translationX to 1080.
            if (width != oldRight - oldLeft && v.translationX == 0f) {
                v.translationX = width.toFloat()
            }
        }

        // Both flows are collected while the lifecycle is at least CREATED, so state changes still
        // apply when the activity is stopped.
        collectWithLifecycle(zalreViaViewModel.uiState, this, Lifecycle.State.CREATED, ZalreViaStateCollector(this))
        collectWithLifecycle(zalreViaViewModel.loadingFlow, this, Lifecycle.State.CREATED, ZalreViaBackgroundCollector(this))
        collectWithOwner(zalreViaViewModel.collectedFlow, this, StreamingResponseCollector(this))

        // 拉取数据
        zalreViaViewModel.fetchFullData()
    }

    override fun onResume() {
        super.onResume()
        // Closes this screen when the auth view model reports a different user.
        authViewModel.onUserChanged {
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
