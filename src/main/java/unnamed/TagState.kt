/*
 * Tag UI states: either a named selectable tag or an expand/collapse toggle.
 */
package unnamed

sealed class TagState {
    data class TagSelectable(val name: String, val isSelect: Boolean = false) : TagState() //可选中的标签
    data class TagExpandable(val isExpand: Boolean = false) : TagState() //展开或收起状态
}
