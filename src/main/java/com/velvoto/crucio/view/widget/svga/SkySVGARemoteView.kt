/*
 * Shows an SVGA animation from a URL and keeps the downloaded file in UrlFileCache. setSource
 * stores the URL and callbacks, and it loads at once only when the view is attached; otherwise
 * onAttachedToWindow loads the stored URL. loadFromUrl reads the cached file if it exists, or else
 * downloads it with SkyDownloader and reads it when the download completes. RemoteCallback gets
 * onStart, onFailure and onPlay around the download, and onLoaded just before the drawable is set.
 * Detaching clears the URL and drops pending downloads, so a reattached view needs setSource
 * again.
 */
package com.velvoto.crucio.view.widget.svga

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.opensource.svgaplayer.SVGAImageView
import com.velvoto.crucio.R
import downloader.SkyDownloader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.File
import java.io.FileInputStream
import m6.o_2
import m6.s_2
import storage.cache.remote.UrlFileCache

/**
 * 支持根据Url加载SVGA的自定义View。
 */
class SkySVGARemoteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {
    private var url: String? = null
    private var remoteCallback: RemoteCallback? = null
    private val disposables = CompositeDisposable()

    /**
     * Width divided by height. A value of 0 or less leaves measuring to the superclass.
     */
    private var aspectRatio = 0f

    fun setAspectRatio(widthHeightRatio: Float) {
        // A new layout is requested only when the ratio actually changes.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkySVGARemoteView)
            aspectRatio = typedArray.getFloat(R.styleable.SkySVGARemoteView_svgaRatio, 0f)
            typedArray.recycle()
        }
    }

    fun setSource(url: String, svgaCallback: m6.b_2?, extraCallback: RemoteCallback?) {
        this.url = url
        remoteCallback = extraCallback

        setCallback(svgaCallback)

        // When the view is not attached, loading waits for onAttachedToWindow, which uses the
        // stored url.
        if (ViewCompat.isAttachedToWindow(this)) {
            loadFromUrl(url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        url?.let {
            loadFromUrl(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With url cleared, a later reattach loads nothing until setSource is called again.
        url = null
        u()
        // Disposing pending downloads keeps their onComplete from reading the file or touching
        // callbacks after detach. The container can still take new disposables afterwards.
        disposables.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = aspectRatio
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // The first pass sets measuredWidth. For example, a width of 300 with a ratio of 1.5 gives
        // (300 / 1.5).toInt() = 200, and both sizes are measured again as EXACTLY.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val height = (width / ratio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    private fun loadFromUrl(url: String) {
        val svgaParser = o_2.e.b()
        svgaParser.A(context)

        // The cache file for this URL decides the path. If it exists it is read directly with no
        // onStart; if not, the download writes to this same file.
        val file = UrlFileCache.getCacheFile(url)
        if (file.exists()) {
            svgaParser.t(FileInputStream(file), url, createVideoCallback(), true)
        } else {
            downloadAndPlay(svgaParser, url, file)
        }
    }

    private fun downloadAndPlay(svgaParser: o_2, url: String, file: File) {
        remoteCallback?.onStart()

        val disposable = SkyDownloader.execute(url, file)
            .compose(SkyDownloader.ioToMain())
            .subscribeBy(
                onError = {
                    remoteCallback?.onFailure()
                },
                onComplete = {
                    remoteCallback?.onPlay()
                    svgaParser.t(FileInputStream(file), url, createVideoCallback(), true)
                },
                onNext = {}
            )

        disposables.add(disposable)
    }

    private fun createVideoCallback(): o_2.c_2 {
        return object : o_2.c_2 {
            override fun a(videoItem: s_2) {
                // onLoaded and the drawable apply only if the view is still attached. onError
                // below does nothing, so RemoteCallback hears nothing about a parse failure.
                if (ViewCompat.isAttachedToWindow(this@SkySVGARemoteView)) {
                    remoteCallback?.onLoaded()
                    setImageDrawable(m6.d(videoItem))
                    q()
                }
            }

            override fun onError() {}
        }
    }

    /**
     * Gives every RemoteCallback method an empty body, so a subclass overrides only the events it
     * needs.
     */
    open class RemoteCallbackAdapter : RemoteCallback {
        override fun onStart() {}

        override fun onFailure() {}

        override fun onLoaded() {}

        override fun onPlay() {}
    }

    interface RemoteCallback {
        fun onStart()
        fun onFailure()
        fun onLoaded()
        fun onPlay()
    }
}
