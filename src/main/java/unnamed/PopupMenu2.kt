/*
 * Builds a reusable dropdown menu on top of a PopupWindow whose content view, container views and
 * item layout are supplied by overridable layout ids. Callers pass PopupMenuEntity items to
 * setEntities, then call show, which turns the entities into TextView rows, measures them and
 * opens the window at an anchor. Clicks on a row reach itemClickListener with the entity and its
 * index, and dismissal reaches dismissListener. Subclasses can hook in through onInit,
 * onContentWidthChanged and the text size and layout overrides.
 */
package unnamed

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.PopupWindowCompat

import li.etc.skywidget.R

import kotlin.math.abs
import kotlin.math.max

abstract class PopupMenu2(protected val activity: Activity) {
    val popupWindow: PopupWindow
    protected val container: ViewGroup
    private val popupMenuContainerLayout: View
    val menuLayout: LinearLayoutCompat
    var itemClickListener: ((PopupMenuEntity, Int) -> Unit)? = null
    var dismissListener: (() -> Unit)? = null
    /**
     * Holds a copy of the last list given to setEntities; it is only turned into views when show
     * runs.
     */
    private val entities: MutableList<PopupMenuEntity> = ArrayList()
    open fun onInit() {}
    val isShowing2: Boolean get() = popupWindow.isShowing

    data class PopupMenuEntity @JvmOverloads constructor(
        val menuId: Int,
        val title: String,
        val drawable: Drawable? = null,
        val textColor: Int? = null,
        val textSize: Float? = null,
        val selected: Boolean? = null,
    )

    /**
     * layoutId and onInit are called from this base constructor, so subclass overrides of them
     * must not rely on the subclass's own property initializers.
     */
    init {
        val view = LayoutInflater.from(activity).inflate(layoutId, null) as View
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = false
        /**
         * The background drawable is set along with outside touchability so that a touch outside
         * the menu can dismiss the window.
         */
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener(DismissListener())
        container = view.findViewById(R.id.popup_menu_container)
        popupMenuContainerLayout = view.findViewById(R.id.popup_menu_container_layout)
        menuLayout = view.findViewById(R.id.popup_menu_view_group)
        onInit()
    }

    open fun onContentWidthChanged(width: Int) {}

    fun dismissIfShowing() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    open val textSize: Int
        get() = 14

    @get:LayoutRes
    open val layoutId: Int
        get() = R.layout.sky_popup_menu_layout

    @LayoutRes
    open fun getItemLayoutId(): Int = R.layout.sky_popup_menu_item

    protected inner class DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            dismissListener?.invoke()
        }
    }

    /**
     * Passing null or an empty list clears the items, so the next show removes every row.
     */
    fun setEntities(entities: List<PopupMenuEntity>?) {
        this.entities.clear()
        if (!entities.isNullOrEmpty()) {
            this.entities.addAll(entities)
        }
    }

    fun show(anchor: View, xoff: Int, yoff: Int, gravity: Int, anchored: Boolean) {
        // A second call while the menu is open does nothing, so new entities only take effect
        // after dismissal.
        if (isShowing2) {
            return
        }
        var maxItemWidth = 0
        if (entities.isNotEmpty()) {
            val size = entities.size
            val childCount = menuLayout.childCount
            // Existing rows are reused and only the difference is added or removed. For example,
            // with 5 entities and 3 rows, 2 rows are inflated, and with 2 entities and 5 rows,
            // removeViews(2, 3) drops the last three.
            val abs = abs(size - childCount)
            if (size < childCount) {
                menuLayout.removeViews(size, abs)
            } else if (size > childCount) {
                for (i in 0 until abs) {
                    val v = LayoutInflater.from(activity).inflate(getItemLayoutId(), menuLayout, false)
                    menuLayout.addView(v, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                }
            }
            for (i in 0 until size) {
                val e = entities[i]
                // Each row's root view from getItemLayoutId must be a TextView, or this cast
                // fails.
                val view = menuLayout.getChildAt(i) as TextView
                view.text = e.title
                view.textSize = e.textSize ?: textSize.toFloat()
                e.textColor?.let { view.setTextColor(ColorStateList.valueOf(it)) }
                view.setCompoundDrawablesWithIntrinsicBounds(e.drawable, null, null, null)
                e.selected?.let {
                    view.isSelected = it
                }
                view.isClickable = true
                view.setOnClickListener(OnClickDispatcher(e, i))
                // Measuring with UNSPECIFIED gives each row its natural width, and the widest one
                // is passed to onContentWidthChanged, or 0 when there are no entities.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                maxItemWidth = max(maxItemWidth, view.measuredWidth)
            }
        } else {
            menuLayout.removeAllViews()
        }
        onContentWidthChanged(maxItemWidth)
        // 调整容器
        val menuView = popupWindow.contentView
        val maxWidth = DimenUtils.getScreenSize(activity).getWidth()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(ScreenDisplayHelper(activity).getHeight(), View.MeasureSpec.AT_MOST)
        // The whole content is measured with the screen width and height as upper limits, and
        // update applies that size before the window is shown.
        menuView.measure(widthSpec, heightSpec)
        popupWindow.isFocusable = false
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.update(0, 0, menuView.measuredWidth, menuView.measuredHeight)
        PopupWindowCompat.setOverlapAnchor(popupWindow, anchored)
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity)
        // The window opens unfocusable, then becomes focusable, and update() applies that change
        // to the open window.
        popupWindow.isFocusable = true
        popupWindow.update()
    }

    /**
     * The entity and index are captured when show binds the row, so a click reports the item as it
     * was at that time.
     */
    protected inner class OnClickDispatcher(val entity: PopupMenuEntity, val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            itemClickListener?.invoke(entity, index)
        }
    }

}
