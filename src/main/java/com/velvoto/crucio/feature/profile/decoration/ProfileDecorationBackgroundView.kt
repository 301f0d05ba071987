package com.velvoto.crucio.feature.profile.decoration

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The decoration page's background image, behind the three rows. [state] is the page's theme state
 * (ProfileDecorationViewModel.ThemeState) and is used as the image level, so a level-list source
 * picks the background for each state.
 */
class ProfileDecorationBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var state: Int = 0
        set(value) {
            field = value
            setImageLevel(value)
        }
}
