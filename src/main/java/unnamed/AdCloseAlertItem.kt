package unnamed

/**
 * A remembered click that hands its captured item to a callback; kind picks the use.
 * 25: a recommend tag group's expand button (PagerItemLambda): onClickGroup(group).
 */
class AdCloseAlertItem(
    private val callback: (Any?) -> Any?,
    private val item: Any?,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
