/*
 * Downloads a video clip in the background and lets play and pause buttons control its playback.
 * onCreate starts the download in a coroutine, loads the clip into the video view only if a file
 * came back, and wires both buttons to toggle that same view through the lazily bound layout.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityPlaygroundBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationHelper
import kotlinx.coroutines.launch

class PlaygroundActivity : BaseActivity(R.layout.activity_playground) {
    // Binds to the layout inflated by the BaseActivity(contentLayoutId) constructor
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // getChildAt(0) returns null if the content frame has no child, and requireNotNull then
        // throws an IllegalArgumentException.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        requireNotNull(contentView) { "viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化" }
        ActivityPlaygroundBinding.bind(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this download when the activity is destroyed.
        lifecycleScope.launch {
            val file = AIIFIllustrationHelper.downloadVideo("https://asset.cdn.example/test/baiye_2.mp4")
            // A null result or a missing file leaves the view empty.
            if (file?.exists() == true) {
                binding.videoView.load(file)
            }
        }
        binding.pauseButton.setOnClickListener { onPauseClick(it) }
        binding.playButton.setOnClickListener { onPlayClick(it) }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onPlayClick(view: View) {
        binding.videoView.setPlaying(true)
    }

    private fun onPauseClick(view: View) {
        binding.videoView.setPlaying(false)
    }

    companion object
}
