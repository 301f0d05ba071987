/*
 * Shows a mount-arrival banner for a time taken from the mount data: it fades in, waits, then
 * fades out. setMount binds the text and background through bindMount and runs a 200 ms fade-in on
 * the view's ViewPropertyAnimator. It then launches a coroutine on the view tree's lifecycle
 * scope, or AppScopes, that waits and starts a 200 ms fade-out ending INVISIBLE. The job field
 * holds that coroutine, so a new setMount or a detach cancels the pending fade-out.
 */
package com.velvoto.crucio.live.view

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetLiveMountEntranceBinding
import com.velvoto.crucio.tools.media.TagSpanHelper
import db.AvatarFrameModel
import density.DensityUtils as DimenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import image.ImageUrls
import unnamed.AppScopes

class LiveEffectMountEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetLiveMountEntranceBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pixel sizes: the width requested for the background image, and the total width the name line
     * may take.
     */
    private val imageSize = DimenUtils.dpToPx(250)
    private val textWidth = DimenUtils.dpToPx(220)

    private var job: Job? = null

    init {
        binding.backgroundView.setLegacyVisibilityHandlingEnabled(false)
    }

    /**
     * The suffix is measured first and the user name is ellipsized to the remaining width, so the
     * suffix always stays whole. For example, 220 dp of text width minus a 70 dp suffix leaves 150
     * dp for the name.
     */
    private fun bindMount(mount: AvatarFrameModel.MountEffectData) {
        val suffix = "坐着${mount.mountName}光临本房间"
        val suffixWidth = binding.nameText.paint.measureText(suffix)
        val maxUserNameWidth = textWidth - suffixWidth
        val fixedName = TextUtils.ellipsize(mount.userName, binding.nameText.paint, maxUserNameWidth, TextUtils.TruncateAt.END)
        binding.nameText.text = "${fixedName}${suffix}"

        // An empty uuid shows a transparent drawable instead of building an image URL.
        if (mount.backgroundUuid.isEmpty()) {
            TagSpanHelper.loadDrawableRes(binding.backgroundView, R.drawable.transparent_background)
        } else {
            TagSpanHelper.loadImage(binding.backgroundView, ImageUrls.buildImageUrl(mount.backgroundUuid, imageSize), null, null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clearing the listener before cancelling keeps a pending fade-out listener from firing
        // later. With the job also cancelled, the view stays hidden after reattachment until
        // setMount runs again.
        animate().setListener(null).cancel()
        visibility = INVISIBLE
        alpha = 0F

        job?.cancel()
    }

    fun setMount(mount: AvatarFrameModel.MountEffectData) {
        // 400 ms are set aside for the two 200 ms fades. For example, a duration of 3000 gives
        // 2600: the fade-in runs from 0 to 200 ms, and the fade-out starts at 2400 ms and ends at
        // 2600 ms.
        val giftDuration = mount.duration - 400L

        // Durations of 400 ms or less leave no time to show, so the view is hidden without
        // binding.
        if (giftDuration <= 0) {
            animate().cancel()
            visibility = INVISIBLE
            return
        }

        bindMount(mount)
        // The animator keeps its listener across animations, so the earlier fade-out's end
        // listener is removed before the fade-in; otherwise it could hide the view again.
        animate().setListener(null).cancel()

        visibility = VISIBLE
        alpha = 0F
        animate().apply {
            duration = 200L
            alpha(1F)
        }.start()

        job?.cancel()
        // Falls back to AppScopes when the view has no lifecycle owner; then only the cancel calls
        // stop the job.
        val scope = this.findViewTreeLifecycleOwner()?.lifecycleScope ?: AppScopes

        job = scope.launch {
            delay(giftDuration - 200L)

            animate().setListener(null).cancel()
            animate().apply {
                duration = 200L
                alpha(0F)
            }.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = INVISIBLE
                    alpha = 0F
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()
        }
    }

    companion object
}
