package unnamed

/**
 * One recommended tag group of the tag editor (TagGroupSection): its title, its tag names, which
 * of them are selected, and whether the group is expanded (the editor's per-title toggle).
 */
data class StringEvent(
    val title: String,
    val tagNames: List<String>,
    val selectedTagNames: Set<String>,
    val expanded: Boolean,
) {
    /** The group's chips in order as the editor draws them (TagGroupItems): selectable tags, then the expand toggle when the group has one. */
    var tags: List<TagState> = emptyList()
        private set

    /** A group built from its chips (TagEditorViewModel.tagGroups); the name lists and the expanded flag are read off them. */
    constructor(title: String, tags: List<TagState>) : this(
        title,
        tags.filterIsInstance<TagState.TagSelectable>().map { it.name },
        tags.filterIsInstance<TagState.TagSelectable>().filter { it.isSelect }.map { it.name }.toSet(),
        tags.any { it is TagState.TagExpandable && it.isExpand },
    ) {
        this.tags = tags
    }
}
