/*
 * Holds four optional strings that describe a pending action, handed between screens through a
 * one-slot static cache that obtain() consumes.
 */
package com.velvoto.crucio.feature.story3.reader

data class Story3PendingAction(
    val sourceUuid: String? = null,
    val fromDialogUuid: String? = null,
    val openCommentTab: String? = null,
    val openDetailTab: String? = null,
) {
    companion object {
        @JvmField
        var cachedInstance: Story3PendingAction? = null

        /**
         * Returns the cached action and clears the slot, so each stored action is handed out once;
         * when nothing is cached, it returns an instance with all fields null.
         */
        fun obtain(): Story3PendingAction {
            val result = if (cachedInstance != null) {
                cachedInstance!!
            } else {
                Story3PendingAction()
            }
            cachedInstance = null
            return result
        }

        fun create(
            sourceUuid: String? = null,
            fromDialogUuid: String? = null,
            openCommentTab: String? = null,
            openDetailTab: String? = null,
        ): Story3PendingAction {
            return Story3PendingAction(
                sourceUuid = sourceUuid,
                fromDialogUuid = fromDialogUuid,
                openCommentTab = openCommentTab,
                openDetailTab = openDetailTab,
            )
        }
    }
}
