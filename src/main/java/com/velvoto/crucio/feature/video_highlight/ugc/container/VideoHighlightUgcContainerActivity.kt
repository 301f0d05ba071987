/*
 * Hosts the UGC video highlight screens and connects the shared VideoHighlightUgcViewModel to the
 * UI. onCreate sets up edge-to-edge system bars and shows the empty view. It then hands each view
 * model flow to its own collector object, and each collection is bound to the activity lifecycle.
 * The companion start method is the entry point. It passes the draft as a JSON string extra
 * together with the animation and theme extras.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.container

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityVideoHighlightUgcBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.launchWithLifecycle as launchAndCollect
import unnamed.ChangeAvatarFragmentLauncher
import unnamed.ContainerEventCollector
import unnamed.JsonHolder
import unnamed.LoadingStateCollector
import unnamed.UgcContainerStateCollector as PublishStateCollector
import unnamed.ReconnectClickListener
import unnamed.UgcErrorCollector
import unnamed.VideoHighlightDraftModel
import unnamed.VideoHighlightStateCollector
import unnamed.darkStyle

class VideoHighlightUgcContainerActivity : BaseActivity(R.layout.activity_video_highlight_ugc) {
    // viewBinding
    val binding: ActivityVideoHighlightUgcBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding is built from the first child of the content frame, so it exists only once
        // the constructor's layout has been set as the content view. If it is read earlier,
        // getChildAt returns null and error() throws.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityVideoHighlightUgcBinding.bind(childAt)
    }

    // viewModel
    val viewModel: VideoHighlightUgcViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate. The status bar takes the darkStyle helper's style and the
        // navigation bar a transparent dark style.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)

        // The empty view gets its reconnect listener and is shown, with a null argument, before
        // any of the flows below start collecting.
        val emptyViewConfig = binding.emptyView.Config()
        binding.emptyView.setReconnectClickListener(ReconnectClickListener(this, 11))
        emptyViewConfig.show(null)

        viewModel.loadStateFlow.launchAndCollect(this, VideoHighlightStateCollector(this))
        // Null submitting values are dropped, so the loading collector only ever receives a real
        // value.
        viewModel.submittingFlow.filterNotNull().launchAndCollect(this, LoadingStateCollector(this))
        viewModel.errorFlow.launchAndCollect(this, UgcErrorCollector(this))
        viewModel.publishStateFlow.launchAndCollect(this, PublishStateCollector(this))
        viewModel.actionFlow.launchAndCollect(this, ChangeAvatarFragmentLauncher(this))
        viewModel.eventFlow.launchAndCollect(this, ContainerEventCollector(this))
    }

    companion object {
        /**
         * Builds an explicit intent for this activity and starts it from the given context. The
         * draft travels as a string under "bundle_draft_model", so whatever reads it must decode
         * it with the same Json instance settings.
         */
        fun start(context: Context, draftModel: VideoHighlightDraftModel) {
            Intent(context, VideoHighlightUgcContainerActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra("BaseActivity.INTENT_ACTIVITY_THEME", R.style.app_theme_night)

                val json = JsonHolder.json
                val data = json.encodeToString(draftModel)
                putExtra("bundle_draft_model", data)
            }.let(context::startActivity)
        }
    }
}
