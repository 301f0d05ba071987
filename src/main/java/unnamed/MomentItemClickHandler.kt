package unnamed

/**
 * The long click of a moment row (LongClickDispatcher calls onItemLongClick): hands the bound
 * item's menu, as CommonLikePanel.buildActions builds it, to the row's DiscussTarget, as the
 * row's "more" button does. Each content binder keeps one and updates it on every bind.
 */
class MomentItemClickHandler(private val config: MomentConfig) {
    private var item: MomentFeedItem? = null
    private var target: DiscussTarget? = null
    private var isSticky = false

    fun update(item: MomentFeedItem, target: DiscussTarget, isSticky: Boolean) {
        this.item = item
        this.target = target
        this.isSticky = isSticky
    }

    fun onItemLongClick() {
        val current = item ?: return
        target?.dispatch(CommonLikePanel.buildActions(current, config, isSticky))
    }
}
