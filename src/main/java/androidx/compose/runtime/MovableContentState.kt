/*
 * Extracts the movable content behind a list of references out of this state's slot table,
 * returning a map from each reference to the state extracted for it. References whose anchors this
 * table does not own are dropped, and the rest are sorted by anchor index so that one write pass
 * can visit them in table order. For each reference the writer closes groups until it is inside
 * the parent of the anchor's group, opens that parent, and steps to the anchor before extracting.
 * The two SlotWriter helpers keep the writer's group nesting balanced between steps.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.sortedBy

@InternalComposeApi
class MovableContentState(internal val slotTable: SlotTable) {

    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, MovableContentState> {
        // Only references whose anchors belong to this slot table can be extracted
        val ownedReferences =
            if (references.any { !slotTable.ownsAnchor(it.anchor) }) {
                // A filtered copy is built only when some anchor is foreign; otherwise the given
                // list is used as it is.
                MutableObjectList<MovableContentStateReference>().also { list ->
                    references.forEach { if (slotTable.ownsAnchor(it.anchor)) list.add(it) }
                }
            } else {
                references
            }
        // The loop below moves the writer forward through groups, so the references must be
        // visited in ascending anchor order.
        val stateDestinations = ownedReferences.sortedBy { slotTable.anchorIndex(it.anchor) }

        return if (stateDestinations.isNotEmpty()) {
            mutableScatterMapOf<MovableContentStateReference, MovableContentState>().also { result ->
                slotTable.write { writer ->
                    stateDestinations.forEach { reference ->
                        val anchorIndex = writer.anchorIndex(reference.anchor)
                        val parentIndex = writer.parent(anchorIndex)
                        writer.closeToGroupContaining(parentIndex)
                        writer.openParent(parentIndex)
                        // After openParent the writer is at the parent's first child, so this
                        // skips siblings up to the anchor; e.g. anchor 12 with currentGroup 9
                        // advances by 3.
                        writer.advanceBy(anchorIndex - writer.currentGroup)
                        result[reference] =
                            extractMovableContentAtCurrent(
                                reference.composition,
                                reference,
                                writer,
                                applier
                            )
                    }
                    // Int.MAX_VALUE is never below a group end, so this closes every open group
                    // before the write finishes.
                    writer.closeToGroupContaining(Int.MAX_VALUE)
                }
            }
        } else {
            emptyScatterMap()
        }
    }

    // Closes groups until the current group contains the given index
    private fun SlotWriter.closeToGroupContaining(index: Int) {
        // Stops at the root (parent < 0) or once the current parent ends after index, meaning the
        // index lies inside it.
        while (parent >= 0 && currentGroupEnd <= index) {
            skipToGroupEnd()
            endGroup()
        }
    }

    private fun SlotWriter.openParent(index: Int) {
        closeToGroupContaining(index)

        // Advance until we are at the correct location
        while (currentGroup != index && !isGroupEnd) {
            // Groups ending at or before index are skipped whole; a group containing index is
            // entered instead.
            if (index >= nextGroup) skipGroup()
            else {
                // Enter groups that contain the target index
                startGroup()
            }
        }

        if (currentGroup != index) composeImmediateRuntimeError("Unexpected slot table structure")

        // Enter the parent group
        startGroup()
    }
}
