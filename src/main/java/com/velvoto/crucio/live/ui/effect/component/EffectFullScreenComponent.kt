/*
 * Plays full-screen gift and mount animations one at a time on a single PAG view. It draws from
 * two FIFO queues, and pending mounts always go before pending gifts. Each enqueue method adds
 * items and, when nothing is playing, calls playNext, which records the chosen item as currentItem
 * and hands its URL to dataConsume to fetch and play. The view callback chains playback: on begin
 * it reports the duration and prefetches the next queued file, and on end it hides the frame and
 * calls playNext again. bindView must supply the view first, and the owner's onDestroy drops the
 * view and empties both queues.
 */
package com.velvoto.crucio.live.ui.effect.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import db.AvatarFrameModel
import com.velvoto.crucio.tools.io.loader.FileResourceLoader
import com.velvoto.crucio.ui.widget.pag.SkyPagView
import storage.CacheFiles
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import livemessage.LiveMessage
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.launch

class EffectFullScreenComponent : DefaultLifecycleObserver {
    private var pagView: SkyPagView? = null
    private val resourceLoader = FileResourceLoader()

    private val giftQueue = LinkedBlockingQueue<FullScreenEffect.Gift>()
    private val mountQueue = LinkedBlockingQueue<FullScreenEffect.Mount>()
    /**
     * The effect being loaded or played; null means idle, which is what every enqueue method tests
     * to decide whether to start playback.
     */
    private var currentItem: FullScreenEffect? = null

    /**
     * Receives the item that just began and the view's duration divided by 1000.
     */
    var progressCallback: ((FullScreenEffect, Long) -> Unit)? = null

    private val pagCallback = object : SkyPagView.PagCallback {
        override fun onPlayBegin() {
            val view = pagView ?: return

            currentItem?.let { item ->
                val duration = view.duration() / 1000
                progressCallback?.invoke(item, duration)
            }

            // 预载下一个动画，检查是否有下一个动画要播放
            val nextEffectUrl = mountQueue.peek()?.mount?.animationUrl ?: giftQueue.peek()?.animationAssetUrl

            if (!nextEffectUrl.isNullOrEmpty()) {
                // Fetches into the same CacheFiles.fileFor target that dataConsume later asks for;
                // nothing is launched when the view has no view-tree lifecycle owner.
                view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    resourceLoader.fetchFile(nextEffectUrl, CacheFiles.fileFor(nextEffectUrl))
                }
            }
        }

        override fun onPlayEnd() {
            // hideComposition clears currentItem, so playNext starts from the idle state.
            hideComposition()
            playNext()
        }
    }

    private fun playNext() {
        // A gift is taken only when the mount queue is empty.
        val nextItem = mountQueue.poll() ?: giftQueue.poll()
        val nextUrl = when (nextItem) {
            is FullScreenEffect.Mount -> nextItem.mount.animationUrl
            is FullScreenEffect.Gift -> nextItem.animationAssetUrl
            else -> null
        }

        // An item whose URL is null or empty is dropped here, and the component goes idle until
        // the next enqueue call.
        if (!nextUrl.isNullOrEmpty() && nextItem != null) {
            currentItem = nextItem
            dataConsume(nextUrl)
        } else {
            currentItem = null
            hideComposition()
        }
    }

    /**
     * Loads in the lifecycle scope of the view's tree owner. A failed fetch, or a view released
     * meanwhile, skips to the next queued item. When no scope is available, nothing plays and the
     * component goes idle with the queues left as they are.
     */
    fun dataConsume(url: String) {
        pagView?.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val file = resourceLoader.fetchFile(url, CacheFiles.fileFor(url))
            // Re-read after the suspending fetch because onDestroy may have set pagView to null in
            // the meantime.
            val view = pagView
            if (file != null && view != null) {
                view.composition = PAGFile.Load(file.absolutePath)
                view.playInternal()
            } else {
                hideComposition()
                playNext()
            }
        } ?: hideComposition()
    }

    /**
     * Also resets currentItem, so every hide marks the component idle.
     */
    private fun hideComposition() {
        currentItem = null
        pagView?.composition?.setVisible(false)
        pagView?.flush() // 强制pag刷新帧，设置不可见
    }

    fun enqueueGift(data: LiveMessage.Gift) {
        // Gifts without an animation URL are ignored entirely.
        val animationAssetUrl = data.giftInfo.animationUrl ?: return
        val uniqueId = FullScreenEffect.Gift.GiftKeyFactory.buildGiftKey(data)

        // Duplicates are dropped only while a gift is playing. For example, while the key for
        // sender A, receiver B and gift G plays, another A-to-B gift G matching the current or a
        // queued key is ignored. While a mount plays or nothing plays, the same gift is queued
        // again.
        if (currentItem is FullScreenEffect.Gift) {
            val currentGiftItem = currentItem as FullScreenEffect.Gift
            if (currentGiftItem.matchesUniqueId(uniqueId)) {
                return
            }

            if (giftQueue.any { it.matchesUniqueId(uniqueId) }) {
                return
            }
        }

        val item = FullScreenEffect.Gift(uniqueId, animationAssetUrl)

        giftQueue.offer(item)
        // 如果当前没有效果在播放，立即开始
        if (currentItem == null) {
            playNext()
        }
    }

    /**
     * Queues the box-opening animation, then each reward gift's animation in order, with no
     * duplicate check.
     */
    fun enqueueBoxGift(data: LiveMessage.EffectEvent) {
        val animationAssetUrl = data.box.animationUrl ?: return
        // 优先闭入效果
        giftQueue.offer(
            FullScreenEffect.Gift(
                uniqueId = FullScreenEffect.Gift.GiftKeyFactory.buildBoxEnterKey(data),
                animationAssetUrl = animationAssetUrl
            )
        )
        // 其次是开箱后的奖励礼物效果
        for (giftItem in data.gifts) {
            // A reward without a URL is skipped; the remaining rewards are still queued.
            val animationAssetUrl = giftItem.animationUrl ?: continue
            giftQueue.offer(
                FullScreenEffect.Gift(
                    uniqueId = FullScreenEffect.Gift.GiftKeyFactory.buildBoxGiftOpenKey(data, giftItem),
                    animationAssetUrl = animationAssetUrl
                )
            )
        }

        if (currentItem == null) {
            playNext()
        }
    }

    fun enqueueMount(data: AvatarFrameModel.MountEffectData) {
        // As with gifts, duplicates are checked only while a mount is playing; matchesMount
        // requires both the uuid and the animation URL to be equal.
        if (currentItem is FullScreenEffect.Mount) {
            val currentMountItem = currentItem as FullScreenEffect.Mount
            // 1. 检查是否与当前正在播放的装扮效果内容相同
            if (currentMountItem.matchesMount(data)) {
                return
            }

            // 2. 检查是否与队列中已存在的装扮效果内容相同
            val alreadyInQueue = mountQueue.any { it.matchesMount(data) }
            if (alreadyInQueue) {
                return
            }
        }

        mountQueue.offer(FullScreenEffect.Mount(data))
        // 如果当前没有效果在播放，立即开始
        if (currentItem == null) {
            playNext()
        }
    }

    fun bindView(view: SkyPagView, lifecycleOwner: LifecycleOwner) {
        // Throws IllegalStateException for a Fragment owner, whose lifecycle outlives its view;
        // the fragment's view lifecycle owner must be passed instead.
        check(lifecycleOwner !is Fragment) { "错了！Fragment 要用 getViewLifecycleOwner" }
        this.pagView = view
        lifecycleOwner.lifecycle.addObserver(this)
        view.setScaleMode(PAGScaleMode.Zoom)
        view.pagCallback = pagCallback
    }

    /**
     * After this, enqueue calls still poll items, but dataConsume finds no view and returns to
     * idle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        currentItem = null
        pagView?.stop()
        pagView?.freeCache() // 主动销毁 PAG 内置的 native lib 的文件 cache
        pagView = null
        giftQueue.clear()
        mountQueue.clear()
    }

    sealed class FullScreenEffect {

        data class Mount(val mount: AvatarFrameModel.MountEffectData) : FullScreenEffect() {
            fun matchesMount(targetMount: AvatarFrameModel.MountEffectData): Boolean {
                return mount.uuid == targetMount.uuid && mount.animationUrl == targetMount.animationUrl
            }
        }

        data class Gift(val uniqueId: String, val animationAssetUrl: String) : FullScreenEffect() {
            fun matchesUniqueId(newUniqueId: String): Boolean {
                return uniqueId == newUniqueId
            }

            /**
             * Keys join the UUIDs with no separator; the distinct prefixes keep gift, box-enter
             * and box-reward keys from ever equalling one another.
             */
            companion object GiftKeyFactory {
                fun buildGiftKey(gift: LiveMessage.Gift): String {
                    return "Gift${gift.user.uuid}${gift.receiver.uuid}${gift.giftInfo.uuid}"
                }

                fun buildBoxEnterKey(model: LiveMessage.EffectEvent): String {
                    return "BoxEnter${model.box.uuid}"
                }

                fun buildBoxGiftOpenKey(
                    model: LiveMessage.EffectEvent,
                    gift: giftdata.Gift
                ): String {
                    return "BoxGiftOpen${model.user.uuid}${model.receiver.uuid}${gift.uuid}"
                }
            }
        }
    }
}
