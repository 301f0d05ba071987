/*
 * A user follow button that also accepts a fastjson UserProfile. setFollowState turns the profile
 * into a UserBean and hands it to bind, which stores the user and builder before the controller
 * binds and its callback sets the selected look. The width is fixed unless the parent gives an
 * exact width, and detaching cancels the pending job.
 */
package com.velvoto.crucio.ui.follow.user

import android.content.Context
import android.util.AttributeSet
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.FollowUserController
import unnamed.JsonHolder
import unnamed.ParamsBuilder
import unnamed.UserBean

class FollowUserStrokeButtonV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    private val buttonWidth: Int = context.resources.getDimensionPixelSize(R.dimen.follow_button_v3_width)
    /**
     * The flag is stored per button and becomes the default for later bind calls.
     */
    var refreshOnBind: Boolean = false
    private val delegate: FollowUserController = FollowUserController(this) {
        isSelected = delegate.user?.isFollowing == true
    }

    /**
     * Omitting paramsBuilder resets it to null before delegate.bind() runs.
     */
    fun bind(user: UserBean?, paramsBuilder: ParamsBuilder? = null, refreshOnBind: Boolean = this.refreshOnBind) {
        this.refreshOnBind = refreshOnBind
        delegate.user = user
        delegate.paramsBuilder = paramsBuilder
        delegate.bind()
    }

    /** The ui screens hand the fastjson UserProfile; it is read as the UserBean (same server keys) and bound. */
    fun setFollowState(user: UserProfile?) {
        // The profile makes a round trip: fastjson writes it to a JSON string and kotlinx
        // serialization reads that string as a UserBean. decodeFromString throws if the string
        // does not decode, and a null profile binds null. Because bind is called with defaults
        // here, any earlier params builder is cleared while refreshOnBind keeps its value.
        bind(user?.let { JsonHolder.json.decodeFromString(UserBean.serializer(), JSON.toJSONString(it)) })
    }

    /**
     * A parent's exact width wins, and every other mode gets exactly buttonWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (widthMode == MeasureSpec.EXACTLY) widthSize else buttonWidth, MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.loadJob?.cancel()
    }
}
