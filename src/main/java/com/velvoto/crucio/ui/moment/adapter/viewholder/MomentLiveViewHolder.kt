/*
 * Binds one moment-feed row that shows a live card. bind fills every part: the header listeners,
 * the live card, the live title as the moment text, the comment count, the like state, long-press
 * handling and click handling. bindPayloads redraws only the like state or the comment count,
 * based on the first payload. The three sub-holders are created lazily with no locking, so the
 * holder expects to be used from one thread.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedLiveBinding
import app.feed2.MomentComposite
import unnamed.LikeLayoutHolder
import callback.MomentCallback
import config.ListConfig
import holder.LiveCardHolder
import app.profile.moment.MomentHeaderHolder
import kotlin.LazyThreadSafetyMode
import unnamed.CountFormatter
import unnamed.MomentBean

class MomentLiveViewHolder(
    private val viewBinding: ItemMomentFeedLiveBinding,
    private val config: ListConfig
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Header 区域
     */
    private val headerHolder by lazy(LazyThreadSafetyMode.NONE) {
        MomentHeaderHolder(viewBinding.momentHeader, config)
    }

    /**
     * 直播卡片区域
     */
    private val liveCardHolder by lazy(LazyThreadSafetyMode.NONE) {
        LiveCardHolder(viewBinding.momentLiveCardLayout)
    }

    /**
     * 点赞、评论按钮区域
     */
    private val likeHolder by lazy(LazyThreadSafetyMode.NONE) {
        LikeLayoutHolder(viewBinding.likeLayout, 3)
    }

    /**
     * Full bind for a new or recycled row. The like state is bound without animation here; only a
     * payload update animates it.
     */
    fun bind(momentComposite: MomentComposite, callback: MomentCallback) {
        // 顶部
        headerHolder.bindClickListeners(momentComposite, callback)
        // 直播
        liveCardHolder.bind(momentComposite.liveComposite)

        // 沉思文字（使用直播页文字）
        val title = momentComposite.liveComposite?.live?.title ?: ""
        // The text falls back to an empty string when there is no live composite or live, so a
        // recycled row never keeps an earlier title.
        viewBinding.contentText.text = title
        // 评论、点赞数
        bindCommentCount(momentComposite.moment)
        // 点赞状态
        bindLikeState(momentComposite.moment, false, callback.likeMomentListener)
        // 长按体验
        bindLongClick(momentComposite)
        // 跳转
        bindClickListeners(momentComposite, callback)
    }

    /**
     * A null composite leaves the row unchanged. Only the first payload is read, so any later
     * payloads in the same list are ignored.
     */
    fun bindPayloads(momentComposite: MomentComposite?, payloads: List<Any>, likeMomentListener: (String, Boolean) -> Unit) {
        if (momentComposite == null) {
            return
        }

        when (payloads.firstOrNull()) {
            // Payload 1 redraws the like state with animation.
            1 -> {
                bindLikeState(momentComposite.moment, true, likeMomentListener)
            }
            // Payload 2 refreshes only the comment count; any other value does nothing.
            2 -> {
                bindCommentCount(momentComposite.moment)
            }
        }
    }

    /**
     * 跳转点击事件
     */
    private fun bindClickListeners(momentComposite: MomentComposite, callback: MomentCallback) {
        // When item clicks are off, the listener is also cleared, so a recycled view cannot still
        // open the detail screen for an earlier moment.
        if (config.isEnableItemClick) {
            itemView.isEnabled = true
            itemView.setOnClickListener {
                callback.showMomentDetailListener.invoke(momentComposite)
            }
        } else {
            itemView.isEnabled = false
            itemView.setOnClickListener(null)
        }

        // Taps on the live card go to the live callback instead of the detail screen. If the live
        // composite or live is null, the tap does nothing.
        viewBinding.momentLiveCardLayout.root.setOnClickListener _click@{
            val live = momentComposite.liveComposite?.live ?: return@_click
            callback.showLiveListener.invoke(live)
        }
    }

    /**
     * 绑定评论数
     */
    private fun bindCommentCount(momentBean: MomentBean) {
        val commentCount = CountFormatter.getPlaceHolderTextWhenZero(momentBean.commentCount)
        likeHolder.setCommentText(commentCount)
    }

    /**
     * 绑定点赞状态
     */
    private fun bindLikeState(momentBean: MomentBean, animated: Boolean, likeMomentListener: (String, Boolean) -> Unit) {
        likeHolder.bindLike(momentBean, animated) { momentUuid, like ->
            likeMomentListener.invoke(momentUuid, like)
        }
    }

    private fun bindLongClick(momentComposite: MomentComposite) {
        // A long press inside the like area is forwarded to the row's own long click.
        likeHolder.bindLongClick(momentComposite, config) {
            itemView.performLongClick()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, config: ListConfig): MomentLiveViewHolder {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val binding = ItemMomentFeedLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentLiveViewHolder(binding, config)
        }
    }
}
