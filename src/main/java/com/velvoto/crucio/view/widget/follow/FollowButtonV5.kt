package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet

/**
 * The follow button of the profile header and staff rows: a [FollowStateButton] (the user's follow
 * state from its follow flags, follow/unfollow on click) under the name the bindings declare.
 */
open class FollowButtonV5 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FollowStateButton(context, attrs)
