/*
 * Loads an SVGA animation from a URL given in XML, parses it again each time the view is attached,
 * and plays it only while the window is visible. The parser is created the first time it is needed
 * and reused on later attaches.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.velvoto.crucio.R

class SkySVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {
    private var parser: SVGAParser? = null
    private var svgaUrl: String? = null

    init {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.SkySVGAImageView)
            svgaUrl = arr.getString(R.styleable.SkySVGAImageView_svga_url)
            arr.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        svgaUrl?.takeIf { it.isNotEmpty() }?.let {
            if (parser == null) {
                parser = SVGAParser(context)
            }
            parser?.parse(it, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Skips applying the parsed result if the view was detached before parsing
                    // completed.
                    if (ViewCompat.isAttachedToWindow(this@SkySVGAImageView)) {
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                    }
                }

                // A failed parse leaves the current drawable unchanged.
                override fun onError() {
                }
            })
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Without a URL nothing was parsed, so visibility changes are ignored.
        if (!svgaUrl.isNullOrEmpty()) {
            if (visibility == View.VISIBLE) {
                startAnimation()
            } else {
                stopAnimation(false)
            }
        }
    }
}
