/*
 * Enables the gift count dialog's done button only while the trimmed input is a whole number from
 * 1 to maxCount.
 */
package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.velvoto.crucio.ui.dialog.GiftCountInputDialog

/**
 * 礼物数量文本监听
 */
class GiftCountTextWatcher(
    val dialog: GiftCountInputDialog,
    val maxCount: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val value = editable?.trim()?.toString().orEmpty()

        if (value.isEmpty()) {
            dialog.doneView.isEnabled = false
            return
        }


        if (!TextUtils.isDigitsOnly(value)) {
            dialog.doneView.isEnabled = false
            return
        }
        // A digit string too long for Int, such as 99999999999, parses to null and disables the
        // button; leading zeros pass, so 05 counts as 5.
        val inputNumber = value.toIntOrNull()
        if (inputNumber == null) {
            dialog.doneView.isEnabled = false
            return
        }

        dialog.doneView.isEnabled = inputNumber in 1..maxCount
    }
}
