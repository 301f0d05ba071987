/*
 * Plays a PAG animation fetched from a URL and can size the view to a fixed width-to-height ratio.
 * load records the URL and callback, and loading starts right away if the view is attached or
 * otherwise when it is attached; detaching drops the pending URL and cancels the running job.
 * loadFromUrl shows the cached file if it exists, or downloads it to the cache path and then shows
 * it, reporting reset, success or error through the callback. The end of playback is forwarded as
 * onPlayEnd. preload only fills the cache and uses the same job slot as downloads.
 */
package com.velvoto.crucio.view.widget.pag

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import fz.AppCoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import l00.DownloadResult
import l00.PagDownloadRepository
import org.libpag.PAGFile
import org.libpag.PAGView
import qe.PagFileCache
import java.io.File

/**
 * PAG 远程动画播放：下载并缓存 url 对应的 pag 文件后显示，播放完回调。
 */
class SkyPagRemoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PAGView(context, attrs, defStyleAttr) {

    interface PagCallback {
        fun onLoadReset()
        fun onPlayStart()
        fun onPlayEnd()
        fun onLoadSuccess()
        fun onLoadError()
    }

    private var pendingUrl: String? = null
    private var callback: PagCallback? = null

    /**
     * Shared by downloadAndLoad and preload, so starting either one cancels any download still
     * running from the other.
     */
    private var loadJob: Job? = null

    /**
     * Only the first composition this instance shows takes the delayed start path in
     * showComposition.
     */
    private var firstLoad = true

    private val animationListener = object : PAGViewListener {
        override fun onAnimationStart(view: PAGView?) {}
        override fun onAnimationEnd(view: PAGView?) {
            callback?.onPlayEnd()
        }

        override fun onAnimationCancel(view: PAGView?) {}
        override fun onAnimationRepeat(view: PAGView?) {}
        override fun onAnimationUpdate(view: PAGView?) {}
    }

    /**
     * A value of zero or less turns off ratio sizing in onMeasure.
     */
    private var aspectRatio: Float = 0f

    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SkyPagRemoteView)
            // Reads index 0 of the styleable, defaulting to 0 so that ratio sizing stays off.
            aspectRatio = array.getFloat(0, 0f)
            array.recycle()
        }
        addListener(animationListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingUrl?.let { loadFromUrl(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the URL means a later reattach will not reload unless load is called again.
        pendingUrl = null
        loadJob?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0f) {
            return
        }
        val measuredWidth = measuredWidth
        // Keeps the parent-given width and derives the height, e.g. width 300 and ratio 1.5 give
        // 200; the second measure pass then fixes both sizes exactly.
        val h = (measuredWidth / aspectRatio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }

    private fun downloadAndLoad(url: String, file: File) {
        callback?.onLoadReset()
        loadJob?.cancel()
        loadJob = AppCoroutineScopes.scope.launch {
            PagDownloadRepository.downloader
                .download(url, file)
                .flowOn(Dispatchers.IO)
                .catch { callback?.onLoadError() }
                .collect { result ->
                    when (result) {
                        is DownloadResult.DownloadSuccess -> {
                            callback?.onLoadSuccess()
                            showComposition(result.file)
                        }
                    }
                }
        }
    }

    private fun loadFromUrl(url: String) {
        val file = PagFileCache.CacheDir.CacheStore.getCacheFile(url)
        if (file.exists()) {
            showComposition(file)
        } else {
            downloadAndLoad(url, file)
        }
    }

    private fun showComposition(file: File) {
        setComposition(PAGFile.Load(file.absolutePath))

        // 首次加载时先播放并停止一次，延迟 200ms 后再正式播放
        if (firstLoad) {
            firstLoad = false
            val lifecycleOwner = this.findViewTreeLifecycleOwner()
            val scope = lifecycleOwner?.lifecycleScope ?: AppCoroutineScopes.scope
            scope.launch {
                removeListener(animationListener)
                play()
                stop()
                delay(200)
                addListener(animationListener)
                play()
                callback?.onPlayStart()
            }
        } else {
            play()
            callback?.onPlayStart()
        }
    }

    fun preload(preloadUrl: String) {
        val file = PagFileCache.CacheDir.CacheStore.getCacheFile(preloadUrl)
        // A cached file needs no download and leaves any running job alone.
        if (file.exists()) {
            return
        }
        loadJob?.cancel()
        loadJob = AppCoroutineScopes.scope.launch {
            PagDownloadRepository.downloader
                .download(preloadUrl, file)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }

    fun load(url: String, callback: PagCallback) {
        this.pendingUrl = url
        this.callback = callback
        // If the view is not attached, onAttachedToWindow starts loading from the stored URL
        // later.
        if (ViewCompat.isAttachedToWindow(this)) {
            loadFromUrl(url)
        }
    }
}
