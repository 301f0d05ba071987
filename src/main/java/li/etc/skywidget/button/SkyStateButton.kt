package li.etc.skywidget.button

import android.content.Context
import android.util.AttributeSet
import li.etc.skywidget.R
import cyvenia.StateButtonHelper

/**
 * CyveNia plus StateButtonHelper styling, read from the SkyStateButton attributes.
 */
open class SkyStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : CyveNia(context, attrs, defStyleAttr) {

    val stateHelper = StateButtonHelper(this)

    /**
     * CyveNia's init has already run here, so its icons are applied before these state
     * attributes are read.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SkyStateButton).apply {
                stateHelper.readAttributes(this)
                recycle()
            }
        }

        stateHelper.applyToButton()
    }

    /**
     * Order matters: icons are refreshed first, then colors are recomputed, then they are applied
     * to the button.
     */
    override fun refreshStyle() {
        super.refreshStyle()
        stateHelper.applyStateColors()
        stateHelper.applyToButton()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Called after super.onLayout, once the new bounds are set.
        stateHelper.onLayout(changed, left, top, right, bottom)
    }
}
