/*
 * Shows entrance effects in a view one at a time, in arrival order. enqueue adds an item and
 * starts playback only when nothing is showing. playNext moves the next queued item into data and
 * loads its image. When the view reports that playback has finished, the view is hidden and the
 * next item is pulled.
 */
package com.velvoto.crucio.live.ui.effect.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.live.view.LiveEffectEntranceView
import com.velvoto.crucio.tools.io.loader.DraweeResourceLoader

import db.AvatarFrameModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import image.ImageUrls
import li.etc.skycommons.view.DimenUtils

class EffectEntranceComponent : BaseEffectComponent<LiveEffectEntranceView, AvatarFrameModel.EffectItem>() {
    private val loader = DraweeResourceLoader()

    fun hide() {
        view?.visibility = View.INVISIBLE
        data = null
    }

    fun showEffect(data: AvatarFrameModel.EffectItem) {
        val url = ImageUrls.buildImageUrl(data.imageKey, DimenUtils.dp(312f)) // the banner width of LiveEntranceView
        val request = ImageRequest.fromUri(url)
        val lifecycleOwner = view?.let { v -> v.findViewTreeLifecycleOwner() }
        val lifecycleScope = lifecycleOwner?.lifecycleScope

        // If a check fails, the item is hidden and data is cleared without polling again, so any
        // remaining queued items wait until the next enqueue.
        if (url.isNullOrEmpty() || request == null || lifecycleScope == null) {
            hide()
            return
        }

        lifecycleScope.launch {
            // The view becomes visible only after the fetch returns. It is read again here because
            // onDestroy may have nulled it meanwhile.
            loader.fetchWithRetry(url, request, ImageRequest.RequestLevel.FULL_FETCH, Dispatchers.IO)
            view?.let {
                it.visibility = View.VISIBLE
                it.showEntrance(data)
            }
        }
    }

    override fun attach(view: LiveEffectEntranceView, lifecycleOwner: LifecycleOwner) {
        super.attach(view, lifecycleOwner)
        // Starts GONE so nothing shows until the first effect has loaded.
        view.visibility = View.GONE
        view.playFinishListener = {
            onPlayFinished()
        }
    }

    private fun onPlayFinished() {
        hide()
        playNext()
    }

    fun playNext() {
        val data = queue.poll()
        this.data = data
        data?.let {
            showEffect(it)
        } ?: hide()
    }

    fun enqueue(item: AvatarFrameModel.EffectItem) {
        queue.offer(item)
        // A null data means idle. Otherwise the finish listener picks this item up when the
        // current effect ends.
        if (this.data == null) {
            playNext()
        }
    }
}
