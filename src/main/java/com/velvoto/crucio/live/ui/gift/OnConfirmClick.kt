/*
 * Toggles select-all on the seat adapter and reports the new state to the fragment; with a product
 * entry and no selected seats it only shows a toast.
 */
package com.velvoto.crucio.live.ui.gift

import unnamed.ToastUtils
import sb.GiftProduct

fun onConfirmClick(fragment: LiveGiftPanelFragment) {
    val checked = !fragment.binding.confirmButton.isActivated
    val isProductEntry = fragment.productAdapter.selectedProduct is GiftProduct.ProductEntry

    if (isProductEntry && fragment.seatAdapter.selectedSeats.isEmpty()) {
        ToastUtils.show("当前没有一人符合赠送的要求")
        return
    }

    fragment.seatAdapter.updateSelection(checked, isProductEntry)
    fragment.onSelectAllChanged(checked)
}
