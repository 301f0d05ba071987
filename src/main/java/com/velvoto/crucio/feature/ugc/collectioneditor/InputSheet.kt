package com.velvoto.crucio.feature.ugc.collectioneditor

import android.view.View
import com.velvoto.theme.dialog.AppBottomDialog

/**
 * The editor's choice sheet for a field: a bottom list of string resources opened from [anchor]'s
 * screen; the chosen item's resource id goes to [onSelected]. [bottomView] (the editor's save bar)
 * needs nothing here: the bottom sheet opens over it.
 */
object InputSheet {
    fun show(anchor: View, items: List<Int>, bottomView: View, onSelected: (Int) -> Unit) {
        val context = anchor.context
        val builder = AppBottomDialog.BottomBuilder(context)
        builder.setItems(items.map { context.getString(it) }.toTypedArray<CharSequence>(), 0) { _, which -> onSelected(items[which]) }
        builder.show()
    }
}
