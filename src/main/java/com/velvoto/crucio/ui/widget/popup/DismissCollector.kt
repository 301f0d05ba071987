/*
 * Flow collector that dismisses the given ToastPopupWidget on every emitted value.
 */
package com.velvoto.crucio.ui.widget.popup

import kotlinx.coroutines.flow.FlowCollector

class DismissCollector(private val widget: ToastPopupWidget) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        widget.dismiss()
    }
}
