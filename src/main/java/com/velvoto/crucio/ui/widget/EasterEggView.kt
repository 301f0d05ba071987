package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.velvoto.crucio.R

/**
 * The story header's easter-egg mark: the egg icon, shown only for a collection with easter-egg
 * chapters; a tap goes to the listener handed in with the state.
 */
class EasterEggView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_egg)
    }

    fun bind(isEasterEgg: Boolean, listener: View.OnClickListener) {
        isVisible = isEasterEgg
        setOnClickListener(if (isEasterEgg) listener else null)
    }
}
