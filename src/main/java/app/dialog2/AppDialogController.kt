/*
 * Drives a custom alert dialog whose look comes from a DialogParams object: it finds the views in
 * the dialog's window, then shows, hides or fills the title, close view, message, item list,
 * custom view and buttons to match those params. setAlertParams must be called before bindViews,
 * and bindViews must run after the window has its content, because every setup step reads
 * alertParams and the views it binds. Button clicks do not call listeners directly: they post
 * messages to a main-looper ButtonHandler, which calls the listener and then dismisses the dialog.
 * List items go through ItemAdapter, which calls a listener and dismisses the dialog itself.
 */
package app.dialog2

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
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import li.etc.skywidget.button.SkyStateButton
import app.util2.SystemBarDimens
import com.velvoto.theme.R
import com.velvoto.theme.button.AppStyleButton
import java.lang.ref.WeakReference
import li.etc.skycommons.view.DimenUtils

/**
 * The dialog and window are held for the controller's lifetime; the view fields below stay unset
 * until bindViews runs, and reading them earlier throws.
 */
class AppDialogController(val context: Context, val dialog: AppCompatDialog, val window: Window) {
    lateinit var alertParams: DialogParams
        private set

    lateinit var titleView: TextView
        private set

    /**
     * 布局中可能没有关闭按钮
     */
    var closeView: View? = null
        private set

    /**
     * The container shown or hidden together with messageView; its layout params carry the
     * message's max height.
     */
    lateinit var messageLayout: View
        private set

    lateinit var messageView: TextView
        private set

    lateinit var recyclerView: RecyclerView
        private set

    lateinit var customLayout: FrameLayout
        private set

    lateinit var positiveButton: AppStyleButton
        private set

    lateinit var negativeButton: TextView
        private set

    /**
     * Both a visible divider and the constraint anchor for the title-only layout; its guideEnd is
     * zeroed when no button is shown.
     */
    lateinit var bottomGuideLine: View
        private set

    /**
     * Built once per controller, so the posted messages for every button of this dialog share one
     * queue and keep their order.
     */
    private val buttonHandler = ButtonHandler(dialog)

    fun setAlertParams(alertParams: DialogParams) {
        this.alertParams = alertParams
    }

    /**
     * button事件被触发的时候，会调用对应的handler。
     *
     * @param buttonWhat 如果buttonWhat是{@link DialogInterface#BUTTON_NEUTRAL}，{@link DialogInterface#BUTTON_NEGATIVE}或者
     *            {@link DialogInterface#BUTTON_POSITIVE}，
     *
     * @see DialogInterface.BUTTON_POSITIVE
     * @see DialogInterface.BUTTON_NEGATIVE
     * @see DialogInterface.BUTTON_NEUTRAL
     */
    fun sendButtonMessage(buttonWhat: Int, listener: DialogInterface.OnClickListener?) {
        // 发送一个对应的消息给handler
        if (listener != null) {
            // Posted first, so the listener runs before the dismiss message below; both run on the
            // main looper after the current click callback returns.
            val msg = buttonHandler.obtainMessage(buttonWhat, listener)
            msg.sendToTarget()
        }

        // this is always needed
        val msg = buttonHandler.obtainMessage(BUTTON_MESSAGE, dialog)
        // Sent even with no listener, so every button press closes the dialog.
        msg.sendToTarget()
    }

    /**
     * 自定义视图里面是否包含了输入框
     *
     * @return true的话，说明有输入框
     */
    fun hasEditTextInCustomLayout(): Boolean {
        // Guards the lateinit field, so calling this before bindViews returns false instead of
        // throwing; a GONE custom layout also counts as having no input box.
        if (::customLayout.isInitialized && customLayout.visibility == View.VISIBLE) {
            return customLayout.hasEditText()
        }
        return false
    }

    init {
        // Runs at construction, before any content is set on the window, so the dialog's own title
        // bar is never shown and the layout's titleView is used instead.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private fun onPositiveClick(controller: AppDialogController, v: View) {
        return controller.sendButtonMessage(DialogInterface.BUTTON_POSITIVE, controller.alertParams.positiveListener)
    }

    private fun onNegativeClick(controller: AppDialogController, v: View) {
        return controller.sendButtonMessage(DialogInterface.BUTTON_NEGATIVE, controller.alertParams.negativeListener)
    }

    /**
     * cancel rather than dismiss, so a cancel listener on the dialog also fires.
     */
    private fun onCloseClick(controller: AppDialogController, v: View) {
        controller.dialog.cancel()
    }

    fun setupCustomView() {
        val layoutResId = alertParams.layoutResId
        // A supplied view wins over a layout id; a layoutResId of 0 means none. Inflating with
        // customLayout as parent but not attaching gives the root its FrameLayout params, which
        // addView then replaces with MATCH_PARENT.
        val customView = if (alertParams.customView != null) {
            alertParams.customView
        } else if (layoutResId != 0) {
            LayoutInflater.from(context).inflate(layoutResId, customLayout, false)
        } else {
            null
        }

        if (customView != null) {
            customLayout.addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Padding is applied only when the hasCustomView flag is set, even if a view was
            // found.
            if (alertParams.hasCustomView) {
                customLayout.setPadding(alertParams.paddingLeft, alertParams.paddingTop, alertParams.paddingRight, alertParams.paddingBottom)
            }
            customLayout.visibility = View.VISIBLE
        } else {
            customLayout.visibility = View.GONE
        }
    }

    fun setupListView() {
        val items = alertParams.items
        // A non-empty message hides the list, so message and items never show together.
        if (items.isNullOrEmpty() || !alertParams.message.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }

        val rawItemLayoutRes = alertParams.itemLayoutRes ?: R.layout.theme_dialog_list_item_layout
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ItemAdapter(dialog, items, rawItemLayoutRes, alertParams.itemClickListener)

        // Assumes every row has this fixed height to predict the list height without measuring.
        val itemHeight = DimenUtils.getDimensionPixelSize(context, R.dimen.v5_bottom_sheet_item_height)
        val totalItemHeight = items.size * itemHeight

        // Caps the height only when the limit is positive and smaller than the full list. Example:
        // 5 items of 48px give 240; a limit of 200 caps the list to 200, while 0 or 300 leave it
        // at its natural height.
        if (alertParams.maxTotalItemHeight in 1 until totalItemHeight) {
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = alertParams.maxTotalItemHeight

            // Only a capped list can scroll, so only then is it moved to show the first selected
            // item.
            val checkedItemPosition = indexOfSelectedItem(items)
            if (checkedItemPosition >= 0) {
                recyclerView.scrollToPosition(checkedItemPosition)
            }
        }
    }

    fun setupTitleAndMessage() {
        // closeView may be missing from the layout, so each access is null-safe.
        if (alertParams.shouldShow) {
            closeView?.visibility = View.VISIBLE
            closeView?.setOnClickListener { v -> onCloseClick(this, v) }
        } else {
            closeView?.visibility = View.GONE
        }

        if (!alertParams.title.isNullOrEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = alertParams.title

            // Title only, with no message, items or custom content: the title is anchored to the
            // bottom guide line with a margin, so the dialog does not end straight under it.
            if (
                alertParams.message.isNullOrEmpty()
                && alertParams.items.isNullOrEmpty()
                && alertParams.customView == null
                && alertParams.layoutResId == 0
            ) {
                val titleParams = titleView.layoutParams as ConstraintLayout.LayoutParams
                titleParams.bottomMargin = SystemBarDimens.getDimenPixelSize(context, R.dimen.space_20)
                titleParams.bottomToTop = R.id.app_dialog_bottom_guide_line
                titleView.requestLayout()
            }
        } else {
            titleView.visibility = View.GONE
        }

        if (!alertParams.message.isNullOrEmpty()) {
            messageLayout.visibility = View.VISIBLE
            messageView.text = alertParams.message

            // A maxHeight of 0 or less leaves the message unbounded; a positive value caps the
            // container, which a scrolling child would then need to fill.
            if (alertParams.maxHeight > 0) {
                val params = messageLayout.layoutParams as ConstraintLayout.LayoutParams
                params.matchConstraintMaxHeight = alertParams.maxHeight
                messageLayout.layoutParams = params
            }
        } else {
            messageLayout.visibility = View.GONE
        }
    }

    /**
     * Listeners are set even on buttons hidden below; a GONE view gets no clicks.
     */
    fun setupButtons() {
        positiveButton.setOnClickListener { v -> onPositiveClick(this, v) }
        negativeButton.setOnClickListener { v -> onNegativeClick(this, v) }

        val positiveTextIsEmpty = alertParams.positiveText.isNullOrEmpty()
        val negativeTextIsEmpty = alertParams.negativeText.isNullOrEmpty()

        // An empty or null text hides that button; the guide line stays visible while at least one
        // button shows.
        when {
            !positiveTextIsEmpty && !negativeTextIsEmpty -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.VISIBLE
                negativeButton.visibility = View.VISIBLE

                positiveButton.text = alertParams.positiveText
                negativeButton.text = alertParams.negativeText
            }
            !positiveTextIsEmpty -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.VISIBLE
                negativeButton.visibility = View.GONE
                positiveButton.text = alertParams.positiveText
            }
            !negativeTextIsEmpty -> {
                bottomGuideLine.visibility = View.VISIBLE
                positiveButton.visibility = View.GONE
                negativeButton.visibility = View.VISIBLE
                negativeButton.text = alertParams.negativeText
            }
            else -> {
                // With no buttons, guideEnd 0 moves the guide line to the bottom edge, so anything
                // constrained to it reaches the bottom.
                val bottomLineParams = bottomGuideLine.layoutParams as ConstraintLayout.LayoutParams
                bottomLineParams.guideEnd = 0
                bottomGuideLine.requestLayout()
                bottomGuideLine.visibility = View.GONE
            }
        }
    }

    fun bindViews() {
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

        // Title runs first, then list, custom view and buttons; each step reads alertParams on its
        // own, so none depends on another's output.
        setupTitleAndMessage()
        setupListView()
        setupCustomView()
        setupButtons()
    }

    /**
     * 寻找被选择的item的index
     */
    fun indexOfSelectedItem(items: List<Item>): Int {
        // Returns the first selected item only; -1 when none is selected or the list is empty.
        for ((index, item) in items.withIndex()) {
            if (item.selected) {
                return index
            }
        }
        return -1
    }

    /**
     * 在主线程上分发按钮点击和关闭对话框的消息
     */
    class ButtonHandler(dialog: DialogInterface) : Handler(Looper.getMainLooper()) {
        /**
         * The dialog is held weakly, so a queued message does not keep it alive; the listener may
         * receive null if it has been collected.
         */
        private val dialogRef: WeakReference<DialogInterface> = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL -> {
                    // Button codes carry the listener in obj, as posted by sendButtonMessage.
                    val onClickListener = msg.obj as DialogInterface.OnClickListener
                    onClickListener.onClick(dialogRef.get(), msg.what)
                }
                // The dismiss code is 1, distinct from the negative DialogInterface button
                // constants, so the two message kinds never clash.
                BUTTON_MESSAGE -> {
                    val dialogInterface = msg.obj as DialogInterface
                    dialogInterface.dismiss()
                }
            }
        }
    }

    /**
     * Shows each Item as a selectable button and closes the dialog after any row click.
     */
    class ItemAdapter(
        val dialog: AppCompatDialog,
        private val arrays: List<Item>,
        @LayoutRes private val itemLayoutRes: Int,
        val itemClickListener: DialogInterface.OnClickListener?
    ) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The row layout's root must be a SkyStateButton, or this cast throws.
            val skyStateButton = holder.itemView as SkyStateButton
            val item = arrays[position]
            skyStateButton.text = item.text
            skyStateButton.isSelected = item.selected
            skyStateButton.setOnClickListener { v -> onItemClick(holder, item, v) }
        }

        /**
         * 这里可能会有2种可能性
         *
         * 1. 如果设置了[itemClickListener]，点击的时候，就回调[itemClickListener]
         * 2. 否则点击的时候，就调用该[Item]绑定的clickListener
         */
        private fun onItemClick(holder: ItemViewHolder, item: Item, v: View) {
            // onClick returns Unit, which is never null, so the item's own clickListener runs only
            // when no itemClickListener is set. The position is read at click time rather than at
            // bind time.
            itemClickListener?.onClick(dialog, holder.bindingAdapterPosition) ?: item.clickListener?.invoke()

            // 让对话框进行消失
            dialog.dismiss()
        }

        /**
         * Inflated with the parent but not attached, so the row keeps the layout params from its
         * own layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
            return ItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return arrays.size
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * 发送到handler的消息（表示让dialog消失）
         */
        private const val BUTTON_MESSAGE = 1

        /**
         * True if this view, or any view below it, reports itself a text editor through
         * onCheckIsTextEditor.
         */
        private fun View.hasEditText(): Boolean {
            if (onCheckIsTextEditor()) {
                return true
            }

            return if (this is ViewGroup) {
                // Checks children from last to first and stops at the first match; a ViewGroup
                // with no children yields false.
                return (childCount - 1 downTo 0).asSequence()
                        .any { getChildAt(it).hasEditText() }
            } else {
                false
            }
        }
    }
}
