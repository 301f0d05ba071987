/*
 * Shows a scrolling strip of video thumbnails with an overlay of mark points, and converts between
 * scroll offset and media time in microseconds. Each scroll change of the strip moves the overlay
 * (VsMarkTimestampView) by a matching amount and reports the time derived from the offset through
 * timelineChangeListener. A mark is checked against a three-second spacing rule before its point
 * view is added to the overlay and recorded in markViews. Marks, the selected mark and scroll
 * requests that arrive before the strip is attached and measured are kept in fields.
 * refreshTimeline replays them once onLayout has set the paddings and scale, or once setClip
 * supplies media after layout.
 */
package com.velvoto.crucio.view.vsmark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.meicam.sdk.NvsVideoClip
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velvoto.crucio.R
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.roundToInt

class VsMarkTimelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the time in microseconds derived from each scroll change of the strip.
     */
    var timelineChangeListener: ((Long) -> Unit)? = null
    var timelineStartMoveListener: (() -> Unit)? = null

    /**
     * Receives the timestamp of a mark whose delete button was clicked; this view does not remove
     * the mark itself.
     */
    var clickMarkListener: ((Long) -> Unit)? = null
    /**
     * Called with a rejection code from addMark: 1 when earlier than minTimestampDuration, 2 when
     * too close to a neighbouring mark, 3 when too close to the end of the media.
     */
    var illegalListener: ((Int) -> Unit)? = null

    private var coverView: View? = null
    /**
     * Trimmed media length in microseconds; while null, addMark, canAddMark and selectMark refuse
     * and timeToPixel returns 0.
     */
    private var mediaDuration: Long? = null
    private var selectedMark: Long? = null
    /**
     * Scroll target recorded while the strip cannot be positioned; refreshTimeline applies and
     * clears it.
     */
    private var pendingScrollTime: Long? = null
    val minTimestampDuration: Long = TimeUnit.SECONDS.toMicros(3)
    /**
     * Time span the strip's content width stands for, used to derive pixelPerMicrosecond; set to
     * the shorter of the trimmed length and the given duration.
     */
    private var timelineDuration = TimeUnit.SECONDS.toMicros(15L)

    /**
     * Keys are the accepted mark times, values their point views in the overlay.
     */
    var markViews = mutableMapOf<Long, View>()
    @JvmField
    var milliMarks: LongArray? = null

    lateinit var timestampView: VsMarkTimestampView
    private lateinit var thumbnailSequenceView: NvsMultiThumbnailSequenceView

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_video_mark_timestamp, this)
        timestampView = layout.findViewById(R.id.video_mark_timestamp_view)
        thumbnailSequenceView = layout.findViewById(R.id.video_mark_thumbnail_sequence_view)
        thumbnailSequenceView.thumbnailAspectRatio = 0.5625f
        thumbnailSequenceView.thumbnailImageFillMode = 1
        thumbnailSequenceView.setOnScrollChangeListenser(TimelineScrollListener(thumbnailSequenceView, this))
    }

    /**
     * Reports every touch down before children see it, so a drag start is announced whether or not
     * the strip consumes the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            timelineStartMoveListener?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Padding and scale depend only on size, so they are recomputed only when the bounds
        // change.
        if (!changed) {
            return
        }
        // Half-width padding on each side lets both time zero and the content end reach the
        // strip's centre.
        val spaceSize = width / 2
        thumbnailSequenceView.startPadding = spaceSize
        thumbnailSequenceView.endPadding = spaceSize
        refreshTimeline()
    }

    private fun refreshTimeline() {
        // Scale is the content width between the paddings over timelineDuration, e.g. 1500 px over
        // 15,000,000 µs gives 0.0001 px per µs.
        val timelineWidth = (thumbnailSequenceView.measuredWidth - thumbnailSequenceView.startPadding - thumbnailSequenceView.endPadding).toDouble()
        thumbnailSequenceView.pixelPerMicrosecond = timelineWidth / timelineDuration
        // Stored marks are added again on each refresh; a mark already in markViews has its
        // previous point view removed first, so it is placed again at the current scale.
        milliMarks?.forEach {
            markViews.remove(it)?.let { old -> timestampView.removeView(old) }
            addMark(it)
        }
        // selectMark removes the old cover view, so this redraws the highlight at the new scale.
        selectedMark?.let {
            selectMark(it)
        }
        pendingScrollTime?.let {
            smoothScrollToTime(it)
        }
        // Cleared after one attempt, even if smoothScrollToTime recorded it again because the
        // strip was still unmeasured.
        pendingScrollTime = null
    }

    fun setClip(clip: NvsVideoClip?, duration: Long) {
        if (clip == null) {
            return
        }
        // Only the clip's in-to-out length is used; thumbnails are read from the file starting at
        // zero.
        val clipDuration = clip.outPoint - clip.inPoint
        setThumbnailSequence(clip.filePath, clipDuration, duration)
    }

    private fun setThumbnailSequence(mediaFilePath: String, trimOut: Long, duration: Long) {
        val trimDuration = trimOut - 0
        val desc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc().apply {
            this.mediaFilePath = mediaFilePath
            this.trimIn = 0
            this.trimOut = trimOut
            this.inPoint = 0
            this.outPoint = trimDuration
            this.stillImageHint = false
        }
        val thumbnailSequenceDescList = arrayListOf<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>().also { it.add(desc) }
        if (trimDuration < duration) {
            // 源片trim部分，小于录制视频时长，时间轴刻度相同显示
            timelineDuration = trimDuration
        } else {
            // 否则，为录制视频时长
            timelineDuration = duration
        }
        thumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescList)
        mediaDuration = trimDuration
        // The scale needs a measured strip and a positive duration; otherwise the next changed
        // layout computes it.
        if (ViewCompat.isAttachedToWindow(this) && thumbnailSequenceView.measuredWidth > 0 && duration > 0L) {
            refreshTimeline()
        }
    }

    /**
     * Rounds the full media width to whole pixels and takes the time's fraction of it; e.g.
     * mediaDuration 15,000,000 at 0.0001 px per µs is 1500 px, and time 3,000,000 is 0.2 of that,
     * 300 px.
     */
    private fun timeToPixel(time: Long): Int {
        return mediaDuration?.let {
            val totalPixels = floor(it * thumbnailSequenceView.pixelPerMicrosecond + 0.5)
            val rate: Double = (time / it.toFloat()).toDouble()
            (totalPixels * rate).roundToInt()
        } ?: 0
    }

    /**
     * Animates the strip to the time, or records it for refreshTimeline when the strip cannot be
     * positioned yet.
     */
    fun smoothScrollToTime(time: Long) {
        if (ViewCompat.isAttachedToWindow(this) && thumbnailSequenceView.measuredWidth > 0) {
            val target: Int = timeToPixel(time)
            thumbnailSequenceView.smoothScrollTo(target, 0)
        } else {
            pendingScrollTime = time
        }
    }

    fun scrollToTime(time: Long) {
        if (ViewCompat.isAttachedToWindow(this) && thumbnailSequenceView.measuredWidth > 0) {
            val target: Int = timeToPixel(time)
            thumbnailSequenceView.scrollTo(target, 0)
        } else {
            pendingScrollTime = time
        }
    }

    /**
     * Ascending order is what the neighbour checks in addMark and canAddMark rely on.
     */
    fun getMarkTimestamp(): List<Long> {
        return markViews.keys.sorted()
    }

    /**
     * Returns true only when a point view was added. Returns false without a listener call when
     * media is unset, the timestamp is null or it lies beyond the media. Otherwise the checks run
     * in order: start limit (code 1), spacing to surrounding marks (code 2), room before the end
     * (code 3).
     */
    fun addMark(timestamp: Long?): Boolean {
        mediaDuration?.let { duration ->
            timestamp?.let {
                if (timestamp > duration) {
                    return false
                }
                val markTimestamp = getMarkTimestamp()
                if (timestamp < minTimestampDuration) {
                    illegalListener?.invoke(1)
                    return false
                }
                var prevTimestamp: Long = 0
                val lastIndex = markTimestamp.size
                // Walks the sorted marks with the previous one, starting from zero, so each gap is
                // checked once; e.g. with marks at 5 s and 12 s, 8 s passes because 5+3 ≤ 8 and
                // 8+3 ≤ 12, while 7 s fails because 5+3 > 7.
                for ((index, item) in markTimestamp.withIndex()) {
                    val startTimestamp = timestamp
                    // 时间戳位于两打点之间的判定
                    // 1. 在打点时长之内
                    // 2. 打点与打点之间时长小于打点时长
                    if (prevTimestamp < startTimestamp && startTimestamp < item) {
                        if (prevTimestamp + minTimestampDuration > startTimestamp || startTimestamp + minTimestampDuration > item) {
                            illegalListener?.invoke(2)
                            return false
                        }
                    }
                    // 时间戳位于打点的后方判定
                    // 1. 最后一个打点
                    // 2. 打点时间小于选择的时间戳
                    // 3. 打点时长加小于上对应的时间戳
                    if (index == lastIndex - 1 && item < startTimestamp && item + minTimestampDuration > startTimestamp) {
                        illegalListener?.invoke(2)
                        return false
                    }
                    prevTimestamp = item
                }
                // E.g. with 15 s of media, 13 s fails since 13+3 > 15, while 12 s passes.
                if (timestamp + minTimestampDuration > duration) {
                    illegalListener?.invoke(3)
                    return false
                }

                // The view-width offset, combined with the overlay's scrollX of half the strip
                // width plus the scroll offset, centres the point when the strip is scrolled to
                // its time, given equal strip and view widths.
                val centerX = timeToPixel(timestamp) + width
                val pointView = timestampView.addPointView(centerX)
                pointView.findViewById<View>(R.id.pugc_timestamp_delete_view).setOnClickListener { clickedView ->
                    clickMarkListener?.invoke(timestamp)
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
                }
                markViews[timestamp] = pointView
                return true
            }
        }
        return false
    }

    /**
     * Runs the addMark checks without listener calls or side effects, and also refuses once 10
     * marks exist. Its bounds are inclusive, so a time equal to an existing mark fails: for a mark
     * at 5 s, 5 s gives 5+3 > 5.
     */
    fun canAddMark(timestamp: Long): Boolean {
        mediaDuration?.let { duration ->
            if (timestamp > duration) {
                return false
            }
            val markTimestamp = getMarkTimestamp()
            if (timestamp < minTimestampDuration || markTimestamp.size >= 10) {
                return false
            }
            var prevTimestamp: Long = 0
            val lastIndex = markTimestamp.size
            for ((index, item) in markTimestamp.withIndex()) {
                // 时间戳位于两打点之间的判定
                // 1. 在打点时长之内
                // 2. 打点与打点之间时长小于打点时长
                if (prevTimestamp <= timestamp && item >= timestamp) {
                    if (prevTimestamp + minTimestampDuration > timestamp || timestamp + minTimestampDuration > item) {
                        return false
                    }
                }
                // 时间戳位于打点的后方判定
                // 1. 最后一个打点
                // 2. 打点时间小于选择的时间戳
                // 3. 打点时长加小于上对应的时间戳
                if (index == lastIndex - 1 && item < timestamp && item + minTimestampDuration > timestamp) {
                    return false
                }
                prevTimestamp = item
            }
            // E.g. with 15 s of media, 12 s is accepted exactly, since 12+3 = 15.
            return timestamp + minTimestampDuration <= duration
        }
        return false
    }

    /**
     * Moves the highlight and remembers the time for refreshTimeline. Returns the time, or null
     * when media is unset, the time is null or it lies beyond the media. The time need not be an
     * existing mark.
     */
    fun selectMark(timestamp: Long?): Long? {
        mediaDuration?.let { duration ->
            timestamp?.let {
                if (timestamp > duration) {
                    return null
                }
                coverView?.let {
                    timestampView.removeView(it)
                }
                val centerX = timeToPixel(timestamp) + width
                coverView = timestampView.addCoverView(centerX)
                selectedMark = timestamp
                return timestamp
            }
        }
        return null
    }

    /**
     * Forgetting the selection keeps refreshTimeline from restoring the highlight.
     */
    fun clearSelectedMark() {
        coverView?.let {
            timestampView.removeView(it)
        }
        selectedMark = null
    }

    /**
     * Null or empty input changes nothing. When laid out, each mark goes through addMark in the
     * given order, so earlier accepted marks decide whether later ones fit; otherwise the list is
     * stored for refreshTimeline.
     */
    fun setMilliMarks(markList: LongArray?) {
        if (markList == null || markList.size == 0) {
            return
        }
        if (ViewCompat.isAttachedToWindow(this) && thumbnailSequenceView.measuredWidth > 0) {
            markList.forEach {
                addMark(it)
            }
        } else {
            milliMarks = markList
        }
    }

    /**
     * Holds both views so each strip offset can move the overlay and be turned into a time.
     */
    internal class TimelineScrollListener(private val sequenceView: NvsMultiThumbnailSequenceView, private val timelineView: VsMarkTimelineView) : NvsMultiThumbnailSequenceView.OnScrollChangeListener {

        override fun onScrollChanged(view: NvsMultiThumbnailSequenceView, scrollX: Int, scrollY: Int) {
            // 重置指示器位置
            timelineView.timestampView.scrollX = sequenceView.width / 2 + scrollX
            val time = pixelToTime(timelineView, scrollX)
            timelineView.timelineChangeListener?.invoke(time)
        }

    }

    companion object {
        /**
         * Inverts the strip scale and rounds to the nearest microsecond; e.g. 300 px at 0.0001 px
         * per µs gives 3,000,000.
         */
        private fun pixelToTime(view: VsMarkTimelineView, scrollPixel: Int): Long {
            return floor(scrollPixel / view.thumbnailSequenceView.pixelPerMicrosecond + 0.5).toLong()
        }
    }

}
