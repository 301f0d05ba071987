/*
 * Collects dialog settings into one DialogParams through chained setters and leaves building the
 * concrete dialog to subclasses. Each setter writes to params and returns the builder, and a later
 * call to the same setter overwrites the earlier value. String-resource setters resolve text
 * through context at call time and store null when context is null. show delegates to the
 * subclass's createDialog.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog

@Suppress("unused", "UNUSED_PARAMETER")
abstract class DialogBuilder<Dialog : AppCompatDialog>(val context: Context?) {
    /**
     * Holder that subclass createDialog implementations read. It stays the same object for the
     * builder's lifetime while its fields change with each setter.
     */
    val params = DialogParams()
    /**
     * Stays 0 unless a subclass assigns it, since only subclasses can write it.
     */
    var themeResId = 0
        protected set

    /**
     * 推荐直接使用`show`方法。create可能返回null
     */
    @Deprecated("推荐直接使用 show 方法。 create 可能返回 null")
    fun create(): Dialog? = createDialog()

    fun setMaxHeight(maxHeight: Int): DialogBuilder<Dialog> {
        params.maxHeight = maxHeight
        return this
    }

    fun setCancelable(cancelable: Boolean): DialogBuilder<Dialog> {
        params.cancelable = cancelable
        return this
    }

    fun setShouldShow(show: Boolean): DialogBuilder<Dialog> {
        params.shouldShow = show
        return this
    }

    fun setItems(
        @ArrayRes itemsId: Int,
        maxTotalItemHeight: Int? = 0,
        listener: DialogInterface.OnClickListener
    ): DialogBuilder<Dialog> {
        // Resolves the array from resources at call time, turning each entry into an unselected
        // Item. If context is null, items becomes null and any earlier list is dropped.
        params.items = context?.resources?.getTextArray(itemsId)?.map { Item(it) }
        // A null height is stored as 0, the same as the default.
        params.maxTotalItemHeight = maxTotalItemHeight ?: 0
        params.itemClickListener = listener
        return this
    }

    fun setItems(
        items: List<Item>,
        @LayoutRes itemLayoutRes: Int? = null
    ): DialogBuilder<Dialog> {
        params.items = items
        // Only a non-null layout replaces the stored one, so passing null keeps an earlier
        // itemLayoutRes. This overload leaves the click listener and maxTotalItemHeight untouched.
        if (itemLayoutRes != null) {
            params.itemLayoutRes = itemLayoutRes
        }
        return this
    }

    fun setSingleChoiceItems(
        items: Array<CharSequence>,
        selectedPosition: Int,
        maxTotalItemHeight: Int?,
        listener: DialogInterface.OnClickListener
    ): DialogBuilder<Dialog> {
        // Marks only the entry whose index equals selectedPosition. With selectedPosition 1 and
        // three texts, the flags are false, true, false. A position outside the range selects
        // none.
        params.items = items.mapIndexed { index, text ->
            Item(text, selectedPosition == index)
        }
        params.maxTotalItemHeight = maxTotalItemHeight ?: 0
        params.itemClickListener = listener
        return this
    }

    fun setItems(
        items: Array<CharSequence>,
        maxTotalItemHeight: Int? = 0,
        listener: DialogInterface.OnClickListener
    ): DialogBuilder<Dialog> {
        params.items = items.map { Item(it) }
        params.maxTotalItemHeight = maxTotalItemHeight ?: 0
        params.itemClickListener = listener
        return this
    }

    fun setMessageRes(@StringRes messageId: Int): DialogBuilder<Dialog> {
        // Resolved immediately, so a null context stores a null message.
        params.message = context?.getText(messageId)
        return this
    }

    fun setMessage(message: CharSequence?): DialogBuilder<Dialog> {
        params.message = message
        return this
    }

    /** The string-resource form that most screens call; the same as [setMessageRes]. */
    fun setMessage(@StringRes messageId: Int): DialogBuilder<Dialog> = setMessageRes(messageId)

    fun setNegativeButton(
        @StringRes textId: Int,
        listener: DialogInterface.OnClickListener?
    ): DialogBuilder<Dialog> {
        params.negativeText = context?.getText(textId)
        params.negativeListener = listener
        return this
    }

    fun setNegativeButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ): DialogBuilder<Dialog> {
        params.negativeText = text
        params.negativeListener = listener
        return this
    }

    fun setPositiveButton(
        @StringRes textId: Int,
        listener: DialogInterface.OnClickListener?
    ): DialogBuilder<Dialog> {
        params.positiveText = context?.getText(textId)
        params.positiveListener = listener
        return this
    }

    fun setPositiveButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ): DialogBuilder<Dialog> {
        params.positiveText = text
        params.positiveListener = listener
        return this
    }

    fun setTitleRes(@StringRes titleId: Int): DialogBuilder<Dialog> {
        params.title = context?.getText(titleId)
        return this
    }

    fun setTitle(title: CharSequence?): DialogBuilder<Dialog> {
        params.title = title
        return this
    }

    /** The string-resource form that most screens call; the same as [setTitleRes]. */
    fun setTitle(@StringRes titleId: Int): DialogBuilder<Dialog> = setTitleRes(titleId)

    /**
     * Set a custom content View for the Dialog.
     */
    fun setCustomLayout(layoutResId: Int): DialogBuilder<Dialog> {
        // customView and layoutResId are kept exclusive: this clears the view, and setCustomView
        // resets layoutResId to 0, so the last of the two calls wins.
        params.customView = null
        params.layoutResId = layoutResId
        return this
    }

    fun setCustomView(view: View): DialogBuilder<Dialog> {
        params.customView = view
        params.layoutResId = 0
        return this
    }

    fun setCustomViewWithPadding(
        view: View,
        viewSpacingLeft: Int,
        viewSpacingTop: Int,
        viewSpacingRight: Int,
        viewSpacingBottom: Int
    ): DialogBuilder<Dialog> {
        // hasCustomView is set only here; neither setCustomView nor setCustomLayout sets it. The
        // padding values are stored before the view is passed on to setCustomView.
        params.hasCustomView = true
        params.paddingLeft = viewSpacingLeft
        params.paddingTop = viewSpacingTop
        params.paddingRight = viewSpacingRight
        params.paddingBottom = viewSpacingBottom
        return setCustomView(view)
    }

    /**
     * Creates an [Dialog] with the arguments supplied to this builder and
     * immediately displays the dialog.
     *
     *
     * Calling this method is functionally identical to:
     * <pre>
     * Dialog dialog = builder.create()
     * dialog.show()
     * </pre>
     */
    fun show() {
        // When createDialog returns null, nothing is shown and no error is raised.
        createDialog()?.show()
    }

    /**
     * Creates an [Dialog] with the arguments supplied to this builder. It does not
     * [Dialog.show] the dialog. This allows the user to do any extra processing
     * before displaying the dialog. Use [.show] if you don't have any other processing
     * to do and want this to be created and displayed.
     */
    abstract fun createDialog(): Dialog?
}
