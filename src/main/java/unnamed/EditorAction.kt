/*
 * Closed set of editor actions: four singletons plus Release, which carries an optional highlight
 * uuid.
 */
package unnamed

sealed class EditorAction {
    data object SelectChat : EditorAction() { // 选择对话
        override fun toString(): String {
            return "SelectChat"
        }
    }

    /**
     * As a data class, two Release values with the same uuid are equal.
     */
    data class Release(val highlightUuid: String?): EditorAction()

    data object PromptEditor : EditorAction() { // 提示编辑器
        override fun toString(): String {
            return "PromptEditor"
        }
    }

    data object DraftPreview : EditorAction() { // 草稿预览
        override fun toString(): String {
            return "DraftPreview"
        }
    }

    data object Publish : EditorAction() { // 发布
        override fun toString(): String {
            return "Publish"
        }
    }
}
