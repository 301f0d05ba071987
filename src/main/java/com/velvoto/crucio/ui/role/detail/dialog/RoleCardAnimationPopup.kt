/*
 * Plays a one-shot reveal of a role card in a full-screen popup: the card is sized 2:3 to the
 * given height, spins a full turn around the Y axis, then pulses its scale while a PAG light
 * effect plays in a larger light layer. show() sizes the views and starts the AnimatorSet before
 * displaying the popup. When the set ends, the popup dismisses itself if the activity is still
 * alive. The dismiss listener cancels the set and then fires dismissCallback. startCallback fires
 * when the rotation starts, which is after the set's 300 ms start delay.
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
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.IncludeRoleCardAnimationLayoutBinding
import com.velvoto.crucio.ui.widget.pag.SkyPagView
import com.facebook.drawee.backends.pipeline.Fresco
import app.image.ImageUrlBuilder
import org.libpag.PAGFile
import app.ui.anim.BezierInterpolator

/**
 * One popup and one binding are created in init and reused by every show(); the Activity is needed
 * for its assets and for the isFinishing/isDestroyed check before dismissal.
 */
class RoleCardAnimationPopup(val context: Activity) {

    private val popupWindow: PopupWindow = PopupWindow()
    private lateinit var binding: IncludeRoleCardAnimationLayoutBinding
    /**
     * Holds the set from the latest show() so that onPopupDismissed can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Invoked from the rotation animator's start, 300 ms after the set is started.
     */
    var startCallback: (() -> Unit)? = null
    /**
     * Invoked from the popup's dismiss listener, after the running set has been cancelled.
     */
    var dismissCallback: (() -> Unit)? = null

    init {
        initPopup()
    }

    private fun initPopup() {
        binding = IncludeRoleCardAnimationLayoutBinding.inflate(LayoutInflater.from(context))
        popupWindow.contentView = binding.root

        popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
        popupWindow.height = LinearLayout.LayoutParams.MATCH_PARENT
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // Not focusable, so key events such as Back keep going to the activity while the card
        // plays.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        // With clipping off, the full-screen window may extend past the screen bounds.
        popupWindow.isClippingEnabled = false
    }

    /**
     * recyclerHeight becomes the card height and offsetY shifts the light layer. The animation
     * starts before showAtLocation, and the dismiss listener is attached only afterwards.
     */
    fun show(anchor: View, imageUuid: String, offsetY: Int, recyclerHeight: Int) {
        bindCard(imageUuid, offsetY, recyclerHeight)
        popupWindow.showAtLocation(anchor, Gravity.START, 0, 0)
        popupWindow.setOnDismissListener { onPopupDismissed() }
    }

    private fun bindCard(imageUuid: String, offsetY: Int, cardViewHeight: Int) {
        // Width:height stays 2:3; for example, height 900 gives width 600. 2 / 3F is float
        // division, so the ratio is not truncated to 0.
        val cardWidth = cardViewHeight * (2 / 3F)
        val url = ImageUrlBuilder.buildImageUrl(imageUuid, cardWidth.toInt())
        // A null URL from the builder falls back to Uri.EMPTY.
        val uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // Passing the old controller lets Fresco reuse the view's previous controller.
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(binding.cardView.controller).build()
        binding.cardView.controller = controller
        // 光效尺寸为卡片的1.61倍
        val lightWidth = 1.61F * cardWidth
        // For a 600 x 900 card the light layer is 966 x 1449.
        val lightHeight = cardViewHeight * 1.61F
        // 光效与卡片垂直居中，再加上偏移
        val lightVerticalOffset = cardViewHeight / 2F - lightHeight / 2 + offsetY

        // Reassigning layoutParams makes the view request a new layout with the changed size.
        binding.layoutView.layoutParams.apply {
            width = lightWidth.toInt()
            height = lightHeight.toInt()
        }.let {
            binding.layoutView.layoutParams = it
        }

        binding.cardView.layoutParams.apply {
            width = cardWidth.toInt()
            height = cardViewHeight
        }.let {
            binding.cardView.layoutParams = it
        }

        binding.layoutView.translationY = lightVerticalOffset

        startAnimation(cardWidth)
    }

    private fun startAnimation(cardWidth: Float) {
        val animatorSet = createAnimatorSet(cardWidth, binding.cardView, binding.pagView)
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    private fun createAnimatorSet(cardWidth: Float, cardView: SimpleDraweeView, pagView: SkyPagView): AnimatorSet {
        // The composition is loaded from assets on every call, so once per show().
        val pagFile = PAGFile.Load(context.assets, "role_card_light_up.pag")

        // Scales camera distance with card width and screen density to keep the Y-axis flip from
        // stretching; for example, 600 px at density 3 gives 9000.
        cardView.cameraDistance = (cardWidth * 5F) * cardView.getResources().getDisplayMetrics().density

        // A full -360° turn ends with the card facing front again, after 1320 ms.
        val rotationAnimator = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 0F, -360F).apply {
            duration = 1320
            interpolator = BezierInterpolator(0.75F, 0.05F, 0.21F, 0.82F)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    startCallback?.invoke()
                }
            })
        }

        // The 1320 ms delay equals the rotation's duration, so the pulse to 106% and back begins
        // as the spin ends and finishes at 3120 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1F, 1.06F, 1F).apply {
            duration = 1800
            interpolator = DecelerateInterpolator(3F)
            startDelay = 1320
        }

        val scaleYAnimator = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1F, 1.06F, 1F).apply {
            duration = 1800
            interpolator = DecelerateInterpolator(3F)
            startDelay = 1320
        }

        // Alpha stays at 1, so this animator only times the light effect: its listener starts the
        // PAG at 1000 ms and stops it at 2800 ms.
        val pagAlphaAnimator = ObjectAnimator.ofFloat(pagView, View.ALPHA, 1F, 1F).apply {
            duration = 1800
            startDelay = 1000
            addListener(PagAnimationListener(pagView, pagView, pagFile))
        }

        // The set ends with its longest child, the scale pulse at 3120 ms, which is 3420 ms after
        // start() when the 300 ms set delay is included.
        return AnimatorSet().apply {
            startDelay = 300
            playTogether(rotationAnimator, scaleXAnimator, scaleYAnimator, pagAlphaAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Dismisses only while the activity is neither finishing nor destroyed.
                    if (!context.isFinishing && !context.isDestroyed) {
                        popupWindow.dismiss()
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }
    }

    private fun onPopupDismissed() {
        // Cancelling ends the running children, so an already started PAG animator's end callback
        // stops playback.
        animatorSet?.cancel()
        dismissCallback?.invoke()
    }

    /**
     * Stop and play targets are passed separately, but here both are the same pagView. The
     * composition is attached and played at start, stopped at end, and cancel does nothing by
     * itself.
     */
    private class PagAnimationListener(
        private val stopView: SkyPagView,
        private val playView: SkyPagView,
        private val composition: PAGFile,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            playView.setComposition(composition)
            playView.playInternal()
        }

        override fun onAnimationEnd(animator: Animator) {
            stopView.stop()
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    companion object
}
