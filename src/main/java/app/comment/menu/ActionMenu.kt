/*
 * Builds a list dialog from title and event pairs and hands the tapped row's event to a caller.
 * The companion's factory methods each pair a string-resource title, sometimes followed by an
 * icon, with a typed event object. createMenu puts such a list into a new ActionMenu, and it is
 * the only place here that sets items, so it must run before either show method.
 * showMenuWithListener sends the chosen event to a ReportActionHandler, and showMenuWithAction
 * sends it to a lambda. Both then close the dialog, and both show nothing when the list is null or
 * empty.
 */
package app.comment.menu

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import app.dialog2.DialogBuilder
import app.discuss.StoryItem
import app.model.image.AdapterItem
import com.velvoto.crucio.App
import com.velvoto.theme.dialog.AppAlertDialog
import text.span.CachedDrawableImageSpan
import unnamed.ShowRemoveOtherUserCommentEvent

class ActionMenu {
    /**
     * Stays null on an instance made with the bare constructor, and then both show methods return
     * without showing anything.
     */
    private var items: List<AdapterItem>? = null

    fun showMenuWithListener(context: Context, eventListener: ReportActionHandler) {
        // The local copy is what the click callback captures and indexes, so the rows and the
        // lookup use the same list.
        val currentItems = items
        if (currentItems.isNullOrEmpty()) {
            return
        }

        // Titles keep the list order, so the row index the dialog reports is the list index: with
        // items [copy, report], tapping row 1 yields the report item's event.
        val titleArray = Array(currentItems.size) { i ->
            currentItems[i].title
        }
        val dialog = AppAlertDialog.AlertBuilder(context).setItems(titleArray, 0) { di, i ->
            invokeItemListener(eventListener, currentItems, di, i)
        }
        dialog.show()
    }

    /**
     * Same flow as showMenuWithListener, but the event goes to a plain function instead of a
     * handler subclass.
     */
    fun showMenuWithAction(context: Context, eventAction: (event: Any?) -> Unit) {
        val currentItems = items
        if (currentItems.isNullOrEmpty()) {
            return
        }

        val titleArray = Array(currentItems.size) { i ->
            currentItems[i].title
        }
        val dialog = AppAlertDialog.AlertBuilder(context).setItems(titleArray, 0) { di, i ->
            invokeItemAction(eventAction, currentItems, di, i)
        }
        dialog.show()
    }

    companion object MenuItemFactory {

        @JvmStatic
        fun createReportItem(uuid: String, reportObjectType: String): AdapterItem {
            val string = App.getContext().getString(2131887850)
            // The event carries what ReportActionHandler.showCommonReportDialogEvent needs to
            // build the report parameters.
            return AdapterItem(string, ShowCommonReportDialogEvent(uuid, reportObjectType))
        }

        fun createUuidItem(uuid: String): AdapterItem {
            val string = App.getContext().getString(2131886507)
            return AdapterItem(string, ShowUuidEvent(uuid))
        }

        fun createRemoveDiscussItem(uuid: String, showSvipEditableIcon: Boolean): AdapterItem {
            // A true flag swaps the plain title for the icon label and is also stored in the
            // event, so the title and the later handling agree.
            val title = if (showSvipEditableIcon) {
                createSvipEditableLabel()
            } else {
                App.getContext().getString(2131886507)
            }
            return AdapterItem(title, ShowRemoveDiscussEvent(uuid, showSvipEditableIcon))
        }

        @JvmStatic
        fun createRemoveCommentItem(uuid: String): AdapterItem {
            val string = App.getContext().getString(2131886507)
            return AdapterItem(string, ShowRemoveCommentEvent(uuid))
        }

        @JvmStatic
        fun createRemoveCommentTypeItem(authorUuid: String, commentUuid: String, commentType: String): AdapterItem {
            val string = App.getContext().getString(2131886507)
            return AdapterItem(string, ShowCommentTypeEvent(authorUuid, commentUuid, commentType))
        }

        @JvmStatic
        fun createCopyCommentItem(text: String?): AdapterItem {
            val string = App.getContext().getString(2131886479)
            // A null text becomes an empty string, so the event always holds a non-null String for
            // the clipboard copy in ReportActionHandler.handleEvent.
            return AdapterItem(string, ShowCommentCopyEvent(text ?: ""))
        }

        @JvmStatic
        fun createReportCommentItem(authorUuid: String, commentUuid: String, showSvipEditableIcon: Boolean): AdapterItem {
            // Follows the same icon rule as createRemoveDiscussItem; the flag becomes the event's
            // showSvipAlert, which showRemoveOtherUserCommentEvent checks before opening the
            // removal dialog.
            val title = if (showSvipEditableIcon) {
                createSvipEditableLabel()
            } else {
                App.getContext().getString(2131886507)
            }
            return AdapterItem(title, ShowRemoveOtherUserCommentEvent(authorUuid, commentUuid, showSvipEditableIcon))
        }

        fun createTagRoleItem(tagUuid: String, roleUuid: String): AdapterItem {
            val string = App.getContext().getString(2131886507)
            return AdapterItem(string, ShowTagRoleEvent(tagUuid, roleUuid))
        }

        fun createRemoveLikedCollectionItem(storyComposite: StoryItem): AdapterItem {
            val string = App.getContext().getString(2131888540)
            return AdapterItem(string, RemoveLikedCollectionEvent(storyComposite))
        }

        fun createMarkCommentItem(commentUuid: String, targetMark: Boolean): AdapterItem {
            // The target state chooses between two titles, so the row names the state the tap will
            // apply.
            val strResId = if (targetMark) 2131888147 else 2131888148
            val string = App.getContext().getString(strResId)
            return AdapterItem(string, ShowMarkCommentEvent(targetMark, commentUuid))
        }

        fun createStickyCollectionItem(collectionUuid: String, targetSticky: Boolean): AdapterItem {
            // Only the branch that sets sticky gets the icon label; the unsticky branch shows
            // plain text, and the moment and comment variants below follow the same pattern.
            val title = if (targetSticky) {
                createSvipStickyLabel()
            } else {
                App.getContext().getString(2131888515)
            }
            return AdapterItem(title, ShowStickyCollectionEvent(targetSticky, collectionUuid))
        }

        fun createStickyMomentItem(momentUuid: String, targetSticky: Boolean): AdapterItem {
            val title = if (targetSticky) {
                createSvipStickyLabel()
            } else {
                App.getContext().getString(2131888515)
            }
            return AdapterItem(title, ShowStickyMomentEvent(targetSticky, momentUuid))
        }

        fun createStickyCommentItem(commentUuid: String, targetSticky: Boolean): AdapterItem {
            val title = if (targetSticky) {
                createSvipStickyLabel()
            } else {
                App.getContext().getString(2131888515)
            }
            return AdapterItem(title, ShowStickyCommentEvent(targetSticky, commentUuid))
        }

        fun createSvipEditableLabel(): SpannableString {
            // Three spaces are appended and the image span covers only the last one, from length -
            // 1 to length, so the icon replaces that space and the other two keep a gap. A
            // 4-character title becomes 7 characters, and the span covers index 6 to 7.
            val cachedDrawableImageSpan = CachedDrawableImageSpan(App.getContext(), 2131231691)
            val text = App.getContext().getString(2131886507) + "   "
            val spannableString = SpannableString(text)
            spannableString.setSpan(cachedDrawableImageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun createSvipStickyLabel(): SpannableString {
            // Same construction as createSvipEditableLabel with another title string and the same
            // drawable.
            val cachedDrawableImageSpan = CachedDrawableImageSpan(App.getContext(), 2131231691)
            val text = App.getContext().getString(2131888131) + "   "
            val spannableString = SpannableString(text)
            spannableString.setSpan(cachedDrawableImageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun createMenu(adapterItemList: List<AdapterItem>): ActionMenu {
            val actionMenu = ActionMenu()
            // The list reference is stored as passed, so the show methods read whatever it holds
            // when they are called.
            actionMenu.items = adapterItemList
            return actionMenu
        }
    }

    private fun invokeItemListener(eventListener: ReportActionHandler, items: List<AdapterItem>, dialog: DialogInterface, which: Int) {
        // which comes from the dialog and matches the title array index, because both follow the
        // list order.
        val adapterItem = items[which]
        val event = adapterItem.event
        eventListener.handleEvent(event)
        // The dialog is closed only after the handler returns, so it is still open while the event
        // runs.
        dialog.dismiss()
    }

    /**
     * Same as invokeItemListener but calls the lambda; it is also dismissed only after the action
     * returns.
     */
    private fun invokeItemAction(eventAction: (event: Any?) -> Unit, items: List<AdapterItem>, dialog: DialogInterface, which: Int) {
        val adapterItem = items[which]
        val event = adapterItem.event
        eventAction(event)
        dialog.dismiss()
    }
}
