/*
 * Shows a full-screen splash ad, either an image loaded through Fresco or a muted video, placed at
 * child index 0 so that it sits beneath the inflated overlay views, which include the skip label
 * and the compliance button. startCountdown only builds the countdown; it starts running only once
 * the media is ready, which is when the image's final frame is set or the video reports it is
 * prepared. The same moment sets the shared ready flag, and taps are ignored until then. A tap
 * that counts stops the countdown and reports the press and release coordinates through the
 * callback given to setComplianceButton.
 */
package com.velvoto.crucio.tools.ad.fancy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.databinding.WdigetFancySplashViewBinding
import com.velvoto.crucio.tools.rxjava.CountDownTimer
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.ui.widget.ad.ThirdPartyAdVideoView

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import li.etc.skycommons.view.ViewUtil

class FancySplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: WdigetFancySplashViewBinding = WdigetFancySplashViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Is fed every touch event by onTouchEvent and turns them into down and single-tap callbacks.
     */
    private val gestureDetector: GestureDetector
    /**
     * Set to true only when the image or video is ready, so early taps cannot trigger the click
     * callback.
     */
    private var ready = false
    /**
     * Holds the press position from onDown, which is reported together with the release position
     * when the tap completes.
     */
    private var downX = 0
    private var downY = 0
    private var complianceEnabled = false
    private var clickCallback: ((downX: Int, downY: Int, upX: Int, upY: Int) -> Unit)? = null
    /**
     * Is built by startCountdown, but nothing subscribes until the media is ready, so
     * startCountdown must be called before that happens or no countdown will run.
     */
    private var countdown: Observable<Long>? = null
    private var countdownDisposable: Disposable? = null

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here is needed, or GestureDetector would not deliver the rest of the
            // gesture, including onSingleTapUp.
            override fun onDown(e: MotionEvent): Boolean {
                downX = e.x.toInt()
                downY = e.y.toInt()
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (!ready) return true
                if (complianceEnabled) {
                    // Only taps on the compliance button count as a click
                    if (ViewUtil.isPointInView(viewBinding.complianceButton, e.x, e.y)) {
                        // Disposing stops the countdown, so its completion action cannot also fire
                        // after the click has been handled.
                        countdownDisposable?.dispose()
                        clickCallback?.invoke(downX, downY, e.x.toInt(), e.y.toInt())
                    }
                } else {
                    countdownDisposable?.dispose()
                    clickCallback?.invoke(downX, downY, e.x.toInt(), e.y.toInt())
                }
                return true
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always returning true claims the whole gesture for this view, so the detector sees every
        // event from press to release.
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownDisposable?.dispose()
    }

    fun startCountdown(duration: Long, clickListener: () -> Unit) {
        viewBinding.skip.setOnClickListener { clickListener.invoke() }

        // Converts milliseconds to whole seconds with integer division, so 5000 becomes 5 and 5999
        // also becomes 5.
        countdown = CountDownTimer.countDown(duration / 1000)
            .compose(RxSchedulers.applySchedulers())
            .doOnSubscribe {
                viewBinding.skip.visibility = View.VISIBLE
                // Shows the full number of seconds as soon as the countdown subscribes, before the
                // timer emits anything; each value it emits later replaces this text.
                viewBinding.skip.text = "${duration / 1000} 跳过"
            }
            .doOnNext { viewBinding.skip.text = "$it 跳过" }
            .doOnComplete { clickListener.invoke() }
    }

    fun setComplianceButton(enabled: Boolean, clickListener: (downX: Int, downY: Int, upX: Int, upY: Int) -> Unit) {
        complianceEnabled = enabled
        clickCallback = clickListener
        viewBinding.complianceButton.isVisible = enabled
    }

    fun showImageSplash(url: String, shownListener: () -> Unit, errorListener: (msg: String) -> Unit) {
        val imageView = SimpleDraweeView(context)
        imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        // Index 0 places the image behind the overlay views from the binding.
        addView(imageView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val listener = ImageLoadListener(errorListener, this@FancySplashView, shownListener)
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(ImageRequest.fromUri(url))
            .setAutoPlayAnimations(true)
            .setOldController(imageView.controller)
            .setControllerListener(listener)
            .build()

        imageView.controller = controller
    }

    fun showVideoSplash(url: String, callback: ThirdPartyAdVideoView.VideoPlaybackCallback) {
        val videoView = ThirdPartyAdVideoView(context)
        addView(videoView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER })

        videoView.setMute(true)
        // Wraps the caller's callback and forwards each event to it, adding the ready flag and the
        // countdown start when the video is prepared.
        videoView.play(url, object : ThirdPartyAdVideoView.VideoPlaybackCallback {
            override fun onStart() {
                callback.onStart()
            }

            override fun onEnd() {
                callback.onEnd()
            }

            override fun onPrepared(duration: Long) {
                ready = true
                callback.onPrepared(duration)

                // The handlers are empty because the countdown's own doOnNext and doOnComplete
                // steps already update the label and finish the splash.
                countdownDisposable = countdown?.subscribe({

                }, {

                }, {

                })
            }

            override fun onProgress(progress: Float, currentTime: Long) {
                callback.onProgress(progress, currentTime)
            }
        })
    }

    private class ImageLoadListener(
        private val errorListener: (msg: String) -> Unit,
        private val view: FancySplashView,
        private val shownListener: () -> Unit
    ) : BaseControllerListener<ImageInfo>() {
        /**
         * Runs once the image is actually displayed, so the countdown measures the time the ad is
         * seen, not the time spent downloading it.
         */
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            view.ready = true
            shownListener.invoke()
            view.countdownDisposable = view.countdown?.subscribe({

            }, {

            }, {

            })
        }

        /**
         * On failure the ready flag stays false and the countdown never starts, so only
         * errorListener is notified.
         */
        override fun onFailure(id: String?, throwable: Throwable?) {
            errorListener.invoke("图片下载失败")
        }
    }
}
