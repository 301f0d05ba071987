/*
 * Plays one video URL on a loop inside an activity that start launches, passing the URL and a
 * secure flag as fragment arguments. onViewCreated reads those arguments, may mark the window
 * secure, builds the player, styles the system bars and starts playback. The exoPlayer field is
 * shared by the lifecycle callbacks: onViewCreated assigns it, onResume plays it, onPause pauses
 * it and onDestroy releases it.
 */
package com.velvoto.crucio.feature.ai.player

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiSimpleVideoPlayerBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ActivityLauncher
import unnamed.InsetsPaddingHandler
import unnamed.PlayerFactory
import unnamed.SystemBarStyles
import unnamed.ViewUtils2
import unnamed.createViewBinding

class AiSimpleVideoPlayerFragment : BaseFragment(R.layout.fragment_ai_simple_video_player) {
    val binding: FragmentAiSimpleVideoPlayerBinding by createViewBinding(FragmentAiSimpleVideoPlayerBinding::bind)

    /**
     * Assigned only in onViewCreated; as a lateinit property, reading it before then throws.
     */
    private lateinit var exoPlayer: ExoPlayer

    override fun onDestroy() {
        super.onDestroy()
        // Release happens in onDestroy rather than onDestroyView, so the player lives as long as
        // the fragment instance.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument defaults to true, so the screen is secure unless a caller stores
        // false.
        val isSecure = requireArguments().getBoolean(BUNDLE_SECURE, true)
        if (isSecure) {
            // FLAG_SECURE blocks screenshots and screen recording for the whole host activity
            // window, and nothing here clears it.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Built from the application context, so the player keeps no reference to the activity.
        exoPlayer = PlayerFactory.createCachedMkvPlayer(requireContext().applicationContext)
        val url = requireArguments().getString(BUNDLE_URL)

        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyles.darkStyle(SystemBarStyle),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 16.toByte()))

        binding.closeView.setOnClickListener {
            // Finishes the whole host activity rather than popping this fragment.
            requireActivity().finish()
        }
        binding.playerView.apply {
            setPlayer(exoPlayer)
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            // A null URL falls back to Uri.EMPTY instead of throwing.
            exoPlayer.setMediaItem(MediaItem.fromUri(url?.toUri() ?: Uri.EMPTY))
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    companion object {
        private const val BUNDLE_URL = "bundle_url"
        private const val BUNDLE_SECURE = "bundle_secure"

        fun start(context: Context, url: String) {
            val className = AiSimpleVideoPlayerFragment::class.java.name

            val activityOption = Bundle().apply {
                putInt("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                putInt("BaseActivity.INTENT_ACTIVITY_THEME", R.style.app_theme_night)
            }
            val fragmentArgs = Bundle().apply {
                putString(BUNDLE_URL, url)
                putBoolean(BUNDLE_SECURE, true)
            }

            ActivityLauncher.startFragment(context, className, activityOption, fragmentArgs)
        }
    }
}
