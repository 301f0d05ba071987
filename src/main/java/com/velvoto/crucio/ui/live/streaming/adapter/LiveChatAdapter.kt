/*
 * Backs a live chat list whose newest entry sits at index 0. Messages arrive two ways: addMessage
 * inserts them straight away, while enqueueUserAction queues user actions that a one-second timer
 * started in onCreate moves to the list one at a time through insertUserAction. Only one user
 * action is kept at the top, and addMessage may overwrite it once it has been shown for a second.
 * The adapter must observe a lifecycle so ON_CREATE starts the timer and ON_DESTROY stops it and
 * drops the queue. onAttachedToRecyclerView keeps the layout manager that insertUserAction uses to
 * scroll back to the top.
 */
package com.velvoto.crucio.ui.live.streaming.adapter

import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.ImageUrls
import com.velvoto.crucio.recycler.holder.RetryViewHolder
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.tools.SolnoNexTools
import livemessage.LiveMessage
import com.velvoto.crucio.view.widget.SubScriptSpan

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import li.etc.skycommons.graphics.ColorUtil
import li.etc.skywidget.text.TextStyle

import java.util.LinkedList
import java.util.concurrent.TimeUnit
import unnamed.User

class LiveChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {
    /**
     * Timer subscription. It is disposed before being replaced, so a repeated ON_CREATE never
     * leaves two timers draining the queue.
     */
    private var disposable: Disposable? = null
    /**
     * Null until attached, or when the list uses another manager type. insertUserAction then
     * treats the first visible position as 0 and its scroll call does nothing.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Newest first: new entries go in at index 0 or 1, and trimming removes from the end.
     */
    private val messages = mutableListOf<LiveMessage>()
    /**
     * FIFO queue filled by enqueueUserAction and emptied only by the timer, one entry per tick.
     */
    private val pendingUserActions = LinkedList<LiveMessage.UserAction>()

    /**
     * Called with the message's user when a comment or user-action row is tapped. It is read at
     * click time, so a later change also applies to rows already bound.
     */
    var userClickListener: ((user: User) -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposable?.dispose()
        // The first tick comes after one second and then one tick follows every second, so queued
        // actions appear at most once per second.
        disposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.i.a_2.a())
            .compose(RxSchedulers::applySchedulers)
            .subscribe({
                // poll returns null on an empty queue, so idle ticks do nothing. showTimestamp
                // records when the action reached the screen; addMessage reads it to decide
                // between replacing and inserting.
                pendingUserActions.poll()?.apply {
                    showTimestamp = SystemClock.uptimeMillis()
                    insertUserAction(this)
                }
            }, { }, { })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable?.dispose()
        // Dropping unshown actions means a later ON_CREATE starts from an empty queue.
        pendingUserActions.clear()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    /**
     * Comment maps to 1, Announce to 0, UserAction to 2 and any other message to 3.
     * onCreateViewHolder and onBindViewHolder switch on these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messages[position]) {
            is LiveMessage.Comment -> 1
            is LiveMessage.Announce -> 0
            is LiveMessage.UserAction -> 2
            else -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat_comment, parent, false)
                MessageViewHolder(view)
            }

            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat_announce, parent, false)
                AnnounceViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat_comment, parent, false)
                // User actions reuse the comment layout but get a CommentViewHolder instead of a
                // MessageViewHolder.
                CommentViewHolder(view)
            }

            else -> {
                // Type 3 gets a retry holder, and onBindViewHolder has no branch for it, so it
                // stays as inflated.
                RetryViewHolder.create(parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                // The cast holds because this holder's view type came from getItemViewType for the
                // message at this position.
                val comment = (messages[position] as LiveMessage.Comment)
                (holder as MessageViewHolder).apply {
                    avatarView.setImageURI(ImageUrls.getImageUrl(comment.user.avatarUuid, ImageUrls.getImageSize(avatarSize)))

                    val messageSpanBuilder = SpannableStringBuilder()
                    // An optional badge goes before the name. Without a gradient, both ends use
                    // backgroundRgba, which gives a flat fill.
                    comment.subScriptBean?.apply {
                        val gradient = backgroundGradient
                        val startColor = gradient?.startRgba ?: backgroundRgba
                        val endColor = gradient?.endRgba ?: backgroundRgba
                        messageSpanBuilder.append(text).setSpan(
                            SubScriptSpan(
                                TextStyle.Builder()
                                    .textColor(ColorUtil.parseRgba(fontRgba))
                                    .bold()
                                    .textSize(subScriptPlaceholder)
                                    .build(),
                                SubScriptSpan.BackgroundStyle.Builder()
                                    .width(subScriptWidth)
                                    .height(subScriptHeight)
                                    .startColor(ColorUtil.parseRgba(startColor))
                                    .endColor(ColorUtil.parseRgba(endColor))
                                    .build()
                            ),
                            0,
                            text.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // This space keeps the badge span apart from the user name.
                        messageSpanBuilder.append(" ")
                    }
                    // The name span ends with a full-width colon, and the comment text follows it.
                    messageSpanBuilder.append(
                        SolnoNexTools.getUserNameSpan(
                            comment.user,
                            ContextCompat.getColor(App.getContext(), R.color.fade_white_60),
                            ContextCompat.getColor(App.getContext(), R.color.v3_blue),
                            "："
                        )
                    )
                    messageSpanBuilder.append(comment.text)
                    messageView.text = messageSpanBuilder

                    holder.itemView.setOnClickListener { userClickListener?.invoke(comment.user) }
                }
            }

            0 -> {
                val announce = (messages[position] as LiveMessage.Announce)
                (holder as AnnounceViewHolder).apply {
                    val textView = itemView as TextView
                    textView.text = announce.text
                    // Zero is taken to mean that no color was given, so setTextColor is skipped.
                    if (announce.color != 0) {
                        textView.setTextColor(announce.color)
                    }
                }
            }

            2 -> {
                val userAction = (messages[position] as LiveMessage.UserAction)
                (holder as CommentViewHolder).apply {
                    avatarView.setImageURI(ImageUrls.getImageUrl(userAction.user.avatarUuid, ImageUrls.getImageSize(avatarSize)))

                    val messageSpanBuilder = SpannableStringBuilder()
                    // Same name styling as comments, but a plain space separates the name from the
                    // action text.
                    messageSpanBuilder.append(SolnoNexTools.getUserNameSpan(userAction.user, ContextCompat.getColor(App.getContext(), R.color.fade_white_60), ContextCompat.getColor(App.getContext(), R.color.v3_blue), " "))
                    messageSpanBuilder.append(userAction.text)
                    messageView.text = messageSpanBuilder

                    holder.itemView.setOnClickListener { userClickListener?.invoke(userAction.user) }
                }
            }
        }
    }

    fun enqueueUserAction(userAction: LiveMessage.UserAction) {
        // Only queues the action; it appears on a later timer tick, not right away.
        pendingUserActions.offer(userAction)
    }

    @Synchronized
    fun insertUserAction(userAction: LiveMessage.UserAction) {
        // Read before the list changes, so it shows whether the list was at the top before this
        // insert.
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        // Consecutive actions replace each other at index 0 instead of stacking.
        if (messages.isNotEmpty() && messages[0] is LiveMessage.UserAction) {
            // 替换第一条
            messages[0] = userAction
            notifyItemChanged(0)
        } else {
            // 插入到第一条位置
            messages.add(0, userAction)
            notifyItemInserted(0)
        }

        // 列表位于顶部时，自动滚动回顶部
        if (firstVisible <= 0) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * 添加一条消息
     *
     * @param msg     消息实体
     * @param limited 是否限制消息数
     */
    @Synchronized
    fun addMessage(msg: LiveMessage, limited: Boolean) {
        if (messages.isEmpty()) {
            messages.add(0, msg)
            notifyItemInserted(0)
        } else {
            val cls = messages[0]
            // 首条为其他用户的行为消息：展示超过一秒则替换，否则插在其后
            if (cls is LiveMessage.UserAction && cls.user.uuid != AuthStore.getInstance().currentUserUuid) {
                if (SystemClock.uptimeMillis() >= cls.showTimestamp + 1000L) {
                    messages[0] = msg
                    notifyItemChanged(0)
                } else {
                    messages.add(1, msg)
                    notifyItemInserted(1)
                }
            } else {
                messages.add(0, msg)
                notifyItemInserted(0)
            }
        }

        if (limited) {
            // The cap is 200 entries. With 203 entries, deleteCount is 3.
            val deleteCount = messages.size - 200
            if (deleteCount > 0) {
                val index = messages.size
                var count = 0
                // The iterator starts past the last element and walks backward, removing the
                // oldest entries from the tail.
                val iterator = messages.listIterator(index)
                while (iterator.hasPrevious()) {
                    iterator.previous()
                    iterator.remove()
                    count += 1
                    if (count == deleteCount) {
                        break
                    }
                }
                // index is the size before removal, so with 203 entries and 3 removed the range is
                // positions 200 to 202.
                notifyItemRangeRemoved(index - count, count)
            }
        }
    }
}
