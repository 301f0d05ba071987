/*
 * Mutable set of dialog settings, filled by DialogBuilder setters and read when a dialog is
 * created. Defaults are null or 0, except that cancelable starts true and shouldShow starts false.
 */
package app.dialog2

import android.content.DialogInterface
import android.view.View
import androidx.annotation.LayoutRes

class DialogParams {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeText: CharSequence? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var cancelable = true
    var cancelListener: DialogInterface.OnCancelListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var items: List<Item>? = null
    /**
     * Null means no item layout has been chosen; the list form of setItems replaces it only with a
     * non-null value.
     */
    @LayoutRes
    var itemLayoutRes: Int? = null
    var itemClickListener: DialogInterface.OnClickListener? = null

    var customView: View? = null
    /**
     * 0 means no layout resource; DialogBuilder resets it to 0 whenever a custom View is set.
     */
    var layoutResId = 0

    var hasCustomView = false
    var paddingLeft = 0
    var paddingRight = 0
    var paddingTop = 0
    var paddingBottom = 0
    var shouldShow = false

    var maxTotalItemHeight = 0

    var maxHeight = 0
}
