/*
 * Shows a full-screen popup over an activity that plays a one-shot reveal of a role card image.
 * The card turns a full circle, pulses in scale and has a PAG light effect played behind it, and
 * then the popup closes itself. show() sizes the card, loads its image and starts the AnimatorSet
 * before showing the window. Any dismissal cancels the stored set and runs the dismiss callback.
 * The binding is inflated once at construction and reused by every show.
 */
package com.velvoto.crucio.ui.role.detail.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import app.ui.anim.BezierInterpolator
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.IncludeRoleCardAnimationLayoutBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.widget.pag.SkyPagView
import com.facebook.drawee.backends.pipeline.Fresco
import org.libpag.PAGFile

/**
 * Takes an Activity rather than a plain Context so the end listener can check isFinishing and
 * isDestroyed before dismissing.
 */
class RoleCardPopup(val context: Activity) {
    private var popupWindow = PopupWindow()

    private lateinit var binding: IncludeRoleCardAnimationLayoutBinding
    private var animatorSet: AnimatorSet? = null

    /**
     * Invoked when the rotation starts, which is 300 ms after show() because of the set's start
     * delay.
     */
    var startCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    init {
        initPopup()
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    private fun initPopup() {
        binding = IncludeRoleCardAnimationLayoutBinding.inflate(LayoutInflater.from(context))

        popupWindow.contentView = binding.root
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // With clipping off, the window may extend past the screen bounds.
        popupWindow.isClippingEnabled = false

        // Not focusable, so the activity keeps key input and the back key is not consumed by the
        // popup.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
    }

    /**
     * The animation is started before the window is shown; the set's 300 ms start delay leaves
     * time for the window to appear. The dismiss listener is set again on each call.
     */
    fun show(anchor: View, imageUuid: String, offsetY: Int, recyclerHeight: Int) {
        bindCard(imageUuid, offsetY, recyclerHeight)
        // START gravity with zero offsets and MATCH_PARENT size puts the window over the whole
        // screen.
        popupWindow.showAtLocation(anchor, Gravity.START, 0, 0)
        popupWindow.setOnDismissListener {
            onPopupDismiss()
        }
    }

    /**
     * The card's height is taken directly from the passed height, and its width is derived from
     * it.
     */
    private fun bindCard(uuid: String, topOffset: Int, height: Int) {
        val cardViewHeight = height.toFloat()
        // The card is two thirds as wide as it is high
        val cardViewWidth = cardViewHeight * (480f / 720f)
        // Example: a height of 720 gives a width of 480 pixels, which is also the image width
        // requested.
        val gizWidth = cardViewWidth.toInt()
        val url = ApiUrl.Image.size140DpWide(uuid, gizWidth)
        // When no URL is produced, Uri.EMPTY is used as the image source.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(url?.let { Uri.parse(it) } ?: Uri.EMPTY).build()
        binding.cardView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setOldController(binding.cardView.controller)
            .build()

        // The frame is 1.61 times the card in each dimension, truncated by toInt. For a 480x720
        // card that gives 772x1159.
        val frameLayoutHeight = cardViewHeight * 1.61f
        val frameLayoutWidth = 1.61f * cardViewWidth
        val frameLayoutLp = binding.layoutView.layoutParams
        frameLayoutLp.width = frameLayoutWidth.toInt()
        frameLayoutLp.height = frameLayoutHeight.toInt()
        binding.layoutView.layoutParams = frameLayoutLp

        val cardViewLp = binding.cardView.layoutParams
        cardViewLp.width = gizWidth
        cardViewLp.height = height
        binding.cardView.layoutParams = cardViewLp

        // Centres the frame vertically on the card, which starts at topOffset. With a height of
        // 720: 360 - 579.6 + topOffset, or about topOffset - 219.6.
        binding.layoutView.translationY = cardViewHeight / 2 - frameLayoutHeight / 2 + topOffset
        startAnimation(cardViewWidth)
    }

    private fun startAnimation(cardViewWidth: Float) {
        val cardView = binding.cardView
        val pagView = binding.pagView

        val animatorSet = createLightUpAnimator(cardViewWidth, cardView, pagView)
        animatorSet.start()
        // Kept so that onPopupDismiss can cancel the set.
        this.animatorSet = animatorSet
    }

    private fun createLightUpAnimator(cardViewWidth: Float, cardView: View, pagView: SkyPagView): AnimatorSet {
        val pagFile = PAGFile.Load(context.assets, "role_card_light_up.pag")

        val scale = cardView.resources.displayMetrics.density
        // Scales the camera distance with card width and screen density to limit perspective
        // distortion during the Y rotation. Example: 480 * 5 * 2.0 = 4800.
        cardView.cameraDistance = cardViewWidth * 5 * scale

        // Turns from 0 to -360, so the card ends facing forward again.
        val rotateCardAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 0f, -360f).apply {
            duration = 1320L
            interpolator = BezierInterpolator(0.75f, 0.05f, 0.21f, 0.82f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    startCallback?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // The start delay equals the rotation's duration, so the 1.0 to 1.06 to 1.0 pulse begins
        // as the turn ends.
        val scaleCardAnimX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1.0f, 1.06f, 1.0f).apply {
            duration = 1800L
            interpolator = DecelerateInterpolator(3f)
            startDelay = 1320L
        }

        val scaleCardAnimY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1.0f, 1.06f, 1.0f).apply {
            duration = 1800L
            interpolator = DecelerateInterpolator(3f)
            startDelay = 1320L
        }

        // Alpha goes from 1 to 1, so visibility never changes. The animator only acts as a timer
        // for PagPlayListener: play starts 1000 ms into the set and stop comes 1800 ms later.
        val showPagViewAnim = ObjectAnimator.ofFloat(pagView, View.ALPHA, 1f, 1f).apply {
            duration = 1800L
            startDelay = 1000L
            addListener(PagPlayListener(pagView, pagView, pagFile))
        }

        // The longest children end at 1320 + 1800 = 3120 ms after the 300 ms set delay. At that
        // point onAnimationEnd dismisses the popup.
        return AnimatorSet().apply {
            startDelay = 300
            playTogether(rotateCardAnim, scaleCardAnimX, scaleCardAnimY, showPagViewAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling the set also reaches onAnimationEnd, so this runs after an early
                    // dismiss too. It is skipped when the activity is finishing or
                    // destroyed.
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                    popupWindow.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    private fun onPopupDismiss() {
        // Cancelling stops any children still running, so the card animation does not continue
        // after the window is gone.
        animatorSet?.cancel()

        dismissCallback?.invoke()
    }

    /**
     * The stop and play views can differ, though the caller passes the same view for both.
     */
    private class PagPlayListener(
        private val stopView: SkyPagView,
        private val playView: SkyPagView,
        private val file: PAGFile
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            playView.setComposition(file)
            playView.playInternal()
        }

        override fun onAnimationEnd(animation: Animator) {
            stopView.stop()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
}
