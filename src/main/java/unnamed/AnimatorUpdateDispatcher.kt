/*
 * Routes each frame of a ValueAnimator to one of twenty-one update paths, picked by the kind byte
 * fixed when the listener is built, with target as the object that path drives. Most paths cast
 * target to a concrete view, activity, binder or drawable and copy animatedValue or
 * animatedFraction into a field, paint colour, shader matrix, layout height or per-bar level
 * array; many then call invalidate so the next draw reflects the change. The casts are unchecked,
 * so pairing a kind with the wrong target, or with an animator that emits the other number type
 * (Int versus Float), throws ClassCastException on the first frame.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import app.lanravel.sketch.SkySketchView
import app.lanravel.spine.SkySpineView
import com.dalrilor.fusion.fn
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils
import com.google.android.material.progressindicator.DeterminateDrawable
import com.velvoto.crucio.feature.ai_chat.detail.view.AiChatVoiceStateView
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder
import com.velvoto.crucio.feature.ugc_aiif.character.widget.AugcSketchLoadingTextView
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationDraweeView
import com.velvoto.crucio.ui.ai_illustration.AIIFVideoView
import com.velvoto.crucio.ui.loading.AIIFGenerateLoading
import com.velvoto.crucio.ui.media.audio.AudioRecordWaveView
import com.velvoto.crucio.ui.media.audio.DialogAudioWaveView
import com.velvoto.crucio.ui.media.audio.SimplePlayStateView
import com.velvoto.crucio.ui.widget.PasswordEditText
import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView
import com.talnobex.ixvovo.openadsdk.shake.ShakeView

/**
 * Shared animator listener; [kind] selects how [target] is updated.
 */
class AnimatorUpdateDispatcher(private val target: Any, private val kind: Byte) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs once per animation frame; kind never changes after construction, so every frame for a
     * given listener takes the same branch.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0.toByte() -> {
                val view = (target as AIIFGenerateLoading)
                val matrix = view.shaderMatrix
                // setScale resets the matrix before scaling, so translations from earlier frames
                // do not pile up; with width 100 the gradient is stretched to 300 and slides from
                // x −200 at fraction 0 to x 0 at fraction 1, covering the extra 200 px.
                matrix.setScale(view.width * 3f, 1f)
                view.shaderMatrix.postTranslate(-view.width * 2f, 0f)
                view.shaderMatrix.postTranslate(animation.animatedFraction * (view.width * 2f), 0f)
                view.invalidate()
            }

            1.toByte() -> {
                val view = (target as AIIFIllustrationDraweeView)
                val colorDrawable = view.overlayPaint
                // The animator must emit Int values, for example from ofInt or ofArgb; a
                // Float-valued animator makes this cast throw ClassCastException.
                colorDrawable.color = (animation.animatedValue as Int)
                view.invalidate()
            }

            2.toByte() -> {
                val view = (target as AIIFReadingIconView)
                view.progress = animation.animatedValue as Float
                view.invalidate()
            }

            3.toByte() -> {
                val view = (target as AIIFVideoView)
                val colorDrawable = view.overlayPaint
                colorDrawable.color = (animation.animatedValue as Int)
                view.invalidate()
            }

            4.toByte() -> {
                (target as AiChatGroupDetailActivity).binding.rootView.setBackgroundColor(animation.animatedValue as Int)
            }

            5.toByte() -> {
                (target as AiChatSingleDetailActivity).binding.rootView.setBackgroundColor(animation.animatedValue as Int)
            }

            6.toByte() -> {
                val self = (target as AiChatVoiceStateView)
                // Needs a Float-valued animator, such as one built with ValueAnimator.ofFloat.
                self.fraction = animation.animatedValue as Float
                self.invalidate()
            }

            7.toByte() -> {
                val view = (target as AudioRecordWaveView)
                val fraction = animation.animatedFraction
                // Only the first barCount entries are updated. All three level arrays must hold
                // at least that many, or the loop throws.
                for (i in 0 until view.barCount) {
                    // interpolate from the start level towards the target level
                    val start = view.previous[i]
                    // Linear blend by animatedFraction: start 0.2 and target 0.8 at fraction 0.5
                    // give (0.8 − 0.2) × 0.5 + 0.2 = 0.5, and at fraction 1 each height equals its
                    // target.
                    view.heights[i] = (view.targets[i] - start) * fraction + start
                }
                view.invalidate()
            }

            8.toByte() -> {
                val view = (target as AugcSketchLoadingTextView)
                val measuredWidth = view.measuredWidth
                val measuredHeight = view.measuredHeight
                val matrix = view.shaderMatrix
                // Scaling both axes by 3, shifting by −2× the measured size and then by fraction ×
                // 2× the size moves the shader diagonally; a 100×50 view goes from offset (−200,
                // −100) at fraction 0 to (0, 0) at fraction 1.
                matrix.setScale(measuredWidth * 3f, measuredHeight * 3f)
                matrix.postTranslate(-measuredWidth * 2f, -measuredHeight * 2f)
                matrix
                    .postTranslate(animation.animatedFraction * (measuredWidth * 2f), animation.animatedFraction * (measuredHeight * 2f))
                view.textShader.setLocalMatrix(matrix)
                view.invalidate()
            }

            9.toByte() -> {
                // Kinds 9, 11 and 13 cast target here and pass it, together with a class name and
                // a lambda name, to callLibraryLambda; a target of the wrong type throws before
                // that call is made.
                callLibraryLambda("com.google.android.material.progressindicator.DeterminateDrawable", "lambda\$maybeInitializeAmplitudeAnimator\$1", target as DeterminateDrawable<*>, animation) // the only (ValueAnimator) lambda
            }

            10.toByte() -> {
                val view = (target as DialogAudioWaveView)
                val fraction = animation.animatedFraction
                for (i in 0 until view.barCount) {
                    // interpolate from the start level towards the target level
                    val start = view.previous[i]
                    view.heights[i] = (view.targets[i] - start) * fraction + start
                }
                view.invalidate()
            }

            11.toByte() -> {
                callLibraryLambda("com.google.android.material.navigation.DrawerLayoutUtils", "lambda\$getScrimCloseAnimatorUpdateListener\$0", target as DrawerLayout, animation)
            }

            12.toByte() -> {
                var view = (target as AiGameReadingLoadingView)
                view.progress = animation.animatedValue as Float
                view.invalidate()
            }

            13.toByte() -> {
                callLibraryLambda("com.google.android.material.motion.MaterialMainContainerBackHelper", "lambda\$createCornerAnimator\$1", target as ClippableRoundedCornerLayout, animation)
            }

            14.toByte() -> {
                val text = (target as PasswordEditText)
                // Animates the text size of lastCharPaint; invalidate then repaints with the new
                // size.
                text.lastCharPaint.textSize = animation.animatedValue as Float
                text.invalidate()
            }

            15.toByte() -> {
                var view = (target as SimplePlayStateView)
                view.phase = animation.animatedValue as Float
                view.invalidate()
            }

            16.toByte() -> {
                var view = (target as SkySketchView)
                view.multiplyPaint.color = (animation.animatedValue as Int)
            }
            17.toByte() -> {
                var view = (target as SkySpineView)
                view.colorPaint.color = (animation.animatedValue as Int)
            }

            18.toByte() -> {
                val binder = (target as Story3ReaderBottomSettingPanelBinder)
                // Expects an Int-valued animator whose values are pixel heights for the panel
                // root.
                val height = animation.animatedValue as Int
                val binding = binder.binding
                // binding is nullable; when it is null, both the resize and the scroll are skipped
                // for this frame.
                if (binding != null) {
                    val root = binding.rootView
                    val layoutParams = root.layoutParams
                    layoutParams.height = height
                    // Reassigning layoutParams makes the view request a new layout; writing height
                    // on the existing object alone would not trigger a re-measure.
                    root.layoutParams = layoutParams
                }
                val scrollBinding = binder.binding
                if (scrollBinding != null) {
                    // keep the panel scrolled to its bottom while it resizes
                    val scrollView = scrollBinding.scrollView
                    scrollView.scrollTo(0, scrollView.maxScrollAmount)
                }
            }

            19.toByte() -> {
                // The shake view's rotation update (its this::updateRotation listener).
                (target as ShakeView).updateRotation(animation)
            }

            else -> (target as fn).a(animation)
        }
    }
}
