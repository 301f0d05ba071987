/*
 * Lists the kinds of entries a feed list can hold: two fixed title markers, and a discussion entry
 * that carries its own data.
 */
package feed.type

import app.discussion.DiscussComposite
import app.user.UserProfile

/**
 * 信息流列表类型
 */
sealed class FeedListType {
    /**
     * 最新标题
     */
    data object LatestTitle : FeedListType() {
        /**
         * Returns a fixed name, so the label stays the same no matter how the object is printed.
         */
        override fun toString(): String {
            return "LatestTitle"
        }
    }

    /**
     * 热门标题
     */
    data object HotTitle : FeedListType() {
        override fun toString(): String {
            return "HotTitle"
        }
    }

    /**
     * 讨论
     */
    data class Discuss(val discussComposite: DiscussComposite) : FeedListType() {
        /**
         * Hands the whole user map to resolveRefs on the wrapped discussion and returns its answer
         * unchanged.
         */
        fun matchesUsers(users: Map<String, UserProfile?>): Boolean {
            return discussComposite.resolveRefs(users)
        }

        override fun toString(): String {
            return "Discuss(discussComposite=$discussComposite)"
        }
    }
}
