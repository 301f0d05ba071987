/*
 * Shows the entry page for creating an AI character. Four views get gradient backgrounds, and each
 * passes its own mode number to AiCreateEntranceClickListener. A video bundled in assets plays on
 * the same page. Launcher.start sends logged-out users to the landing screen; otherwise it opens
 * this fragment with night-theme arguments. The player is built lazily on first use in
 * onViewCreated, pauses and resumes with the fragment, and is released when the view is destroyed.
 */
package com.velvoto.crucio.feature.ai.create_entrance

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentAiCharacterCreateEntranceBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import kotlin.LazyThreadSafetyMode
import unnamed.AiCreateEntranceClickListener
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.createViewBinding
import unnamed.darkStyle
import unnamed.setInsetsListener

class AiCharacterCreateEntranceFragment : BaseFragment(R.layout.fragment_ai_character_create_entrance) {
    val binding by createViewBinding(FragmentAiCharacterCreateEntranceBinding::bind)

    // 初始化视频播放器
    private val player: Player by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so the player must only be touched from the
        // main thread, and requireContext means the first access must happen while the fragment is
        // attached.
        ExoPlayer.Builder(requireContext()).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        // With edge-to-edge on, content draws under the status bar, so the toolbar is padded down
        // by that bar's height.
        binding.root.setInsetsListener { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.toolbar.updatePadding(top = statusBars.top)
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding.draftView.background = createGradientBackground(0x66651800, 0x66665445)
        // Colours are ARGB. 0x80030033 is larger than Int.MAX_VALUE, so Kotlin types it as Long,
        // and toInt() keeps the same 32 bits. The draft colours fit in an Int and need no
        // conversion.
        binding.createFromCollectionView.background = createGradientBackground(0x80030033.toInt(), 0x80113D40.toInt())
        binding.createExpertView.background = createGradientBackground(0x802F2F2F.toInt(), 0x802F2F2F.toInt())
        binding.createNormalView.background = createGradientBackground(0x804C3E00.toInt(), 0x80434D34.toInt())

        // AiCreateEntranceClickListener: 1 drafts, 2 create from a collection, 3 expert create,
        // 4 (default) normal create.
        binding.draftView.setOnClickListener(AiCreateEntranceClickListener(this, 1))
        binding.createFromCollectionView.setOnClickListener(AiCreateEntranceClickListener(this, 2))
        binding.createExpertView.setOnClickListener(AiCreateEntranceClickListener(this, 3))
        binding.createNormalView.setOnClickListener(AiCreateEntranceClickListener(this, 4))

        // The view is attached before the media is set and prepared, so the first frames can
        // render into it.
        binding.playerView.setPlayer(player)
        // 从 assets 目录加载视频
        val mediaItem = MediaItem.fromUri("asset:///ai_character_create_entrance.mp4")
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.play()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing frees the player's decoders when the view goes away.
        player.release()
    }

    companion object Launcher {
        fun start(context: Context) {
            // Logged-out users never reach the fragment; they are sent to the landing screen
            // instead.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.landingLauncher.start(context)
                return
            }

            val args = BaseActivity.createNightThemeArgs()
            FragmentLauncher.startFragment(FragmentLauncher, context, AiCharacterCreateEntranceFragment::class.java.name, args, null)
        }

        /**
         * Each card gets a left-to-right gradient with 24dp corners and a 1dp white stroke whose
         * alpha 0x1A makes it about 10% opaque.
         */
        private fun createGradientBackground(startColor: Int, endColor: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    startColor, endColor
                )
            )
            gradientDrawable.cornerRadius = DimenUtils.dpToPxF(24f)
            gradientDrawable.setStroke(DimenUtils.dpToPx(1), 0x1AFFFFFF)
            return gradientDrawable
        }
    }
}
