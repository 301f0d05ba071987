/*
 * Shows one LiveSeatView child per LiveSeat in a wrapping two-row layout and passes room-wide
 * updates to every child: mute lists, volumes, current user, penalty state and sound-wave asset.
 * setSeats is the entry point. It grows or shrinks the child list to the seat count, splits the
 * seats into two rows, records which child index holds each seated user's uuid and rebinds every
 * seat with the current click listeners. findSeatByUserUuid reads that index map, so its answers
 * match the last setSeats call. Every child is cast to LiveSeatView, so no other view type may be
 * added.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.velvoto.crucio.R
import com.velvoto.crucio.live.rtc2.SeatVolume
import unnamed.UserBean as User
import li.etc.skycommons.view.DimenUtils
import java.util.Collections
import java.util.HashMap
import livemodel.LiveSeat

class LiveSeatsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FlexboxLayout(context, attrs, defStyleAttr) {

    private var showSeatNumber = false
    /**
     * Passed to setScaled on each new seat so that seats created later match the ones that already
     * exist.
     */
    private var seatsMuted = false
    /**
     * Defaults to 2, the same default the styleable read falls back to.
     */
    private var seatStyle = 2

    /**
     * Maps a seated user's uuid to the child index of that user's seat; only setSeats fills it,
     * and it is cleared on each call.
     */
    private lateinit var seatIndexMap: MutableMap<String, Int>

    var userSeatClickListener: ((user: LiveSeat.SeatUser) -> Unit)? = null
    var emptySeatClickListener: (() -> Unit)? = null

    // The Java setter forms callers use for the two listeners.
    @JvmName("setUserSeatClickListenerAlias")
    fun setUserSeatClickListener(listener: ((user: LiveSeat.SeatUser) -> Unit)?) {
        userSeatClickListener = listener
    }

    @JvmName("setEmptySeatClickListenerAlias")
    fun setEmptySeatClickListener(listener: (() -> Unit)?) {
        emptySeatClickListener = listener
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LiveSeatsLayout, defStyleAttr, 0)
        // Attribute indices within the LiveSeatsLayout styleable
        seatStyle = ta.getInt(1, 2)
        showSeatNumber = ta.getBoolean(0, false)
        ta.recycle()

        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.SPACE_AROUND
        // A synchronized map, on top of the @Synchronized methods that lock this instance.
        seatIndexMap = Collections.synchronizedMap(HashMap())

        // Lets seat views draw outside their own bounds.
        clipChildren = false
    }

    fun setLoseState(lose: Boolean?) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.setPkPunish(lose)
        }
    }

    fun updateSeatMap(seatMap: Map<String, LiveSeat.SeatUser>) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.refreshFromSeatMap(seatMap)
        }
    }

    @Synchronized
    fun setSeats(seatList: List<LiveSeat>, isCurrentUserAsHost: Boolean, isCurrentUserInSeat: Boolean) {
        val liveSeatViewCount = seatList.size
        // Surplus seats are removed from the end, and the remaining views are reused and rebound
        // below.
        if (liveSeatViewCount < childCount) {
            removeViews(liveSeatViewCount, childCount - liveSeatViewCount)
        } else if (liveSeatViewCount > childCount) {
            val needAddCount = liveSeatViewCount - childCount
            for (i in 0 until needAddCount) {
                val liveSeatView = LiveSeatView(context).apply {
                    setNameOverride(showSeatNumber)
                    setSeatStyle(seatStyle)
                    setScaled(seatsMuted)
                }
                val p = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Style 5 gets no bottom margin, and every other style gets 8dp between rows.
                    bottomMargin = if (seatStyle == 5) {
                        0
                    } else {
                        DimenUtils.dpToPx(8f)
                    }
                }
                addView(liveSeatView, p)
            }
        }
        // Cleared before the empty-list return so that an empty list leaves no stale uuid lookups.
        seatIndexMap.clear()
        if (liveSeatViewCount <= 0) {
            return
        }
        // Index of the seat that starts the second row
        val mod = (liveSeatViewCount / 2f + 0.5f).toInt()

        // After the resize above, childCount equals seatList.size, so seatList[i] stays in range.
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            val seat = seatList[i]

            (liveSeatView.layoutParams as LayoutParams).setWrapBefore(i == mod)

            // Only occupied seats are indexed; if a uuid appears twice, the later index wins.
            if (seat is LiveSeat.SeatUser) {
                seatIndexMap[seat.uuid] = i
            }

            // Seat numbers are 1-based.
            liveSeatView.bindSeat(i + 1, seat, isCurrentUserAsHost, isCurrentUserInSeat)
            // The listeners are copied into each seat here, so changing either property takes
            // effect only on the next setSeats call.
            liveSeatView.setUserSeatClickListener(userSeatClickListener)
            liveSeatView.setEmptySeatClickListener(emptySeatClickListener)
        }

        requestLayout()
    }

    fun updateCurrentUser(currentUser: User) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.updateCurrentUser(currentUser)
        }
    }

    fun setAnimationAssetUrl(animationAssetUrl: String) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.applySoundWaveIfMatch(animationAssetUrl)
        }
    }

    @Synchronized
    fun findSeatByUserUuid(userUuid: String): LiveSeatView? {
        // An unknown uuid becomes -1 and returns null; a stale index past childCount makes
        // getChildAt return null, which the safe cast also turns into null.
        val seatIndex = seatIndexMap[userUuid] ?: -1
        if (seatIndex >= 0) {
            val view = getChildAt(seatIndex)
            return view as? LiveSeatView
        }
        return null
    }

    @Synchronized
    fun setMuteUsers(muteUserUuids: Collection<String>, currentUserUuid: String) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.updateMuteUsers(muteUserUuids, currentUserUuid)
        }
    }

    @Synchronized
    fun setSeatVolumes(volumeMap: Map<String, SeatVolume>, currentUserUuid: String) {
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.onVolumeMapChanged(volumeMap, currentUserUuid)
        }
    }

    fun setSpeakingEnabled(speakingEnabled: Boolean) {
        // An unchanged value skips the loop over the children; otherwise the flag is stored for
        // future seats and applied to every current seat.
        if (seatsMuted == speakingEnabled) {
            return
        }

        seatsMuted = speakingEnabled
        for (i in 0 until childCount) {
            val liveSeatView = getChildAt(i) as LiveSeatView
            liveSeatView.setScaled(speakingEnabled)
        }
    }
}
