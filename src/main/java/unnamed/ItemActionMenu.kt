/*
 * Builds menus whose entries pair a label with an event and shows them as an alert dialog list.
 * Companion factories make stick, report, copy and delete entries, some with a badge drawable
 * drawn into the label. Items must be set, usually through of(), before either show method is
 * called.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog

class ItemActionMenu {
    companion object {
        /**
         * An empty list is stored, but both show methods then do nothing.
         */
        fun of(items: List<MenuItemInfo>): ItemActionMenu {
            val menu = ItemActionMenu()
            menu.items = items
            return menu
        }

        /**
         * The badge span covers only the last character of the label plus three spaces; for a
         * six-letter label the text is 9 characters, the span covers 8 to 9, and two spaces stay
         * as a gap.
         */
        fun deleteLabelWithVip(): SpannableString {
            val drawableSpan = DrawableSpan(App.AppHolder.context, R.drawable.ic_svip_corner)
            val content = ComposeUtils.concat(App.AppHolder.context.getString(R.string.delete), "   ")
            val spannableString = SpannableString(content)
            spannableString.setSpan(drawableSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Same badge layout as the delete label, built from the stick string.
         */
        fun stickLabelWithVip(): SpannableString {
            val drawableSpan = DrawableSpan(App.AppHolder.context, R.drawable.ic_svip_corner)
            val content = ComposeUtils.concat(App.AppHolder.context.getString(R.string.stick), "   ")
            val spannableString = SpannableString(content)
            spannableString.setSpan(drawableSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        @JvmStatic
        fun stickAction(uuid: String, stick: Boolean): MenuItemInfo {
            return MenuItemInfo(
                (if (stick) stickLabelWithVip() else App.AppHolder.context.getString(R.string.un_stick)) as CharSequence,
                StickCollectionEvent(stick, uuid)
            )
        }

        @JvmStatic
        fun reportAction(uuid: String, extra: String): MenuItemInfo {
            return MenuItemInfo(
                App.AppHolder.context.getString(R.string.report),
                ShowCommonReportDialogEvent(uuid, extra)
            )
        }

        @JvmStatic
        fun copyAction(text: String?): MenuItemInfo {
            return MenuItemInfo(
                App.AppHolder.context.getString(R.string.copy), ShowCommentCopyEvent(text ?: "")
            )
        }

        @JvmStatic
        fun deleteAction(uuid: String, withVipBadge: Boolean): MenuItemInfo {
            return MenuItemInfo(
                (if (withVipBadge) deleteLabelWithVip() else App.AppHolder.context.getString(R.string.delete)) as CharSequence,
                ShowRemoveDiscussEvent(uuid, withVipBadge)
            )
        }
    }

    /**
     * Null until assigned directly or through of().
     */
    var items: List<MenuItemInfo>? = null

    fun showActions(context: Context, function: Function1<*, *>) {
        if (items == null || items!!.isEmpty()) {
            return
        }
        val actions = items!!
        // Labels follow list order, so a tapped row's position matches its entry in actions.
        val labels = arrayOfNulls<CharSequence>(actions.size)
        for (i in actions.indices) {
            labels[i] = actions[i].name
        }
        val builder = AppAlertDialog.AlertBuilder(context)
        // Every slot was filled above, which is why the nullable array can be cast.
        builder.setItems(labels as Array<CharSequence>, listener = DialogActionClickListener(function, actions, 19.toByte()))
        builder.show()
    }

    fun showActionsInActivity(activity: FragmentActivity, launcher: DialogLauncher) {
        // Same flow as showActions, but the listener gets a DialogLauncher.
        if (items == null || items!!.isEmpty()) {
            return
        }
        val actions = items!!
        val labels = arrayOfNulls<CharSequence>(actions.size)
        for (i in actions.indices) {
            labels[i] = actions[i].name
        }
        val builder = AppAlertDialog.AlertBuilder(activity)
        builder.setItems(labels as Array<CharSequence>, listener = DialogActionClickListener(launcher, actions, 18.toByte()))
        builder.show()
    }

}
