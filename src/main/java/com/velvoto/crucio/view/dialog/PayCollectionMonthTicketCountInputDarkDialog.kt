/*
 * Month-ticket count dialog whose results arrive under the inherited TAG_KEY, so a listener on
 * GiftCountInputDarkDialog.TAG_KEY also receives them. newInstance stores the maximum under the
 * inherited BUNDLE_COUNT_KEY.
 */
package com.velvoto.crucio.view.dialog

import android.os.Bundle
import com.velvoto.crucio.R

/**
 * 付费合集月票数量输入弹窗，继承自 GiftCountInputDarkDialog，只需重写提示文案。
 */
class PayCollectionMonthTicketCountInputDarkDialog : GiftCountInputDarkDialog() {
    override fun getHintResId(): Int = R.string.collection_month_ticket_input_hint

    companion object {
        fun newInstance(maxAmount: Int): PayCollectionMonthTicketCountInputDarkDialog {
            return PayCollectionMonthTicketCountInputDarkDialog().apply {
                arguments = Bundle().apply { putInt(BUNDLE_COUNT_KEY, maxAmount) }
            }
        }
    }
}
