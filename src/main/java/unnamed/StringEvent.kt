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
)
