package unnamed

/**
 * Only basis is required; lists default to empty and optional widgets to null, so an extras value
 * can be built from basis alone.
 */
data class Story3SegmentExtras(
    /** 披露信息，解锁信息等基础内容 */
    val basis: Story3BasisModel,
    /** 分集售卖 */
    val paymentProducts: List<PurchaseItem> = emptyList(),
    /** 自动看广告解锁分集 */
    val autoPaymentEnabled: Boolean = false,
    /** 小组件粉丝榜-用户信息列表 */
    val fansUsers: List<UserBean>? = null,
    /** 小组件粉丝榜-用户总数 */
    val fansUserTotalCount: Int? = null,
    /** 作者寄语 */
    val authorSays: CommentBean? = null,
    /** 下一话推荐 */
    val nextStoryContext: CommentItemData? = null,
    /** 猜你喜欢 */
    val recommendStoryModels: List<CommentItemData> = emptyList(),
    /** gm tob 广告 */
    val footerAdComposite: GmAdComposite.GmComposite? = null,
    /** 对话广告的加载器（对话评论关闭时释放） */
    val adHandle: com.velvoto.crucio.base.tools.ad.AdManager? = null,
    /** 对话广告规则的起止位置（来自合集） */
    val startOffset: Int = 0,
    val endOffset: Int = 0,
) {
    /**
     * Whether the chapter's dialogues sit behind its lock (a permission lock on the basis): the
     * dialogue comment tab then shows its empty view in place of the comments.
     */
    val dialogAdConfig: Boolean get() = basis.blockModel != null
}
