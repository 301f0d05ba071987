/*
 * Handles clicks on the UGC preview screen, choosing an action from the byte given when the
 * listener is built. Type 0 closes the activity. Type 1 opens a bottom sheet with the two read
 * modes and highlights the current one. Any other type builds a share dialog for the current
 * collection and hands it to showIfAbsent with the activity's fragment manager.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.share.dialog.UgcShareDialog
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.theme.R as ThemeR

class UgcPreviewClickListener(private val activity: UgcPreviewActivity, private val clickType: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        // Every value other than 0 and 1, including negative bytes, takes the share branch.
        when (clickType.toInt()) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Colours are resolved against the sheet's own activity.
                val actionSheet: ActionSheet = StoryReadModeSheet(activity)
                val type = activity.storyReadProcessor.type
                val clickModeAction = UgcPreviewAction(activity, 1)
                val scrollModeAction = UgcPreviewAction(activity, 2)
                val sheetActivity: Activity = actionSheet.activity
                val color1 = ContextCompat.getColor(sheetActivity, ThemeR.color.theme_text_80)
                val color2 = ContextCompat.getColor(sheetActivity, ThemeR.color.accent1)
                // Read mode 1 is click, 2 is scroll; the current one is highlighted
                val isClickMode = type == 1
                val isScrollMode = type == 2
                // For example, with type 2 the scroll item gets the accent colour and useColor
                // true, and the click item keeps the text colour. With any type other than 1 or 2,
                // neither item is highlighted.
                val entities = buildList<ActionSheet.MenuItem> {
                    add(
                        ActionSheet.MenuItem(
                            0,
                            App.getContext().getString(R.string.story_read_mode_click),
                            color = if (isClickMode) color2 else color1,
                            useColor = isClickMode
                        )
                    )
                    add(
                        ActionSheet.MenuItem(
                            1,
                            App.getContext().getString(R.string.story_read_mode_scroll),
                            color = if (isScrollMode) color2 else color1,
                            useColor = isScrollMode
                        )
                    )
                }
                actionSheet.entities = entities
                // The click-mode action is passed first and the scroll-mode action second, in the
                // same order as the menu items 0 and 1.
                actionSheet.itemClickListener = ActionCallbacks(clickModeAction, scrollModeAction, 16)
                // The sheet is anchored to the clicked view with zero offsets and bottom gravity.
                actionSheet.show(v, 0, 0, Gravity.BOTTOM, false)
            }

            else -> {
                val collectionUuid: String = activity.repository.uuid
                val biz = "ugc_story"
                val fromName = "ugc_preview"
                val coverUuid: String = activity.repository.ugcCollection.coverUuid
                // The dialog takes fixed "ugc_story" and "ugc_preview" labels, plus the collection
                // and cover uuids from the activity's repository.
                val ugcShareDialog = UgcShareDialog.newInstance(biz, collectionUuid, fromName, coverUuid)
                showIfAbsent(
                    ugcShareDialog,
                    UgcShareDialog::class.java,
                    activity.supportFragmentManager
                )
            }
        }
    }
}
