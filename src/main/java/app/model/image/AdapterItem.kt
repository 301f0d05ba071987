package app.model.image

/**
 * One row of an action menu: the title shown in the list and the event dispatched when the row is
 * tapped.
 */
data class AdapterItem(val title: CharSequence, val event: Any)
