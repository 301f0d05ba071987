/*
 * Lays out seat views in wrapping rows with space spread evenly, without clipping children drawn
 * outside their bounds. It holds click callbacks for occupied and empty seats, spacing sizes read
 * from dimensions, and two string-keyed integer maps, seatIdMap and seatPositionMap, which start
 * empty.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet
import androidx.collection.ArrayMap
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.velvoto.crucio.R
import li.etc.skycommons.view.ViewUtil
import app.user.UserProfile as LiveUserProfile

class InitializeLiveAudioSeatsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    var userSeatClickListener: ((LiveUserProfile) -> Unit)? = null
    var emptySeatClickListener: (() -> Unit)? = null
    private val horizontalSpacing = ViewUtil.getDimensionPixelSize(context, R.dimen.live_dp_12)
    private val verticalSpacing = ViewUtil.getDimensionPixelSize(context, R.dimen.live_dp_8)

    private var seatIdMap = ArrayMap<String, Int>()

    private var seatPositionMap = ArrayMap<String, Int>()

    companion object {}

    init {
        flexWrap = FlexWrap.WRAP
        // SPACE_EVENLY gives equal gaps before, between and after the items in each row.
        justifyContent = JustifyContent.SPACE_EVENLY
        clipChildren = false
    }
}
