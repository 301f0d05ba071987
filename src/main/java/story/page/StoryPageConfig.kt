/*
 * Holds options for the vertical story page. Instances can only be made through the nested
 * Builder.
 */
package story.page

/**
 * 作品垂直翻页配置
 */
class StoryPageConfig private constructor() {
    /**
     * 是否展示用户的阅读记录
     */
    var isShowReadLog: Boolean = true

    class Builder {
        private val mConfig: StoryPageConfig = StoryPageConfig()

        fun showReadLog(isShowReadLog: Boolean): Builder {
            mConfig.isShowReadLog = isShowReadLog
            return this
        }

        /**
         * Returns the same instance every time, so a later showReadLog call still changes a config
         * that was already handed out.
         */
        val config: StoryPageConfig
            get() = mConfig
    }
}
