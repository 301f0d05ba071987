package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

/** Tags a collapsed recommend group shows before its expand button. */
private const val COLLAPSED_TAG_COUNT = 8

/** The chips of the selected tags (SelectedTagsSection's FlowRow); a tap hands the tag on for removal. */
@Composable
fun SelectedTagsItems(tags: List<String>, onClickDeleteTag: (String) -> Unit) {
    tags.forEach { tag ->
        key(tag) {
            SelectedTagChip(tag, remember(tag, onClickDeleteTag) { { onClickDeleteTag(tag) } })
        }
    }
}

/**
 * The chips of one recommend group (TagGroupSection's FlowRow): its tags, selected ones marked, and
 * when the group has more than fit collapsed, the expand button, which toggles the group.
 */
@Composable
fun TagGroupItems(tagGroup: StringEvent, onClickSelectTag: (String) -> Unit, onClickCustomTag: () -> Unit) {
    val expandable = tagGroup.tagNames.size > COLLAPSED_TAG_COUNT
    val shown = if (expandable && !tagGroup.expanded) tagGroup.tagNames.take(COLLAPSED_TAG_COUNT) else tagGroup.tagNames
    shown.forEach { tag ->
        key(tag) {
            TagSelectableChip(tag, tag in tagGroup.selectedTagNames, remember(tag, onClickSelectTag) { { onClickSelectTag(tag) } })
        }
    }
    if (expandable) {
        TagExpandButton(tagGroup.expanded, onClickCustomTag)
    }
}
