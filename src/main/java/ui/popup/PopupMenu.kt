package ui.popup

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.PopupWindowCompat
import li.etc.skywidget.R
import kotlin.math.max

/**
 * Drop-down text menu shown in a PopupWindow, the base of CenterPopupMenu and the story/ugc menus.
 * The menu layout holds a popup_menu_container, a popup_menu_container_layout and a
 * popup_menu_view_group (LinearLayoutCompat) that gets one TextView per entity; it works like
 * unnamed.PopupMenu2 under the member names these menus use.
 */
abstract class PopupMenu(protected val context: Activity) {
    val popupWindow: PopupWindow
    protected val container: ViewGroup
    protected val containerLayout: View
    protected val menuLayout: LinearLayoutCompat
    private var itemClickListener: ((Int, Int) -> Unit)? = null
    private val items: MutableList<PopupMenuEntity> = ArrayList()

    data class PopupMenuEntity @JvmOverloads constructor(
        val menuId: Int,
        val title: String,
        val drawable: Drawable? = null,
        val textColor: Int? = null,
        val textSize: Float? = null,
        val selected: Boolean? = null,
    )

    /**
     * The layouts come from the overridable getters, read here during construction; onInit runs
     * last so a subclass can style the inflated views.
     */
    init {
        val view = LayoutInflater.from(context).inflate(getMenuLayoutRes(), null)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        container = view.findViewById(R.id.popup_menu_container)
        containerLayout = view.findViewById(R.id.popup_menu_container_layout)
        menuLayout = view.findViewById(R.id.popup_menu_view_group)
        onInit()
    }

    open fun onInit() {}

    @LayoutRes
    open fun getMenuLayoutRes(): Int = R.layout.sky_popup_menu_layout

    @LayoutRes
    open fun getItemLayoutRes(): Int = R.layout.sky_popup_menu_item

    @Dimension(unit = Dimension.SP)
    open fun getItemTextSize(): Int = 14

    /**
     * Called with the widest item's natural width before the popup is measured.
     */
    open fun onMeasured(maxItemWidth: Int) {}

    /** Sets the menu container to the given width in pixels. */
    fun adjustContainerWidth(width: Int) {
        val params = containerLayout.layoutParams ?: return
        params.width = width
        containerLayout.layoutParams = params
    }

    /** Tints the menu background, keeping the drawable's shape when there is one. */
    fun setMenuBackgroundColor(color: Int) {
        val background = containerLayout.background
        if (background != null) {
            containerLayout.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            containerLayout.setBackgroundColor(color)
        }
    }

    /** The listener gets the clicked entity's menuId and its position in the menu. */
    fun setOnItemClickListener(listener: ((Int, Int) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * A null or empty list clears the menu. The list is copied, so later changes to the caller's
     * list have no effect.
     */
    fun setMenuEntities(entities: List<PopupMenuEntity>?) {
        items.clear()
        if (!entities.isNullOrEmpty()) {
            items.addAll(entities)
        }
    }

    /** The menu's entities; setting copies the list, as setMenuEntities does. */
    var menuEntities: List<PopupMenuEntity>
        get() = items.toList()
        set(value) = setMenuEntities(value)

    var entities: List<PopupMenuEntity>
        get() = menuEntities
        set(value) = setMenuEntities(value)

    fun isShowing2(): Boolean = popupWindow.isShowing

    fun dismiss2() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) =
        showAsDropDown(anchor, xoff, yoff, gravity, false)

    /** The same as showAsDropDown without overlapping the anchor. */
    fun show(anchor: View, xoff: Int, yoff: Int, gravity: Int) =
        showAsDropDown(anchor, xoff, yoff, gravity, false)

    fun showAt(anchor: View, xoff: Int, yoff: Int, gravity: Int) =
        showAsDropDown(anchor, xoff, yoff, gravity, false)

    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int, overlapAnchor: Boolean) {
        // A showing popup is neither rebuilt nor moved.
        if (popupWindow.isShowing) {
            return
        }
        // Item views are reused: extra children are removed from the end and missing ones
        // inflated, so the child count equals the entity count.
        val size = items.size
        val childCount = menuLayout.childCount
        if (size < childCount) {
            menuLayout.removeViews(size, childCount - size)
        } else {
            for (i in childCount until size) {
                val itemView = LayoutInflater.from(context).inflate(getItemLayoutRes(), menuLayout, false)
                menuLayout.addView(itemView, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            }
        }
        var maxItemWidth = 0
        for (i in 0 until size) {
            val entity = items[i]
            // Each item layout must be a TextView.
            val itemView = menuLayout.getChildAt(i) as TextView
            itemView.text = entity.title
            itemView.textSize = entity.textSize ?: getItemTextSize().toFloat()
            entity.textColor?.let { itemView.setTextColor(ColorStateList.valueOf(it)) }
            itemView.setCompoundDrawablesWithIntrinsicBounds(entity.drawable, null, null, null)
            entity.selected?.let { itemView.isSelected = it }
            itemView.isClickable = true
            itemView.setOnClickListener {
                itemClickListener?.invoke(entity.menuId, i)
                dismiss2()
            }
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            maxItemWidth = max(maxItemWidth, itemView.measuredWidth)
        }
        onMeasured(maxItemWidth)

        // The popup is measured against the screen, since WRAP_CONTENT alone would not reflect the
        // rebuilt item list.
        val menuView = popupWindow.contentView
        val metrics = context.resources.displayMetrics
        menuView.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        popupWindow.isFocusable = false
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.update(0, 0, menuView.measuredWidth, menuView.measuredHeight)
        PopupWindowCompat.setOverlapAnchor(popupWindow, overlapAnchor)
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity)
        // Focusable only once shown, so the popup does not take over the soft keyboard while it
        // appears; a tap outside then dismisses it.
        popupWindow.isFocusable = true
        popupWindow.update()
    }
}
