/*
 * Bundles one collection with its chapters, fans, roles, adaptations, counts and badge URL; every
 * field but collection has a default, so it can be built from a collection alone.
 */
package unnamed

/**
 * As a data class, copy() can change single fields; fansUserTotalCount alone is nullable, so an
 * unknown total stays distinct from zero.
 */
data class Story3CollectionModel(
    val collection: CollectionBean,
    /**
     * 章节列表
     */
    val chapters: List<Story3ChapterModel> = emptyList(),
    /**
     * 粉丝
     */
    val fansUsers: List<UserBean> = emptyList(),
    /**
     * 粉丝总数
     */
    val fansUserTotalCount: Int? = null,
    /**
     * 高亮数
     */
    val highlightCount: Int = 0,
    /**
     * 已完结故事数
     */
    val completedStoryCount: Int = 0,
    /**
     * 高热角色
     */
    val topRoles: List<RoleBean> = emptyList(),
    /**
     * 衍生改编故事
     */
    val adaptations: List<StoryAdaptationModel> = emptyList(),
    /**
     * 讨论贴总数
     */
    val discussionCount: Int = 0,
    /**
     * 角色图讨论贴总数
     */
    val roleImageDiscussionCount: Int = 0,
    /**
     * 徽章图片地址
     */
    val collectionBadgeUrl: String? = null,
    /** 对话广告规则的起止位置 */
    val startOffset: Int = 0,
    val endOffset: Int = 0,
)
