/*
 * A placeholder view that switches among empty, loading and network-error layouts through three
 * view stubs handed to BaseEmptyView, with layouts and a theme mode read from XML attributes. When
 * a theme mode is set and the configured layout is one of the built-in ones, the title or
 * reconnect text becomes white for THEME_LIGHT and black for any other mode. That colouring
 * happens in stub inflate listeners, in bindErrorView, or through setThemeMode on views already
 * shown. applyTheme instead sets both texts to the theme text colour.
 */
package com.velvoto.crucio.ui.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetEmptyView2Binding
import li.etc.widget.placeholder.BaseEmptyView
import unnamed.EmptyMessageInflateListener
import androidx.core.view.isVisible
import com.velvoto.theme.R as CR

class EmptyView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseEmptyView(context, attributeSet, defStyleAttr) {
    /**
     * Only these built-in error layouts get recoloured; a custom layout given by attribute keeps
     * its own colours.
     */
    private val errorLayouts: Set<Int> = setOf(
        R.layout.layout_empty_network_error,
        R.layout.layout_empty_network_error_without_icon,
    )

    /**
     * Likewise, only the default empty layout is recoloured by the theme mode.
     */
    private val emptyLayouts: Set<Int> = setOf(
        R.layout.layout_empty_default_empty,
    )

    private var emptyLayoutRes: Int = R.layout.layout_empty_default_empty
    private var errorLayoutRes: Int = R.layout.layout_empty_network_error

    /**
     * NO_THEME leaves layout colours untouched. THEME_LIGHT gives white text, and any other value
     * gives black; for example, 0 selects black.
     */
    private var themeMode: Int = NO_THEME

    init {
        // Inflating with this view as parent attaches the stubs to it. They are assigned to the
        // base class before their layouts are configured below.
        val binding = WidgetEmptyView2Binding.inflate(LayoutInflater.from(context), this)

        emptyViewStub = binding.emptyViewStub
        loadingViewStub = binding.loadingViewStub
        errorViewStub = binding.errorViewStub

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyView, defStyleAttr, 0)

        val emptyLayoutRes = typedArray.getResourceId(R.styleable.EmptyView_ev_empty_layout, R.layout.layout_empty_default_empty)
        this.emptyLayoutRes = emptyLayoutRes

        val loadingLayoutRes = typedArray.getResourceId(R.styleable.EmptyView_ev_loading_layout, R.layout.layout_empty2_loading)
        val errorLayoutRes = typedArray.getResourceId(R.styleable.EmptyView_ev_network_error_layout, R.layout.layout_empty_network_error)
        this.errorLayoutRes = errorLayoutRes

        // The theme mode read here can change later only through setThemeMode.
        themeMode = typedArray.getInt(R.styleable.EmptyView_ev_apply_theme_mode, NO_THEME)

        typedArray.recycle()

        // The message has no stub of its own in this view, so it is dropped here.
        errorMessageAction = {}

        emptyViewStub.run {
            // A zero resource id keeps the stub's own layout from the binding XML, and in that
            // case no theming listener is attached.
            if (emptyLayoutRes != 0) {
                setLayoutResource(emptyLayoutRes)
                setOnInflateListener { _, inflated -> applyEmptyTheme(inflated) }
            }
        }
        loadingViewStub.run {
            if (loadingLayoutRes != 0) {
                setLayoutResource(loadingLayoutRes)
            }
        }
        errorViewStub.run {
            if (errorLayoutRes != 0) {
                setLayoutResource(errorLayoutRes)
                setOnInflateListener { _, inflated ->
                    if (themeMode != NO_THEME && errorLayouts.contains(this@EmptyView.errorLayoutRes)) {
                        val color = if (themeMode == THEME_LIGHT) {
                            li.etc.skycommons.R.color.white
                        } else {
                            li.etc.skycommons.R.color.black
                        }
                        inflated.findViewById<TextView>(R.id.reconnect_text).setTextColor(ContextCompat.getColor(context, color))
                    }
                }
            }
        }
    }

    /**
     * This replaces the empty stub's layout and its theme listener with a message listener, so
     * applyEmptyTheme no longer runs for it. A ViewStub inflates once, so this only matters before
     * the empty view is first shown.
     */
    override fun loadPage(code: Int, message: String) {
        emptyViewStub.setLayoutResource(R.layout.layout_empty_default_empty)
        emptyViewStub.setOnInflateListener(EmptyMessageInflateListener(code, message, this))
    }

    override fun bindErrorView(view: ViewGroup) {
        view.findViewById<TextView>(R.id.reconnect_text)?.let {
            // Falls back to the default network description when no error message is held.
            it.text = currentErrorMessage ?: context.getString(R.string.empty_view_network_desc)
        }

        if (themeMode != NO_THEME && errorLayouts.contains(errorLayoutRes)) {
            val color = if (themeMode == THEME_LIGHT) {
                li.etc.skycommons.R.color.white
            } else {
                li.etc.skycommons.R.color.black
            }
            view.findViewById<TextView>(R.id.reconnect_text).setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Called from the empty stub's inflate listener; it applies the same white or black rule as
     * the error path.
     */
    fun applyEmptyTheme(view: View) {
        if (themeMode != NO_THEME && emptyLayouts.contains(emptyLayoutRes)) {
            val color = if (themeMode == THEME_LIGHT) {
                li.etc.skycommons.R.color.white
            } else {
                li.etc.skycommons.R.color.black
            }
            view.findViewById<TextView>(R.id.empty_title_view).setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /** Re-colours the shown empty/error view for the current theme: [applyThemeToInflatedViews] under the theme code's name. */
    fun applyTheme() {
        applyThemeToInflatedViews()
    }

    /**
     * This ignores themeMode and the layout sets. The safe calls skip custom layouts that lack the
     * text view.
     */
    fun applyThemeToInflatedViews() {
        if (emptyViewStub.isVisible) {
            val inflatedView = findViewById<View>(emptyViewStub.inflatedId) as ViewGroup
            inflatedView.findViewById<TextView>(R.id.empty_title_view)?.setTextColor(
                ContextCompat.getColor(context, CR.color.theme_text_100)
            )
        }

        if (errorViewStub.isVisible) {
            val inflatedView = findViewById<View>(errorViewStub.inflatedId) as ViewGroup
            inflatedView.findViewById<TextView>(R.id.reconnect_text)?.setTextColor(
                ContextCompat.getColor(context, CR.color.theme_text_100)
            )
        }
    }

    /**
     * Returns early when the mode is unchanged. Switching to NO_THEME only records it and leaves
     * current colours; for example, LIGHT then NO_THEME keeps white text. These colours come from
     * the app's own white and black resources.
     */
    fun setThemeMode(themeMode: Int) {
        if (this.themeMode == themeMode) return
        this.themeMode = themeMode

        if (themeMode != NO_THEME) {
            val color = if (themeMode == THEME_LIGHT) {
                com.velvoto.crucio.R.color.white
            } else {
                com.velvoto.crucio.R.color.black
            }
            if (emptyLayouts.contains(emptyLayoutRes) && emptyViewStub.isVisible) {
                val inflatedView = findViewById<View>(emptyViewStub.inflatedId) as ViewGroup
                inflatedView.findViewById<TextView>(R.id.empty_title_view).setTextColor(
                    ContextCompat.getColor(context, color)
                )
            }
            if (errorLayouts.contains(errorLayoutRes) && errorViewStub.isVisible) {
                val inflatedView = findViewById<View>(errorViewStub.inflatedId) as ViewGroup
                inflatedView.findViewById<TextView>(R.id.reconnect_text).setTextColor(
                    ContextCompat.getColor(context, color)
                )
            }
        }
    }

    companion object {
        /**
         * Sentinel meaning layout colours are left as they are.
         */
        const val NO_THEME = -1

        /**
         * Selects white text; every other mode except NO_THEME selects black.
         */
        const val THEME_LIGHT = 1
    }
}
