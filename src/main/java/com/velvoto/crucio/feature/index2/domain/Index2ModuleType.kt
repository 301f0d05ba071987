/*
 * Maps each home-page module kind to the string the API uses for it and to a flag marking it as
 * asynchronous. The constructor fixes both values for each constant. UNSUPPORTED is its own
 * constant rather than a null, so code that reads this enum always gets a value to handle.
 */
package com.velvoto.crucio.feature.index2.domain

/**
 * 首页模块内容类型
 */
enum class Index2ModuleType(
    /**
     * api的 value
     */
    val valueName: String,

    /**
     * 异步模块
     */
    val isAsync: Boolean
) {
    /**
     * 每日一刀
     */
    DAILY_SAD("daily_sad", true),

    /**
     * 首页 banner
     */
    BANNER("banner", true),

    /**
     * 普通故事职业模块
     */
    STORY_NORMAL("story_normal", false),

    STORY_CARD("story_card", true),

    /**
     * 纵向栏目
     */
    STORY_VERTICAL("story_vertical", false),

    STORY_HORIZONTAL_TWO_ROWS("story_horizontal_two_rows", true),

    STORY_MULTIPLE_TAB("story_multiple_tab", true),

    STORY_WATERFALL("story_waterfall", false),

    STORY_SUBSCRIPTION("story_subscription", false),

    /**
     * “话题”
     */
    TOPIC("topic", false),

    AI_CHARACTER_HORIZONTAL_TWO_ROWS("ai_character_horizontal_two_rows", true),

    STORY_HIGHLIGHT_WATERFALL("story_highlight_waterfall", false),

    /**
     * 可视范围不为空，但是不支持展示
     */
    UNSUPPORTED("unsupported", false);

    /**
     * The companion has no members; it lets extension functions be called on Index2ModuleType
     * itself.
     */
    companion object
}
