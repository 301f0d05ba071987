package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

/**
 * The chips of the selected tags (SelectedTagsSection's FlowRow); a tap hands the tag on for
 * removal (ActionInvoker2 24).
 */
@Composable
fun SelectedTagsItems(tags: List<String>, onClickDeleteTag: (String) -> Unit) {
    tags.forEach { tag ->
        key(tag) {
            @Suppress("UNCHECKED_CAST")
            SelectedTagChip(tag, remember(tag, onClickDeleteTag) { ActionInvoker2(onClickDeleteTag, tag, 24) as () -> Unit })
        }
    }
}

/**
 * The entries of one recommend group (TagGroupSection's FlowRow): each selectable tag as a chip,
 * whose tap hands its name on (ActionInvoker2 22), and the expand toggle, which toggles the group.
 */
@Composable
fun TagGroupItems(tagGroup: StringEvent, onClickSelectTag: (String) -> Unit, onClickCustomTag: () -> Unit) {
    tagGroup.tags.forEach { tag ->
        when (tag) {
            is TagState.TagSelectable -> key(tag.name) {
                @Suppress("UNCHECKED_CAST")
                TagSelectableChip(tag.name, tag.isSelect, remember(tag, onClickSelectTag) { ActionInvoker2(onClickSelectTag, tag, 22) as () -> Unit })
            }
            is TagState.TagExpandable -> TagExpandButton(tag.isExpand, onClickCustomTag)
        }
    }
}
