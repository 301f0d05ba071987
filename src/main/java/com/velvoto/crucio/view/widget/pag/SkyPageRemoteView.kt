/*
 * Plays a PAG animation fetched from a remote address, caching the file in FileStorage. Loading
 * happens only while the view is attached: setImageUri loads at once when attached and otherwise
 * waits for onAttachedToWindow. A cached file is loaded and played directly; a missing one is
 * downloaded into that cache path on an IO thread, then loaded and played on the main thread.
 * Detaching forgets the address and disposes running downloads, so a later attach loads nothing
 * until setImageUri is called again.
 */
package com.velvoto.crucio.view.widget.pag

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import downloader.SkyDownloader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGView
import storage.FileStorage

class SkyPageRemoteView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : PAGView(context, attr, defStyle) {
    interface LoadCallback {
        fun onReset()
        fun onError()
    }

    private var url: String? = null
    private var callback: LoadCallback? = null
    private var disposables = CompositeDisposable()

    fun setImageUri(url: String) {
        this.url = url
        if (ViewCompat.isAttachedToWindow(this)) {
            loadImage(url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        url?.let { loadImage(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        url = null
        // clear disposes running downloads but keeps the container usable for later ones.
        disposables.clear()
    }

    private fun loadImage(url: String) {
        // The cache file for an address doubles as the download target, so a completed download is
        // reused the next time.
        val file = FileStorage.Cache.Pag.getFile(url)
        if (file.exists()) {
            composition = PAGFile.Load(file.absolutePath)
            play()
        } else {
            download(url, file)
        }
    }

    private fun download(url: String, file: File) {
        // Reported before each download starts; a failed download reports onError and leaves the
        // composition unchanged.
        callback?.onReset()
        disposables.add(
            SkyDownloader.execute(url, file)
                .compose(SkyDownloader.ioToMain())
                .subscribeBy(
                    onError = { callback?.onError() },
                    onNext = {},
                    onComplete = {
                        composition = PAGFile.Load(file.absolutePath)
                        play()
                    })
        )
    }
}
