/*
 * Queues incoming live float-text messages, prefetches each one's background effect file and hands
 * them on the main thread to one bound float view. A message goes straight to the view only when
 * nothing is queued and the view accepts it. Otherwise it is queued, and the oldest entries are
 * dropped once 200 are held. Expired entries at the head are removed before each add or show. The
 * view's play-finished listener and its owner's resume event both try to show the queue head, and
 * destroying the bound lifecycle unbinds the view.
 */
package com.velvoto.crucio.live.ui.effect.manager

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.live.view.LiveFloatView
import com.velvoto.crucio.tools.io.loader.FileResourceLoader
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppScopes
import livemessage.LiveMessage

/**
 * 全局调度
 */
object LiveGlobalFloatManager {
    private val floatQueue = LinkedBlockingQueue<FloatModel>(200)
    private val resourceLoader = FileResourceLoader()
    private val mutex = Mutex()

    /**
     * The lifecycle and callback are set together in bindFloatView and cleared together in
     * onDestroy.
     */
    private var lifecycle: Lifecycle? = null
    private var callback: FloatPlayer? = null
    private val lifecycleObserver: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            owner.lifecycleScope.showNextFloatMessage()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Only the destruction of the currently bound lifecycle clears the binding, so an
            // older owner destroyed after a rebind leaves the new view bound. The observer is
            // removed from every owner either way.
            if (owner.lifecycle == lifecycle) {
                callback?.setOnPlayFinishListener(null)
                callback = null
                lifecycle = null
            }
            owner.lifecycle.removeObserver(this)
        }
    }

    private suspend fun checkExpired() {
        // IO线程，避免界面卡顿
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Only expired entries at the head are dropped, so an expired entry behind a live
                // one stays until it reaches the head.
                while (true) {
                    val head = floatQueue.peek() ?: break
                    if (head.isExpired()) {
                        floatQueue.poll()
                    } else {
                        break
                    }
                }
            }
        }
    }

    /** Drops every pending float (the live was left). */
    suspend fun clear() {
        mutex.withLock {
            floatQueue.clear()
        }
    }

    fun loadFloatMessage(liveFloatText: LiveMessage.LiveFloatText) {
        AppScopes.applicationScope.launch {
            checkExpired()

            // This trim runs without the mutex, and the trim under the lock below repeats it just
            // before the offer.
            while (floatQueue.size >= 200) {
                floatQueue.poll()
            }

            // 数据转换
            val floatModel = FloatModel(
                text = liveFloatText.text,
                avatar = liveFloatText.avatar,
                background = liveFloatText.background
            )

            // 加载动态背景
            val bgUrl = floatModel.effectUrl()
            val bgFile = floatModel.localEffectFile()
            Log.w("LiveFloatManager", "loadFloatMessage = $bgUrl, backgroundAssetsFile = $bgFile")
            // The fetch comes before the show attempt below, so a model is never shown before its
            // background fetch call has returned.
            resourceLoader.fetchFile(bgUrl, bgFile)

            // 切换UI线程
            withContext(Dispatchers.Main) {
                val callback = callback

                // 播放完动画的回调可能会有延迟，我们再次检查是否可以直接消费
                if (floatQueue.isEmpty() && callback != null && callback.showEffect(floatModel)) {
                    Log.w("LiveFloatManager", "直接消费,不进入队列 liveFloatText = $liveFloatText")
                } else {
                    // offer不会抛出异常，add会在队列满的时候抛出异常
                    mutex.withLock {
                        while (floatQueue.size >= 200) {
                            floatQueue.poll()
                        }
                        floatQueue.offer(floatModel)
                    }
                }
            }
        }
    }

    fun bindFloatView(liveFloatView: LiveFloatView, lifecycleOwner: LifecycleOwner) {
        if (lifecycleOwner is Fragment) {
            throw IllegalStateException("错了！Fragment 要用 getViewLifecycleOwner")
        }
        val lifecycle = lifecycleOwner.lifecycle
        // Binding the same view and lifecycle again returns early and keeps the existing observer
        // and listener.
        if (this.lifecycle == lifecycle && callback == liveFloatView) {
            return
        }

        this.lifecycle = lifecycle
        this.callback = liveFloatView

        lifecycle.addObserver(lifecycleObserver)
        liveFloatView.setOnPlayFinishListener(::onPlayFinished)
    }

    private fun onPlayFinished(view: View) {
        // The next show runs in the scope of the view's own lifecycle owner, so it is cancelled
        // along with that owner.
        view.findViewTreeLifecycleOwner()
            ?.lifecycleScope
            ?.showNextFloatMessage()
    }

    private fun LifecycleCoroutineScope.showNextFloatMessage() {
        launch {
            checkExpired()

            // The head is peeked, not polled, so a model the view refuses stays queued and is
            // retried on the next finish or resume.
            val floatModel = floatQueue.peek() ?: return@launch
            val callback = callback ?: return@launch

            // 切换UI线程
            withContext(Dispatchers.Main) {
                if (callback.showEffect(floatModel)) {
                    // This removes the first equal element. If clear emptied the queue meanwhile,
                    // nothing is removed.
                    floatQueue.remove(floatModel)
                }
            }
        }
    }
}
