package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog

/**
 * 礼物数量文本监听 for the dark count dialog: the same rule as [GiftCountTextWatcher], applied to
 * the dialog's done button.
 */
class DarkGiftCountTextWatcher(
    val dialog: GiftCountInputDarkDialog,
    val maxCount: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * The done button is enabled only for a digit-only trimmed value within 1..maxCount.
     */
    override fun afterTextChanged(editable: Editable?) {
        val value = editable?.trim()?.toString().orEmpty()
        if (value.isEmpty() || !TextUtils.isDigitsOnly(value)) {
            dialog.binding.doneButton.isEnabled = false
            return
        }
        // Digits alone can still overflow Int, which gives null here.
        val inputNumber = value.toIntOrNull()
        dialog.binding.doneButton.isEnabled = inputNumber != null && inputNumber in 1..maxCount
    }
}
