/*
 * Builds a filter popup whose rows use a centered item layout. showFilterMenu turns a list of
 * strings into popup entries, puts an "全部" row first, and gives the row matching the current
 * selection the accent color. It then installs a click adapter, sets the entries and shows the
 * popup below the anchor.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.theme.R

class CenterPopupMenu5(activity: Activity) : PopupMenu3(activity) {

    override fun getItemLayoutId(): Int {
        return R.layout.v5_popup_menu_item_center
    }

    /**
     * 筛选菜单弹窗
     */
    fun showFilterMenu(
        anchor: View,
        items: List<String>,
        selected: String?,
        onItemClick: (menuId: Int, position: Int) -> Unit
    ) {
        // Calling again while the popup is open closes it instead of rebuilding it, so repeated
        // taps on the anchor toggle it; an empty list also just closes it.
        if (isShowing2 || items.isEmpty()) {
            dismissIfShowing()
            return
        }
        // The callback receives menuId, so the "全部" row reports 999 and item k reports k, whatever
        // its row position.
        this.itemClickListener = { entity, position -> onItemClick(entity.menuId, position) }

        val selectedColor = ContextCompat.getColor(activity, R.color.accent1)
        val normalColor = ContextCompat.getColor(activity, R.color.theme_text_80)

        // For example, items [A, B] with selected "B" give rows 全部 (999), A (0) and B (1), and
        // only B is accented; a null selection accents 全部 instead.
        val menuItems = mutableListOf<PopupMenu2.PopupMenuEntity>()

        // "全部" 选项
        menuItems.add(
            PopupMenu2.PopupMenuEntity(
                menuId = 999,
                title = "全部",
                textColor = if (selected == null) selectedColor else normalColor
            )
        )

        // 其他维度选项
        menuItems.addAll(
            items.mapIndexed { index, item ->
                PopupMenu2.PopupMenuEntity(
                    menuId = index,
                    title = item,
                    textColor = if (item == selected) selectedColor else normalColor
                )
            }
        )

        this.setEntities(menuItems)
        this.show(anchor, 0, 0, Gravity.BOTTOM, false)
    }
}
