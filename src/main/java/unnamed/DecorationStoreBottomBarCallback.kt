package unnamed

/**
 * The host of the decoration store bottom bar; the bar's click listeners cast it to the store
 * activity's BottomBarListener (dress-up toggle and buy action), the component itself calls none
 * of its members.
 */
interface DecorationStoreBottomBarCallback
