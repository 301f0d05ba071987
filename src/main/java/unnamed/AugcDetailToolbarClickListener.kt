/*
 * Handles clicks on the collection detail toolbar. Action 0 opens a popup menu built from the
 * activity's current collection info, and each menu choice goes to a handler bound to a re-online
 * helper. Any other action byte closes the activity.
 */
package unnamed

import android.view.Gravity
import android.view.View
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_aiif.detail.CollectionReOnlineHelper
import com.velvoto.crucio.feature.ugc_aiif.detail.component.AugcDetailToolbarComponent

class AugcDetailToolbarClickListener(
  private val component: AugcDetailToolbarComponent,
  private val action: Byte
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      ACTION_MENU -> {
        // The callback cast is unchecked, so a callback of any other type throws
        // ClassCastException here.
        val activity = (component.callback as AugcDetailActivity.ToolbarCallback).activity
        val popupMenu = CollectionPopupMenu(activity)

        val collectionInfo = activity.repository.model.info
        val helper = CollectionReOnlineHelper(activity)

        popupMenu.setEntities(CollectionPopupMenu.buildMenuItems(collectionInfo))
        // WindowInsetsHandler kind 7 takes the chosen menu id (0 delete, 1 offline, 2 back online).
        val itemHandler = WindowInsetsHandler(helper, 7)
        popupMenu.itemClickListener = { entity, _ -> itemHandler(entity.menuId, null) }
        // Anchored below the clicked view with zero offsets.
        popupMenu.show(view, 0, 0, Gravity.BOTTOM, false)
      }

      else -> {
        (component.callback as AugcDetailActivity.ToolbarCallback).activity.finish()
      }
    }
  }

  companion object {
    const val ACTION_MENU: Byte = 0
  }
}
