/*
 * Reuses the gift count input dark dialog, with its own result key and a month ticket hint format.
 */
package com.velvoto.crucio.ui.dialog

import com.velvoto.crucio.R

class PayCollectionMonthTicketCountInputDarkDialog : GiftCountInputDarkDialog() {
    override val key: String = KEY

    override val hintFormatResId: Int
        get() = R.string.month_ticket_count_hint_format

    companion object {
        const val KEY = "PayCollectionMonthTicketCountInputDarkDialog.Key"
    }
}
