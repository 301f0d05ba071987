/*
 * Loads an SVGA animation named by the src attribute and calls q() or m() as the view's lifecycle
 * and window visibility change. Each attach to a window starts a parse through the shared
 * SVGAParser, and the completion installs an SVGADrawable only while the view is still attached.
 * Lifecycle events set resumed, while visibility changes and detach set windowVisible, and every
 * change goes through updatePlayState.
 */
package com.velvoto.crucio.view.widget.svga

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.velvoto.crucio.App
import com.velvoto.crucio.R

class SkySVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr), LifecycleEventObserver {
    /**
     * Null when the view is built without attributes or src is unset, and then loading is skipped.
     */
    private val svgaSource: String?

    private var resumed = false
    private var windowVisible = false
    /**
     * Last state applied: true after q() and false after m(). It keeps repeated events from
     * calling either one twice in a row.
     */
    private var playing = false

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SkySVGAImageView)
            svgaSource = array.getString(R.styleable.SkySVGAImageView_src)
            array.recycle()
        } else {
            svgaSource = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A view that is detached and attached again parses its source again.
        if (!svgaSource.isNullOrEmpty()) {
            loadSvga()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        windowVisible = false
        updatePlayState()
    }

    /**
     * resumed turns true only on ON_RESUME, so q() is never reached unless this view is added as
     * an observer of a lifecycle that resumes.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resumed = true
                updatePlayState()
            }
            Lifecycle.Event.ON_PAUSE -> {
                resumed = false
                updatePlayState()
            }
            else -> {
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        windowVisible = visibility == VISIBLE
        updatePlayState()
    }

    private fun loadSvga() {
        if (svgaSource.isNullOrEmpty() || isInEditMode) {
            return
        }

        val parser = SVGAParser.shareParser()
        parser.init(App.context)
        parser.q(svgaSource, createLoadCallback())
    }

    private fun updatePlayState() {
        // For example, a view that is resumed and visible but still parsing gives false. Once
        // onComplete sets the drawable and calls here, it gives true, which differs from playing,
        // so q() runs once.
        val shouldPlay = drawable != null && resumed && windowVisible
        if (shouldPlay != playing) {
            if (shouldPlay) {
                q()
            } else {
                m()
            }
            playing = shouldPlay
        }
    }

    private fun createLoadCallback(): SVGAParser.ParseCompletion {
        return object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Results that arrive after detach are dropped, and onError leaves the view
                // without a drawable.
                if (ViewCompat.isAttachedToWindow(this@SkySVGAImageView)) {
                    setImageDrawable(SVGADrawable(videoItem))
                    updatePlayState()
                }
            }

            override fun onError() {
            }
        }
    }
}
