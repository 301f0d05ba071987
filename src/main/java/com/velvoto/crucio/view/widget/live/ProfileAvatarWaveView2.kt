package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet

/**
 * The live rings around the avatar in the profile's live block; the same rings as
 * ProfileAvatarWaveView.
 */
class ProfileAvatarWaveView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProfileAvatarWaveView(context, attrs, defStyleAttr)
