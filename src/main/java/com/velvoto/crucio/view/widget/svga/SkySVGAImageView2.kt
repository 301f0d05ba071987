/*
 * Reads an svgaUrl attribute once, when the view is built, and on each attach passes that URL with
 * a load callback to the object returned by o_2.e.b(). When the callback's a() fires while the
 * view is still attached, the result wrapped by d becomes the drawable and the ViewRunnableHelper
 * is told the resource is ready. An error, or a result that arrives after detach, reports the
 * resource as unavailable instead. The helper is attached after loading starts, detached on
 * detach, and given view and window visibility changes.
 */
package com.velvoto.crucio.view.widget.svga

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import com.opensource.svgaplayer.SVGAImageView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import li.etc.skycommons.view.ViewRunnableHelper
import m6.d
import m6.o_2
import m6.s_2

/**
 * 自动加载SVGA Url的ImageView。
 */
class SkySVGAImageView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr), LifecycleObserver {
    private val viewRunnableHelper: ViewRunnableHelper
    private val svgaUrl: String?

    init {
        // The helper's listener gets a boolean and calls q() when it is true and m() when it is
        // false. The trailing lambda lets the helper check whether a drawable has been set.
        viewRunnableHelper = ViewRunnableHelper(runnableListener = { starting ->
            if (starting) {
                q()
            } else {
                m()
            }
        }) { drawable != null }

        // url stays null when the view is built without XML attributes, so loadSvga then does
        // nothing.
        var url: String? = null
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SkySVGAImageView)
            url = array.getString(R.styleable.SkySVGAImageView_svgaUrl)
            array.recycle()
        }
        svgaUrl = url
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loading starts before the helper is attached, and it starts again on every reattach.
        loadSvga()
        viewRunnableHelper.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewRunnableHelper.detach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // View visibility changes reach the helper only while the view is attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewRunnableHelper.onVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        viewRunnableHelper.onWindowVisibilityChanged(visibility)
    }

    private fun loadSvga() {
        // Skipped for a null or empty URL and in the layout editor preview.
        if (!svgaUrl.isNullOrEmpty() && !isInEditMode) {
            val parser: o_2 = o_2.e.b()
            parser.A(App.context)
            parser.q(svgaUrl, createLoadCallback())
        }
    }

    private fun createLoadCallback(): o_2.c_2 {
        return object : o_2.c_2 {
            override fun a(videoItem: s_2) {
                // The result can arrive after detach. In that case no drawable is set, and the
                // helper is told the resource is unavailable.
                if (ViewCompat.isAttachedToWindow(this@SkySVGAImageView2)) {
                    setImageDrawable(d(videoItem))
                    viewRunnableHelper.onResourceReady()
                } else {
                    viewRunnableHelper.onResourceUnavailable()
                }
            }

            override fun onError() {
                viewRunnableHelper.onResourceUnavailable()
            }
        }
    }
}
