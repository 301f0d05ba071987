/*
 * Builds the content of an AppCompatDialog from an AlertParams value once its window holds the
 * dialog layout. setupContent looks up the title, message, list, custom container, buttons and
 * bottom guideline by id, then shows, hides or re-anchors each part according to the params.
 * Button clicks post messages to a main-looper DialogHandler, which runs the click listener and
 * then dismisses the dialog, in the order the messages were sent. List rows come from ItemAdapter
 * and dismiss the dialog themselves. alertParams must be assigned, and the window content set,
 * before setupContent runs so the lookups succeed.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.theme.R
import com.velvoto.theme.button.AppStyleButton
import java.lang.ref.WeakReference
import li.etc.skywidget.button.SkyStateButton

class AlertDialogController constructor(
    val context: Context,
    val dialog: AppCompatDialog,
    val window: Window
) {
    /**
     * Created with the controller, so every button click in setupContent posts to the same handler
     * and its messages keep their send order.
     */
    val dialogHandler: DialogHandler = DialogHandler(dialog)
    /**
     * Must be assigned before setupContent; reading this lateinit property earlier throws.
     */
    lateinit var alertParams: AlertParams
    var closeView: View? = null
    lateinit var titleView: TextView
    lateinit var messageLayout: View
    lateinit var messageView: TextView
    lateinit var customLayout: FrameLayout
    lateinit var positiveButton: AppStyleButton
    lateinit var negativeButton: TextView
    lateinit var bottomGuideLine: View
    lateinit var recyclerView: RecyclerView

    init {
        // Runs at construction, so the window feature is requested before the dialog's content
        // view is set, as the platform requires.
        dialog.supportRequestWindowFeature(1)
    }

    fun setupContent() {
        titleView = window.findViewById(R.id.app_dialog_title_view)
        titleView = window.findViewById(R.id.app_dialog_title_view)
        closeView = window.findViewById(R.id.app_dialog_close_view)
        messageLayout = window.findViewById(R.id.app_dialog_message_layout)
        messageView = window.findViewById(R.id.app_dialog_message_view)
        recyclerView = window.findViewById(R.id.app_dialog_recycler_view)
        customLayout = window.findViewById(R.id.app_dialog_custom_layout)
        positiveButton = window.findViewById(R.id.app_dialog_button_positive)
        negativeButton = window.findViewById(R.id.app_dialog_button_negative)
        bottomGuideLine = window.findViewById(R.id.app_dialog_bottom_guide_line)
        // closeView is nullable, so a layout without the close id skips both branches; when shown,
        // the close view dismisses the dialog directly rather than through dialogHandler.
        if (alertParams.cancelable) {
            closeView?.visibility = View.VISIBLE
            closeView?.setOnClickListener {
                dialog.dismiss()
            }
        } else {
            closeView?.visibility = View.GONE
        }
        if (!alertParams.title.isNullOrEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = alertParams.title
            // When the title is the only content, its bottom is anchored to the top of the bottom
            // guideline with a space_20 margin.
            if (alertParams.message.isNullOrEmpty() && alertParams.items.isNullOrEmpty() && alertParams.customView == null) {
                val titleLayoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
                titleLayoutParams.bottomMargin = DimenUtils.getDimensionPixelSize(
                    context,
                    R.dimen.space_20
                )
                titleLayoutParams.bottomToTop = R.id.app_dialog_bottom_guide_line
                titleView.requestLayout()
            }
        } else {
            titleView.visibility = View.GONE
        }
        if (!alertParams.message.isNullOrEmpty()) {
            messageLayout.visibility = View.VISIBLE
            messageView.text = alertParams.message
            // A positive maxMessageHeight caps the message layout's constrained height; zero or a
            // negative value leaves the height unbounded by this setting.
            if (alertParams.maxMessageHeight > 0) {
                val messageLayoutParams =
                    messageLayout.layoutParams as ConstraintLayout.LayoutParams
                messageLayoutParams.matchConstraintMaxHeight =
                    alertParams.maxMessageHeight
                messageLayout.layoutParams = messageLayoutParams
            }
        } else {
            messageLayout.visibility = View.GONE
        }
        val items = alertParams.items
        // The list shows only when items exist and no message is set, so a message always takes
        // precedence over items.
        if (items.isNullOrEmpty() || !alertParams.message.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            // A null itemLayoutRes falls back to the theme list-item layout; either way its root
            // must be a SkyStateButton, because ItemAdapter casts itemView to one.
            val layout = alertParams.itemLayoutRes ?: R.layout.theme_dialog_list_item_layout
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = ItemAdapter(dialog, items, layout, alertParams.itemClickListener)
            val itemHeight = DimenUtils.getDimensionPixelSize(
                context,
                R.dimen.v5_bottom_sheet_item_height
            )
            val max = alertParams.listHeight
            // The list height is fixed only when listHeight is positive and below the full content
            // height. With 48px items and 5 items (240px), a listHeight of 200 sets the height to
            // 200 and scrolls to the first selected item, while 0 or 240 and above leave the
            // layout height unchanged.
            if (max in 1 until (itemHeight * items.size)) {
                recyclerView.layoutParams.height = alertParams.listHeight
                val index = items.indexOfFirst {
                    it.selected
                }
                if (index >= 0) {
                    recyclerView.scrollToPosition(index)
                }
            }
        }
        val customView = alertParams.customView
        if (customView != null) {
            customLayout.addView(
                customView,
                FrameLayout.LayoutParams(
                    -1,
                    -1
                )
            )
            // Only horizontal padding is applied; top and bottom are set to 0 whenever custom
            // padding is on.
            if (alertParams.hasCustomPadding) {
                customLayout.setPadding(alertParams.paddingStart, 0, alertParams.paddingEnd, 0)
            }
            customLayout.visibility = View.VISIBLE
        } else {
            customLayout.visibility = View.GONE
        }
        // The listener message is sent before the dismiss message, so the handler invokes the
        // listener first, and both run after this click callback returns. With no positive
        // listener, the dialog is just dismissed.
        positiveButton.setOnClickListener {
            alertParams.positiveListener?.let {
                dialogHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE, it).sendToTarget()
            }
            dialogHandler.obtainMessage(DialogHandler.DISMISS, dialog).sendToTarget()
        }
        negativeButton.setOnClickListener {
            alertParams.negativeListener?.let {
                dialogHandler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, it).sendToTarget()
            }
            dialogHandler.obtainMessage(DialogHandler.DISMISS, dialog).sendToTarget()
        }
        val positiveAbsent = alertParams.positiveText.isNullOrEmpty()
        val negativeAbsent = alertParams.negativeText.isNullOrEmpty()
        // Each of the four combinations of present or absent button text decides which buttons and
        // whether the guideline are visible; null and empty text both count as absent.
        when {
            !positiveAbsent && !negativeAbsent -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.VISIBLE
                negativeButton.visibility = View.VISIBLE
                positiveButton.text = alertParams.positiveText
                negativeButton.text = alertParams.negativeText
            }
            !positiveAbsent && negativeAbsent -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.VISIBLE
                negativeButton.visibility = View.GONE
                positiveButton.text = alertParams.positiveText
            }
            positiveAbsent && !negativeAbsent -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.GONE
                negativeButton.visibility = View.VISIBLE
                negativeButton.text = alertParams.negativeText
            }
            else -> {
                // No buttons: collapse the button area
                val bottomGuideline = bottomGuideLine.layoutParams as ConstraintLayout.LayoutParams
                // Setting guideEnd to 0 moves the guideline to the bottom edge, so views
                // constrained to it lose the space kept for the buttons.
                bottomGuideline.guideEnd = 0
                bottomGuideLine.requestLayout()
                bottomGuideLine.visibility = View.GONE
            }
        }
    }

    /**
     * Bound to the main looper, so listener calls and dismissal run on the UI thread in the order
     * the messages were posted.
     */
    class DialogHandler constructor(dialog: DialogInterface) : Handler(Looper.getMainLooper()) {
        /**
         * The handler holds the dialog only weakly; listeners receive dialogRef.get(), which is
         * null once the dialog has been collected.
         */
        val dialogRef: WeakReference<DialogInterface>

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Button messages carry an OnClickListener in obj and pass msg.what through as the
                // which argument; any other what value apart from DISMISS is ignored.
                DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL -> {
                    val listener = msg.obj as DialogInterface.OnClickListener
                    listener.onClick(dialogRef.get(), msg.what)
                }
                DISMISS -> {
                    val listener = msg.obj as DialogInterface
                    listener.dismiss()
                }
            }
        }

        init {
            dialogRef = WeakReference(dialog)
        }

        companion object {
            /**
             * Positive, so it cannot collide with the DialogInterface button constants, which are
             * negative.
             */
            const val DISMISS = 1
        }
    }

    companion object {
        /**
         * Reports whether the view or any descendant claims to be a text editor. It walks
         * depth-first from the last child to the first and stops at the first match; a non-group
         * view that is not an editor returns false.
         */
        fun containsEditText(view: View): Boolean {
            if (view.onCheckIsTextEditor()) {
                return true
            }
            if (view !is ViewGroup) {
                return false
            }
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)!!
                if (containsEditText(
                        child
                    )
                ) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Binds each SelectableItem to a row whose root is a SkyStateButton, showing the item's text
     * and selected state.
     */
    class ItemAdapter constructor(
        val dialog: AppCompatDialog,
        val selectableItems: List<SelectableItem>,
        val layoutRes: Int,
        val itemClickListener: DialogInterface.OnClickListener?
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            val itemButton = holder.itemView as SkyStateButton
            val item = selectableItems[position]
            itemButton.text = item.text
            itemButton.isSelected = item.selected
            // bindingAdapterPosition is read at click time instead of capturing position, so the
            // index passed to the listener follows the row's current adapter position. The dialog
            // is dismissed directly right after the listener runs.
            itemButton.setOnClickListener {
                itemClickListener?.onClick(dialog, holder.bindingAdapterPosition)
                dialog.dismiss()
            }
        }

        override fun getItemCount(): Int = selectableItems.size
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
}
